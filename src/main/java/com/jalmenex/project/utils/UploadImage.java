package com.jalmenex.project.utils;

import android.app.Activity;
import android.os.Handler;

import com.jalmenex.project.dao.UploadDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the pictures a screen picked: each is shrunk into the temp folder (XBitmapUtils), then
 * all go up in one request (UploadDao); the answer reaches handler as 500 with the reply text,
 * a failure as 502.
 */
public class UploadImage {

    private final Activity activity;
    private final Handler handler;
    private final List<String> paths;

    public UploadImage(Activity activity, Handler handler, List<String> paths) {
        this.activity = activity;
        this.handler = handler;
        this.paths = paths;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> upload = new ArrayList<>();
                for (String path : paths) {
                    String target = XBitmapUtils.getimage(activity, path);
                    upload.add(target.substring(1));
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadDao.getInstance().uploadMuliteFile(activity, SesSharedReferences.getUserId(activity),
                                "images", "proj", upload, handler);
                    }
                });
            }
        }).start();
    }
}
