/*
 * Declares a paged personnel search by worker name, with pageSize before currentPage. It returns
 * the same WorkerListBean type as the worker selection contract, or an error message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.WorkerListBean;

public interface SelectionReceiverContract {
    interface Presenter{
        void getPersonnelList(String workerName, int pageSize, int currentPage);
    }

    interface View extends BaseView{
        void getWorkerListSuccess(WorkerListBean workerListBean);

        void failure(String errMsg);
    }
}
