/*
 * Defines the two sides of the main screen's MVP pair. The Presenter starts the sign-in image
 * save, the nearby match and the data-point requests. The View receives each result through a
 * typed callback, or receives a string error.
 */
package com.valnelin.labor.ui.activity;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.SaveSignImgBean;
import com.valnelin.labor.response.LocationMatchingResponse;
import com.valnelin.labor.response.SaveSignImgResponse;

/**
 * MVP Contract
 */
public interface MainContract {

    interface View extends BaseMvpCallback {

        // 请求回调
        void httpCallback(SaveSignImgResponse response);

        // 请求回调
        void httpCallback(LocationMatchingResponse response);

        // 请求失败
        void httpError(String message);

        /**
         * Gets the data-point reply. A failure of that call goes to httpError like the other
         * requests.
         */
        void dataPointSuccess(ResultResponse<String> response);

    }

    interface Presenter {
        // 签到
        void saveSignImg(SaveSignImgBean bean);

        // 获取附近人
        void locationMatching(String location);

        /**
         * 工友-布点功能接口
         */
        void dataPoint(String dataType);
    }
}
