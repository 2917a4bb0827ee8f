package com.valnelin.labor.ui.activity.homeActivity.camera;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.CardOCRResponse;
import com.valnelin.labor.response.UploadImgFileResponse;

import java.io.File;

/**
 * Photographing an ID card: the photo is uploaded and read (OCR) by the server.
 */
public interface CameraContract {
    interface Presenter {
        void uploadPhoto(File photo);

        void recognize(String base64Image);
    }

    interface View extends BaseMvpCallback {
        void uploadCallback(UploadImgFileResponse response);

        void ocrCallback(CardOCRResponse response);

        void httpError(String msg);
    }
}
