/*
 * Sets up a daily clock-in detail screen: a title bar with a back button that finishes the
 * activity and a right-side label, and a lookup of the list view from the layout. No listener is
 * set on the right-side label and no data is loaded here.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class TodayDakaActivity extends BaseActivity{

    private TitleBarUtils titleBarUtils;
    private ListView today_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_daka);
        initTitle();
        initView();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("打卡明细/日");
        titleBarUtils.setRightText("往日明细");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        today_list = (ListView) findViewById(R.id.today_daka_list);

    }
}
