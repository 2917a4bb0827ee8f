/*
 * Builds one shared OSS client on the first request and returns that same client from then on. It
 * is synchronized so concurrent first calls still create only one. The client is given a folder
 * named oss under the app's files directory.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.jalmenex.project.base.BaseApplication;

import java.io.File;

/**
 * The object store that offline clock-in photos are uploaded to.
 */
public class UploadHelper {
    private static OSS client;

    public static synchronized OSS getOSSClient() {
        if (client == null) {
            client = new OSSClient(new File(BaseApplication.getContext().getFilesDir(), "oss"));
        }
        return client;
    }
}
