/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos, a photo and video album picker not served by
 * the registry): the album lists the pictures and videos in the device's Pictures folder, lets the
 * user tick them and hands the ticked ones to the callback; media scans go to the system scanner.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class EasyPhotos {

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    /** Asks the system to scan the given files, so galleries see them. */
    public static void notifyMedia(Context context, List<String> paths) {
        if (context == null || paths == null || paths.isEmpty()) {
            return;
        }
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }

    public static void notifyMedia(Context context, String... paths) {
        List<String> list = new ArrayList<>();
        if (paths != null) {
            for (String p : paths) {
                if (p != null) list.add(p);
            }
        }
        notifyMedia(context, list);
    }

    /** Shows the first of the photos in the system viewer. */
    public static void startPreviewPhotos(Activity activity, ImageEngine imageEngine, ArrayList<Photo> photos, boolean bottomPreview) {
        if (activity == null || photos == null || photos.isEmpty()) {
            return;
        }
        Photo photo = photos.get(0);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(photo.path)), photo.type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
