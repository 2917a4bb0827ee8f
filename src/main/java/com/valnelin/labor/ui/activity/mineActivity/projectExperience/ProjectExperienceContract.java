/*
 * Pairs the project-experience screen with its presenter: the presenter offers an add call and an
 * update call, and the view receives either a server response or an error string.
 */
package com.valnelin.labor.ui.activity.mineActivity.projectExperience;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.AddMyProjBean;

public interface ProjectExperienceContract {
    interface View extends BaseMvpCallback {
        /**
         * Receives the server response from either call. The caller is expected to check success
         * on it.
         */
        void httpCallback(BaseResponse result);
        void httpError(String error);
    }

    interface Presenter {
        void projectExperience(AddMyProjBean bean);
        void updateMyProjExperience(AddMyProjBean bean);
    }
}
