/*
 * Sends a project's stay-reminder setting to the server and reports the outcome to the view.
 * remindSetting builds a JSON body from its three arguments and posts it through the service
 * returned by NetworkManager.getZgzService(). The subscription is registered with addSubscribe.
 * The response, unwrapped to a String, goes to remindSettingSuccess, and any error goes to
 * failure.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.StrandedRemindContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class StrandedRemindPresenter extends RxPresenter<StrandedRemindContract.View> implements StrandedRemindContract.Presenter {
    @Override
    public void remindSetting(int projId, float stayTime, String staySetting) {
        // The three keys take the arguments unchanged; stayTime is added as a JSON number, so 1.5f
        // is sent as 1.5.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projId",projId);
        jsonObject.addProperty("stayTime",stayTime);
        jsonObject.addProperty("staySetting",staySetting);
        // rxSchedulerHelper is composed before handleResult3, so the scheduler setup wraps the
        // request before its result is unwrapped into the String passed to onNext.
        addSubscribe(NetworkManager.getZgzService()
                .strandedRemindSetting(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String data) {
                        mView.remindSettingSuccess(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // CommonSubscriber's own error handling runs first, then the view gets
                        // t.getMessage(), which is null for exceptions created without a message.
                        super.onError(t);
                        mView.failure(t.getMessage());
                    }
                }));
    }
}
