/*
 * Gathers the requests of a personnel location screen: a worker's trace between begin and end date
 * strings filtered by a type, location details looked up by a query string, voice file upload,
 * message push to an IMEI, and marking a message read by id. Each request has its own success
 * callback, and all of them share failure.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.wisdomSite.bean.LocationDetailBean;
import com.jalmenex.project.activities.wisdomSite.bean.TraceBean;
import com.jalmenex.project.base.mvp.BaseView;

public interface PersonnelLocationContract {
    interface Presenter {
        void getTrace(int workerId, String beginDate, String endDate, String type);
        void fileUpload(VoiceFileBean voiceFileBean);
        void locationDetails(String query);
        void pushMessage(String imei, String messageType, String amrFile);
        void readMessage(String id);
    }

    interface View extends BaseView {
        void getTraceSuccess(TraceBean traceBean);

        void fileUploadSuccess(PostVoiceFileResponse response);

        void getDetailsSuccess(LocationDetailBean locationDetailBean);

        void pushMessageSuccess(String data);

        void readMessageSuccess(String data);

        void failure(String msg);
    }

}
