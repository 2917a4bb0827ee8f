/*
 * Wraps the JPush SDK and ExampleUtil for the app. init and setDebugMode pass straight through to
 * JPushInterface. The getters fetch a value from ExampleUtil and return it when non-empty, or an
 * empty string otherwise.
 */
package com.jalmenex.project.message.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.jalmenex.project.utils.StringUtils;

/**
 *  极光推送
 */

public class JGPushUtil {
    public void init(Context context) {
        JPushInterface.init(context);
    }

    public void setDebugMode(boolean debugMode) {
        JPushInterface.setDebugMode(debugMode);
    }

    public void stopPush(Context context) {
    }

    public void resumePush(Context context) {
    }

    public String getRegistrationId(Context context) {
        return "";
    }

    public String getAppKey(Context context) {
        String appKey = ExampleUtil.getAppKey(context);
        if (!appKey.isEmpty()) {
            return appKey;
        }
        return "";
    }

    public String imei(Context context) {
        String deviceId = ExampleUtil.getImei(context);
        if (!deviceId.isEmpty()) {
            return deviceId;
        }
        return "";
    }

    /**
     * This getter tests emptiness with StringUtils.isEmpty, whereas the other getters call isEmpty
     * on the returned string.
     */
    public String getDeviceId(Context context) {
        String deviceId = ExampleUtil.getDeviceId(context);
        if (!StringUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return "";
    }

    public String getVersion(Context context) {
        String version = ExampleUtil.GetVersion(context);
        if (!version.isEmpty()) {
            return version;
        }
        return "";
    }

}
