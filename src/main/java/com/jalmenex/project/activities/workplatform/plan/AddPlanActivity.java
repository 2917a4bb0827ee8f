/*
 * Collects a plan title plus start and end dates, checks them, and sends a new plan to the server
 * through PlanDao. Tapping either date row opens a date picker that writes a hyphen-joined date
 * into the matching text view. The right-hand title-bar text runs the checks and then the request.
 * PlanDao reports back through the handler field, which closes the progress dialog; on a success
 * code it broadcasts an "update" action, sets RESULT_OK and finishes the screen.
 */
package com.jalmenex.project.activities.workplatform.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.PlanDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

/**
 * 创建计划
 */
public class AddPlanActivity extends BaseActivity implements OnClickListener {
    private TitleBarUtils titleBarUtils;
    private PlanDao planDao;
    private XClearEditText projectName;
    private RelativeLayout layoutStartTime;
    private RelativeLayout layoutEndTime;
    private TextView startTime;
    private TextView endTime;
    /**
     * One Gson instance, reused by the handler to parse each response.
     */
    private Gson gson = new Gson();
    /**
     * Created in initView and shown just before the request. It is passed to PlanDao with the
     * request, and the handler dismisses it when the reply comes.
     */
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plan);
        // The save listener set in initTitle reads the text views and the progress dialog, which
        // initView only assigns later. This works because the listener runs on a click, after
        // onCreate has finished.
        init();
        initTitle();
        initView();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        planDao = PlanDao.getInstance();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("计划");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPlanActivity.this.finish();
            }
        });
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure with a toast:
                // network, title, start date, end date, then date order. Nothing is sent until all
                // of them pass.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                String name = projectName.getText().toString().trim();
                String start = startTime.getText().toString().trim();
                String end = endTime.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    CommonUtilsKt.showShortToast(AddPlanActivity.this, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(start)) {
                    CommonUtilsKt.showShortToast(AddPlanActivity.this, "请设置开始时间");
                    return;
                }
                if (TextUtils.isEmpty(end)) {
                    CommonUtilsKt.showShortToast(AddPlanActivity.this, "请设置截止时间");
                    return;
                }
                // Both dates are compared in whole days using the yyyy-MM-dd pattern that
                // showDatePicker produces. A positive result from dateDiff(end, start) blocks the
                // save with the end-before-start message.
                long day = StringUtils.dateDiff(end, start, "yyyy-MM-dd", "d");
                if (day > 0) {
                    CommonUtilsKt.showShortToast(AddPlanActivity.this, "项目结束时间不能小于项目开始时间");
                    return;
                }
                progress.show();
                // The first id argument is passed as an empty string, and the project id from
                // SesSharedReferences is turned into a string by concatenation. The reply arrives
                // on handler.
                planDao.addPlan(AddPlanActivity.this,"",""+ SesSharedReferences.getPid(AddPlanActivity.this), name, start,
                        end, handler, progress);
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        projectName =  findViewById(R.id.set_plan_name);
        layoutStartTime =  findViewById(R.id.layout_set_start_time);
        layoutEndTime =  findViewById(R.id.layout_set_end_time);
        layoutStartTime.setOnClickListener(this);
        layoutEndTime.setOnClickListener(this);
        startTime =  findViewById(R.id.set_plan_start_time);
        endTime =  findViewById(R.id.set_plan_end_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_set_start_time:
                showDatePicker(1);
                break;
            case R.id.layout_set_end_time:
                showDatePicker(2);
                break;
        }
    }

    /**
     * Only messages whose what is 500 are handled. A null parse result just dismisses the dialog
     * and shows nothing. A non-ok code shows the server's message and keeps the form open, so the
     * user can try again.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 500) {
                progress.dismiss();
                String json = (String) msg.obj;
                CommonResultBean data = gson.fromJson(json, CommonResultBean.class);
                if (data != null && data.getRetCode().equals(ResultCode.retCode_ok)) {
                    Intent intent = new Intent();
                    // The "update" broadcast and RESULT_OK tell any listeners and the calling
                    // screen that a plan was added.
                    intent.setAction("update");
                    sendBroadcast(intent);
                    setResult(RESULT_OK);
                    Utils.finishActivity(AddPlanActivity.this, progress);
                } else if (data != null) {
                    CommonUtilsKt.showShortToast(AddPlanActivity.this, data.getMessage());
                }
            }
        }
    };

    /**
     * A type of 1 fills the start date and 2 fills the end date; with any other value the picker
     * still shows, but the chosen date is dropped.
     */
    public void showDatePicker(int type) {
        DateAndTimerPicker picker = new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {

                    @Override
                    public void onDateAndTimeSelected(String[] dataInfo) {
                        // The first three parts are joined with hyphens, giving the shape that the
                        // save check parses as yyyy-MM-dd.
                        String data = dataInfo[0] + "-" + dataInfo[1] + "-" + dataInfo[2];
                        if (1 == type) {
                            startTime.setText(data);
                        } else if (2 == type) {
                            endTime.setText(data);
                        }
                    }
                }).create();
        picker.show();
    }
}
