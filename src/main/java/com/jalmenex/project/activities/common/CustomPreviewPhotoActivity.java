package com.jalmenex.project.activities.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

/**
 * Full-screen preview of the picked pictures and videos ("imagePaths", opened at "position"): a
 * tap on a video plays it through the preview's video listener, a tap on a picture closes.
 */
public class CustomPreviewPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        ArrayList<IThumbViewInfo> items = getIntent().getParcelableArrayListExtra("imagePaths");
        int position = getIntent().getIntExtra("position", 0);
        if (items == null || position < 0 || position >= items.size()) {
            finish();
            return;
        }
        final IThumbViewInfo item = items.get(position);
        Glide.with(this).load(item.getUrl()).into(imageView);
        imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getVideoUrl()) && GPreviewBuilder.videoClickListener != null) {
                GPreviewBuilder.videoClickListener.onPlayerVideo(item.getVideoUrl());
            } else {
                finish();
            }
        });
    }
}
