package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

/**
 * Every request reports through one generic success callback, with a desc string alongside the
 * result that the view can use to tell results apart.
 */
public interface SprayAndRaiseContract {
    interface Presenter{
        void standardCuringDeviceList(long projId);
        void standardCuringDevicePriorityDisplay(long deviceId, String typeNum);
        /**
         * This save takes int ids, while the other requests take long ones.
         */
        void standardCuringDeviceSave(int createUser, int projId, String deviceName, String deviceSerial, String remark);
        void standardCuringDeviceDelete(long deviceId);
        void standardCuringDeviceDetails(long deviceId);
        void sprayDeviceList(long projId);
        void sprayDeviceSave(long createUser, long projId, String deviceName, String projSn,
                             String firstR, int secondR);
        void sprayDelete(long deviceId);
        void sprayDeviceDetails(long deviceId);
        void sprayRuleList(long projId);
        void sprayRuleSave(long ruleId, long createUser, String ruleName, String nodeDeviceId, long deviceId);

        void sprayRuleManualOpen(long deviceId, String id);
        void sprayTimingOpen(long ruleId, String str);
        void sprayIntervalOpen(long ruleId, String s, String e, int m, int s1);
        void sprayRuleDelete(long ruleId);
    }

    interface View extends BaseView{
        void failure(String errMsg);
        <T> void success(T t, String desc);
    }
}
