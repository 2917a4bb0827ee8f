/*
 * Defines the same confirm, pay and payment-result requests as OrderDetailsContract. They are
 * driven here from a list screen whose orderList call adds a time string to the state, page and
 * page size filters. Each request has a matching success callback, and error covers every failure.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.OrderListResponse;
import com.valnelin.labor.response.OrderSaveResponse;

public interface OrderListContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getOrderListSuccess(ResultResponse<OrderListResponse> result);

        void orderConfirmSuccess(ResultResponse<String> result);

        void orderPaySuccess(ResultResponse<OrderSaveResponse> result);

        void orderPayCall(ResultResponse<String> result);

    }

    interface Presenter {

        void orderList(String state, String time, int page, int pageSize);

        void orderConfirm(int orderId);

        void orderPay(int orderId);

        void orderPayCall(String resultInfo);

    }
}
