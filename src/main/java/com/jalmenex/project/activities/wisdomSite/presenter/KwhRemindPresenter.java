/*
 * Saves the low-battery reminder setting: a float threshold and a setting string. The response
 * goes through handleResult3, typed as String, and that String is passed to remindSettingSuccess.
 * Errors reach the view through failure.
 */
package com.jalmenex.project.activities.wisdomSite.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.KwhRemindContract;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;

public class KwhRemindPresenter extends RxPresenter<KwhRemindContract.View> implements KwhRemindContract.Presenter {
    @Override
    public void remindSetting(float lowElectricity, String lowElectricitySetting) {
        JsonObject p = new JsonObject();
        // Gson writes the float as a JSON number. The setting String is written as JSON text, or
        // as JSON null if it is null.
        p.addProperty("lowElectricity", lowElectricity);
        p.addProperty("lowElectricitySetting", lowElectricitySetting);
        addSubscribe(NetworkManager.getZgzService().kwhRemindSetting(p)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handleResult3())
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String remindSetting) {
                        mView.remindSettingSuccess(remindSetting);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.failure(e.getMessage());
                    }
                }));
    }
}
