/*
 * Shows one image. The remarksImg string extra is loaded with Glide, center-cropped and without
 * animation; when the extra is missing or empty, the view stays blank. The back icon closes the
 * screen.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;

public class ShowImageViewActiviity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_imageview_activiity);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("图片查看");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView mImgView = findViewById(R.id.img_view);
        String remarksImg = getIntent().getStringExtra("remarksImg");
        if (!StringUtils.isEmpty(remarksImg)){
            // AUTOMATIC lets Glide choose what to cache on disk based on where the data comes
            // from.
            Glide.with(this).load(remarksImg).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(mImgView);
        }
    }
}
