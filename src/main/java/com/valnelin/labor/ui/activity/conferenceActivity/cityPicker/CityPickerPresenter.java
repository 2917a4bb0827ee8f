/*
 * Fetches the city list from the server and forwards the outcome to the attached view. The request
 * runs on the schedulers from RxSchedulers.io_main() and is tied to the view's lifecycle through
 * AutoDispose, so the view has to be both a LifecycleOwner and a Context. On success the parsed
 * reply goes to httpCallback; on failure the view gets e.toString(), and DefaultObserver's
 * errorMsg is not passed on.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.bean.CityListBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.CityListResponse;
import com.valnelin.labor.service.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class CityPickerPresenter extends BaseMvpPresenter<CityPickerContract.View> implements CityPickerContract.Presenter {

    @Inject
    public CityPickerPresenter() {

    }

    @Override
    public void cityPicker(CityListBean bean) {
        // The bean is sent as given, so any field left null is sent as null.
        RetrofitUtils.getInstance().create(ApiService.class).cityList(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<CityListResponse>((Context) mView) {
                    @Override
                    public void onSuccess(CityListResponse cityListResponse) {
                        mView.httpCallback(cityListResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
