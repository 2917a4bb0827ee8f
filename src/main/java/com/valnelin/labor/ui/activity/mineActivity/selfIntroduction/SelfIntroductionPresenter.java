/*
 * Sends the self-introduction update to the server and passes the result to the view unchanged.
 * mView is cast to both LifecycleOwner and Context, so the attached view must be both, as an
 * activity is. The request is bound to that view's lifecycle.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.UpdateMyDataBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class SelfIntroductionPresenter extends BaseMvpPresenter<SelfIntroductionContract.View> implements SelfIntroductionContract.Presenter{

    @Inject
    public SelfIntroductionPresenter() {
    }

    @Override
    public void selfIntroduction(UpdateMyDataBean updateMyDataBean) {
        // Builds the service from the shared Retrofit instance on each call, posts the bean via
        // updateMyData, and applies the project's io_main transformer. AutoDispose then ties the
        // subscription to the view's lifecycle, so callbacks stop once that lifecycle reaches its
        // matching end event.
        RetrofitUtils.getInstance().create(ApiService.class)
                .updateMyData(updateMyDataBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>(((Context) mView)) {

                    @Override
                    public void onSuccess(BaseResponse mBaseResponse) {
                        mView.httpCallback(mBaseResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Forwards the throwable's toString, not the errorMsg the observer
                        // supplies.
                        mView.httpError(e.toString());
                    }
                });
    }
}
