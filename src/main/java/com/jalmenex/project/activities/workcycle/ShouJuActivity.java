package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * The receipt of a temporary wage payment: the picture whose address comes as the "bitmap"
 * extra. "ylsj" marks a preview opened from a payment's details.
 */
public class ShouJuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ju);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("ylsj".equals(getIntent().getStringExtra("ylsj")) ? "预览收据" : "收据");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView receipt = (ImageView) findViewById(R.id.shouju_img);
        DisPlayImgHelper.displayImg(this, receipt, getIntent().getStringExtra("bitmap"), false);
    }
}
