/*
 * Shows four lists of safety records as tabs in one fragment container, switching between them by
 * showing and hiding fragments rather than replacing them. onCreate first resolves a manager id,
 * then sets up the title bar, then creates or recovers the four fragments and hands each the id,
 * and only then binds the tab labels. A tab click updates the label highlight and then calls
 * changeTab, which adds the fragment on demand and records the index in currentTab. That index is
 * shared state: getCurrentFragment and the result handler for the release screen both read it to
 * pick the fragment or the broadcast action.
 */
package com.jalmenex.project.activities.workplatform.safe;

import android.app.Activity;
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
import com.jalmenex.project.fragments.safe.AllSafeFragment;
import com.jalmenex.project.fragments.safe.FinishSafeFragment;
import com.jalmenex.project.fragments.safe.MyLaunchSafeFragment;
import com.jalmenex.project.fragments.safe.MySafeFragment;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;

    private TextView tAll, tMyTask, tLauchTask, tFinish;
    private View vAll, vMyTask, vLauchTask, vFinish;
    private FragmentManager fragmentManager;
    /**
     * Index order is tab order: 0 all, 1 my, 2 launched, 3 finished; every tab index used by
     * onClick, updateView and onActivityResult refers into this list.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Only ever holds 0 to 3; it starts at 0, matching the fragment added first in initFragment,
     * and is written only by showTab.
     */
    private int currentTab;
    /**
     * Must be set before initFragment runs, because that method passes it to every fragment.
     */
    private String manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        // getPreData must come before initFragment, and init before initTitle, since each later
        // step reads what the earlier one set.
        getPreData();
        init();
        initTitle();
        initFragment();
        initView();
    }

    private void getPreData() {
        manager = getIntent().getStringExtra("manager");
        // An extra that is missing or an empty string both fall back to the stored manager id.
        if(TextUtils.isEmpty(manager)) manager= SesSharedReferences.getManagerId(this);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("安全");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    private void initView() {
        TextView tAddTask = (TextView) findViewById(R.id.add_safe);
        tAddTask.setOnClickListener(this);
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
        AllSafeFragment allSafeFragment = new AllSafeFragment();
        MySafeFragment mySafeFragment = new MySafeFragment();
        MyLaunchSafeFragment lauchSafeFragment = new MyLaunchSafeFragment();
        FinishSafeFragment finishSafeFragment = new FinishSafeFragment();
        // Reuse fragments the FragmentManager restored after recreation.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof AllSafeFragment) {
                allSafeFragment = (AllSafeFragment) f;
            } else if (f instanceof MySafeFragment) {
                mySafeFragment = (MySafeFragment) f;
            } else if (f instanceof MyLaunchSafeFragment) {
                lauchSafeFragment = (MyLaunchSafeFragment) f;
            } else if (f instanceof FinishSafeFragment) {
                finishSafeFragment = (FinishSafeFragment) f;
            }
        }
        // When manager is still null, the fragments are left with whatever manager id they already
        // had.
        if (manager != null) {
            allSafeFragment.setManagerId(manager);
            mySafeFragment.setManagerId(manager);
            lauchSafeFragment.setManagerId(manager);
            finishSafeFragment.setManagerId(manager);
        }
        fragments.add(allSafeFragment);
        fragments.add(mySafeFragment);
        fragments.add(lauchSafeFragment);
        fragments.add(finishSafeFragment);
        // On a fresh start only tab 0 is added and it is visible by default; after recreation the
        // fragments are already attached, so showTab(0) re-applies show and hide so that only tab
        // 0 is visible, and resets currentTab to 0.
        if (!fragments.get(0).isAdded()) {
            fragmentManager.beginTransaction().add(R.id.main_container_fl, fragments.get(0)).commit();
        } else {
            showTab(0);
        }
    }

    /**
     * Called before showTab stores the new index, so getCurrentFragment() here returns
     * the fragment being left. Tabs 1 to 3 are added to the container on first selection
     * only, so a tab the user never opens is never created in the container.
     */
    private void changeTab(int currentTab) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Re-selecting the tab already shown skips both the pause of the old fragment and the
        // resume of the new one.
        if (this.currentTab != currentTab) getCurrentFragment().onPause();
        Fragment fragment = fragments.get(currentTab);
        if (!fragment.isAdded()) {
            // A fragment added here goes through its own lifecycle, so only an already added
            // fragment gets the manual onResume call.
            fragmentManager.beginTransaction().add(R.id.main_container_fl, fragment).commitAllowingStateLoss();
        } else if (this.currentTab != currentTab) {
            fragment.onResume();
        }
        // Example: on tab 0, tapping tab 2 for the first time pauses fragment 0, adds fragment 2,
        // then showTab(2) shows index 2, hides 0, 1 and 3 and sets currentTab to 2.
        showTab(currentTab);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * Commits a separate transaction for each fragment, showing the one at idx and hiding the
     * others; currentTab is updated only after all of them are committed.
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
     * Resets every label to the normal color and hides every underline, then marks only the
     * selected tab; an index outside 0 to 3 leaves all tabs unmarked.
     */
    private void updateView(int currentTab) {
        tAll.setTextColor(getResources().getColor(R.color.color_8));
        tMyTask.setTextColor(getResources().getColor(R.color.color_8));
        tLauchTask.setTextColor(getResources().getColor(R.color.color_8));
        tFinish.setTextColor(getResources().getColor(R.color.color_8));

        vAll.setVisibility(View.GONE);
        vMyTask.setVisibility(View.GONE);
        vLauchTask.setVisibility(View.GONE);
        vFinish.setVisibility(View.GONE);
        switch (currentTab) {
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
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab updates its highlight before changeTab switches the fragment.
        if (id == R.id.tv_all) {
            updateView(0);
            changeTab(0);
        } else if (id == R.id.tv_my_safe) {
            updateView(1);
            changeTab(1);
        } else if (id == R.id.tv_launched) {
            updateView(2);
            changeTab(2);
        } else if (id == R.id.tv_finish) {
            updateView(3);
            changeTab(3);
        } else if (id == R.id.add_safe) {
            // A stored status of "2" blocks the release screen and only shows a toast; any other
            // status opens it with request code 1, which onActivityResult checks.
            if("2".equals(SesSharedReferences.getStatus(this))) CommonUtilsKt.showShortToast(this,"项目组已经关闭，无法发布安全隐患");
            else gotoReleaseActivity(ReleaseSafeActivity.class);
        }
    }

    private void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * The request code is fixed at 1, the only code the result handler acts on.
     */
    private void gotoReleaseActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Both the title-bar back button and the system back key come here, so the "work_num_update"
     * broadcast is sent before every exit through either path.
     */
    private void back() {
        sendBroadcast(new Intent("work_num_update"));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 triggers a refresh; any other result or code is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        /**
                         * 通知相应的页面刷新
                         */
                        Intent intent = new Intent();
                        // The broadcast targets the list on screen; for example, currentTab 2
                        // sends "lauch_update". Since currentTab is always 0 to 3, one action is
                        // always set.
                        switch (currentTab) {
                            case 0:  //全部
                                intent.setAction("release");
                                break;
                            case 1:  //我的
                                intent.setAction("my_update");
                                break;
                            case 2:  //我发布
                                intent.setAction("lauch_update");
                                break;
                            case 3:  //我已完成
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
        // Page tracking starts with the canonical class name as the page key and is ended with the
        // same key in onPause.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

}
