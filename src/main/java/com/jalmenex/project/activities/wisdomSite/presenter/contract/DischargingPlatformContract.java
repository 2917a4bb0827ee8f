/*
 * Pairs two device queries keyed by a devsn string with their view callbacks: current discharge
 * info, and a paged list of warning records. Errors from either reach the view as a message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.DischargingInfoBean;
import com.jalmenex.project.bean.DischargingWarnBean;

public interface DischargingPlatformContract {
    interface Presenter{
        void dischargeInfo(String devsn);

        void dischargeWarnRec(String devsn, int currentPage, int pageSize);
    }

    interface View extends BaseView{
        void failure(String msg);

        void getDischargeInfo(DischargingInfoBean bean);

        void getDischargeWarnInfo(DischargingWarnBean bean);
    }

}
