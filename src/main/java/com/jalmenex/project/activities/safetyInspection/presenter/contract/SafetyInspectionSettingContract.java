package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.activities.safetyInspection.data.SafetySettingDataResult;
import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyInspectionSettingContract {
    interface View extends BaseView {
        void fetchSuccess(SafetySettingDataResult data);

        void fetchFailure(String msg);

        /**
         * Success reports the server's tip text and the isClickChange flag the save was sent with.
         */
        void postSafetySettingsSuccess(String tips, boolean isClickChange);

        void postSafetySettingsFailure(String msg);
    }

    interface Presenter {
        void fetchData();

        /**
         * @param isSafetyAudit "1" turns review on, "2" turns it off
         * @param isClickChange true when the switch was tapped, so success flips it
         */
        void postSafetySettingsSave(String isSafetyAudit, String safetyAuditPeople, boolean isClickChange);
    }
}
