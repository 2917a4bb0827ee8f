/*
 * Groups the requests for two device kinds within a project: standard curing devices, and spray
 * devices with their spray rules. Ids are mostly long, but standardCuringDeviceSave takes int ids
 * and sprayIntervalOpen takes the device id as a String. Every request reports through the same
 * two view callbacks.
 */
package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

public interface SprayAndRaiseContract {
    interface Presenter{
        void standardCuringDeviceList(long projId);
        void standardCuringDevicePriorityDisplay(long deviceId, String priorityDisplay);
        void standardCuringDeviceSave(int deviceId, int projId, String deviceName, String deviceSn, String deviceLocation);
        void standardCuringDeviceDelete(long deviceId);
        void standardCuringDeviceDetails(long deviceId);
        void sprayDeviceList(long projId);
        void sprayDeviceSave(long deviceId, long projId, String deviceName, String deviceSn,
                             String installAddr, int sprayTime);
        void sprayDelete(long deviceId);
        void sprayDeviceDetails(long deviceId);
        void sprayRuleList(long deviceId);
        void sprayRuleSave(long ruleId, long status, String startTime, String endTime, long deviceId);

        void sprayRuleManualOpen(long deviceId, String status);
        void sprayTimingOpen(long ruleId, String status);
        void sprayIntervalOpen(long ruleId, String deviceId, String status, int intervalTime, int sprayTime);
        void sprayRuleDelete(long ruleId);
    }

    /**
     * Every presenter request shares this single generic success callback, so the receiver can
     * tell results apart only by desc or by the runtime type of t.
     */
    interface View extends BaseView{
        void failure(String errMsg);
        <T> void success(T t, String desc);
    }
}
