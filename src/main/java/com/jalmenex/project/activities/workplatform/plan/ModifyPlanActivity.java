/*
 * Edits an existing plan passed in through the "plan" intent extra. The title field and the two
 * date labels are filled from that plan, and tapping either date row opens a picker that rewrites
 * that label. The title-bar save button validates the input and sends it through PlanDao.addPlan.
 * The reply arrives later at the handler as message 500 carrying a JSON body: a success code
 * returns RESULT_OK and closes the screen, while any other parsed reply only shows its message.
 */
package com.jalmenex.project.activities.workplatform.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.PlanDetailResult;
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
 * 计划修改
 */

public class ModifyPlanActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    /**
     * Parses the JSON string carried by the save reply in the handler.
     */
    private Gson gson = new Gson();
    private TextView rightTitle;
    /**
     * Plan being edited, read from the intent; initView and the save listener use it without a
     * null check, so the extra must be present.
     */
    private PlanDetailResult info;
    private XClearEditText projectName;
    private RelativeLayout layoutStartTime, layoutEndTime;
    private TextView startTime, endTime;
    private PlanDao planDao;
    /**
     * Created in initView, which runs after initTitle installs the save listener; the listener
     * only runs on a click, so the dialog exists by then. It is also handed to addPlan and to
     * finishActivity.
     */
    private DialogProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_plan);
        // getPreData must come before initView, which reads info, and init must come before
        // initTitle, which uses titleBarUtils.
        getPreData();
        init();
        initTitle();
        initView();
    }

    private void getPreData() {
        Intent intent = getIntent();
        info = (PlanDetailResult) intent.getSerializableExtra("plan");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        planDao = PlanDao.getInstance();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("编辑");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPlanActivity.this.finish();
            }
        });
        titleBarUtils.setRightText("保存");
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown: nothing is validated or
                // sent.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }

                String title = projectName.getText().toString().trim();
                String startDate = startTime.getText().toString().trim();
                String endDate = endTime.getText().toString().trim();

                // Compares the end date with the start date using the "yyyy-MM-dd" pattern and the
                // unit "d". A positive result stops the save with the message that the end may not
                // be earlier than the start, and a result of zero or less lets it through.
                long diffTime = StringUtils.dateDiff(endDate, startDate, "yyyy-MM-dd", "d");
                if (diffTime > 0) {
                    CommonUtilsKt.showShortToast(ModifyPlanActivity.this, "项目结束时间不能小于项目开始时间");
                    return;
                }


                progress.show();
                // Plan id and pid are turned into strings with + "". The reply comes back to the
                // handler field below, and the same progress dialog is passed along.
                planDao.addPlan(ModifyPlanActivity.this, info.getId() + "", SesSharedReferences.getPid(ModifyPlanActivity.this)
                        + "", title, startDate, endDate, handler, progress);
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        rightTitle = (TextView) findViewById(R.id.title_right_textview);
        projectName = (XClearEditText) findViewById(R.id.set_plan_name);
        layoutStartTime = (RelativeLayout) findViewById(R.id.layout_set_start_time);
        layoutEndTime = (RelativeLayout) findViewById(R.id.layout_set_end_time);
        layoutStartTime.setOnClickListener(this);
        layoutEndTime.setOnClickListener(this);
        startTime = (TextView) findViewById(R.id.set_plan_start_time);
        endTime = (TextView) findViewById(R.id.set_plan_end_time);

        String name = info.getTitle();
        // Only a non-empty title is copied in, and the selection puts the cursor after its last
        // character.
        if (!TextUtils.isEmpty(name) && name.length() > 0) {
            projectName.setText(name);
            projectName.setSelection(name.length());
        }
        startTime.setText(info.getStartDate());
        endTime.setText(info.getEndDate());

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
     * A type of 1 writes the start label and 2 writes the end label; any other value still opens
     * the picker but changes nothing. The label text is the first three selected values joined
     * with hyphens.
     */
    public void showDatePicker(final int type) {
        DateAndTimerPicker.Builder builder = new DateAndTimerPicker.Builder(ModifyPlanActivity.this,
                false, true);
        DateAndTimerPicker timePicker = builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker
                .OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] values) {
                String time = values[0] + '-' + values[1] + '-' + values[2];

                if (1 == type) {
                    startTime.setText(time);
                } else if (2 == type) {
                    endTime.setText(time);
                }

            }
        }).create();
        timePicker.show();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so replies
     * are handled on the UI thread. Only message 500 is handled, and other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    // A null parse result only leaves the progress dismissed. setResult comes
                    // before finishing so the caller receives RESULT_OK.
                    if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(ModifyPlanActivity.this, resultBean.getMessage());
                        ModifyPlanActivity.this.setResult(RESULT_OK);
                        Utils.finishActivity(ModifyPlanActivity.this, progress);
                    } else if (resultBean != null) {
                        CommonUtilsKt.showShortToast(ModifyPlanActivity.this, resultBean.getMessage());
                    }

                    break;
            }
        }


    };

}
