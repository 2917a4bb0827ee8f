/*
 * Declares the feedback screen's contract. The view gets one callback per response type plus an
 * error message, and the presenter offers text submission and image upload.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.OpinionBean;
import com.valnelin.labor.response.UploadImgFileResponse;

public interface FeedBackContract {

    interface View extends BaseMvpCallback {
        void httpCallback(BaseResponse response);

        void httpCallback(UploadImgFileResponse response);

        void httpError(String errorMsg);
    }

    interface Presenter {
        void feedBack(OpinionBean opinionBean);

        void cameraResult(String imgFilePath);
    }
}
