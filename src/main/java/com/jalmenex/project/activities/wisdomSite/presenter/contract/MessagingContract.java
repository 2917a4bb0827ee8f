/*
 * Declares two requests: fileUpload sends a VoiceFileBean and answers with a
 * PostVoiceFileResponse, and pushMessage sends a message type and an amrFile string to a device
 * IMEI. Both share one failure callback.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.base.mvp.BaseView;

/**
 * Description：消息发送合同类
 */
public interface MessagingContract {
    interface Presenter{
        void pushMessage(String imei, String messageType, String amrFile);
        void fileUpload(VoiceFileBean voiceFileBean);
    }

    interface View extends BaseView{
        void failure(String msg);

        void pushMessageSuccess(String data);
        void fileUploadSuccess(PostVoiceFileResponse response);
    }
}
