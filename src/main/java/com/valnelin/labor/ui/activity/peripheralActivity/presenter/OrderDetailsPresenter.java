/*
 * Drives an order-details screen: it loads one order line, confirms it, starts payment for it, and
 * reports a payment result string back to the server. Each of the four methods builds a one-field
 * JSON body and posts it through ApiService. Each also binds the subscription to the view's
 * lifecycle. Successes go to a matching view callback, and every failure goes to mView.error. The
 * methods share no state other than mView, so nothing in this class fixes the order in which they
 * are called.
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
import com.valnelin.labor.response.OrderDetailsResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderDetailsContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class OrderDetailsPresenter extends BaseMvpPresenter<OrderDetailsContract.View> implements OrderDetailsContract.Presenter {

    @Inject
    public OrderDetailsPresenter() {
    }

    @Override
    public void orderDetails(int detailId) {
        // detailId is sent as a JSON number, for example 7 becomes {"detailId":7}. orderConfirm
        // and orderPay build the same one-field body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detailId", detailId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // The view must be a LifecycleOwner and a Context. The lifecycle binding disposes the
        // subscription when the screen's lifecycle ends, so getOrderDetailsSuccess is not
        // delivered to a finished view.
        RetrofitUtils.getInstance().create(ApiService.class).orderDetails(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderDetailsResponse>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<OrderDetailsResponse> response) {
                        // The full ResultResponse wrapper reaches the view, payload and all.
                        mView.getOrderDetailsSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The Throwable is dropped here; only errorMsg is shown to the view.
                        mView.error(errorMsg);

                    }
                });
    }

    @Override
    public void orderConfirm(int detailId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detailId", detailId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // Confirmation answers with a plain string payload, so this observer is typed
        // ResultResponse<String>.
        RetrofitUtils.getInstance().create(ApiService.class).orderConfirm(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<String> response) {
                        mView.orderConfirmSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);

                    }
                });
    }

    @Override
    public void orderPay(int detailId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detailId", detailId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        // Payment answers with an OrderSaveResponse, the same type OrderListPresenter.orderPay
        // receives.
        RetrofitUtils.getInstance().create(ApiService.class).orderPay(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderSaveResponse>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<OrderSaveResponse> response) {
                        mView.orderPaySuccess(response);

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
        // Unlike the other three calls, this body is keyed resultInfo and carries the string
        // exactly as given. A null argument is stored by addProperty as a JSON null rather than
        // being skipped.
        jsonObject.addProperty("resultInfo", resultInfo);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        RetrofitUtils.getInstance().create(ApiService.class).orderPayCall(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>((Context) mView) {
                    @Override
                    public void onSuccess(ResultResponse<String> response) {
                        // The success callback on the view has the same name as this presenter
                        // method, orderPayCall.
                        mView.orderPayCall(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);

                    }
                });
    }
}
