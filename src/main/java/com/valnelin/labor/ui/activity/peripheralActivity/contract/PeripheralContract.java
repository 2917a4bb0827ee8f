/*
 * Defines one paged goods-list request taking a page number and page size. The view receives the
 * wrapped GoodsListResponse or an error message.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.GoodsListResponse;

public interface PeripheralContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getGoodsListSuccess(ResultResponse<GoodsListResponse> result);

    }

    interface Presenter {

        void goodsList(int page,int pageSize);

    }
}
