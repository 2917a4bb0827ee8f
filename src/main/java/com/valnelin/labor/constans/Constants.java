package com.valnelin.labor.constans;

import android.os.Environment;

import java.io.File;

/**
 * The worker side's settings. Its server follows the app's own server setting: the manager side's
 * Constants.IP_TEST (set from the stored ChangeIp value and by ChangeIpActivity) with the worker
 * path "/worker_uif/" in place of "/client"; the worker side's own ChangeIpActivity may set
 * HOST_URL_IP in between, which holds until the app's setting changes again.
 */
public class Constants {

    /** Base of the worker side's Retrofit (ApiService paths "restful/..."). */
    public static String HOST_URL_IP;
    /** H5 pages of the worker side. */
    public static String H5_HOST_URL_IP;
    /** Base of the liveness check (getInstance(true)). */
    public static String HTJC_URL;
    /** Base of the version check (getInstanceUpgrade(true)). */
    public static String UPGRADE_URL;

    /**
     * The face verification service (liveness photo against the ID photo). On the production
     * server it is the face service's own address; on any other server (test, local) it is that
     * server's "/faceid/v2/verify".
     */
    public static String FACE_VERIFY_URL = "https://api.megvii.com/faceid/v2/verify";

    private static final String PRODUCTION_HOST = "www.partner-host.example";

    private static final String FACE_SERVICE_URL = FACE_VERIFY_URL;

    private static String followedIp;

    static {
        followServerSetting();
    }

    /** Re-reads the app's server setting when it has changed since the last read. */
    public static synchronized void followServerSetting() {
        String ip = com.jalmenex.project.constants.Constants.IP_TEST;
        if (ip == null || ip.equals(followedIp)) {
            return;
        }
        followedIp = ip;
        String base = ip.replaceFirst("/client(_v3)?/?$", "");
        HOST_URL_IP = base + "/worker_uif/";
        H5_HOST_URL_IP = base + "/worker_uif/app-h5";
        HTJC_URL = HOST_URL_IP;
        UPGRADE_URL = HOST_URL_IP;
        if (!base.contains(PRODUCTION_HOST)) {
            FACE_VERIFY_URL = base + "/faceid/v2/verify";
        } else {
            FACE_VERIFY_URL = FACE_SERVICE_URL;
        }
    }

    public static final String NET_ERROR = "网络连接失败，请检查网络";
    public static final String phoneExpress = "^1[3-9]\\d{9}$";

    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String LABOR_CACHE_DIR = ROOT_DIR + "labor" + File.separator + "cache";
    public static String APP_SORT_DATE = ROOT_DIR + "labor" + File.separator + "appSort";

    /** Actions of the worker side's local broadcasts. */
    public static class BROADCAST_TYPE {
        /** A post was collected or uncollected. */
        public static final String REFRESH_GWSC = "com.valnelin.labor.REFRESH_GWSC";
        /** A friend was added or removed. */
        public static final String REFRESH_XDGY = "com.valnelin.labor.REFRESH_XDGY";
        /** The chat sessions changed. */
        public static final String REFRESH_SESSION = "com.valnelin.labor.REFRESH_SESSION";
        /** The phone number changed. */
        public static final String PHONE_UPDATE = "com.valnelin.labor.PHONE_UPDATE";
        /** Another project was chosen. */
        public static final String SWITCH_PROJECT = "com.valnelin.labor.SWITCH_PROJECT";
        /** The title of the home tab changed. */
        public static final String SWITCH_TITLE = "com.valnelin.labor.SWITCH_TITLE";
    }
}
