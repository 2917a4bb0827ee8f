/*
 * Sends the screen's four server requests and routes each answer back to the attached view. Every
 * method runs the same chain: get an ApiService from the shared Retrofit instance, apply the
 * RxSchedulers.io_main transformer, tie the subscription to the view's lifecycle with AutoDispose,
 * then pass the result to the matching httpCallback overload or the failure to httpError. The
 * presenter holds no state beyond the inherited mView, which must be set before any request
 * starts.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.GetProjXxBean;
import com.valnelin.labor.bean.KqWorkerAuditBean;
import com.valnelin.labor.bean.ValidateBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.GetProjXxResponse;
import com.valnelin.labor.response.SaveBaseResponse;
import com.valnelin.labor.response.ValidateResponse;
import com.valnelin.labor.response.WorkerUserBaseResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class CommonQrResultPresenter extends BaseMvpPresenter<CommonQrResultContract.View> implements CommonQrResultContract.Presenter {

    @Inject
    public CommonQrResultPresenter() {
    }

    @Override
    public void kqWorkerAudit(KqWorkerAuditBean bean) {
        // mView is cast to LifecycleOwner here and to Context for the observer, so the attached
        // view must implement both or the call throws ClassCastException.
        RetrofitUtils.getInstance().create(ApiService.class)
                .kqWorkerAudit(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<SaveBaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(SaveBaseResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives e.toString(), which is the exception class name,
                        // followed by ": " and the message when there is one.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getValidate(ValidateBean bean) {
        // The caller's ValidateBean is sent as the body unchanged; the answer arrives through the
        // ValidateResponse overload.
        RetrofitUtils.getInstance().create(ApiService.class)
                .validate(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ValidateResponse>((Context) mView) {
                    @Override
                    public void onSuccess(ValidateResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void getProjIdXx(String projId) {
        // The project id is wrapped in a new GetProjXxBean here, so callers pass only the id
        // string.
        RetrofitUtils.getInstance().create(ApiService.class)
                .getProjXxInfo(new GetProjXxBean(projId))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<GetProjXxResponse>((Context) mView) {
                    @Override
                    public void onSuccess(GetProjXxResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void scanLabor(String cardId) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .workerUser(new ValidateBean(cardId))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<WorkerUserBaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(WorkerUserBaseResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }

}
