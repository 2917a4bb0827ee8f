/*
 * Hosts a day view (GroupDayFragment) and a month view (GroupMonthFragment) in accountContainer
 * and switches between them from two title tabs, keeping the tab colours and top background in
 * step. initView must run before setTabSelection(0) because the fragment arguments are built from
 * the intent extras it reads. setTabSelection hides every fragment it knows of, then adds the
 * chosen one with a tag the first time or shows it later, so only one is visible. Fragments are
 * looked up by tag before a new one is created, so any that the FragmentManager brought back after
 * recreation are reused and not added twice.
 */
package com.jalmenex.project.activities.workplatform.labour;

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
import com.jalmenex.project.fragments.labour.GroupDayFragment;
import com.jalmenex.project.fragments.labour.GroupMonthFragment;
import com.jalmenex.project.utils.LiuHaiScreenUtils;

/**
 * 班组考勤（日/月）
 */
public class LabAttendClassActivity extends BaseActivity{

    private TextView date_account,month_account;
    private LinearLayout back;
    private ImageButton search_botton;
    private View topView;

    private GroupDayFragment dateFragment;
    private GroupMonthFragment monthFragment;

    private String workGroupId;//班组id
    private String workerId;//劳务人员id
    /**
     * Intent status, passed to both fragments as their status argument.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_attend_class);
        initView();
        setTabSelection(0);
        setEventClick();

    }

    private void initView() {
        workGroupId = getIntent().getStringExtra("workGroupId");
        // The int extra id is turned into text; a missing extra gives "0".
        workerId = getIntent().getIntExtra("id",0)+"";
        status = getIntent().getIntExtra("status",0);
        topView = findViewById(R.id.top);
        RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        date_account = (TextView) findViewById(R.id.labour_date);
        month_account = (TextView) findViewById(R.id.labour_month);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_botton = (ImageButton) findViewById(R.id.account_search);
        // This screen has no search, so the button is hidden for every tab.
        search_botton.setVisibility(View.GONE);

        //刘海屏处理
        LiuHaiScreenUtils.modifyTheHeight2(this, title_bar);
    }

    private void setTabSelection(int i){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation these fields are null while the FragmentManager may already hold the
        // fragments; the tag lookup picks them up again.
        if(dateFragment == null){
            dateFragment = (GroupDayFragment) fm.findFragmentByTag("dateFragment");
        }
        if(monthFragment == null){
            monthFragment = (GroupMonthFragment) fm.findFragmentByTag("monthFragment");
        }
        hideFragments(transaction);  //隐藏碎片，防止重叠
        switch (i){
            case 0:
                // Arguments are used only when the fragment is created; a fragment that already
                // exists keeps the arguments it got first.
                Bundle bundle = new Bundle();
                bundle.putInt("status",status);
                if(dateFragment == null){
                    dateFragment = new GroupDayFragment();
                    dateFragment.setArguments(bundle);
                    // The tag must match the name used by findFragmentByTag above for that lookup
                    // to find it.
                    transaction.add(R.id.accountContainer,dateFragment,"dateFragment");
                }else {
                    transaction.show(dateFragment);
                }
                break;
            case 1:
                Bundle args = new Bundle();
                args.putString("workGroupId",workGroupId);
                args.putString("workerId",workerId);
                args.putInt("status",status);
                if(monthFragment == null){
                    monthFragment = new GroupMonthFragment();
                    monthFragment.setArguments(args);
                    transaction.add(R.id.accountContainer,monthFragment,"monthFragment");
                }else {
                    transaction.show(monthFragment);
                }
                break;
        }
        // Allows the commit even after state is saved, with the cost that this change can be lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Public tab switch that, for any num, applies the month tab's colours and background after
     * switching.
     */
    public void change(int num){
        setTabSelection(num);
        date_account.setTextColor(getResources().getColor(R.color.white));
        month_account.setTextColor(getResources().getColor(R.color.red));
        topView.setBackgroundResource(R.mipmap.plan_check);
    }

    /**
     * Hides only fragments that exist; null fields are skipped, so nothing is hidden before first
     * use.
     */
    private void hideFragments(FragmentTransaction transaction){
        if(dateFragment != null){
            transaction.hide(dateFragment);
        }
        if(monthFragment != null){
            transaction.hide(monthFragment);
        }
    }

    private void setEventClick() {
        date_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tab turns red and the other white, and the top background is swapped
                // to match.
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
