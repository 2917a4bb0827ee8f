/*
 * Sends add and update requests for a vocational skill and hands each server answer to the view.
 * Both methods follow the same chain and differ only in the ApiService call, addMySkill or
 * updateMySkill. mView is cast to LifecycleOwner and to Context, so the view must be both, as an
 * activity is. Each subscription is bound to that view's lifecycle.
 */
package com.valnelin.labor.ui.activity.mineActivity.vocationalSkills;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.AddMySkillBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class VocationalSkillsPresenter extends BaseMvpPresenter<VocationalSkillsContract.View> implements VocationalSkillsContract.Presenter{

    @Inject
    public VocationalSkillsPresenter() {
    }

    @Override
    public void vocationalSkills(AddMySkillBean addMySkillBean) {
        // A service is created from the shared Retrofit instance on each request, and the
        // project's io_main transformer is applied. AutoDispose then ends the subscription when
        // the view's lifecycle reaches its matching end event, and callbacks stop after that
        // point.
        RetrofitUtils.getInstance().create(ApiService.class)
                .addMySkill(addMySkillBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>(((Context) mView)) {

                    @Override
                    public void onSuccess(BaseResponse mBaseResponse) {
                        mView.httpCallback(mBaseResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Passes the throwable's toString rather than the errorMsg the observer
                        // supplies.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void updateMySkill(AddMySkillBean addMySkillBean) {
        // Same chain as vocationalSkills, but it posts through updateMySkill. The activity sets
        // skillId on the bean only for this call.
        RetrofitUtils.getInstance().create(ApiService.class)
                .updateMySkill(addMySkillBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>(((Context) mView)) {

                    @Override
                    public void onSuccess(BaseResponse mBaseResponse) {
                        mView.httpCallback(mBaseResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
