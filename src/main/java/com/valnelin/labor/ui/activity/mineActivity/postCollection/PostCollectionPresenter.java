/*
 * Turns each request from the view into a call on ApiService, built fresh from the RetrofitUtils
 * instance, composed with RxSchedulers.io_main and tied by AutoDispose to the view's lifecycle.
 * Each call subscribes with a DefaultObserver built from the view as its Context. A success goes
 * to one of the view's httpCallback overloads, and a failure goes to httpError with the
 * throwable's toString in place of the errorMsg it was given. Because AutoDispose disposes the
 * subscription according to the view's lifecycle, a reply that comes after that point is not
 * delivered.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.CollectionJobListBean;
import com.valnelin.labor.bean.DeleteCollectionJobBean;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.CollectionJobListResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class PostCollectionPresenter extends BaseMvpPresenter<PostCollectionContract.View>
        implements PostCollectionContract.Presenter {

    /**
     * No-argument injectable constructor; PostCollectionPresenter_Factory creates the presenter
     * through it.
     */
    @Inject
    public PostCollectionPresenter() {
    }

    @Override
    public void postCollection(CollectionJobListBean bean) {
        // mView is cast both to LifecycleOwner and to Context, so the view passed in has to be
        // both.
        RetrofitUtils.getInstance()
                .create(ApiService.class)
                .collectionJobList(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<CollectionJobListResponse>((Context) mView) {
                    @Override
                    public void onSuccess(CollectionJobListResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // errorMsg is not used; the view gets e.toString().
                        mView.httpError(e.toString());
                    }
                });
    }

    //清空收藏岗位
    @Override
    public void clearingCollectingJobs(UserIdBean bean) {
        // Sends the UserIdBean as given; the view answers through httpCallback(BaseResponse), the
        // same overload used for single deletes.
        RetrofitUtils.getInstance()
                .create(ApiService.class)
                .deleteList(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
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

    @Override
    public void deleteCollectionJobs(int jobId) {
        RetrofitUtils.getInstance()
                .create(ApiService.class)
                .deleteCollectionJobs(new DeleteCollectionJobBean(jobId,BaseActivity.getUserId()))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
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
