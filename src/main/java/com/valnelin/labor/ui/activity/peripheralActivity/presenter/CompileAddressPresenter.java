/*
 * Saves a shipping address. addressSave turns the arguments into a JSON body, normalising city and
 * area against the province first. It posts the body through ApiService with the subscription
 * bound to the view's lifecycle, and reports the result or error message back to the view. The
 * view must be castable to LifecycleOwner and Context. province and area must not be null, because
 * they are dereferenced before any request is made.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.jmessage.support.google.gson.JsonObject;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.CompileAddressContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class CompileAddressPresenter extends BaseMvpPresenter<CompileAddressContract.View> implements CompileAddressContract.Presenter {

    /**
     * Dagger creates this with no arguments; the view reaches it through BaseMvpPresenter.
     */
    @Inject
    public CompileAddressPresenter() {
    }

    @Override
    public void addressSave(int id, String receiver, String phone, String province, String city, String area, String street, String address) {
        JsonObject jsonObject = new JsonObject();
        // -1 works as a sentinel: the id key is omitted entirely rather than sent as -1. Any other
        // value, including 0, is sent.
        if (id != -1)
            jsonObject.addProperty("id", id);
        jsonObject.addProperty("receiver", receiver);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("province", province);
        // When the city equals the province, an empty city string is sent. For example, province
        // "P" and city "P" give "city":"". A null province throws NullPointerException here.
        if (province.equals(city)) {
            jsonObject.addProperty("city", "");
        } else {
            jsonObject.addProperty("city", city);
        }
        // Every literal occurrence of the province text is stripped from area. For example, area
        // "P-East" with province "P" becomes "-East", and an area without the province text is
        // sent unchanged.
        jsonObject.addProperty("area", area.replace(province, ""));
        jsonObject.addProperty("street", street);
        jsonObject.addProperty("address", address);
        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // The JSON body is built fully before the request is created, so all fields reflect the
        // normalised values.
        RetrofitUtils.getInstance().create(ApiService.class).addressSave(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>(((Context) mView)) {
                    @Override
                    public void onSuccess(ResultResponse<String> result) {
                        mView.addressSaveSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }
}
