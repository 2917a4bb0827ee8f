/*
 * Fetches discharge-platform data for one device serial, devsn. One call loads the device's
 * details and the other loads one page of its warning records. Both build a JSON body, run it
 * through RxUtil's scheduler and result transformers, and hand the subscription to addSubscribe.
 * On success the parsed bean is passed to the view. On any error the base subscriber handles it
 * first, then the view gets the message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.DischargingPlatformContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.DischargingInfoBean;
import com.jalmenex.project.bean.DischargingWarnBean;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class DischargingPlatformPresenter extends RxPresenter<DischargingPlatformContract.View> implements DischargingPlatformContract.Presenter {
    @Override
    public void dischargeInfo(String devsn) {
        // The body carries only devsn. If Gson is given a null String here, the key is written as
        // a JSON null rather than left out.
        JsonObject p = new JsonObject();
        p.addProperty("devsn", devsn);
        addSubscribe(NetworkManager.getZgzService().dischargeInfo(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<DischargingInfoBean>(mView) {
                    @Override
                    public void onNext(DischargingInfoBean dischargingInfoBean) {
                        mView.getDischargeInfo(dischargingInfoBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs before the view callback so CommonSubscriber's own
                        // handling comes first. getMessage can be null, and the view must accept
                        // that.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }


    @Override
    public void dischargeWarnRec(String devsn, int currentPage, int pageSize) {
        JsonObject p = new JsonObject();
        p.addProperty("devsn", devsn);
        // currentPage and pageSize are sent unchanged; this method does no range or zero check.
        p.addProperty("currentPage", currentPage);
        p.addProperty("pageSize", pageSize);
        addSubscribe(NetworkManager.getZgzService().dischargeWarnRec(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<DischargingWarnBean>(mView) {
                    @Override
                    public void onNext(DischargingWarnBean dischargingWarnBean) {
                        mView.getDischargeWarnInfo(dischargingWarnBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }

}
