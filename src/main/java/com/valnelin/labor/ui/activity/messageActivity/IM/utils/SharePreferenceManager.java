/*
 * Reads and writes the IM values in one private preferences file named labor_im. Each setter
 * writes one key asynchronously, and each getter has its own default when the key is absent.
 * cleanShare wipes the whole file.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmenex.project.base.BaseApplication;

/**
 * The IM side's stored values: the login phone, the cached IM credentials, the worker's real-name
 * state and job types, the count of new friend requests and the last friend id.
 */
public class SharePreferenceManager {

    private static final String NAME = "labor_im";

    /**
     * Opened through the application context on every call, so it works from any caller without
     * holding a reference.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginPhone(String phone) {
        sp().edit().putString("login_phone", phone).apply();
    }

    public static String getLoginPhone() {
        // Defaults to an empty string, unlike the cached credentials, which default to null.
        return sp().getString("login_phone", "");
    }

    public static void setCachedUsername(String username) {
        sp().edit().putString("cached_username", username).apply();
    }

    public static String getCachedUsername() {
        // Null when nothing is cached, so callers must check for null rather than for an empty
        // string.
        return sp().getString("cached_username", null);
    }

    public static void setCachedPsw(String psw) {
        sp().edit().putString("cached_psw", psw).apply();
    }

    public static String getCachedPsw() {
        return sp().getString("cached_psw", null);
    }

    public static void setIsAutonym(boolean isAutonym) {
        sp().edit().putBoolean("is_autonym", isAutonym).apply();
    }

    public static boolean getIsAutonym() {
        // False until something sets it.
        return sp().getBoolean("is_autonym", false);
    }

    public static void setMyJob(String job) {
        sp().edit().putString("my_job", job).apply();
    }

    public static String getMyJob() {
        return sp().getString("my_job", "");
    }

    public static void setCachedNewFriendNum(int num) {
        sp().edit().putInt("new_friend_num", num).apply();
    }

    public static int getCachedNewFriendNum() {
        // Zero until a count is stored.
        return sp().getInt("new_friend_num", 0);
    }

    public static void setItem(long id) {
        sp().edit().putLong("item", id).apply();
    }

    public static long getItem() {
        // Zero when unset.
        return sp().getLong("item", 0);
    }

    /** Forgets everything stored (at log out). */
    public static void cleanShare() {
        // Removes every key in the file, including the login phone. The write happens
        // asynchronously through apply.
        sp().edit().clear().apply();
    }
}
