/*
 * Backs an order list shown in a Fragment: it fetches a filtered, paged list of orders and lets a
 * row be paid, have its payment result reported, or be confirmed. Every method posts a small JSON
 * body through ApiService, scopes the subscription to the view's lifecycle, and routes success to
 * a dedicated view callback and failure to mView.error. The presenter keeps no paging or order
 * state, so the caller must track which page it asked for and what each answer belongs to.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import cn.jmessage.support.google.gson.JsonObject;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.response.OrderSaveResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.peripheralActivity.contract.OrderListContract;
import com.valnelin.labor.utils.RequestUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class OrderListPresenter extends BaseMvpPresenter<OrderListContract.View> implements OrderListContract.Presenter {

    @Inject
    public OrderListPresenter() {
    }

    @Override
    public void orderList(String goodsName, String orderStatus, int pageNo, int pageSize) {
        // The four arguments become four fields in insertion order. For example, orderList("cup",
        // "1", 2, 10) sends {"goodsName":"cup","orderStatus":"1","pageNo":2,"pageSize":10}. A null
        // goodsName or orderStatus is written as a JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("goodsName", goodsName);
        jsonObject.addProperty("orderStatus", orderStatus);
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", pageSize);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());

        // Here DefaultObserver receives the view cast to Fragment. The view must therefore be a
        // Fragment; an Activity view would throw ClassCastException at this cast.
        RetrofitUtils.getInstance().create(ApiService.class).orderList(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderListResponse>>((Fragment) mView) {
                    @Override
                    public void onSuccess(ResultResponse<OrderListResponse> response) {
                        // Every page arrives through this one callback. To append rather than
                        // replace, the view must remember which pageNo it requested, because the
                        // presenter does not record it.
                        mView.getOrderListSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);

                    }
                });
    }

    /**
     * Same endpoint and one-field body as OrderDetailsPresenter.orderPay; only the Fragment-typed
     * observer differs.
     */
    @Override
    public void orderPay(int detailId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detailId", detailId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        RetrofitUtils.getInstance().create(ApiService.class).orderPay(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<OrderSaveResponse>>((Fragment) mView) {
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
        // The payment result string is sent unchanged under the key resultInfo.
        jsonObject.addProperty("resultInfo", resultInfo);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        RetrofitUtils.getInstance().create(ApiService.class).orderPayCall(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>((Fragment) mView) {
                    @Override
                    public void onSuccess(ResultResponse<String> response) {
                        // The view callback carries the same name as this method.
                        mView.orderPayCall(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.error(errorMsg);

                    }
                });
    }

    /**
     * Confirms one order line by id; the server's answer is a plain string wrapped in
     * ResultResponse.
     */
    @Override
    public void orderConfirm(int detailId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("detailId", detailId);
        RequestBody body = RequestUtil.getJsonRequestBody(jsonObject.toString());
        RetrofitUtils.getInstance().create(ApiService.class).orderConfirm(body)
                .compose(RxSchedulers.io_main()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<ResultResponse<String>>((Fragment) mView) {
                    @Override
                    public void onSuccess(ResultResponse<String> response) {
                        mView.orderConfirmSuccess(response);

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // Failures from any of the four calls end in the same error callback, so
                        // the view cannot tell which request failed from this call alone.
                        mView.error(errorMsg);

                    }
                });
    }
}
