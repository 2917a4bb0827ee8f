/*
 * Loads job data for SelectJobActivity. selectJob builds a request from the current user id and
 * the given name and calls the API through Retrofit. The call is scheduled with RxSchedulers and
 * disposed automatically with mView's lifecycle. Success and failure are handed back to the view
 * as httpCallback and httpError. mView is cast to both LifecycleOwner and Context, so the attached
 * view must be both.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.SelectJobBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.SelectJobListResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class SelectJobPresenter extends BaseMvpPresenter<SelectJobContract.View> implements SelectJobContract.Presenter {

    @Inject
    public SelectJobPresenter() {
    }

    @Override
    public void selectJob(String name) {
        // 获取ApiService
        ApiService apiService = RetrofitUtils.getInstance().create(ApiService.class);
        // name is null on the first load, before any search has run.
        SelectJobBean selectJobBean = new SelectJobBean(BaseActivity.getUserId(), name);
        // AutoDispose ties the subscription to the view's lifecycle, so it is disposed when that
        // lifecycle ends.
        apiService.getSelectJobList(selectJobBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<SelectJobListResponse>(((Context) mView)) {
                    @Override
                    public void onSuccess(SelectJobListResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives the throwable's string form, not errorMsg.
                        mView.httpError(e.toString());
                    }
                });
    }

}
