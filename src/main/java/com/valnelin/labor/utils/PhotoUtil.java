/*
 * Turns a picked picture's URI into a file path, decodes a path into a Bitmap, and turns a decoded
 * photo upright from its EXIF orientation tag. getRealPathFromUri returns file: URIs' paths
 * directly, asks the content resolver for the media data column otherwise, and falls back to the
 * URI's own path. rotateIfRequired returns the input bitmap unchanged unless the tag asks for a
 * 90, 180 or 270 degree turn.
 */
package com.valnelin.labor.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Reads picked and taken photos.
 */
public class PhotoUtil {

    /** The file path of a picked picture (a file: URI, or a content: URI's data column). */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs already carry the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor; a RuntimeException from the query is caught below
        // and the method falls back to the URI path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // not a media store URI
        }
        // Reached when the data column is absent, null or the query failed.
        return uri.getPath();
    }

    /** The picture at path, decoded. */
    public static Bitmap displayImage(Context context, String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The photo turned upright as its EXIF orientation says. */
    public static Bitmap rotateIfRequired(File file, Bitmap bitmap) {
        if (bitmap == null || file == null) {
            return bitmap;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // Unreadable EXIF: the photo is returned as decoded, without rotation.
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Example: a 4000x3000 photo tagged ROTATE_90 comes back as a new 3000x4000 bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
