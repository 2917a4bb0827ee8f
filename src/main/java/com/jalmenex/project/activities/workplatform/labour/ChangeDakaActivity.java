/*
 * Shows a fixed layout under a title bar whose back arrow closes the activity, with no other
 * behaviour attached.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class ChangeDakaActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_daka);
        initTitle();
    }

    /**
     * The title bar helper sets the middle text and back icon and binds finish to the left image.
     */
    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("申请补卡");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
