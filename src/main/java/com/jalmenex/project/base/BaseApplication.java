package com.jalmenex.project.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.SesSharedReferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;

/**
 * The app's Application. At start it points the server addresses at the stored server setting,
 * roots the app's files in its own storage, and starts ARouter.
 */
public class BaseApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        // ChangeIpActivity stores the whole server base (IP_TEST); it replaces the built-in address.
        String changedIp = SesSharedReferences.getChangeIP(this);
        if (!TextUtils.isEmpty(changedIp)) {
            Constants.IP_TEST = changedIp;
            Constants.ZgzApiHOST = changedIp + "/";
        }

        initDirs();
        // DisPlayImgHelper shows pictures through Universal Image Loader, which needs its setup once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }

        if (com.jalmenex.zgz.BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    /** The app's folders under its own files directory. */
    private void initDirs() {
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        Constants.ROOT_DIR = base.getAbsolutePath() + File.separator;
        Constants.ZGZ_CACHE_DIR = Constants.ROOT_DIR + "zgz" + File.separator + "cache";
        Constants.IMAGE_TEMP_DIR = Constants.ROOT_DIR + "zgz" + File.separator + "temp";
        Constants.IMAGE_DOWNLOAD_DIR = Constants.ROOT_DIR + "zgz" + File.separator + "download";
        Constants.IMAGE_DOWNLOAD_FILE_DIR = Constants.ROOT_DIR + "zgz" + File.separator + "downloadFile";
        Constants.FILE_DIR = Constants.ROOT_DIR + "zgz" + File.separator + "file";
        Constants.PICTURE_DIR = Constants.ROOT_DIR + "zgz" + File.separator + "picture";
        Constants.APP_SORT_DATE = Constants.ROOT_DIR + "zgz" + File.separator + "appSort";
    }

    public static Context getContext() {
        return mContext;
    }

    /** The Ezviz video SDK; null until HomeActivity has initialised it. */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }
}
