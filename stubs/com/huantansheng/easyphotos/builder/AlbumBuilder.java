/*
 * Stand-in for EasyPhotos' album builder (com.huantansheng.easyphotos): start() lists the pictures and
 * videos of the device's Pictures folder that pass the filter, in a tick list with the already chosen
 * paths ticked; OK hands the ticked ones (within the picture, video and total counts) to the callback.
 */
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.constant.Type;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AlbumBuilder {
    private final Activity activity;
    private final ImageEngine imageEngine;
    private int count = Integer.MAX_VALUE;
    private int pictureCount = Integer.MAX_VALUE;
    private int videoCount = Integer.MAX_VALUE;
    /**
     * start() never reads this, so videos are not filtered by length as in the library's album.
     */
    private int videoMaxSecond = Integer.MAX_VALUE;
    private boolean gif;
    private List<String> types = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
        return this;
    }

    public AlbumBuilder setVideoCount(int videoCount) {
        this.videoCount = videoCount;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    public AlbumBuilder setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public AlbumBuilder filter(String... types) {
        this.types = Arrays.asList(types);
        return this;
    }

    public AlbumBuilder setSelectedPhotoPaths(ArrayList<String> paths) {
        selected.clear();
        if (paths != null) selected.addAll(paths);
        return this;
    }

    public void start(final SelectCallback callback) {
        final List<Photo> photos = new ArrayList<>();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the top level of the public Pictures folder is listed, as file names; the library's
        // album shows thumbnails through the image engine, which is never called here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String type = typeOf(f.getName());
                if (type == null || (!types.isEmpty() && !types.contains(type)) || (Type.GIF.equals(type) && !gif)) {
                    continue;
                }
                // Width, height and duration stay 0 here, unlike the library, which fills them
                // from the media store.
                photos.add(new Photo(f.getName(), f.getAbsolutePath(), f.lastModified(), 0, 0, f.length(), 0, type));
            }
        }
        final String[] names = new String[photos.size()];
        final boolean[] ticked = new boolean[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            names[i] = photos.get(i).name;
            ticked[i] = selected.contains(photos.get(i).path);
        }
        new AlertDialog.Builder(activity)
                .setMultiChoiceItems(names, ticked, (dialog, which, isChecked) -> ticked[which] = isChecked)
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .setPositiveButton("完成", (dialog, which) -> {
                    ArrayList<Photo> result = new ArrayList<>();
                    ArrayList<String> paths = new ArrayList<>();
                    int pictures = 0;
                    int videos = 0;
                    for (int i = 0; i < photos.size(); i++) {
                        // Ticks beyond a count are dropped silently on OK, keeping the earliest in
                        // file order, and isOriginal is always false.
                        if (!ticked[i] || result.size() >= count) continue;
                        Photo p = photos.get(i);
                        boolean video = p.type.startsWith("video");
                        if (video ? videos >= videoCount : pictures >= pictureCount) continue;
                        if (video) videos++; else pictures++;
                        result.add(p);
                        paths.add(p.path);
                    }
                    callback.onResult(result, paths, false);
                })
                .show();
    }

    private static String typeOf(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return Type.JPEG;
        if (n.endsWith(".png")) return Type.PNG;
        if (n.endsWith(".gif")) return Type.GIF;
        if (n.endsWith(".mp4")) return Type.MP4;
        return null;
    }
}
