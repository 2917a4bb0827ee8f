/*
 * Hosts two tabs of attendance statistics, a today tab and a past-days tab, by swapping
 * TodayFragment and WangriFragment inside the single frame_layout container. onCreate reads the
 * intent extras and picks up any fragments the FragmentManager restored. It then chooses the
 * starting tab from the "tag" extra and wires the two tab frames. Every tab switch goes through
 * setTabSelection, which hides whichever fragments exist and then adds or shows the chosen one.
 * After first use both fragments stay in the container and only their visibility changes.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class DakaActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private FrameLayout todayFrame,wangriFrame;
    private TextView todayText,wangriText;
    private View todayLine,wangriLine;

    private TodayFragment todayFragment;
    private WangriFragment wangriFragment;
    /**
     * Only the exact string "today" opens tab 0; null, a missing extra or any other value opens
     * tab 1.
     */
    private String tag = null;//// today时日统计 wangri往日统计
    private String type = null;
    private String timeString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka);
        initTitle();
        initView();
        // On restore the FragmentManager has already re-added the fragments, so they are picked
        // back up here; without this, setTabSelection would see null fields and add a second copy
        // of each into frame_layout.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof TodayFragment) {
                    todayFragment = (TodayFragment) f;
                } else if (f instanceof WangriFragment) {
                    wangriFragment = (WangriFragment) f;
                }
            }
        }
        // The red text and visible underline copy what the tab click handlers do, so the starting
        // look matches a tap on that tab.
        if ("today".equals(tag)) {
            todayText.setTextColor(getResources().getColor(R.color.red));
            todayLine.setVisibility(View.VISIBLE);
            wangriText.setTextColor(getResources().getColor(R.color.color_3));
            wangriLine.setVisibility(View.GONE);
            setTabSelection(0);
        }else {
            wangriText.setTextColor(getResources().getColor(R.color.red));
            wangriLine.setVisibility(View.VISIBLE);
            todayText.setTextColor(getResources().getColor(R.color.color_3));
            todayLine.setVisibility(View.GONE);
            // type is read from the intent again just before setTabSelection(1) puts it into
            // WangriFragment's arguments.
            type = getIntent().getStringExtra("type");
            setTabSelection(1);
        }

        setEventClick();
    }


    /**
     * Must run before the starting tab is chosen, because it fills tag, type and timeString from
     * the "tag", "type" and "time" extras.
     */
    private void initTitle() {
        timeString = getIntent().getStringExtra("time");
        tag = getIntent().getStringExtra("tag");
        type = getIntent().getStringExtra("type");
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("日统计");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        todayFrame = (FrameLayout)findViewById(R.id.frame01);
        wangriFrame = (FrameLayout)findViewById(R.id.frame02);
        todayText = (TextView)findViewById(R.id.text01);
        wangriText = (TextView)findViewById(R.id.text02);
        todayLine = findViewById(R.id.view01);
        wangriLine = findViewById(R.id.view02);

    }

    /**
     * Index 0 selects the today tab and 1 the past-days tab; any other value only hides both. A
     * fragment is created and added on its first selection and is only shown after that.
     */
    private void setTabSelection(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (todayFragment == null) {
                    todayFragment = new TodayFragment();
                    transaction.add(R.id.frame_layout,todayFragment);
                }else {
                    transaction.show(todayFragment);
                }
                break;
            case 1:
                // The arguments copy type and timeString only when the fragment is first created,
                // so changing those fields later does not reach an existing WangriFragment.
                if (wangriFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    bundle.putString("time",timeString);
                    wangriFragment = new WangriFragment();
                    wangriFragment.setArguments(bundle);
                    transaction.add(R.id.frame_layout,wangriFragment);
                }else {
                    transaction.show(wangriFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, but such a change may not survive a restore.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Hiding every existing fragment first means that at most one is visible when the transaction
     * commits.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (todayFragment != null) {
            transaction.hide(todayFragment);
        }
        if (wangriFragment != null) {
            transaction.hide(wangriFragment);
        }

    }

    private void setEventClick(){
        todayFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todayText.setTextColor(getResources().getColor(R.color.red));
                todayLine.setVisibility(View.VISIBLE);
                wangriText.setTextColor(getResources().getColor(R.color.color_3));
                wangriLine.setVisibility(View.GONE);
                setTabSelection(0);
            }
        });
        wangriFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wangriText.setTextColor(getResources().getColor(R.color.red));
                wangriLine.setVisibility(View.VISIBLE);
                todayText.setTextColor(getResources().getColor(R.color.color_3));
                todayLine.setVisibility(View.GONE);
                setTabSelection(1);
            }
        });

    }

}
