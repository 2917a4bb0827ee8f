/*
 * Scans the media store for JPEG and PNG images on a background thread, newest modified first, and
 * groups their paths by parent folder. Each path goes into one flat list and adds one to the count
 * of its folder's entry; the first path seen for a folder becomes its cover. Both collections are
 * then handed to the callback on the UI thread, even after a failed query, holding whatever was
 * read.
 */
package com.jalmenex.project.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.interfaces.PickPhotoCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's JPEG and PNG pictures from the media store, newest first, and hands the
 * folders that hold them and all their paths to the callback on the main thread.
 */
public class PhotoPickerHelper {

    public void getImageList(final Activity activity, final PickPhotoCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> images = new ArrayList<>();
                // Insertion order is kept, so folders come out in the order of their newest image.
                final Map<String, ImageFloder> folders = new LinkedHashMap<>();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Images.Media.DATA};
                String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
                String[] args = {"image/jpeg", "image/png"};
                // The cursor is closed by try-with-resources; a null cursor just ends the loop
                // with empty results.
                try (Cursor cursor = activity.getContentResolver().query(uri, projection, selection, args,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path == null) {
                            continue;
                        }
                        images.add(path);
                        File parent = new File(path).getParentFile();
                        // A path with no parent still stays in the flat list but belongs to no
                        // folder.
                        if (parent == null) {
                            continue;
                        }
                        String dir = parent.getAbsolutePath();
                        ImageFloder floder = folders.get(dir);
                        if (floder == null) {
                            floder = new ImageFloder();
                            floder.setDir(dir);
                            // Rows come newest first, so the cover is the folder's newest image.
                            floder.setFirstImagePath(path);
                            folders.put(dir, floder);
                        }
                        floder.setCount(floder.getCount() + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.photoCallBack(new ArrayList<>(folders.values()), images);
                    }
                });
            }
        }).start();
    }
}
