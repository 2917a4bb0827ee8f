/*
 * Pairs the data-report view callbacks with the presenter requests. Each Presenter method has a
 * View method that receives its result, such as readAllMessage with readSuccess.
 */
package com.jalmenex.project.presenter.contract;

import com.jalmenex.project.activities.epidemic.bean.DataReportBean;
import com.jalmenex.project.activities.epidemic.bean.DataReportSettingBean;
import com.jalmenex.project.base.mvp.BaseView;

public interface DataReportMessageContract {
    interface View extends BaseView {
        void readSuccess(String content);
        void getDataReportList(DataReportBean bean);
        void readDataReportMessage(String s);
        void setDataReportMessage(String s);
        void getZjjMessageSet(DataReportSettingBean bean);
    }

    interface Presenter {
        void readAllMessage(String messageType);
        void getDataReportList(int currentPage, int pageSize);
        void readDataReportMessage(long id);
        /**
         * An id of -1 makes the implementation leave the id out of the request.
         */
        void setDataReportMessage(long id, String isOpen);
        void getZjjMessageSet();
    }
}
