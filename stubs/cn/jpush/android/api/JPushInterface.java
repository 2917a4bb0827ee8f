/*
 * Stand-in for JPush's JPushInterface (JPush Android SDK), which no registry here serves. Push is
 * a service: this stand-in gives the device a registration id of its own (kept in the app's
 * preferences) and names the broadcast through which an opened notification reaches the app's
 * JPushMessageReceiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_RID = "registration_id";
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers this device with the push service once: it gets a registration id. */
    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains(KEY_RID)) {
            p.edit().putString(KEY_RID, UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** The id given at init, or "" before the device registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_RID, "");
    }
}
