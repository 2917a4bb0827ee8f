/*
 * Resolves the folders used for photos, downloads and cache. Each method prefers external storage
 * when it is mounted and falls back to internal app storage otherwise. It also reports free space
 * on external storage.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {
    /**
     * An empty string means the camera path has not been built yet, and getStoragePath fills it on
     * first use.
     */
    private static String storagePath = "";

    /**
     * Evaluated once when the class loads, so the DCIM location is fixed for the life of the
     * process.
     */
    private final static File parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    private static String DST_FOLDER_NAME = "JCamera";

    /**
     * Builds DCIM plus the folder name on the first call and caches it. mkdir creates only the
     * last folder level.
     */
    public static String getStoragePath() {
        if (storagePath.equals("")) {
            storagePath = parentPath.getAbsolutePath() + File.separator + DST_FOLDER_NAME;
            File f = new File(storagePath);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        return storagePath;
    }

    public static Uri getRootDir(Context context, String fileName, String imgName) {
        File dirf = new File(getAbsRootDir(context) + File.separator + fileName);
        if (!dirf.exists()) {
            dirf.mkdir();
        }
        return Uri.parse("file://" + getAbsRootDir(context) + File.separator + fileName + File.separator + imgName);
    }
    public static String rootDir;
    public static  String getAbsRootDir(Context context) {
        // Once rootDir is set, its value is returned without checking storage state.
        if (rootDir != null) {
            return rootDir;
        }
        // Uses the app-specific Downloads folder when external storage is mounted. Every other
        // outcome, including a null folder or an exception, falls back to the internal files
        // directory.
        if (Utils.haveSdCard()) {
            try {
                File file = null;
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                } else {
                    file = context.getFilesDir();
                }
                if (file != null) {
                    return file.getAbsolutePath();
                } else {
                    return context.getFilesDir().getAbsolutePath();
                }
            } catch (Exception e) {
                return context.getFilesDir().getAbsolutePath();
            }
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    public static String getDicmDir(Context context) {
        // Returns the external storage root when it is mounted. On an exception or unmounted
        // storage it returns the internal files directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                return Environment.getExternalStorageDirectory().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Picks the external cache when storage is mounted and the internal cache otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    public static long getSDFreeSpace() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                .getAbsolutePath());
        long blockSize;
        long freeBlocks;
        // Below API 18 both values stay 0, so the result is 0 free bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            freeBlocks = sf.getAvailableBlocksLong();
        } else {
            blockSize = 0L;
            freeBlocks = 0L;
        }
        // Free bytes are block size times available blocks. For example, 4096 × 2000 gives
        // 8,192,000.
        return freeBlocks * blockSize;
    }

    /**
     * 判断sd卡的剩余空间是否大于5M
     */
    public static boolean checkFreeSpace() {
        // The threshold is 5 × 1024 × 1024 = 5,242,880 bytes. Below API 18 free space reads as 0,
        // so this check returns false there.
        if (getSDFreeSpace() > 5 * 1024 * 1024) {
            return true;
        }

        return false;
    }
}
