/*
 * Searches bound workers by a query string, one page at a time. The results go through the
 * scheduler and handleResult transformers and then reach the view as an EquipmentBean. Errors are
 * reported through failure after the base subscriber has handled them.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.EquipmentSearchContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.EquipmentBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class EquipmentSearchPresenter extends RxPresenter<EquipmentSearchContract.View> implements EquipmentSearchContract.Presenter {
    @Override
    public void findBindWorker(String query,int pageSize,int currentPage) {
        // The query string is sent as given, with no trimming or empty check. The page size and
        // number also pass through unchecked.
        JsonObject p = new JsonObject();
        p.addProperty("query", query);
        p.addProperty("pageSize", pageSize);
        p.addProperty("currentPage", currentPage);

        addSubscribe(NetworkManager.getZgzService().findBindWorker(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<EquipmentBean>(mView) {
                    @Override
                    public void onNext(EquipmentBean equipmentBean) {
                        mView.findBindWorkerSuccess(equipmentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the view gets the possibly null
                        // message.
                        super.onError(e);
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
