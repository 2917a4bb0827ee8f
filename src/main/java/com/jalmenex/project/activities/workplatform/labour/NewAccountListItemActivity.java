/*
 * Shows a work group's daily statistics as two fragment tabs that share one container. The "today"
 * and "wangri" fragments are each added once under their tag, with the intent extras as arguments,
 * and after that they are only hidden and shown. After the activity is recreated, the existing
 * fragments are found again by tag so they aren't added twice. The screen opens on the second tab,
 * and each tab click restyles the headers before switching fragments.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.TitleBarUtils;

public class NewAccountListItemActivity extends BaseActivity {
    private FrameLayout frameLayout1;
    private FrameLayout frameLayout2;
    private int groupid;
    private String groupname;
    private String leadername;
    private TextView textView1;
    private TextView textView2;
    private String time;
    private TitleBarUtils titleBarUtils;
    private ClassTodayFragment todayFragment;
    private String type;
    private View view1;
    private View view2;
    private ClassWangriFragment wangriFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_daka);
        initTitle();
        initView();
        // A non-null bundle means the fragment manager has restored its fragments. Looking them up
        // by tag lets setTabSelection show them instead of adding duplicates.
        if (bundle != null) {
            this.todayFragment = (ClassTodayFragment) getSupportFragmentManager().findFragmentByTag("today");
            this.wangriFragment = (ClassWangriFragment) getSupportFragmentManager().findFragmentByTag("wangri");
        }
        // Tab 1 is opened first, matching the selected styling that initView gives the second
        // header.
        setTabSelection(1);
        setEventClick();
    }

    private void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        this.titleBarUtils = titleBarUtils;
        titleBarUtils.setMiddleTitleText("班组日统计");
        this.titleBarUtils.setLeftImageRes(R.mipmap.back);
        this.titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewAccountListItemActivity.this.finish();
            }
        });
    }

    private void initView() {
        this.time = getIntent().getStringExtra("time");
        this.type = getIntent().getStringExtra("type");
        this.groupid = getIntent().getIntExtra("groupid", 0);
        this.groupname = getIntent().getStringExtra("groupname");
        this.leadername = getIntent().getStringExtra("leadername");
        this.frameLayout1 = (FrameLayout) findViewById(R.id.frame01);
        this.frameLayout2 = (FrameLayout) findViewById(R.id.frame02);
        this.textView1 = (TextView) findViewById(R.id.text01);
        this.textView2 = (TextView) findViewById(R.id.text02);
        this.view1 = findViewById(R.id.view01);
        this.view2 = findViewById(R.id.view02);
        // The second header starts styled as selected (red text and a visible underline), and the
        // first as unselected.
        this.textView2.setTextColor(getResources().getColor(R.color.red));
        this.view2.setVisibility(View.VISIBLE);
        this.textView1.setTextColor(getResources().getColor(R.color.color_3));
        this.view1.setVisibility(View.GONE);
    }

    private void setTabSelection(int i) {
        // Both fragments are hidden first, so only the chosen one stays visible. An index other
        // than 0 or 1 leaves both hidden.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(beginTransaction);
        // The argument bundle is built on every call but is only attached when a fragment is
        // created for the first time.
        Bundle bundle = new Bundle();
        bundle.putString("time", this.time);
        bundle.putString("type", this.type);
        bundle.putInt("groupid", this.groupid);
        bundle.putString("groupname", this.groupname);
        bundle.putString("leadername", this.leadername);
        if (i == 0) {
            ClassTodayFragment classTodayFragment = this.todayFragment;
            if (classTodayFragment == null) {
                this.todayFragment = new ClassTodayFragment();
                this.todayFragment.setArguments(bundle);
                beginTransaction.add(R.id.frame_layout, this.todayFragment, "today");
            } else {
                beginTransaction.show(classTodayFragment);
            }
        } else if (i == 1) {
            ClassWangriFragment classWangriFragment = this.wangriFragment;
            if (classWangriFragment == null) {
                this.wangriFragment = new ClassWangriFragment();
                this.wangriFragment.setArguments(bundle);
                beginTransaction.add(R.id.frame_layout, this.wangriFragment, "wangri");
            } else {
                beginTransaction.show(classWangriFragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the cost that such a change can be lost if the activity is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        ClassTodayFragment classTodayFragment = this.todayFragment;
        if (classTodayFragment != null) {
            fragmentTransaction.hide(classTodayFragment);
        }
        ClassWangriFragment classWangriFragment = this.wangriFragment;
        if (classWangriFragment != null) {
            fragmentTransaction.hide(classWangriFragment);
        }
    }

    private void setEventClick() {
        // Each header click swaps the red text and the underline to itself, then shows the
        // matching fragment: the first header shows index 0, the second index 1.
        this.frameLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewAccountListItemActivity.this.textView1.setTextColor(NewAccountListItemActivity.this.getColor(R.color.red));
                NewAccountListItemActivity.this.view1.setVisibility(View.VISIBLE);
                NewAccountListItemActivity.this.textView2.setTextColor(NewAccountListItemActivity.this.getColor(R.color.color_3));
                NewAccountListItemActivity.this.view2.setVisibility(View.GONE);
                NewAccountListItemActivity.this.setTabSelection(0);
            }
        });
        this.frameLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewAccountListItemActivity.this.textView2.setTextColor(NewAccountListItemActivity.this.getColor(R.color.red));
                NewAccountListItemActivity.this.view2.setVisibility(View.VISIBLE);
                NewAccountListItemActivity.this.textView1.setTextColor(NewAccountListItemActivity.this.getColor(R.color.color_3));
                NewAccountListItemActivity.this.view1.setVisibility(View.GONE);
                NewAccountListItemActivity.this.setTabSelection(1);
            }
        });
    }
}
