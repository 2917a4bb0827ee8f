/*
 * Defines one paged order-list request, filtered by a state string, with the page number and page
 * size. The result or an error message goes back to the view.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.OrderListResponse;

public interface OrderContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getOrderListSuccess(ResultResponse<OrderListResponse> result);

    }

    interface Presenter {

        void orderList(String state, int page, int pageSize);

    }
}
