/*
 * Implements the contract's presenter on RxPresenter, typed to
 * SafetyInspectionAFragmentContract.View so the base class holds that view.
 */
package com.jalmenex.project.activities.safetyInspection.aatemplate;

import com.jalmenex.project.base.mvp.RxPresenter;

public class SafetyInspectionAFragmentPresenter extends RxPresenter<SafetyInspectionAFragmentContract.View> implements SafetyInspectionAFragmentContract.Presenter {

    public SafetyInspectionAFragmentPresenter() {
    }

    @Override
    public void fetchData() {

    }
}
