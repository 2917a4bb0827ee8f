/*
 * Shows the help centre layout under a title bar titled "帮助中心"; init must run before initTile
 * because it creates titleBarUtils. The class implements OnClickListener but registers itself on
 * no view here, and its remaining setup methods are empty.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class HelperCenterActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_center);
        getPreData();
        init();
        initTile();
        initView();
    }

    public void init() {
        titleBarUtils=new TitleBarUtils(this);
    }

    public void initTile() {
        titleBarUtils.setMiddleTitleText("帮助中心");
    }

    public void initView() {

    }

    public void getPreData() {

    }

    @Override
    public void onClick(View v) {

    }
}
