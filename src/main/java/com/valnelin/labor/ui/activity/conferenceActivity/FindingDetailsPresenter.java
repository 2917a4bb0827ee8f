/*
 * Sends three server requests keyed by a job id and hands each outcome back to the attached view.
 * Each call follows the same path: it parses the id, builds a request bean with the current user
 * id, runs the request on the schedulers from RxSchedulers.io_main(), ties the subscription to the
 * view's lifecycle through AutoDispose, and forwards success or failure to the view. The view is
 * cast to both LifecycleOwner and Context, so it has to implement both, as an activity does.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.DeleteCollectionJobBean;
import com.valnelin.labor.bean.FindingDetailsBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.FindingDetailsResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class FindingDetailsPresenter extends BaseMvpPresenter<FindingDetailsContract.View> implements FindingDetailsContract.Presenter {

    @Inject
    public FindingDetailsPresenter() {

    }

    @Override
    public void findingDetails(String jobId) {
        // Integer.parseInt runs before any request is made, so a jobId of "12" is sent as 12,
        // while a null or non-numeric id throws NumberFormatException in the caller and nothing is
        // sent.
        RetrofitUtils.getInstance().create(ApiService.class).getFindingDetails(new FindingDetailsBean(Integer.parseInt(jobId), BaseActivity.getUserId()))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<FindingDetailsResponse>((Context) mView) {
                    @Override
                    public void onSuccess(FindingDetailsResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives the exception's own text from e.toString(); the
                        // errorMsg argument from DefaultObserver is not passed on.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void collectionJobs(String jobId) {
        // Sends the same request bean as findingDetails to a different endpoint; on success the
        // reply goes to the view's BaseResponse overload.
        RetrofitUtils.getInstance().create(ApiService.class).addCollectionJobs(new FindingDetailsBean(Integer.parseInt(jobId), BaseActivity.getUserId()))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // This call and deleteCollectionJobs both reach the same
                        // httpCallback(BaseResponse) overload, so the callback alone does not tell
                        // the view which of the two succeeded.
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void deleteCollectionJobs(String jobId) {
        // Differs from collectionJobs only in the endpoint and in wrapping the same id pair in
        // DeleteCollectionJobBean.
        RetrofitUtils.getInstance().create(ApiService.class).deleteCollectionJobs(new DeleteCollectionJobBean(Integer.parseInt(jobId), BaseActivity.getUserId()))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
