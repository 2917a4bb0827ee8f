/*
 * Shows the labour-management menu with two pending-count badges. Each menu entry opens another
 * labour screen. Each time the screen resumes it asks the server for manager info, then shows or
 * hides the worker and salary badges from the reply.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.LabourHome_Result;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;

/**
 * 劳务首页
 */
public class LabourHomeAcitity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;

    /**
     * Count badges for pending worker reviews and pending salary items; these views are hidden
     * when the count is zero.
     */
    private TextView shenhe, salary;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labour_home);
        // init must run before initTitle, because initTitle uses the titleBarUtils created there.
        init();
        initTitle();
        initView();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("劳务管理");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        LinearLayout dengji = findViewById(R.id.dengji);
        // This local LinearLayout has the same name as the shenhe field; the badge TextView is
        // reached through this.shenhe below.
        LinearLayout shenhe = findViewById(R.id.lab_laowu_shenghe);
        LinearLayout gongzi_shenhe = findViewById(R.id.lab_gongzi_shenhe);
        LinearLayout guanli = findViewById(R.id.lab_guanli);
        LinearLayout kaoqin = findViewById(R.id.lab_kaoqin);
        LinearLayout leave_count = findViewById(R.id.leave_count);
        this.shenhe = findViewById(R.id.workerCount);
        this.salary = findViewById(R.id.salaryCount);
        dengji.setOnClickListener(this);
        shenhe.setOnClickListener(this);
        gongzi_shenhe.setOnClickListener(this);
        guanli.setOnClickListener(this);
        kaoqin.setOnClickListener(this);
        leave_count.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dengji) {//人员登记
            Intent intent1 = new Intent(getApplication(), LabourIndexActivity.class);
            // The registration entry passes tag "1" to LabourIndexActivity; the other entries pass
            // no extras.
            intent1.putExtra("tag", "1");
            startActivity(intent1);
        } else if (viewId == R.id.lab_laowu_shenghe) {
            gos(LabAuditActivity.class);
        } else if (viewId == R.id.lab_gongzi_shenhe) {
            gos(LabMoneyActivity.class);
        } else if (viewId == R.id.lab_guanli) {
            gos(LabManageActivity.class);
        } else if (viewId == R.id.lab_kaoqin) {
            gos(LabAttendanceActivity.class);
        } else if (viewId == R.id.leave_count) {
            gos(ComplementCardActivity.class);
        }
    }

    /**
     * 页面跳转
     */
    private void gos(Class<?> cls) {
        // Opens the target screen with no extras and keeps this screen on the back stack.
        Intent intent = new Intent(getApplication(), cls);
        startActivity(intent);
    }

    private void initData() {
        // The request is posted without a key; onSuccess parses the result only when the string is
        // not null and its retCode is the ok code.
        OkHttpUtils.postWithOutKey(this, Urls.getMANAGERINFO(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                if (null != result) {
                    LabourHome_Result bean_result = gson.fromJson(result, LabourHome_Result.class);
                    if (bean_result != null) {
                        if (bean_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Example: workerCount 3 shows the badge with "3"; a count of 0 hides
                            // it. The salary badge follows the same rule.
                            if (bean_result.getResult().getWorkerCount() > 0) {
                                shenhe.setVisibility(View.VISIBLE);
                                shenhe.setText("" + bean_result.getResult().getWorkerCount());
                            } else {
                                shenhe.setVisibility(View.GONE);
                            }
                            if (bean_result.getResult().getSalaryCount() > 0) {
                                salary.setVisibility(View.VISIBLE);
                                salary.setText("" + bean_result.getResult().getSalaryCount());
                            } else {
                                salary.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure only shows a timeout toast; both badges keep their previous state.
                CommonUtilsKt.showShortToast(LabourHomeAcitity.this, "连接超时！");
            }

            @Override
            public void onEmpty() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not once in onCreate, so the counts refresh after the user
        // comes back from any sub-screen.
        initData();
    }
}
