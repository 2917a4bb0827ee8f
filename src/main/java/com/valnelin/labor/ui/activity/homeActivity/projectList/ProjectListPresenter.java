/*
 * Fetches one page of projects for the current user and reports it to the view. projectList builds
 * a ProjListBean from BaseActivity.getUserId(), the page values and the filter, then runs the call
 * through RxSchedulers.io_main. Success goes to the view's httpCallback and failure to its
 * httpError.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.ProjListBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.ProjListResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class ProjectListPresenter extends BaseMvpPresenter<ProjectListContract.View> implements ProjectListContract.Presenter {

    @Inject
    public ProjectListPresenter(){}

    @Override
    public void projectList(int pageNum, int pageSize, String projName) {
        RetrofitUtils.getInstance().create(ApiService.class)
                .getProjList(new ProjListBean(BaseActivity.getUserId(),pageNum,pageSize,projName))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ProjListResponse>((Context) mView) {
                    @Override
                    public void onSuccess(ProjListResponse bean) {
                        mView.httpCallback(bean);
                    }
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Only e.toString() reaches the view; errorMsg is not passed on.
                        mView.httpError(e.toString());
                    }
                });

    }
}
