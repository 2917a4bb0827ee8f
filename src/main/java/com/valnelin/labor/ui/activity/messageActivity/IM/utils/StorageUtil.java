package com.valnelin.labor.ui.activity.messageActivity.IM.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where saved pictures go.
 */
public class StorageUtil {

    /** The system's pictures folder, with a trailing separator. */
    public static String getSystemImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
