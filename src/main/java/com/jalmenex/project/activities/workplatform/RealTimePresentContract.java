package com.jalmenex.project.activities.workplatform;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.RealTimePresenterBean;

public interface RealTimePresentContract {
    /**
     * Both queries report to the same two callbacks.
     */
    interface View extends BaseView {

        /**
         * This receives one page of either list. The bean may be null.
         */
        void getPresenceWorker(RealTimePresenterBean bean);

        void failure(String msg);
    }

    interface Presenter {
        /**
         * 实时在场人员
         *
         * @param currentPage 当前页
         * @param pageSize    每页数量
         */
        void findRealTimePresenceWorker(int currentPage, int pageSize);

        /**
         * 上报未出勤人员
         *
         * @param currentPage 当前页
         * @param pageSize    每页数量
         */
        void findReportAbsenceWorker(int currentPage, int pageSize);
    }
}
