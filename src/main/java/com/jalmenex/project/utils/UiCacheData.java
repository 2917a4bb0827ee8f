package com.jalmenex.project.utils;

import android.content.Context;

import com.jalmenex.project.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page's offline cache: the current project (HOME_PAGE_CACHE) and the work bench menu
 * (HOME_PAGE_GRIDVIEW_CACHE), each kept as a serialized file under Constants.ZGZ_CACHE_DIR and
 * shown when there is no network.
 */
public class UiCacheData {

    private static File cacheFile(String key) {
        return new File(Constants.ZGZ_CACHE_DIR, key);
    }

    /** Saves the home page's project (HOME_PAGE_CACHE). */
    public static void saveObject(Context context, Object object) {
        write(Constants.HOME_PAGE_CACHE, object);
    }

    /** Saves the work bench menu (HOME_PAGE_GRIDVIEW_CACHE). */
    public static <T> void saveListObject(Context context, List<T> list) {
        write(Constants.HOME_PAGE_GRIDVIEW_CACHE, new ArrayList<>(list));
    }

    /** The object saved under key, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.e("读取缓存失败:" + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListObject(Context context, String key) {
        Object object = readObject(context, key);
        return object instanceof List ? (List<T>) object : null;
    }

    public static boolean isExistDataCache(Context context, String key) {
        return cacheFile(key).exists();
    }

    public static boolean delCacheFile(String key) {
        return cacheFile(key).delete();
    }

    private static void write(String key, Object object) {
        File file = cacheFile(key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            LogUtils.e("保存缓存失败:" + e);
        }
    }
}
