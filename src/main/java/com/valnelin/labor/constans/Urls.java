package com.valnelin.labor.constans;

/**
 * The worker side's H5 pages, under its server (Constants.H5_HOST_URL_IP).
 */
public class Urls {
    public static String USER_AGREEMENT_URL = Constants.H5_HOST_URL_IP + "/agreement.html";
    public static String USER_PRIVACY_URL = Constants.H5_HOST_URL_IP + "/privacy.html";
    public static String ABOUT_US = Constants.H5_HOST_URL_IP + "/about.html";
    /** A shared job; the job id is appended. */
    public static String SHARE_URL = Constants.H5_HOST_URL_IP + "/share.html?jobId=";
    /** The app's download page. */
    public static String SHARE_DOWNLOAD_URL = Constants.H5_HOST_URL_IP + "/download.html";
}
