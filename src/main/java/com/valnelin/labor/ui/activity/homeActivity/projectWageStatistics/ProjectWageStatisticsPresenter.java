/*
 * Loads salary data for one project and passes the result to the view. The request pairs the given
 * project id with the user id from BaseActivity, switches threads with RxSchedulers.io_main and is
 * bound by AutoDispose to the view's lifecycle.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.WorkerSalaryBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.WorkerSalaryResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class ProjectWageStatisticsPresenter extends BaseMvpPresenter<ProjectWageStatisticsContract.View> implements ProjectWageStatisticsContract.Presenter{

    @Inject
    public ProjectWageStatisticsPresenter() {
    }

    @Override
    public void projectWageStatistics(int projId) {
        // mView is cast to LifecycleOwner and to Context, so the view must be both, and
        // AutoDispose drops the callbacks at the matching end event of that lifecycle.
        RetrofitUtils.getInstance()
                .create(ApiService.class)
                .getWorkerSalary(new WorkerSalaryBean(projId,BaseActivity.getUserId()))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<WorkerSalaryResponse>((Context) mView) {
                    @Override
                    public void onSuccess(WorkerSalaryResponse workerSalaryResponse) {
                        mView.httpCallback(workerSalaryResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view gets the throwable's toString text, not errorMsg.
                        mView.httpError(e.toString());
                    }
                });
    }
}
