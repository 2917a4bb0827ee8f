package com.jalmenex.project.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalmenex.project.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before upload and loads or saves bitmaps.
 */
public class XBitmapUtils {

    /** Longest side of an upload picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    /** Upload pictures are compressed until they are at most this many bytes. */
    private static final int MAX_BYTES = 300 * 1024;

    private static XBitmapUtils instance;

    public static XBitmapUtils getInstance() {
        if (instance == null) {
            instance = new XBitmapUtils();
        }
        return instance;
    }

    /**
     * Writes a scaled-down JPEG of srcPath into Constants.IMAGE_TEMP_DIR. The answer is that file's
     * path with one extra leading separator, which the callers strip with substring(1); when the
     * picture cannot be read or written the original path is given the same way.
     */
    public static String getimage(Context context, String srcPath) {
        Bitmap bitmap = getInstance().decodeFile(srcPath, MAX_SIDE);
        if (bitmap == null) {
            return File.separator + srcPath;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 20) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        File dir = new File(Constants.IMAGE_TEMP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return File.separator + srcPath;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(srcPath).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            baos.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return File.separator + srcPath;
        }
        return File.separator + out.getAbsolutePath();
    }

    /** The picture at path, sampled down so that its longer side is about size pixels. */
    public Bitmap decodeFile(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (size > 0 && longer / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves bitmap as a JPEG at path. */
    public void SaveBitMap(Context context, String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
