/*
 * Shows a day view (DateAccountFragment) and a month view (MonthAccountFragment) in
 * accountContainer, switched by two title tabs that also recolour themselves and swap the top
 * background. initView reads workGroupId, id and status from the intent before setTabSelection(0),
 * because the fragment arguments are built from them. setTabSelection hides both fragments, adds
 * the chosen one on first use or shows it later, and makes the search button visible only for the
 * day view. Fragments are added without tags, so the two fields are the only way this class finds
 * them again.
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
import com.jalmenex.project.utils.LiuHaiScreenUtils;

public class LabAttendanceActivity extends BaseActivity{

    private TextView date_account,month_account;
    private LinearLayout back;
    private ImageButton search_botton;
    private View topView;

    private DateAccountFragment dateFragment;
    private MonthAccountFragment monthFragment;
    private String workGroupId;//班组id
    private String workerId;//劳务人员id
    /**
     * Intent status, passed as an argument to both fragments.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_attendance);
        initView();
        setTabSelection(0);
        setEventClick();
    }

    private void initView() {
        workGroupId = getIntent().getStringExtra("workGroupId");
        // The int extra id becomes text; without the extra the value is "0".
        workerId = getIntent().getIntExtra("id",0)+"";
        status = getIntent().getIntExtra("status",0);
        topView = findViewById(R.id.top);
        RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        date_account = (TextView) findViewById(R.id.labour_date);
        month_account = (TextView) findViewById(R.id.labour_month);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Its visibility is left to setTabSelection, which runs next in onCreate.
        search_botton = (ImageButton) findViewById(R.id.account_search);

        //刘海屏处理
        LiuHaiScreenUtils.modifyTheHeight2(LabAttendanceActivity.this, title_bg);
    }

    private void setTabSelection(int i){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides any fragment already created, so only the chosen one stays visible.
        hideFragments(transaction);  //隐藏碎片，防止重叠
        switch (i){
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("status",status);
                // The fragment is created once per activity instance; later selections only show
                // it, and its arguments stay the ones given at creation.
                if(dateFragment == null){
                    dateFragment = new DateAccountFragment();
                    dateFragment.setArguments(bundle);
                    transaction.add(R.id.accountContainer,dateFragment);
                }else {
                    transaction.show(dateFragment);
                }
                // Search is offered only on the day tab; the month branch hides it again.
                search_botton.setVisibility(View.VISIBLE);
                break;
            case 1:
                Bundle args = new Bundle();
                args.putString("workGroupId",workGroupId);
                args.putString("workerId",workerId);
                args.putInt("status",status);
                if(monthFragment == null){
                    monthFragment = new MonthAccountFragment();
                    monthFragment.setArguments(args);
                    transaction.add(R.id.accountContainer,monthFragment);
                }else {
                    transaction.show(monthFragment);
                }
                search_botton.setVisibility(View.GONE);
                break;
        }
        // May commit after state is saved; the change can then be lost when the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Public tab switch that, for any num, sets the month tab's colours and background after
     * switching.
     */
    public void change(int num){
        setTabSelection(num);
        date_account.setTextColor(getResources().getColor(R.color.white));
        month_account.setTextColor(getResources().getColor(R.color.red));
        topView.setBackgroundResource(R.mipmap.plan_check);
    }

    private void hideFragments(FragmentTransaction transaction){
        if(dateFragment != null){
            transaction.hide(dateFragment);
        }
        if(monthFragment != null){
            transaction.hide(monthFragment);
        }
    }

    /**
     * Returns the same button whose visibility setTabSelection changes, so whoever holds it sees
     * each tab change.
     */
    public ImageButton getSearchBotton() {
        return search_botton;
    }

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
