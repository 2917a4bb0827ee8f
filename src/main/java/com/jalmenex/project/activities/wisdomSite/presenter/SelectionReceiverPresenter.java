/*
 * Loads one page of people for a receiver-selection view, filtered by workerName, with the same
 * request, transformer and callback shape as the other presenters. The result is a WorkerListBean
 * and reaches the view through getWorkerListSuccess, the same method name
 * PersonnelSelectionPresenter uses.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SelectionReceiverContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.WorkerListBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class SelectionReceiverPresenter extends RxPresenter<SelectionReceiverContract.View> implements SelectionReceiverContract.Presenter {
    @Override
    public void getPersonnelList(String workerName, int pageSize, int currentPage) {
        JsonObject params = new JsonObject();
        // The filter key is workerName, not query, and it is sent unchanged. The paging values go
        // in as JSON numbers with no range check.
        params.addProperty("workerName", workerName);
        params.addProperty("pageSize", pageSize);
        params.addProperty("currentPage", currentPage);
        addSubscribe(NetworkManager.getZgzService().getPersonnelList(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<WorkerListBean>(mView) {
                    @Override
                    public void onNext(WorkerListBean bean) {
                        mView.getWorkerListSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs before the view is told; only the message is passed,
                        // and it can be null.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }
}
