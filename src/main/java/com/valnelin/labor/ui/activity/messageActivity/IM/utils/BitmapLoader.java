package com.valnelin.labor.ui.activity.messageActivity.IM.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes avatar files at about the size they are shown, so large images do not fill memory.
 */
public class BitmapLoader {

    /**
     * The image at path, sampled down by a power of two while it stays at least width x height;
     * null when the file is not an image.
     */
    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
