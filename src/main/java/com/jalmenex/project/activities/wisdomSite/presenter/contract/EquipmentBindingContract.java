/*
 * Declares one bind/unbind request taking a worker id, an IMEI and a confirm string. The view has
 * a success message, a binding-specific failure and a generic failure.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface EquipmentBindingContract {
    interface Presenter {
        /**
         * 绑定/解绑设备
         */
        void equipmentBinding(int workerId, String imei, String confirm);
    }

    interface View extends BaseView {
        void equipmentBindingSuccess(String message);

        void equipmentBindingFailure(String errMsg);

        void failure(String msg);
    }
}
