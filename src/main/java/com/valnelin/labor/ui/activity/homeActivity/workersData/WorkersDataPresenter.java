/*
 * Loads one worker's data for the view. workersData builds an ApiService from the shared
 * RetrofitUtils instance and posts a WorkersDataBean holding the id. It applies the RxSchedulers
 * io_main transformer and routes success to httpCallback and failure to httpError. The view must
 * be set before the call, and it must be both a LifecycleOwner and a Context, because it is cast
 * to each.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.WorkersDataBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.WorkersDataResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class WorkersDataPresenter extends BaseMvpPresenter<WorkersDataContract.View> implements WorkersDataContract.Presenter {


    @Inject
    public WorkersDataPresenter() {
    }

    @Override
    public void workersData(int workerId) {

        RetrofitUtils.getInstance().create(ApiService.class)
                .getWorkersData(new WorkersDataBean(workerId))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<WorkersDataResponse>((Context) mView) {
                    @Override
                    public void onSuccess(WorkersDataResponse result) {

                        mView.httpCallback(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(errorMsg);

                    }
                });
    }
}
