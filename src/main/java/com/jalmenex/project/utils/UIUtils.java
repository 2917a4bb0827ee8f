package com.jalmenex.project.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Screen sizes, resources and the application context for code that has none at hand.
 */
public class UIUtils {

    private static UIUtils instance;

    public static UIUtils getInstance() {
        if (instance == null) {
            instance = new UIUtils();
        }
        return instance;
    }

    /** The running application, as the framework's ActivityThread holds it. */
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    public static String getString(int resId) {
        return getInstance().getContext().getString(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The index of value in options, or 0 when it is not there. */
    public static int scrollToPosition(String value, String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Copies the raw resource rawId to the cache folder under fileName (once) and returns its path.
     */
    public static String getAssetsResource(Activity activity, String fileName, int rawId) {
        File file = new File(activity.getCacheDir(), fileName);
        if (!file.exists()) {
            try (InputStream in = activity.getResources().openRawResource(rawId);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }

    /** Each drawable id decoded and scaled to width, keeping its aspect ratio. */
    public static ArrayList<Bitmap> id2Bitmap(Context context, int width, int[] imageIds) {
        ArrayList<Bitmap> list = new ArrayList<>();
        for (int id : imageIds) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
            if (b != null && b.getWidth() > 0 && width > 0) {
                b = Bitmap.createScaledBitmap(b, width, Math.max(1, b.getHeight() * width / b.getWidth()), true);
            }
            list.add(b);
        }
        return list;
    }
}
