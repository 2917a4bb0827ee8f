/*
 * Declares the contract for a hazard details screen. The Presenter loads a hazard form by its int
 * id or posts a rectification request, and the View gets a success callback for each request or a
 * failure callback carrying a message.
 */
package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.activities.safetyInspection.data.PostRectifyRequestBean;
import com.jalmenex.project.activities.safetyInspection.data.SafetyDetailsResult;
import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyDetailsCommonFragmentContract {
    interface View extends BaseView {
        void fetchSuccess(SafetyDetailsResult data);

        void fetchFailure(String msg);

        /**
         * The rectification success callback carries no data, so any refresh after posting would
         * need a new fetch through the Presenter.
         */
        void postRectificationRequestSuccess();

        void postRectificationRequestFailure(String msg);
    }

    interface Presenter {
        void fetchSafetyHazardFormData(int id);

        void postRectificationRequest(PostRectifyRequestBean requestBean);
    }
}
