/*
 * Loads one page of the worker list for a selection view. The search text and paging values go
 * into a JSON body, and the call runs through RxUtil's transformers. The resulting WorkerListBean,
 * or the error message, is passed back to mView.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.PersonnelSelectionContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.WorkerListBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class PersonnelSelectionPresenter extends RxPresenter<PersonnelSelectionContract.View> implements PersonnelSelectionContract.Presenter {
    @Override
    public void getWorkerList(String query, int pageSize, int currentPage) {
        JsonObject params = new JsonObject();
        // pageSize and currentPage are sent as JSON numbers exactly as given, with no range check
        // here; for example, 20 and 3 give "pageSize":20,"currentPage":3.
        params.addProperty("query", query);
        params.addProperty("pageSize", pageSize);
        params.addProperty("currentPage", currentPage);
        addSubscribe(NetworkManager.getZgzService().getWorkerList(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<WorkerListBean>(mView) {
                    @Override
                    public void onNext(WorkerListBean bean) {
                        mView.getWorkerListSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, and then the view gets only the exception
                        // message, which can be null.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }
}
