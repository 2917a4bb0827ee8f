/*
 * Shows the image named by the "url" intent extra in a zoomable PhotoView, and a tap on the image
 * closes the screen. onCreate reads the extra and finds the view before showImage hands both to
 * DisPlayImgHelper.displayImg, so that order must be kept.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.photoview.PhotoView;

public class LargeImageActivity extends BaseActivity {
    private PhotoView photoView;
    private String imgUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);
        getPreData();
        init();
        initTile();
        initView();
        showImage();
    }

    public void init() {

    }

    public void getPreData() {
        imgUrl=getIntent().getStringExtra("url");
    }

    public void initTile() {

    }

    public void initView() {
        photoView= (PhotoView) findViewById(R.id.largePhoto);
        // Zoom is switched on explicitly, and a single tap calls finish to return to the previous
        // screen.
        photoView.setZoomable(true);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void showImage(){
        DisPlayImgHelper.displayImg(this,photoView,imgUrl);
    }
}
