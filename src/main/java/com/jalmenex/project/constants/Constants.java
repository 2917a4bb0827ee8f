package com.jalmenex.project.constants;

import android.os.Environment;

import java.io.File;

/**
 * App-wide settings of the manager side. The server addresses are mutable: ChangeIpActivity and
 * BaseApplication (from the stored server setting) replace them at run time.
 */
public class Constants {

    /** Server base for every address in Urls; "/client" is the path the server serves under. */
    public static String IP_TEST = "https://www.partner-host.example/client";
    /** Retrofit base of ZgzApi: IP_TEST with a trailing slash. */
    public static String ZgzApiHOST = IP_TEST + "/";
    /** Static H5 pages (agreements, registration, help). */
    public static String IP_H5 = "https://www.partner-host.example/zgz/static/app-h5";

    public static String appId = "APP_ID_PLACEHOLDER_1";
    public static String appKey = "APP_KEY_PLACEHOLDER";

    public static final String NET_ERROR = "网络连接失败，请检查网络";
    public static final String tel = "400-000-0000";
    public static final String phoneExpress = "^1[3-9]\\d{9}$";
    public static final String emailExpress = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    public static final int IMG_MAX_COUNT = 9;

    /** Root of the app's files; BaseApplication points it at the app's own storage. */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String ZGZ_CACHE_DIR = ROOT_DIR + "zgz" + File.separator + "cache";
    public static String IMAGE_TEMP_DIR = ROOT_DIR + "zgz" + File.separator + "temp";
    public static String IMAGE_DOWNLOAD_DIR = ROOT_DIR + "zgz" + File.separator + "download";
    public static String IMAGE_DOWNLOAD_FILE_DIR = ROOT_DIR + "zgz" + File.separator + "downloadFile";
    public static String FILE_DIR = ROOT_DIR + "zgz" + File.separator + "file";
    public static String PICTURE_DIR = ROOT_DIR + "zgz" + File.separator + "picture";
    public static String APP_SORT_DATE = ROOT_DIR + "zgz" + File.separator + "appSort";

    /** Cache keys of the home page. */
    public static final String HOME_PAGE_CACHE = "home_page_cache";
    public static final String HOME_PAGE_GRIDVIEW_CACHE = "home_page_gridview_cache";
}
