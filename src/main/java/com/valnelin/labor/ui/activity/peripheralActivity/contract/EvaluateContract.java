/*
 * Defines two requests: posting a score and comment for one order detail, and uploading image
 * files. The upload result reaches the view through cameraResult without a ResultResponse wrapper.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.UploadImgFileResponse;

import java.io.File;
import java.util.List;

public interface EvaluateContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void orderCommentSuccess(ResultResponse<String> result);

        void cameraResult(UploadImgFileResponse result);


    }

    interface Presenter {

        void orderComment(int detailId, int score, String comment, String commentImage);

        /**
         * Each entry in the list becomes its own multipart part in EvaluatePresenter.
         */
        void uploadFiles(List<File> file);

    }
}
