/*
 * Declares the contract for a check-project list: the Presenter fetches by a text query, and the
 * View receives the whole SafetyCheckProjectResult or a failure message.
 */
package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.activities.safetyInspection.data.SafetyCheckProjectResult;
import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyInspectionCheckProjectFragmentContract {
    interface View extends BaseView {
        /**
         * The result arrives as one object rather than as single items.
         */
        void fetchSuccess(SafetyCheckProjectResult listSafetyCheck);

        void fetchFailure(String msg);
    }

    interface Presenter {
        /**
         * query is sent as the "name" filter.
         */
        void fetchData(String query);
    }
}
