/*
 * Defines a single logistics lookup by order id. The view receives either the wrapped
 * OrderLogisticsResponse or an error message.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.OrderLogisticsResponse;

public interface LogisticsContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void orderLogisticsSuccess(ResultResponse<OrderLogisticsResponse> result);

    }

    interface Presenter {

        void orderLogistics(int orderId);

    }
}
