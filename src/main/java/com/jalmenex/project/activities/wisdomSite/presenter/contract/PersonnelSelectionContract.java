/*
 * Declares a paged worker search by query string, with pageSize before currentPage, answered by a
 * WorkerListBean or an error message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.WorkerListBean;

public interface PersonnelSelectionContract {
    interface Presenter{
        void getWorkerList(String query, int pageSize, int currentPage);
    }
    interface View extends BaseView{
        void getWorkerListSuccess(WorkerListBean workerListBean);

        void failure(String errMsg);
    }
}
