package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.valnelin.labor.base.BaseActivity;

import java.io.File;

/**
 * The object store that offline clock-in photos are uploaded to.
 */
public class UploadHelper {
    private static OSS client;

    public static synchronized OSS getOSSClient() {
        if (client == null) {
            client = new OSSClient(new File(BaseActivity.getAppContext().getFilesDir(), "oss"));
        }
        return client;
    }
}
