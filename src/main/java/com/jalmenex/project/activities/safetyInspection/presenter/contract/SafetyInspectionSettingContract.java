package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.activities.safetyInspection.data.SafetySettingDataResult;
import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyInspectionSettingContract {
    interface View extends BaseView {
        void fetchSuccess(SafetySettingDataResult data);

        void fetchFailure(String msg);

        /**
         * The request sends the switch value as the string "1" or "0", but success reports it back
         * as a boolean with its code.
         */
        void postSafetySettingsSuccess(String code, boolean value);

        void postSafetySettingsFailure(String msg);
    }

    interface Presenter {
        void fetchData();

        /**
         * @param code  若是获取数据则 code 传 null ，若是修改开关设置则 code 必传对应的 code 值
         * @param value 1 true 0 false
         */
        void postSafetySettingsSave(String code, String value, boolean isSwitch);
    }
}
