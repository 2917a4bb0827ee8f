/*
 * Declares a statistics contract whose View gets a fetch outcome but no data.
 */
package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyInspectionStatisticsContract {
    interface View extends BaseView {
        /**
         * Success takes no arguments, so it signals completion only.
         */
        void fetchSuccess();

        void fetchFailure(String msg);

    }

    interface Presenter {
        void fetchData();
    }
}
