/*
 * Sends one phone lookup to the server per findByPhone call and passes the answer back to the
 * view. The request is scheduled through RxSchedulers.io_main, and AutoDispose ties the
 * subscription to the view's lifecycle. The view is therefore cast both to LifecycleOwner and to
 * Context, so it must be an Activity-like object that is both.
 */
package com.valnelin.labor.ui.activity.messageActivity.addWorkers;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.UserPhoneBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.UserPhoneResponse;
import com.valnelin.labor.service.ApiService;

import javax.inject.Inject;

public class AddWorkersPresenter extends BaseMvpPresenter<AddWorkersContract.View> implements AddWorkersContract.Presenter {

    @Inject
    public AddWorkersPresenter() {
    }

    @Override
    public void findByPhone(String phone) {
        // A new service is created from RetrofitUtils for each lookup. onSuccess forwards the
        // whole response unfiltered, so checking isSuccess and the result is left to the view's
        // httpCallback.
        RetrofitUtils.getInstance().create(ApiService.class)
                .userPhone(new UserPhoneBean(phone))
                .compose(RxSchedulers.<UserPhoneResponse>io_main())
                .as(AutoDispose.<UserPhoneResponse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<UserPhoneResponse>((Context) mView) {
                    @Override
                    public void onSuccess(UserPhoneResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The observer's errorMsg is shown as it is, in the view's toast.
                        mView.httpError(errorMsg);
                    }
                });
    }
}
