/*
 * Hosts a detail page, a salary page and a monthly attendance page in one container, and switches
 * between them by hiding every fragment created so far and then adding or showing the chosen one.
 * initView copies the launch intent's extras into fields, and setTabSelection packs those fields
 * into each fragment's arguments when that fragment is first created. onCreate always builds the
 * detail tab first, then moves to the salary or month tab when the intent's tag is "lc" or
 * "month". The three tab TextViews mark the selected tab with red text on white and the others
 * with white text on red. worknum arrives from the detail fragment through onFragment and is
 * passed on to the salary fragment.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.labour.LabourDetailFragment;
import com.jalmenex.project.fragments.labour.LabourSalaryFragment;
import com.jalmenex.project.utils.LiuHaiScreenUtils;

public class LabourSalaryAndDetailActivity extends BaseActivity implements LabourDetailFragment.FragmentListener{
    /**
     * Static handle to the live instance, set in onCreate; onDestroy clears it only while it still
     * points at this instance, so an older instance being destroyed does not wipe a newer one's
     * value.
     */
    public static Activity activity;
    public String workGroupId;
    public String workerId;
    private TextView detail, salary;
    private int status,leaderflag;
    private LabourDetailFragment detailFragment;
    private LabourSalaryFragment salaryFragment;
    private LinearLayout back;
    private View topView;
    /**
     * Starts as "1", but initView replaces it with the intent's "tag" extra, which is null when
     * that extra is absent; the null checks in onCreate cover that case.
     */
    private String tag = "1";
    private String time = null;
    private String progItem;
    private LaberPersionMonthFragment monthFragment;
    private TextView monthlab;
    private String fbjr;
    private String xzSalary;
    private String qblg;

    /**
     * Returns the value last delivered through onFragment, or null before any delivery.
     */
    public String getWorknum() {
        return worknum;
    }

    private String worknum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_confirm_detail);
        // Must be assigned before initView, because initView passes this static field to
        // LiuHaiScreenUtils.
        activity = this;
        initView();
        // After recreation the fragment manager restores the fragments itself; binding them back
        // to the fields here makes setTabSelection show those instances instead of adding a second
        // copy of each to the container.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof LabourDetailFragment) {
                    detailFragment = (LabourDetailFragment) f;
                } else if (f instanceof LabourSalaryFragment) {
                    salaryFragment = (LabourSalaryFragment) f;
                } else if (f instanceof LaberPersionMonthFragment) {
                    monthFragment = (LaberPersionMonthFragment) f;
                }
            }
        }
        // Always selects the detail tab first, so detailFragment exists before any other tab is
        // chosen and before onActivityResult forwards to it.
        setTabSelection(0);
        setEventClick();
        // Tag "lc" ends on the salary tab through change(1), tag "month" ends on the month tab
        // with its colours set here, and any other tag, including null, stays on the detail tab.
        if (tag != null && tag.equals("lc")) {
            change(1);
        } else if (tag != null && tag.equals("month")) {
            setTabSelection(2);
            detail.setTextColor(getResources().getColor(R.color.white));
            detail.setBackgroundColor(getResources().getColor(R.color.red));
            salary.setTextColor(getResources().getColor(R.color.white));
            salary.setBackgroundColor(getResources().getColor(R.color.red));
            monthlab.setTextColor(getResources().getColor(R.color.red));
            monthlab.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    private void initView() {
        Intent intent = getIntent();
        workGroupId = intent.getStringExtra("workGroupId");
        // The id extra is read as an int, so a missing extra yields the string "0".
        workerId = intent.getIntExtra("id", 0) + "";
        status = intent.getIntExtra("status", 0);
        tag = intent.getStringExtra("tag");
        time = intent.getStringExtra("time");
        progItem = intent.getStringExtra("progItem");
        fbjr = intent.getStringExtra("fbjr");
        xzSalary = intent.getStringExtra("salary");
        qblg = intent.getStringExtra("qblg");
        leaderflag = intent.getIntExtra("leader",0);

        topView = findViewById(R.id.top);
        detail = findViewById(R.id.labour_detail);
        salary = findViewById(R.id.labour_saraly);
        monthlab = findViewById(R.id.month_kaoqin);
        back = findViewById(R.id.back);
        RelativeLayout relativeLayout = findViewById(R.id.title_bar);
        LiuHaiScreenUtils.modifyTheHeight2(activity,relativeLayout);
    }

    /**
     * Hides every created fragment, then either creates the chosen one with a fresh argument
     * bundle or shows the existing instance. Arguments are set only at creation, so later changes
     * to the fields do not reach a fragment that already exists. An index other than 0, 1 or 2
     * leaves every page hidden.
     */
    private void setTabSelection(int index) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);

        switch (index) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("status", status);
                bundle.putInt("leader", leaderflag);
                bundle.putString("progItem", progItem);
                bundle.putString("fbjr", fbjr);
                bundle.putString("qblg", qblg);
                if (detailFragment == null) {
                    detailFragment = new LabourDetailFragment();
                    detailFragment.setArguments(bundle);
                    transaction.add(R.id.iMainContainer, detailFragment);
                } else {
                    transaction.show(detailFragment);
                }
                break;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putString("workGroupId", workGroupId);
                bundle2.putString("workerId", workerId);
                bundle2.putInt("status", status);
                bundle2.putString("progItem",progItem);
                bundle2.putString("tag",tag);

                bundle2.putString("xzSalary",xzSalary);
                // worknum is still null here if the detail fragment has not called onFragment
                // before the salary tab is first opened.
                bundle2.putString("worknum",worknum);
                if (salaryFragment == null) {
                    salaryFragment = new LabourSalaryFragment();
                    salaryFragment.setArguments(bundle2);
                    transaction.add(R.id.iMainContainer, salaryFragment);
                } else {
                    transaction.show(salaryFragment);
                }
                break;
            case 2:
                Bundle bundle3 = new Bundle();
                bundle3.putString("workGroupId", workGroupId);
                bundle3.putString("workerId", workerId);
                bundle3.putString("time", time);
                if (monthFragment == null) {
                    monthFragment = new LaberPersionMonthFragment();
                    monthFragment.setArguments(bundle3);
                    transaction.add(R.id.iMainContainer, monthFragment);
                } else {
                    transaction.show(monthFragment);
                }
                break;

        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; a switch made at that point may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the page for index i but always colours the salary tab as selected; for example,
     * change(2) shows the month page while the salary tab stays highlighted.
     */
    public void change(int i) {
        setTabSelection(i);
        detail.setTextColor(getResources().getColor(R.color.white));
        detail.setBackgroundColor(getResources().getColor(R.color.red));
        salary.setTextColor(getResources().getColor(R.color.red));
        salary.setBackgroundColor(getResources().getColor(R.color.white));
        monthlab.setTextColor(getResources().getColor(R.color.white));
        monthlab.setBackgroundColor(getResources().getColor(R.color.red));
    }

    /**
     * The null checks are needed because each fragment is created only on its first selection.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        if (salaryFragment != null) {
            transaction.hide(salaryFragment);
        }
        if (monthFragment != null) {
            transaction.hide(monthFragment);
        }
    }

    /**
     * Each tab listener recolours all three tabs before switching, so exactly one tab shows red
     * text on white; the back button only finishes the activity.
     */
    private void setEventClick() {
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.setTextColor(getResources().getColor(R.color.red));
                detail.setBackgroundColor(getResources().getColor(R.color.white));
                salary.setTextColor(getResources().getColor(R.color.white));
                salary.setBackgroundColor(getResources().getColor(R.color.red));
                monthlab.setTextColor(getResources().getColor(R.color.white));
                monthlab.setBackgroundColor(getResources().getColor(R.color.red));
                setTabSelection(0);
            }
        });
        salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.setTextColor(getResources().getColor(R.color.white));
                detail.setBackgroundColor(getResources().getColor(R.color.red));
                salary.setTextColor(getResources().getColor(R.color.red));
                salary.setBackgroundColor(getResources().getColor(R.color.white));
                monthlab.setTextColor(getResources().getColor(R.color.white));
                monthlab.setBackgroundColor(getResources().getColor(R.color.red));
                setTabSelection(1);
            }
        });
        monthlab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail.setTextColor(getResources().getColor(R.color.white));
                detail.setBackgroundColor(getResources().getColor(R.color.red));
                salary.setTextColor(getResources().getColor(R.color.white));
                salary.setBackgroundColor(getResources().getColor(R.color.red));
                monthlab.setTextColor(getResources().getColor(R.color.red));
                monthlab.setBackgroundColor(getResources().getColor(R.color.white));
                setTabSelection(2);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // detailFragment is non-null here because onCreate always selects tab 0 first; results are
        // forwarded to the detail page only.
        detailFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragment(String pic) {
       // Stores the string sent by the detail fragment; the salary fragment receives it only if
       // that fragment is created afterwards.
       this.worknum = pic;
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
