/*
 * Declares the stay-reminder setting request for a project, with stayTime as a float, answered by
 * a success string or a failure message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface StrandedRemindContract {
    interface Presenter{
        void remindSetting(int projId, float stayTime, String staySetting);
    }

    interface View extends BaseView{
        void remindSettingSuccess(String data);

        void failure(String msg);
    }
}
