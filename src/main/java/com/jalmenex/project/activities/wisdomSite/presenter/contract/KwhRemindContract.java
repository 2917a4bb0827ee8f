/*
 * Pairs a request that sets a kWh threshold and a remind-setting string with success and failure
 * view callbacks.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface KwhRemindContract {
    interface Presenter{
        void remindSetting(float kwhThreshold, String remindSetting);
    }

    interface View extends BaseView{
        void remindSettingSuccess(String data);

        void failure(String msg);
    }
}
