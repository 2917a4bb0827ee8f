/*
 * Binds the statistics contract to the RxPresenter base; fetchData has an empty body and makes no
 * request or view call.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionStatisticsContract;
import com.jalmenex.project.base.mvp.RxPresenter;

public class SafetyInspectionStatisticsPresenter extends RxPresenter<SafetyInspectionStatisticsContract.View> implements SafetyInspectionStatisticsContract.Presenter {
    @Override
    public void fetchData() {
    }
}
