/*
 * Hosts four quality task lists as fragments in one container and switches between them with a row
 * of four tab labels, each with an underline view. The manager id is read once, from the launching
 * intent or stored preferences, and handed to all four fragments before any is shown. A tap on a
 * tab sets currentTab, restyles the labels with updateView, then shows the chosen fragment through
 * changeTab and showTab. When the release screen returns successfully, a broadcast is sent whose
 * action depends on currentTab, and leaving the screen broadcasts "work_num_update".
 */
package com.jalmenex.project.activities.workplatform.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.quality.AllQualityFragment;
import com.jalmenex.project.fragments.quality.FinishQualityFragment;
import com.jalmenex.project.fragments.quality.MyLaunchQualityFragment;
import com.jalmenex.project.fragments.quality.MyQualityFragment;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量
 */

public class QualityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initFragment from the support fragment manager; every later add, show and hide goes
     * through it.
     */
    private FragmentManager fragmentManager;
    //创建Fragment对象
    public List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Index into fragments, from 0 to 3 in the order All, Mine, Launched, Finished; it starts at
     * 0, matching the fragment shown first, and selects the broadcast action in onActivityResult.
     */
    private int currentTab;              ///当前Tab页面索引

    private TextView tAll, tMyTask, tLauchTask, tFinish;
    private View vAll, vMyTask, vLauchTask, vFinish;

    private TitleBarUtils titleBarUtils;
    /**
     * Passed to each fragment's setManagerId; it is null only when the intent extra is missing or
     * empty and the stored value is also null.
     */
    private String manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality);
        // getPreData must run before initFragment so the fragments receive the manager id, and
        // init must run before initTitle, which uses titleBarUtils.
        getPreData();
        init();
        initTitle();
        initFragment();
        initView();
    }

    private void getPreData() {
        manager = getIntent().getStringExtra("manager");
        // An empty or missing extra falls back to the manager id kept in shared preferences.
        if (TextUtils.isEmpty(manager)) {
            manager = SesSharedReferences.getManagerId(this);
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    /**
     * 设置通用title
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("质量");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void initView() {
        findViewById(R.id.add_safe).setOnClickListener(this);
        tAll = findViewById(R.id.tv_all);
        tMyTask = findViewById(R.id.tv_my_safe);
        tLauchTask = findViewById(R.id.tv_launched);
        tFinish = findViewById(R.id.tv_finish);

        tAll.setOnClickListener(this);
        tMyTask.setOnClickListener(this);
        tLauchTask.setOnClickListener(this);
        tFinish.setOnClickListener(this);

        vAll = findViewById(R.id.view_all);
        vMyTask = findViewById(R.id.view_my_safe);
        vLauchTask = findViewById(R.id.view_launched);
        vFinish = findViewById(R.id.view_finish);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();

        AllQualityFragment allFragment = new AllQualityFragment();
        MyQualityFragment myFragment = new MyQualityFragment();
        MyLaunchQualityFragment launchedQualityFragment = new MyLaunchQualityFragment();
        FinishQualityFragment finishQualityFragment = new FinishQualityFragment();
        // When manager is null the fragments are added without a manager id.
        if (manager != null) {
            allFragment.setManagerId(manager);
            myFragment.setManagerId(manager);
            launchedQualityFragment.setManagerId(manager);
            finishQualityFragment.setManagerId(manager);

        }
        fragments.add(allFragment);
        fragments.add(myFragment);
        fragments.add(launchedQualityFragment);
        fragments.add(finishQualityFragment);

        //将第一个显示出来
        FragmentTransaction initTransaction = fragmentManager.beginTransaction();
        // Fragments the manager put back into the container, for example after the activity is
        // recreated, are removed so that only the fresh instances in fragments live there.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.main_container_fl) {
                initTransaction.remove(restored);
            }
        }
        // Only the All tab is added now; changeTab adds each of the other three the first time it
        // is picked.
        initTransaction.add(R.id.main_container_fl, fragments.get(0)).commit();
    }

    /**
     * currentTab is already set by onClick before this runs, so the fragment to pause is found as
     * the one still shown, not through getCurrentFragment(). Fragments other than the first are
     * added to the container lazily, on their first selection.
     */
    private void changeTab(int index) {
        // Holds the calling thread for 100 ms before the switch starts; an interrupt is printed
        // and the switch goes ahead.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (Fragment shown : fragments) {
            if (shown != fragments.get(index) && shown.isAdded() && !shown.isHidden()) {
                shown.onPause();
            }
        }
        Fragment fragment = fragments.get(index);
        // Adding uses commitAllowingStateLoss, so a tap after state was saved does not throw;
        // showTab then shows this fragment and hides the rest.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.main_container_fl, fragment).commitAllowingStateLoss();
        }
        showTab(index);
    }

    /**
     * During onClick this already returns the newly tapped tab, because currentTab is set before
     * changeTab runs.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each fragment gets its own transaction; for idx 2, fragments 0, 1 and 3 are hidden
            // and fragment 2 is shown.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = idx; // 更新标志位
    }

    private void updateView(int index) {
        // Every label is first reset to color_8 with its underline gone, so the switch below
        // highlights exactly one tab in red; an index outside 0 to 3 leaves all four reset.
        tAll.setTextColor(getResources().getColor(R.color.color_8));
        tMyTask.setTextColor(getResources().getColor(R.color.color_8));
        tLauchTask.setTextColor(getResources().getColor(R.color.color_8));
        tFinish.setTextColor(getResources().getColor(R.color.color_8));

        vAll.setVisibility(View.GONE);
        vMyTask.setVisibility(View.GONE);
        vLauchTask.setVisibility(View.GONE);
        vFinish.setVisibility(View.GONE);

        switch (index) {
            case 0:
                tAll.setTextColor(getResources().getColor(R.color.red));
                vAll.setVisibility(View.VISIBLE);
                break;
            case 1:
                tMyTask.setTextColor(getResources().getColor(R.color.red));
                vMyTask.setVisibility(View.VISIBLE);
                break;
            case 2:
                tLauchTask.setTextColor(getResources().getColor(R.color.red));
                vLauchTask.setVisibility(View.VISIBLE);
                break;
            case 3:
                tFinish.setTextColor(getResources().getColor(R.color.red));
                vFinish.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all) {
            currentTab = 0;
            updateView(0);
            changeTab(0);
        } else if (id == R.id.tv_my_safe) {
            currentTab = 1;
            updateView(1);
            changeTab(1);
        } else if (id == R.id.tv_launched) {
            currentTab = 2;
            updateView(2);
            changeTab(2);
        } else if (id == R.id.tv_finish) {
            currentTab = 3;
            updateView(3);
            changeTab(3);
        } else if (id == R.id.add_safe) {
            // A stored status of "2" blocks publishing and shows a toast; any other status opens
            // the release screen.
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法发布质量进度");
            } else {
                gotoReleaseActivity(ReleaseQualityActivity.class);
            }
        }
    }

    private void gotoActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Request code 1 is the one onActivityResult checks before sending its refresh broadcast.
     */
    private void gotoReleaseActivity(Class<?> clazz) {
        startActivityForResult(new Intent(this, clazz), 1);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Both the title bar back icon and the system back button end here, so "work_num_update" is
     * broadcast before finish each time the screen is left this way.
     */
    private void back() {
        Intent intent = new Intent("work_num_update");
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled release, send no broadcast.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1) {
            Intent i = new Intent();
            // The action follows the tab the user was on when the release screen opened; for
            // example, releasing while on tab 2 sends "lauch_update".
            switch (currentTab) {
                case 0:
                    i.setAction("release");
                    break;
                case 1:
                    i.setAction("my_update");
                    break;
                case 2:
                    i.setAction("lauch_update");
                    break;
                case 3:
                    i.setAction("finish_update");
                    break;
            }
            sendBroadcast(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same canonical class name, so
        // the analytics calls for this screen match up.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

}
