/*
 * Decodes a picture downsampled by powers of two until both sides fit in 1280 pixels, then encodes
 * it as JPEG at falling quality until it fits about 300 KB, and writes it to a new cache file
 * named by the current time. When decoding or writing fails, the source path is returned instead,
 * with the same leading separator.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for upload: at most 1280 pixels a side and about 300 KB, written to the app's
 * cache. The path returned starts with a separator that callers take off.
 */
public class XBitmapUtils {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 300 * 1024;

    public static String getimage(Context context, String srcPath) {
        if (srcPath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: a 4000x3000 picture stops at sample 4, decoding at about 1000x750.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return File.separator + srcPath;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 90, 80 and so on down to 20, so a very detailed picture can still end
        // above the byte limit.
        while (baos.size() > MAX_BYTES && quality > 20) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            baos.writeTo(fos);
        } catch (IOException e) {
            return File.separator + srcPath;
        }
        return File.separator + out.getAbsolutePath();
    }
}
