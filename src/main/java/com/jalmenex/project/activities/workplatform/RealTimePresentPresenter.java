/*
 * Sends paged requests for the two worker lists and routes each result to the view. Both methods
 * build the same JSON body from currentPage and pageSize, call the matching endpoint, and apply
 * the scheduler and result-handling transformers. Each subscription is registered through
 * addSubscribe. Success goes to getPresenceWorker and errors go to failure for both lists, so the
 * view tells responses apart only by its own skipFlag.
 */
package com.jalmenex.project.activities.workplatform;

import com.google.gson.JsonObject;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.RealTimePresenterBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

/**
 * 实时在场人数
 */
public class RealTimePresentPresenter extends RxPresenter<RealTimePresentContract.View> implements RealTimePresentContract.Presenter {

    @Override
    public void findRealTimePresenceWorker(int currentPage, int pageSize) {
        // Body shape, e.g. page 2 with size 20: {"currentPage":2,"pageSize":20}.
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", currentPage);
        object.addProperty("pageSize", pageSize);
        addSubscribe(NetworkManager.getZgzService()
                .findRealTimePresenceWorker(object)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<RealTimePresenterBean>(mView) {
                    @Override
                    public void onNext(RealTimePresenterBean bean) {
                        mView.getPresenceWorker(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base error handling runs first, then the view gets the message.
                        // getMessage can be null for throwables built without one.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

    @Override
    public void findReportAbsenceWorker(int currentPage, int pageSize) {
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", currentPage);
        object.addProperty("pageSize", pageSize);
        addSubscribe(NetworkManager.getZgzService()
                .findReportAbsenceWorker(object)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<RealTimePresenterBean>(mView) {
                    @Override
                    public void onNext(RealTimePresenterBean bean) {
                        // Same view callback as the presence list; the two responses share one
                        // bean type.
                        mView.getPresenceWorker(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

}
