/*
 * Loads a worker's profile data from the server for the friend-info screen and forwards the
 * response to the attached view.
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

public class FriendInfoPresenter extends BaseMvpPresenter<FriendInfoContract.View> implements FriendInfoContract.Presenter {

    @Inject
    public FriendInfoPresenter() {
    }

    @Override
    public void friendInfo(String userId) {
        // userId must be a decimal integer string, or Integer.parseInt throws before any request
        // is made; the call runs through the project's io_main schedulers and is disposed by
        // AutoDispose with the view's lifecycle, so mView must be both a LifecycleOwner and a
        // Context for the casts to succeed.
        RetrofitUtils.getInstance().create(ApiService.class)
                .getWorkersData(new WorkersDataBean(Integer.parseInt(userId)))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<WorkersDataResponse>((Context) mView) {
                    @Override
                    public void onSuccess(WorkersDataResponse bean) {
                        // Success hands the raw response to the view, which checks isSuccess
                        // itself.
                        mView.httpCallback(bean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(errorMsg);
                    }
                });
    }

}
