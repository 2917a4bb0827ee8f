/*
 * Defines four requests for one order: loading its details, confirming it, starting payment and
 * reporting a payment result string. Each request answers through its own success callback or the
 * shared error callback, and payment returns the same OrderSaveResponse type used when an order is
 * saved.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.OrderDetailsResponse;
import com.valnelin.labor.response.OrderSaveResponse;

public interface

OrderDetailsContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getOrderDetailsSuccess(ResultResponse<OrderDetailsResponse> result);

        void orderConfirmSuccess(ResultResponse<String> result);

        void orderPaySuccess(ResultResponse<OrderSaveResponse> result);

        void orderPayCall(ResultResponse<String> result);

    }

    interface Presenter {

        void orderDetails(int orderId);

        void orderConfirm(int orderId);

        void orderPay(int orderId);

        void orderPayCall(String resultInfo);

    }
}
