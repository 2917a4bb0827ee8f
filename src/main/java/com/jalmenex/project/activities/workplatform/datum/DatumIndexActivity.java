/*
 * Hosts two tabs of file lists, a project-file fragment and a knowledge-file fragment, switched by
 * a radio group. initFragment creates both, removes any fragment the manager restored into the
 * container, and adds only the first. On a radio change, changeTab pauses the current fragment,
 * adds the target if it isn't added yet, and showTab shows it, hides the rest and updates
 * currentTab. Page start and end are reported to JAnalytics in onResume and onPause.
 */
package com.jalmenex.project.activities.workplatform.datum;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.datum.KnowledgeFileFragment;
import com.jalmenex.project.fragments.datum.ProDatumFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料文件列表
 */
public class DatumIndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton proFile, proKnowLegeFile;
    /**
     * Index 0 is the project list and 1 the knowledge list; currentTab indexes this list.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Starts at 0, matching the fragment added in initFragment.
     */
    private int currentTab;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datum_index);
        initView();
        initFragment();
    }

    private void initView() {
        RadioGroup mGroupButton = (RadioGroup) findViewById(R.id.radio_group);
        mGroupButton.setOnCheckedChangeListener(this);
        proFile = (RadioButton) findViewById(R.id.pro_file);
        proKnowLegeFile = (RadioButton) findViewById(R.id.knowledge_file);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragments.add(new ProDatumFragment());
        fragments.add(new KnowledgeFileFragment());
        // 添加显示第一个fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the manager restores old fragments into the container; removing them in
        // the same transaction keeps them from stacking under the new instances.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored.getId() == R.id.main_container_fl) {
                transaction.remove(restored);
            }
        }
        // The second fragment is added only the first time its tab is picked.
        transaction.add(R.id.main_container_fl, fragments.get(0))
                .commit();
    }



    @Override
    protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.pro_file) {
            proFile.setChecked(true);
            changeTab(0);
        } else if (checkedId == R.id.knowledge_file) {
            proKnowLegeFile.setChecked(true);
            changeTab(1);
        }
    }

    private void changeTab(int index) {
        try {
            // Blocks the calling thread for 100 ms before each switch.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 暂停之前显示的fragment
        getCurrentFragment().onPause();
        Fragment toFragment = fragments.get(index);
        // 判断是否已经Add过，如果没有则Add
        if (!toFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.main_container_fl, toFragment)
                    .commitAllowingStateLoss();
        }
        // 显示要显示的fragment
        showTab(index);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // One transaction per fragment: with two fragments and idx 1, fragment 0 is hidden and
            // fragment 1 shown in two commits.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        // 更新目标tab为当前tab
        currentTab = idx;
    }
}
