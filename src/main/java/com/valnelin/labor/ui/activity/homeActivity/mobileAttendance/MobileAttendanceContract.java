/*
 * Declares the attendance screen's presenter requests and the view callbacks for their results.
 * Results come back through httpCallback overloads, one per response type, and any failure arrives
 * at httpError as a string. The view extends the shared MVP callback base.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.bean.ArcfaceBean;
import com.valnelin.labor.bean.AttendanceLaborBean;
import com.valnelin.labor.response.AttendanceLaborResponse;
import com.valnelin.labor.response.BioAssayResponse;
import com.valnelin.labor.response.CheckBeforeSignlogResponse;
import com.valnelin.labor.response.KqDdListResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.PullRecordResponse;
import com.valnelin.labor.response.SignlogResponse;

public interface MobileAttendanceContract {
    interface View extends BaseMvpCallback {
        void httpCallback(KqDdListResponse kqDdList);
        void httpCallback(CheckBeforeSignlogResponse checkBeforeSignlogResponse);
        void httpCallback(PullRecordResponse pullRecordResponse);
        void httpCallback(AttendanceLaborResponse attendanceLaborResponse);
        void httpCallback(OpenRecordResponse openRecordResponse);
        void httpCallback(BioAssayResponse bioAssayResponse);
        void httpCallback(SignlogResponse signlogResponse);
        void httpError(String val);
    }

    interface Presenter {
        /**
         * Every presenter method returns void, so each outcome reaches the view only later,
         * through the View callbacks.
         */
        void getArcSetDd(String param);
        /**
         * Coordinates and the key are passed as strings, while the sign type is an int.
         */
        void checkBeforeSignlog(String type, String longitude, String latitude, String key, int signType);
        void isOpenFace(String url);
        void attendanceLaborInformation(AttendanceLaborBean attendanceLaborBean);
        void mobileAttendance(ArcfaceBean arcfaceBean);
        void bioAssay(String image, String branchCode);
        /**
         * workId and facehStaus are ints; every other argument, including times, dates and
         * coordinates, is passed as a string.
         */
        void signlog(int workId,String attTime,String scheduNo,String infoId,String attDate,int facehStaus,String longCoords);
    }
}
