/*
 * Defines a single goods-detail request keyed by a long id. It is answered with the wrapped
 * GoodsDetailsResponse or an error message.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.GoodsDetailsResponse;

public interface ProductDetailsContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getGoodsDetailSuccess(ResultResponse<GoodsDetailsResponse> result);

    }

    interface Presenter {

        void goodsDetail(long id);

    }
}
