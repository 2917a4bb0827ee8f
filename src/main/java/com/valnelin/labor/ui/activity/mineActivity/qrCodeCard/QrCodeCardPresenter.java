/*
 * Fetches worker data for a user id and hands the outcome to the attached view. The request is
 * built from ApiService through RetrofitUtils, switched by RxSchedulers.io_main, and tied to the
 * view's lifecycle by AutoDispose. mView must therefore be both a LifecycleOwner and a Context, or
 * the casts throw ClassCastException.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.WorkerUserResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class QrCodeCardPresenter extends BaseMvpPresenter<QrCodeCardContract.View> implements QrCodeCardContract.Presenter {
    @Inject
    public QrCodeCardPresenter() {
    }

    @Override
    public void qrCodeCard(int receiveUserId) {
        // Subscribing starts the call. AutoDispose disposes it at the lifecycle event matching the
        // one it was subscribed in, such as destroy after create, so a late result does not reach
        // an ended view. On failure, only e.toString() is passed on to httpError.
        RetrofitUtils.getInstance().create(ApiService.class)
                .workerUser(new UserIdBean(receiveUserId))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) mView))))
                .subscribe(new DefaultObserver<WorkerUserResponse>((Context) (mView)) {
                    @Override
                    public void onSuccess(WorkerUserResponse t) {
                        mView.httpCallback(t);
                    }

                    @Override
                    public void onFailure(Throwable e, String extra) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
