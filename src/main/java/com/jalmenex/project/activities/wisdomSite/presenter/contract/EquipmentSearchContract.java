/*
 * Declares a paged search for device bindings by a query string, with pageSize before currentPage.
 * Results arrive as one EquipmentBean, and errors as a message string.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.EquipmentBean;

public interface EquipmentSearchContract {
    interface Presenter {
        void findBindWorker(String query, int pageSize, int currentPage);
    }

    interface View extends BaseView {
        /**
         * 搜索设备成功
         */
        void findBindWorkerSuccess(EquipmentBean equipmentBean);

        void failure(String errMsg);
    }
}
