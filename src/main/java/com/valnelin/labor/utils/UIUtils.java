/*
 * Gives a shared instance for the application context held by BaseActivity, and static helpers:
 * the system navigation bar height from the platform's dimension resource, drawable ids decoded
 * into bitmaps scaled to one width, and the index of a string in an array.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnelin.labor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen and resource helpers.
 */
public class UIUtils {
    private static final UIUtils INSTANCE = new UIUtils();

    public static UIUtils getInstance() {
        return INSTANCE;
    }

    /** The application context (kept by the worker screens). */
    public Context getContext() {
        return BaseActivity.getAppContext();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looked up by name in the android package; 0 when the platform defines no such dimension.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The drawables ids decoded, each scaled to width (keeping its proportions). */
    public static ArrayList<Bitmap> id2Bitmap(Context context, int width, int[] ids) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int id : ids) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
            if (b == null) {
                // A resource that does not decode becomes a blank square placeholder, so the list
                // keeps one bitmap per id in the same order.
                b = Bitmap.createBitmap(Math.max(1, width), Math.max(1, width), Bitmap.Config.ARGB_8888);
            } else if (width > 0 && b.getWidth() != width) {
                // Height keeps the ratio in integer arithmetic: 200x300 scaled to width 100 gives
                // 100x150.
                b = Bitmap.createScaledBitmap(b, width, Math.max(1, b.getHeight() * width / b.getWidth()), true);
            }
            bitmaps.add(b);
        }
        return bitmaps;
    }

    /** The index of value in options; 0 when absent. */
    public static int scrollToPosition(String value, String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }
}
