/*
 * Declares a fetch of safety hat settings that takes no arguments. The view receives a
 * LocationSetBean or a failure message.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.LocationSetBean;

public interface LocationSetContract {
    interface Presenter{
        void getSafetyHatSet();
    }

    interface View extends BaseView{
        void getSafetyHatSetSuccess(LocationSetBean bean);

        void failure(String msg);
    }
}
