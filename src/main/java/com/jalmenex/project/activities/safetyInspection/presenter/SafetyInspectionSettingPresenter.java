/*
 * Loads and saves the project's safety-audit settings. fetchData requests the current settings,
 * and postSafetySettingsSave sends the audit switch and the chosen audit people. Each method
 * reports either the parsed result or the error message to matching view callbacks.
 */
package com.jalmenex.project.activities.safetyInspection.presenter;

import com.google.gson.JsonObject;
import com.jalmenex.project.activities.safetyInspection.data.SafetySettingDataResult;
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionSettingContract;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.utils.SesSharedReferences;

public class SafetyInspectionSettingPresenter extends RxPresenter<SafetyInspectionSettingContract.View> implements SafetyInspectionSettingContract.Presenter {
    @Override
    public void fetchData() {
        JsonObject jsonObject = new JsonObject();
        // Both requests are scoped to the project id read from shared preferences at call time and
        // sent as a number.
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));

        addSubscribe(NetworkManager.getZgzService().fetchSafetyjSettingsData(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())//对返回结果的预处理
                .subscribeWith(new CommonSubscriber<SafetySettingDataResult>(mView) {
                    @Override
                    public void onNext(SafetySettingDataResult dataResult) {
                        mView.fetchSuccess(dataResult);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.fetchFailure(t.getMessage());
                    }
                })
        );
    }

    @Override
    public void postSafetySettingsSave(String isSafetyAudit, String safetyAuditPeople, boolean isClickChange) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        // Both values are sent as given, as JSON strings; this method does not check them.
        jsonObject.addProperty("isSafetyAudit", isSafetyAudit);
        jsonObject.addProperty("safetyAuditPeople", safetyAuditPeople);

        addSubscribe(NetworkManager.getZgzService().postSafetySettingsSave(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())//子线程执行网络请求，指定事件消费线程
                .compose(RxUtil.handleResult())//对返回结果的预处理
                .subscribeWith(new CommonSubscriber<String>(mView) {
                    @Override
                    public void onNext(String tips) {
                        // isClickChange is never sent to the server; it is only handed back to the
                        // view unchanged, together with the tip text the server returned.
                        mView.postSafetySettingsSuccess(tips, isClickChange);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The view receives the throwable's message, which can be null for
                        // exceptions created without one.
                        mView.postSafetySettingsFailure(t.getMessage());
                    }
                })
        );
    }
}
