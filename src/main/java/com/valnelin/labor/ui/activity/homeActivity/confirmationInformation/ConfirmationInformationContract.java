/*
 * Declares the presenter calls for this screen and the view callbacks that receive their results.
 * An overloaded httpCallback is chosen by response type, and any failure arrives at httpError as
 * text.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.bean.AuthenticationBean;
import com.valnelin.labor.response.AuthenticationResponse;
import com.valnelin.labor.response.UploadImgFileResponse;

import java.io.File;

public interface ConfirmationInformationContract {
    interface View extends BaseMvpCallback {
        void httpCallback(AuthenticationResponse authenticationResponse);
        void httpCallback(UploadImgFileResponse uploadImgFileResponse);
        void httpError(String val);
    }

    interface Presenter {
        void confirmationInformation(AuthenticationBean authenticationBean);
        void cameraResult(File fileResult);
    }
}
