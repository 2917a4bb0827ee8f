/*
 * Pairs a fragment view, which receives fetchSuccess or fetchFailure with an error message, with a
 * presenter that exposes fetchData.
 */
package com.jalmenex.project.activities.safetyInspection.aatemplate;

import com.jalmenex.project.base.mvp.BaseView;

public interface SafetyInspectionAFragmentContract  {

    interface View extends BaseView {

        void fetchSuccess();

        void fetchFailure(String errorMsg);
    }

    interface Presenter {
        void fetchData();
    }
}
