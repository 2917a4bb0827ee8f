/*
 * Resolves storage locations for the app, using external storage when it is mounted and the
 * internal files or cache directory otherwise. getRootDir builds on getAbsRootDir to create a
 * subfolder and return a file URI for a named file inside it. checkFreeSpace compares the byte
 * count from getSDFreeSpace against a fixed threshold. Every method is static and rereads the
 * storage state on each call.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

    public static String rootDir;
    public static String dicmDir;


    public static Uri getRootDir(Context context, String path, String pathName) {

        File dir = new File(getAbsRootDir(context) + File.separator + path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return Uri.parse("file://" + getAbsRootDir(context)
                + File.separator + path + File.separator + pathName);
    }


    /**
     * 获取SD卡根目录绝对路径
     *
     * @param context 上下文
     * @return 根目录
     */
    public static String getAbsRootDir(Context context) {
        // A non-null rootDir is returned as is and bypasses all the storage checks below.
        if (rootDir != null) {
            return rootDir;
        }
        if (CommUtils.haveSdCard()) {
            // Any exception in this block, such as calling getAbsolutePath on a null directory
            // from getExternalFilesDir, falls back to the internal files directory.
            try {
                File file;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                } else {
                    file = context.getFilesDir();
                }
                return file.getAbsolutePath();
            } catch (Exception er) {
                return context.getFilesDir().getAbsolutePath();
            }
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * 获取存储卡路径
     */
    public static String getDicmDir(Context ctx) {
        String sdPath;
        String sdStatus = Environment.getExternalStorageState();
        boolean sdCardExist = sdStatus.equals(Environment.MEDIA_MOUNTED);   // 判断sd卡是否存在

        if (sdCardExist) {
            try {
                sdPath = Environment.getExternalStorageDirectory().toString(); // 获取根目录
            } catch (Exception e) {
                e.printStackTrace();
                return ctx.getFilesDir().getAbsolutePath();
            }
            return sdPath;
        } else {
            return ctx.getFilesDir().getAbsolutePath();
        }

    }

    /**
     * 获取缓存目录路径
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 检测SD卡可用空间是否大于5MB
     *
     * @return true=空间足够
     */
    public static boolean checkFreeSpace() {
        // The threshold is 5,242,880 bytes, and the comparison is strict, so exactly that much
        // free space still returns false.
        long disSize = 5 * 1024 * 1024;
        long sdcardSize = getSDFreeSpace();
        return sdcardSize > disSize;
    }

    /**
     * 获取SD卡可用空间（字节）
     */
    public static long getSDFreeSpace() {
        long disSize = 0;
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getAbsolutePath());
        // Below API 18 the size stays 0, so checkFreeSpace returns false there. Example: 2000
        // available blocks of 4096 bytes give 8,192,000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            disSize = availCount * blockSize;
        }
        return disSize;
    }


}
