/*
 * Hosts four task-list fragments in one container behind a row of four tabs, plus a button that
 * opens ReleaseTaskActivity. onCreate takes a manager id from the intent or, failing that, from
 * stored preferences, builds the fragments (reusing ones restored after recreation), passes each
 * the id and adds only the first. A tab click restyles the tab row, adds the chosen fragment on
 * first use, shows it and hides the rest, tracking the index in currentTab. After a release
 * returns RESULT_OK, a broadcast whose action depends on the current tab tells that list to
 * refresh, and leaving the screen broadcasts "work_num_update".
 */
package com.jalmenex.project.activities.workplatform.task;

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
import com.jalmenex.project.fragments.task.AllTaskFragment;
import com.jalmenex.project.fragments.task.FinishTaskFragment;
import com.jalmenex.project.fragments.task.MyLaunchTaskFragment;
import com.jalmenex.project.fragments.task.MyTaskFragment;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/*******************************************
 * 描述：任务
 *****************************************/
public class TaskActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private FragmentManager fragmentManager;
    /**
     * Index order 0–3 is shared by the tab ids in onClick, updateView cases, currentTab and the
     * broadcast actions in onActivityResult; reordering one requires reordering all.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Starts at 0, matching the fragment added first in initFragment.
     */
    private int currentTab;
    private String manager;
    private TextView tAll,tMyTask,tLauchTask,tFinish;
    private View vAll,vMyTask,vLauchTask,vFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Must run before initFragment, which hands the manager id to every fragment.
        getPreData();
        init();
        initTitle();
        initFragment();
        initView();
    }

    private void getPreData() {
        manager = getIntent().getStringExtra("manager");
        //未传入时取本地保存的 managerId
        if (TextUtils.isEmpty(manager)) {
            // Falls back to the stored id only when the extra is absent or empty.
            manager = SesSharedReferences.getManagerId(this);
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("任务");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }


    private void initView() {
        TextView add = (TextView) findViewById(R.id.add_task);
        add.setOnClickListener(this);

        tAll = (TextView) findViewById(R.id.tv_all);
        tMyTask = (TextView) findViewById(R.id.tv_my_task);
        tLauchTask = (TextView) findViewById(R.id.tv_launched);
        tFinish = (TextView) findViewById(R.id.tv_finish);
        tAll.setOnClickListener(this);
        tMyTask.setOnClickListener(this);
        tLauchTask.setOnClickListener(this);
        tFinish.setOnClickListener(this);

        vAll = findViewById(R.id.view_all);
        vMyTask = findViewById(R.id.view_my_task);
        vLauchTask = findViewById(R.id.view_launched);
        vFinish = findViewById(R.id.view_finish);
    }

    private void initFragment() {
        fragmentManager = this.getSupportFragmentManager();
        AllTaskFragment allTaskFragment = new AllTaskFragment();
        MyTaskFragment myTaskFragment = new MyTaskFragment();
        MyLaunchTaskFragment myLaunchTaskFragment = new MyLaunchTaskFragment();
        FinishTaskFragment finishTaskFragment = new FinishTaskFragment();
        // Reuse fragments the FragmentManager restored after recreation.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof AllTaskFragment) {
                allTaskFragment = (AllTaskFragment) f;
            } else if (f instanceof MyTaskFragment) {
                myTaskFragment = (MyTaskFragment) f;
            } else if (f instanceof MyLaunchTaskFragment) {
                myLaunchTaskFragment = (MyLaunchTaskFragment) f;
            } else if (f instanceof FinishTaskFragment) {
                finishTaskFragment = (FinishTaskFragment) f;
            }
        }
        // Only null if both the intent extra and the stored value are null; the fragments then
        // keep whatever id they had.
        if (manager != null) {
            allTaskFragment.setManagerId(manager);
            myTaskFragment.setManagerId(manager);
            myLaunchTaskFragment.setManagerId(manager);
            finishTaskFragment.setManagerId(manager);
        }
        fragments.add(allTaskFragment);
        fragments.add(myTaskFragment);
        fragments.add(myLaunchTaskFragment);
        fragments.add(finishTaskFragment);
        // On a fresh start only tab 0 is added; after recreation the restored fragment is already
        // attached, so showTab(0) instead shows it and hides any other restored ones.
        if (!fragments.get(0).isAdded()) {
            fragmentManager.beginTransaction().add(R.id.main_container_fl, fragments.get(0)).commit();
        } else {
            showTab(0);
        }
    }

    private void changeTab(int position) {
        try {
            // Blocks the UI thread for 100 ms before every tab switch.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Hiding a fragment does not pause it, so the outgoing fragment's onPause is called
        // directly here.
        getCurrentFragment().onPause();
        //如果该项的 fragment not added
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // Allows the commit even after the activity's state was saved, at the cost that the
            // addition may be lost on restore.
            fragmentManager.beginTransaction().add(R.id.main_container_fl, fragment).commitAllowingStateLoss();
        }
        showTab(position);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * Commits one transaction per fragment, showing only the one at idx and hiding all others,
     * then records idx as the current tab.
     */
    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = idx;
    }

    /**
     * Greys every tab and hides every underline, then highlights one; a position outside 0–3
     * leaves all tabs grey.
     */
    private void updateView(int position) {
        tAll.setTextColor(getResources().getColor(R.color.color_8));
        tMyTask.setTextColor(getResources().getColor(R.color.color_8));
        tLauchTask.setTextColor(getResources().getColor(R.color.color_8));
        tFinish.setTextColor(getResources().getColor(R.color.color_8));

        vAll.setVisibility(View.GONE);
        vMyTask.setVisibility(View.GONE);
        vLauchTask.setVisibility(View.GONE);
        vFinish.setVisibility(View.GONE);

        switch (position){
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
            updateView(0);
            changeTab(0);
            this.currentTab = 0;
        } else if (id == R.id.tv_my_task) {
            updateView(1);
            changeTab(1);
            this.currentTab = 1;
        } else if (id == R.id.tv_launched) {
            updateView(2);
            changeTab(2);
            this.currentTab = 2;
        } else if (id == R.id.tv_finish) {
            updateView(3);
            changeTab(3);
            this.currentTab = 3;
        } else if (id == R.id.add_task) {
            // A stored status of "2" only shows a toast saying the project group is closed and no
            // task can be released; any other value opens the release screen.
            if ("2".equals(SesSharedReferences.getStatus(this))){
                CommonUtilsKt.showShortToast(this,"项目组已经关闭，无法发布任务");
            }else {
                gotoReleaseActivity(ReleaseTaskActivity.class);
            }
        }
    }

    private void gotoActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }
    private void gotoReleaseActivity(Class<?> clz) {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this, clz),1);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Sent both from the title-bar back button and the system back key, before the activity
        // closes.
        sendBroadcast(new Intent("work_num_update"));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 is handled; the action follows the current tab, e.g. tab 2
        // sends "lauch_update", so only the list on screen is told to refresh.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        Intent intent = new Intent();
                        switch (currentTab) {
                            case 0:
                                intent.setAction("release");
                                break;
                            case 1:
                                intent.setAction("my_update");
                                break;
                            case 2:
                                intent.setAction("lauch_update");
                                break;
                            case 3:
                                intent.setAction("finish_update");
                                break;

                        }
                        sendBroadcast(intent);
                        break;
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page start to the analytics library, keyed by this class's canonical name;
        // onPause reports the matching end.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }
}
