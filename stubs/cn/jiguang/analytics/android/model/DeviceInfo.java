/*
 * Stand-in for the JAnalytics SDK's device snapshot (cn.jiguang.analytics.android.model), not served:
 * the device model, Android version and app version at the moment collect() is called.
 */
package cn.jiguang.analytics.android.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String model;
    private String osVersion;
    private String appVersion;

    public void collect(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", model);
            json.put("os_version", osVersion);
            json.put("app_version", appVersion);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
