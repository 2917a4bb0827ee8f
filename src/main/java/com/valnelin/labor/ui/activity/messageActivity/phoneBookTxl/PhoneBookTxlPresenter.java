/*
 * Sends the phone-book and login-update requests through a Retrofit ApiService and routes each
 * outcome to the view. Both methods follow the same path: build the Observable, apply
 * RxSchedulers.io_main(), bind the subscription to mView's lifecycle with AutoDispose, then pass
 * success to httpCallback and failure to httpError. mView is cast to both LifecycleOwner and
 * Context, so the attached view must implement both. It must also be attached before either method
 * is called.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.UserLoginBean;
import com.valnelin.labor.bean.UserPhoneBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.UserLoginResponse;
import com.valnelin.labor.response.UserPhoneResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import io.reactivex.Observable;

public class PhoneBookTxlPresenter extends BaseMvpPresenter<PhoneBookTxlContract.View> implements PhoneBookTxlContract.Presenter {

    @Inject
    public PhoneBookTxlPresenter() {
    }

    @Override
    public void phoneBookTxl(UserPhoneBean vo) {
        Observable<UserPhoneResponse> resultBeanObservable = RetrofitUtils.getInstance().create(ApiService.class).userPhone(vo);
        // AutoDispose disposes the subscription when the view's lifecycle ends, so neither
        // callback reaches a view that has already gone.
        resultBeanObservable.compose(RxSchedulers.io_main()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<UserPhoneResponse>((Context)mView) {
                    @Override
                    public void onSuccess(UserPhoneResponse resultBean) {
                        mView.httpCallback(resultBean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives the exception's toString() text, not errorMsg.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void updateLogin(String currentUid) {
        // The uid is wrapped in a UserLoginBean before the call.
        Observable<UserLoginResponse> resultBeanObservable = RetrofitUtils.getInstance().create(ApiService.class).userUpdateLogin(new UserLoginBean(currentUid));
        resultBeanObservable.compose(RxSchedulers.io_main()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<UserLoginResponse>((Context)mView) {
                    @Override
                    public void onSuccess(UserLoginResponse resultBean) {
                        mView.httpCallback(resultBean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
