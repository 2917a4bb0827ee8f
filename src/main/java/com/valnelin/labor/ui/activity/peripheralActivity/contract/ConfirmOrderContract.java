/*
 * Defines three requests for an order-confirmation screen: fetching goods by goods and category
 * id, saving an order from an OrderSaveBean, and reporting a payment result string. Each request
 * has its own success callback, and all three report failures through the shared error callback.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.OrderSaveBean;
import com.valnelin.labor.response.GoodsOrderResponse;
import com.valnelin.labor.response.OrderSaveResponse;

public interface ConfirmOrderContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getGoodsToBuySuccess(ResultResponse<GoodsOrderResponse> result);

        void orderSaveSuccess(ResultResponse<OrderSaveResponse> result);

        void orderPayCall(ResultResponse<String> result);

    }

    interface Presenter {

        void goodsToBuy(long goodsId, long categoryId);

        void orderSave(OrderSaveBean bean);

        void orderPayCall(String resultInfo);

    }
}
