/*
 * Adds up the sizes of all files under the internal cache directory and, when one exists, the
 * external cache directory, walking sub-folders recursively; clearAllCache deletes the same files.
 * formatSize turns the byte total into text with a K, M or G suffix.
 */
package com.valnelin.labor.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size and clearing it.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            delete(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File dir) {
        long size = 0;
        // A null directory, or a listing that can't be read, counts as 0 bytes.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? folderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // A folder's contents go first because a directory that isn't empty can't be
                // deleted; the cache directories themselves stay, since only their children are
                // deleted.
                if (f.isDirectory()) {
                    delete(f);
                }
                f.delete();
            }
        }
    }

    /** Bytes in K, M or G with two decimals; "0K" for nothing. */
    public static String formatSize(double size) {
        // Below 1024 bytes gives "0K"; e.g. 1536 gives "1.50K" and 5×1024×1024 gives "5.00M",
        // rounded half up to two decimals.
        double kilo = size / 1024;
        if (kilo < 1) {
            return "0K";
        }
        double mega = kilo / 1024;
        if (mega < 1) {
            return new BigDecimal(kilo).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double giga = mega / 1024;
        if (giga < 1) {
            return new BigDecimal(mega).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(giga).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
