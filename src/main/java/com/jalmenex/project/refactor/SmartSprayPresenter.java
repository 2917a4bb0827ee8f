/*
 * Sends a manual spray on/off request for one device and passes the result to the bound view's
 * success or failure. The request runs through the shared scheduler and result-handling
 * transformers and is tracked with addSubscribe.
 */
package com.jalmenex.project.refactor;

import com.google.gson.JsonObject;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class SmartSprayPresenter extends RxPresenter<SmartSprayContract.View> implements SmartSprayContract.Presenter {

    @Override
    public void sprayRuleManualOpen(long sprayRuleId, String type) {
        // The request body holds the device id and the wanted status, for example
        // {"id":42,"status":"1"} to switch device 42 on.
        JsonObject paramsMap = new JsonObject();
        paramsMap.addProperty("id", sprayRuleId);
        paramsMap.addProperty("status", type);
        addSubscribe(NetworkManager.getZgzService().sprayRuleManualOpen(paramsMap)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String str) {
                        mView.success(str);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first, and then the view gets the throwable's
                        // message, which may be null.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }
}
