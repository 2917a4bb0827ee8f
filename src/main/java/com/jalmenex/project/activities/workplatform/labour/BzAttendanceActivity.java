/*
 * Shows an attendance screen with two tabs, each backed by a fragment placed in the same
 * accountContainer. Intent extras are read once in initView and handed to each fragment as
 * arguments when that fragment is first created. A tab switch first hides every fragment that
 * exists, then either adds the chosen one under its tag or shows the instance already there, so at
 * most one is visible. After recreation, onCreate finds both fragments by tag before the first
 * switch, so restored fragments are shown or hidden instead of being added a second time.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.labour.BzDateAccountFragment;
import com.jalmenex.project.fragments.labour.BzMonthAccountFragment;
import com.jalmenex.project.utils.LiuHaiScreenUtils;

public class BzAttendanceActivity extends BaseActivity {

    private LinearLayout back;
    private TextView date_account, month_account;
    private BzDateAccountFragment dateFragment;
    private BzMonthAccountFragment monthFragment;
    private View topView;
    /**
     * Group and worker ids go only to the month tab, while status goes to both tabs.
     */
    private String workGroupId;
    private String workerId;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_attendance);
        initView();
        // The fragment manager restores added fragments by itself; finding them by the same tags
        // that setTabSelection uses points the fields at those instances, so the null checks there
        // do not add duplicates.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            dateFragment = (BzDateAccountFragment) fragmentManager.findFragmentByTag("dateFragment");
            monthFragment = (BzMonthAccountFragment) fragmentManager.findFragmentByTag("monthFragment");
        }
        // The screen always opens on the date tab, including after recreation.
        setTabSelection(0);
        setEventClick();
    }

    private void initView() {
        workGroupId = getIntent().getStringExtra("workGroupId");
        // The id extra is read as an int and turned into a string, so a missing extra becomes "0"
        // rather than null.
        workerId = getIntent().getIntExtra("id", 0) + "";
        status = getIntent().getIntExtra("status", 0);
        topView = findViewById(R.id.top);
        date_account = (TextView) findViewById(R.id.labour_date);
        month_account = (TextView) findViewById(R.id.labour_month);
        RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton account_search = (ImageButton) findViewById(R.id.account_search);
        account_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BzAttendanceActivity.this, AccountSearchActivity.class);
                startActivity(intent);
            }
        });
        LiuHaiScreenUtils.modifyTheHeight2(this, title_bg);
    }

    /**
     * Index 0 is the date tab and 1 is the month tab; any other index still hides both fragments
     * and commits, which leaves the container showing nothing.
     */
    private void setTabSelection(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                Bundle bundle0 = new Bundle();
                bundle0.putInt("status", status);
                // Arguments are attached only when the fragment is created, so a later call with a
                // different status never reaches an existing fragment.
                if (dateFragment == null) {
                    dateFragment = new BzDateAccountFragment();
                    dateFragment.setArguments(bundle0);
                    transaction.add(R.id.accountContainer, dateFragment, "dateFragment");
                } else {
                    transaction.show(dateFragment);
                }
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("workGroupId", workGroupId);
                bundle.putString("workerId", workerId);
                bundle.putInt("status", status);
                if (monthFragment == null) {
                    monthFragment = new BzMonthAccountFragment();
                    monthFragment.setArguments(bundle);
                    transaction.add(R.id.accountContainer, monthFragment, "monthFragment");
                } else {
                    transaction.show(monthFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity state was saved; a
        // change made then may not survive restoration.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Public entry for switching tabs from other code; whatever the index, it sets the date label
     * white, the month label red and the plan_check header.
     */
    public void change(int index){
        setTabSelection(index);
        date_account.setTextColor(getResources().getColor(R.color.white));
        month_account.setTextColor(getResources().getColor(R.color.red));
        topView.setBackgroundResource(R.mipmap.plan_check);
    }

    /**
     * Only fragments created so far are hidden; a tab never opened is still null and is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (dateFragment != null) {
            transaction.hide(dateFragment);
        }
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
    }

    /**
     * Each label recolours itself red and the other white and swaps the header image before
     * switching tabs, so the styling and the visible fragment change together.
     */
    private void setEventClick() {
        date_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date_account.setTextColor(getResources().getColor(R.color.red));
                month_account.setTextColor(getResources().getColor(R.color.white));
                topView.setBackgroundResource(R.mipmap.plan_finish_check);
                setTabSelection(0);
            }
        });
        month_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date_account.setTextColor(getResources().getColor(R.color.white));
                month_account.setTextColor(getResources().getColor(R.color.red));
                topView.setBackgroundResource(R.mipmap.plan_check);
                setTabSelection(1);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
