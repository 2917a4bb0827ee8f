/*
 * Stand-in for JCore's JCoreInterface (JPush core SDK), which no registry here serves. Reads the
 * app key from the manifest's JPUSH_APPKEY meta-data and gives a device id kept in preferences.
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class JCoreInterface {
    private static Context appContext;
    private static Object analysisAction;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The manifest's JPUSH_APPKEY, or "" when unknown. */
    public static String getAppKey() {
        if (appContext == null) {
            return "";
        }
        try {
            ApplicationInfo ai = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get("JPUSH_APPKEY");
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences p = appContext.getSharedPreferences("jcore_standin", Context.MODE_PRIVATE);
        String id = p.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            p.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Keeps the analytics hook that reports go through. */
    public static void setAnalysisAction(Object action) {
        analysisAction = action;
    }
}
