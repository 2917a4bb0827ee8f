package com.jalmenex.project.utils;

import android.content.Context;

import com.jalmenex.project.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page's offline cache: the current project or organisation (Constants.HOME_PAGE_CACHE)
 * and the work-platform menu (Constants.HOME_PAGE_GRIDVIEW_CACHE), kept as serialized files in
 * the app's cache folder.
 */
public class UiCacheData {

    private static File cacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static boolean isExistDataCache(Context context, String name) {
        return cacheFile(context, name).exists();
    }

    public static boolean delCacheFile(String name) {
        return cacheFile(UIUtils.getInstance().getContext(), name).delete();
    }

    /** Keeps object as the home page's cache; a failed write only leaves the cache out. */
    public static void saveObject(Context context, Serializable object) {
        try {
            write(cacheFile(context, Constants.HOME_PAGE_CACHE), object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> void saveListObject(Context context, List<T> list) throws IOException {
        write(cacheFile(context, Constants.HOME_PAGE_GRIDVIEW_CACHE), new ArrayList<T>(list));
    }

    /** The object stored under name, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String name) {
        File file = cacheFile(context, name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListObject(Context context, String name) {
        Object o = readObject(context, name);
        return o instanceof List ? (List<T>) o : null;
    }

    private static void write(File file, Object object) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}
