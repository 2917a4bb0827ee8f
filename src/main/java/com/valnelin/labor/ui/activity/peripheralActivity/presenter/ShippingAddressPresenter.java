/*
 * Loads and deletes the user's shipping addresses through the shared Retrofit ApiService and hands
 * each outcome back to the attached view. Each call is composed with RxSchedulers.io_main and
 * bound to the view's lifecycle through AutoDispose, so mView must be both a LifecycleOwner and a
 * Context, or the casts throw. On success the whole ResultResponse goes to the view, so the view
 * checks isSuccess itself; on failure only the error message reaches error.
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
import com.valnelin.labor.response.AddressListResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.ShippingAddressContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class ShippingAddressPresenter extends BaseMvpPresenter<ShippingAddressContract.View> implements ShippingAddressContract.Presenter {
    @Inject
    public ShippingAddressPresenter() {
    }

    @Override
    public void addressList() {
        // A fresh ApiService proxy is created on every call; AutoDispose disposes the subscription
        // on the matching lifecycle event, so late responses are not delivered to a destroyed
        // view.
        RetrofitUtils.getInstance().create(ApiService.class)
                .addressList()
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<List<AddressListResponse>>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<List<AddressListResponse>> listResultResponse) {
                        // Forwarded unchanged, including responses whose business status is
                        // unsuccessful.
                        mView.getAddressListSuccess(listResultResponse);
                    }
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }

    @Override
    public void addressDelete(int id) {

        // The body is a one-field JSON object; for example, id 7 is sent as {"id":7}.
        JsonObject params = new JsonObject();
        params.addProperty("id", id);

        RequestBody requestBody = RequestUtil.getJsonRequestBody(params.toString());

        RetrofitUtils.getInstance().create(ApiService.class)
                .addressDelete(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<String> listResultResponse) {
                        // Despite the parameter name, the result carries a String, not a list.
                        mView.addressDeleteSuccess(listResultResponse);
                    }
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }
}
