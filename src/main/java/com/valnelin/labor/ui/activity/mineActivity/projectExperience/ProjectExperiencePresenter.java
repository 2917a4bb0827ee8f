/*
 * Sends add and update requests for a project-experience record through ApiService and reports
 * each outcome to the attached view. Both methods build the service from RetrofitUtils and apply
 * RxSchedulers.io_main(). They tie the subscription to the view's lifecycle with AutoDispose, so a
 * response arriving after the screen is gone is disposed of. The view is cast to both
 * LifecycleOwner and Context, so it must be an activity or similar that implements both.
 */
package com.valnelin.labor.ui.activity.mineActivity.projectExperience;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.AddMyProjBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class ProjectExperiencePresenter extends BaseMvpPresenter<ProjectExperienceContract.View> implements ProjectExperienceContract.Presenter {

    @Inject
    public ProjectExperiencePresenter() {
    }

    @Override
    public void projectExperience(AddMyProjBean bean) {
        // addMyProj posts the bean without a record id. A successful response, including one the
        // server marks as failed, goes to httpCallback, and the view decides what to show.
        RetrofitUtils.getInstance().create(ApiService.class)
                .addMyProj(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))

                .subscribe(new DefaultObserver<BaseResponse>((Context) mView){

                    @Override
                    public void onSuccess(BaseResponse result) {
                        mView.httpCallback(result);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Passes the throwable's toString to the view and drops msg.
                        mView.httpError(t.toString());
                    }
                });
    }

    @Override
    public void updateMyProjExperience(AddMyProjBean bean) {
        // Identical to projectExperience except that it calls updateMyProj, which relies on the
        // bean carrying the record id.
        RetrofitUtils.getInstance().create(ApiService.class)
                .updateMyProj(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))

                .subscribe(new DefaultObserver<BaseResponse>((Context) mView){

                    @Override
                    public void onSuccess(BaseResponse result) {
                        mView.httpCallback(result);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        mView.httpError(t.toString());
                    }
                });
    }
}
