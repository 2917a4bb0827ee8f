/*
 * Runs the main screen's three network calls, each built the same way: a Retrofit ApiService call
 * scheduled through RxSchedulers.io_main, tied to the view's lifecycle by AutoDispose, and
 * answered by a DefaultObserver that passes success or failure to the view. Every call casts mView
 * to both LifecycleOwner and Context, so the attached view must be both.
 */
package com.valnelin.labor.ui.activity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.jmessage.support.google.gson.JsonObject;

import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.LocationMatchingBean;
import com.valnelin.labor.bean.SaveSignImgBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.LocationMatchingResponse;
import com.valnelin.labor.response.SaveSignImgResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * MVP Presenter
 */
public class MainPresenter extends BaseMvpPresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Injectable with no arguments, and all three request methods rely on the inherited mView.
     */
    @Inject
    public MainPresenter() {
    }

    /**
     * 获取附近
     *
     * @param location 位置
     */
    @Override
    public void locationMatching(String location) {
        // Sends BaseActivity's current user id with the given location. AutoDispose disposes the
        // subscription when the view's lifecycle ends, so no callback reaches a finished view.
        RetrofitUtils.getInstance().create(ApiService.class)
                .locationMatchingGroup(new LocationMatchingBean(BaseActivity.getUserId(), location))
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<LocationMatchingResponse>(((Context) mView)) {
                    @Override
                    public void onSuccess(LocationMatchingResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Passes e.toString(), which is the exception class plus its message,
                        // rather than errorMsg as dataPoint does. As a result, the view gets
                        // differently shaped error text from the different calls.
                        mView.httpError(e.toString());
                    }
                });

    }

    /**
     * 签到
     */
    @Override
    public void saveSignImg(SaveSignImgBean bean) {
        // The bean is sent exactly as the caller built it.
        RetrofitUtils.getInstance().create(ApiService.class)
                .saveSignImg(bean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<SaveSignImgResponse>(((Context) mView)) {
                    @Override
                    public void onSuccess(SaveSignImgResponse response) {
                        mView.httpCallback(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });

    }

    /**
     * 工友-布点功能接口
     *
     * @param dataType 布点类型
     */
    @Override
    public void dataPoint(String dataType) {
        // Builds a one-field JSON body by hand, so dataType "1" becomes {"dataType":"1"}, which
        // RequestUtil wraps as a RequestBody.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataType", dataType);
        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());
        RetrofitUtils.getInstance().create(ApiService.class)
                .dataPoint(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<String> response) {
                        // The ResultResponse is passed on without being opened, so any status it
                        // carries is left to the view.
                        mView.dataPointSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(errorMsg);
                    }
                });
    }
}
