/*
 * Defines the goods comment exchange. The presenter asks for the comments on one goods id, and the
 * view receives either the wrapped response or an error message.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.GoodsCommentResponse;

public interface CommentContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getGoodsCommentSuccess(ResultResponse<GoodsCommentResponse> result);

    }

    interface Presenter {

        void goodsComment(long goodsId,int isAll);

    }
}
