/*
 * Asks the server for the latest release for the "android" platform and passes the reply to the
 * settings view. settingVersion builds its client with RetrofitUtils.getInstanceUpgrade(true)
 * rather than getInstance, and wraps the platform string in a GetAppVersionBean. It then applies
 * RxSchedulers.io_main() and binds the subscription to the view's lifecycle with AutoDispose.
 * Success goes to httpCallback and failure to httpError with the exception text, so mView must be
 * both a Context and a LifecycleOwner.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.GetAppVersionBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.VersionResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import io.reactivex.Observable;

public class SettingPresenter extends BaseMvpPresenter<SettingContract.View> implements SettingContract.Presenter {

    @Inject
    public SettingPresenter() {
    }

    @Override
    public void settingVersion() {
        Observable<VersionResponse> resultBeanObservable = RetrofitUtils.getInstanceUpgrade(true).create(ApiService.class).versionLatest(new GetAppVersionBean("android"));
        resultBeanObservable.compose(RxSchedulers.io_main()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<VersionResponse>((Context) mView) {
                    @Override
                    public void onSuccess(VersionResponse resultBean) {
                        mView.httpCallback(resultBean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
