/*
 * Looks up a mipmap or drawable id by resource name in the app's own package; getIdentifier gives
 * 0 when no such resource exists.
 */
package com.jalmenex.project.utils;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class IdHelper {

    public static int getMipmap(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
