/*
 * Drives order confirmation in three independent requests. goodsToBuy loads purchasable goods by
 * goods and category id. orderSave posts a serialised OrderSaveBean. orderPayCall reports a
 * payment result string. Each request builds a JSON body, creates an ApiService proxy, binds the
 * subscription to the view's lifecycle, and routes the response to its matching view callback,
 * with every failure going to error. Nothing links the three calls here, so any ordering between
 * them is up to the view. The view must implement both LifecycleOwner and Context for the casts to
 * succeed.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import cn.jmessage.support.google.gson.JsonObject;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.OrderSaveBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.GoodsOrderResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.ConfirmOrderContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class ConfirmOrderPresenter extends BaseMvpPresenter<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {

    /**
     * No dependencies are injected; Dagger simply calls this constructor.
     */
    @Inject
    public ConfirmOrderPresenter() {
    }

    @Override
    public void goodsToBuy(long goodsId, long categoryId) {
        JsonObject jsonObject = new JsonObject();
        // Both ids are written as JSON numbers, for example {"goodsId":5,"categoryId":2}.
        jsonObject.addProperty("goodsId", goodsId);
        jsonObject.addProperty("categoryId", categoryId);
        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // Each call creates its own ApiService proxy from the RetrofitUtils instance.
        RetrofitUtils.getInstance().create(ApiService.class).goodsToBuy(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<GoodsOrderResponse>>(((Context) mView)) {
                    @Override
                    public void onSuccess(ResultResponse<GoodsOrderResponse> result) {
                        mView.getGoodsToBuySuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }

    @Override
    public void orderSave(OrderSaveBean bean) {
        // The whole bean is serialised with the shared RequestUtil gson instance, so the JSON keys
        // are whatever that instance produces for OrderSaveBean's fields.
        RequestBody requestBody = RequestUtil.getJsonRequestBody(RequestUtil.gson.toJson(bean));
        RetrofitUtils.getInstance().create(ApiService.class).orderSave(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderSaveResponse>>(((Context) mView)) {
                    @Override
                    public void onSuccess(ResultResponse<OrderSaveResponse> result) {
                        // The OrderSaveResponse is handed to the view unchanged, and the view
                        // decides what to do next.
                        mView.orderSaveSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);
                    }
                });
    }

    @Override
    public void orderPayCall(String resultInfo) {
        JsonObject jsonObject = new JsonObject();
        // resultInfo is added as a JSON string property, so any quotes or braces inside it are
        // escaped rather than merged into the body. For example, a value containing {"a":1} is
        // sent as "{\"a\":1}".
        jsonObject.addProperty("resultInfo", resultInfo);

        RequestBody requestBody = RequestUtil.getJsonRequestBody(jsonObject.toString());
        RetrofitUtils.getInstance().create(ApiService.class).orderPayCall(requestBody)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>(((Context) mView)) {
                    @Override
                    public void onSuccess(ResultResponse<String> result) {
                        // The view callback shares the presenter method's name but receives the
                        // server's wrapped String response.
                        mView.orderPayCall(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Failures from all three requests reach the same error callback, so the
                        // view cannot tell which request failed.
                        mView.error(errorMsg);
                    }
                });
    }
}
