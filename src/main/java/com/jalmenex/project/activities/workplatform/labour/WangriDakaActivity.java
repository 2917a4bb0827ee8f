/*
 * Hosts WangriFragment under a title bar whose back button finishes the screen, and starts the
 * fragment on yesterday's date, passed as the "time" argument.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 往日明细: the past-day punch details that DakaListActivity opens, shown by WangriFragment for
 * yesterday (the fragment lets the user pick another day and a statistic).
 */
public class WangriDakaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangri_daka_host);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("往日明细");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            Bundle args = new Bundle();
            // Calendar.add carries across month and year ends, and Locale.ROOT keeps ASCII digits
            // in the yyyy-MM-dd text whatever the device language.
            args.putString("time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(yesterday.getTime()));
            WangriFragment fragment = new WangriFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.wangri_container, fragment).commit();
        }
    }
}
