/*
 * Defines the contract between the home screen view and its presenter: each Presenter method
 * starts one server request, and the View gets the reply through the httpCallback overload for
 * that response type, or gets a message through httpError when the request fails. Overloads are
 * picked by static type, so each new response type needs its own View method.
 */
package com.valnelin.labor.ui.activity.homeActivity;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.ArcfaceBean;
import com.valnelin.labor.bean.UpdateProjStatusBean;
import com.valnelin.labor.response.ArcfaceResponse;
import com.valnelin.labor.response.IsAutonymResponse;
import com.valnelin.labor.response.IsNewProjResponse;
import com.valnelin.labor.response.KqWorkerTotalResponse;
import com.valnelin.labor.response.ManagerResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.ProjXxResponse;
import com.valnelin.labor.response.ReadyByProjIdResponse;
import com.valnelin.labor.response.SystemMesgResponse;
import com.valnelin.labor.response.UpdateSystemMesgResponse;
import com.valnelin.labor.response.VersionResponse;
import com.valnelin.labor.response.WageStatisticsResponse;
import com.valnelin.labor.response.WorkerInfoResponse;
import com.valnelin.labor.response.WorkerSiglogResponse;

public interface SystemMesgHomeContract {
    interface View extends BaseMvpCallback {
        void httpCallback(SystemMesgResponse bean);
        void httpCallback(IsAutonymResponse bean);
        void httpCallback(IsNewProjResponse bean);
        void httpCallback(ProjXxResponse bean);
        void httpCallback(WageStatisticsResponse bean);
        void httpCallback(WorkerSiglogResponse bean);
        void httpCallback(KqWorkerTotalResponse bean);
        void httpCallback(ArcfaceResponse bean);
        void httpCallback(WorkerInfoResponse bean);
        void httpCallback(OpenRecordResponse bean);
        void httpCallback(BaseResponse bean);
        /**
         * Receives settingVersion results, while httpCallback(VersionResponse) below receives
         * settingVersionLabor results, so the view needs both methods to tell the two replies
         * apart.
         */
        void getVersionInfo(VersionResponse bean);
        void httpCallback(VersionResponse bean);
        void httpCallback(ManagerResponse bean);
        void httpCallback(UpdateSystemMesgResponse bean);
        void httpCallback(ReadyByProjIdResponse bean);
        /**
         * Gets e.toString() from most failures, but the observer's message string from
         * getAllManager.
         */
        void httpError(String msg);
    }

    interface Presenter {

        void systemMesgHome();

        void isAutonym();

        void isNewProj();

        void getProjXx(int projId);

        void getWageStatistics(int projId);

        /**
         * The implementation names these parameters deviceId and time; both go into a
         * WorkerSiglogBean, as in getKqWorkerTotal.
         */
        void getWorkerSiglog(int type, String date);

        void getKqWorkerTotal(int type, String date);

        void getAllLabor(ArcfaceBean bean);

        void getGyzl();

        void isOpenFace(String deviceId);

        void updateProjStatus(UpdateProjStatusBean bean);

        void settingVersion();
        void settingVersionLabor();

        void getAllManager();

        void updateSystemMesg(String content);

        void isReadyByProjId(int projId);
    }
}
