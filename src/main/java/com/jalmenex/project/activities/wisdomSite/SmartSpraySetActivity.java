/*
 * Manages the timed spray rules of one device: it lists them, adds a rule, deletes one, flips a
 * rule's on or off status, and edits its start or end time in a time-picker dialog. Changes go to
 * the presenter as sprayRuleSave or sprayRuleDelete. Each "sprayRuleSave" success triggers
 * sprayRuleList, and that reply builds a new adapter. deviceId arrives as a string extra and is
 * parsed to a long for every request. flag, sprayRuleListBean, mHour and mMinute carry state from
 * select to the OK click in onClick. Leaving by the title button or the back key sets RESULT_OK
 * with no data.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.SprayRuleListBean;
import com.jalmenex.project.activities.wisdomSite.presenter.SprayAndRaisePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.adapter.SmartSpraySetAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SmartSpraySetActivity extends BaseMvpActivity<SprayAndRaisePresenter> implements
        View.OnClickListener, SprayAndRaiseContract.View, SmartSpraySetAdapter.OnDeleteCallBack {

    private ListView mListView;
    private RelativeLayout no_data;
    private Dialog mDeleteDialog;
    private Dialog mTimeDialog;
    /**
     * This is null when the intent has no "deviceId"; onResume and refresh then send nothing. The
     * add, save and toggle paths parse it without that check.
     */
    private String deviceId;
    private boolean isToggle;//判断是否切换定时喷淋
    /**
     * Set by delete and read when "sprayRuleDelete" succeeds; its default is 0.
     */
    private int position;
    private DialogProgress mProgress;
    private ArrayList<SprayRuleListBean> mData;
    private SmartSpraySetAdapter mAdapter;
    private SprayRuleListBean sprayRuleListBean;
    /**
     * Set by select. "start" makes the OK click replace the start time, "end" the end time, and
     * any other value saves nothing.
     */
    private String flag;
    /**
     * These hold the picker's current hour (0 to 23) and minute (0 to 59) until OK is clicked.
     */
    private int mHour;
    private int mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_spray_set);

        initView();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new SprayAndRaisePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceId = getIntent().getStringExtra("deviceId");
        // A new progress dialog is created on every resume, and the list is requested again.
        mProgress = new DialogProgress(this, R.style.DialogTheme);
        if (deviceId != null) {
            mBasePresenter.sprayRuleList(Long.parseLong(deviceId));
            mProgress.show();
        }
    }

    private void initView() {
        TitleBarUtils mTitleUtils = new TitleBarUtils(this);
        mTitleUtils.setLeftImageRes(R.mipmap.back);
        mTitleUtils.setMiddleTitleText("定时喷淋设置");
        mTitleUtils.setRightText("添加");
        mTitleUtils.setLeftImageListener(this);
        mTitleUtils.setRightTextListener(this);

        mListView = findViewById(R.id.activity_spray_set_listView);
        no_data = findViewById(R.id.no_data);
        RefreshLayout mRefresh = findViewById(R.id.refreshLayout);
        mRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after one second whatever the request's state, as in the list
                // screen.
                refreshLayout.finishRefresh(1000);
                if (deviceId != null) {
                    mBasePresenter.sprayRuleList(Long.parseLong(deviceId));
                    mProgress.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                setResultData();
                finish();
                break;
            case R.id.title_right_textview:
                // A new rule is saved with id -1, status 1, and start and end both at the current
                // time as HH:mm. At 08:05, both are "08:05".
                isToggle = false;
                // SimpleDateFormat formats in the device's default time zone.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                long time = System.currentTimeMillis();
                String date = df.format(time);
                mBasePresenter.sprayRuleSave(-1, 1, date, date, Long.parseLong(deviceId));
                mProgress.show();
                break;
            case R.id.activity_spray_tv_cancel:
                mTimeDialog.dismiss();
                break;
            case R.id.activity_spray_tv_ok:
                String hours;
                String minute;
                mTimeDialog.dismiss();
                // Zero padding turns 7 into "07" and 30 into "30", so the built time is always
                // HH:mm.
                if (mHour < 10) {
                    hours = "0" + mHour;
                } else {
                    hours = "" + mHour;
                }
                if (mMinute < 10) {
                    minute = "0" + mMinute;
                } else {
                    minute = "" + mMinute;
                }
                if ("start".equals(flag)) {
                    String newStartTime = hours + ":" + minute;
                    String endTime = sprayRuleListBean.getEndTime();
                    // Times are compared as numbers with the colon removed: "08:30" becomes 830
                    // and "17:05" becomes 1705. This holds only while the stored time is also
                    // zero-padded HH:mm. Equal times pass.
                    String startDigits = newStartTime.replaceAll(":", "");
                    String endDigits = endTime.replaceAll(":", "");
                    if (Long.parseLong(startDigits) > Long.parseLong(endDigits)) {
                        CommonUtilsKt.showShortToast(SmartSpraySetActivity.this, "启动时间不能大于关闭时间");
                        // Breaking out here skips the save and the progress dialog. The picker is
                        // already closed, so the user has to open it again to retry.
                        break;
                    } else {
                        // The rule's stored status string is parsed to a long and sent unchanged;
                        // only the start time changes.
                        mBasePresenter.sprayRuleSave(sprayRuleListBean.getId(),
                                Long.parseLong(sprayRuleListBean.getStatus()), newStartTime,
                                endTime, Long.parseLong(deviceId));
                    }
                } else if ("end".equals(flag)) {
                    String startTime = sprayRuleListBean.getStartTime();
                    String newEndTime = hours + ":" + minute;
                    String startDigits = startTime.replaceAll(":", "");
                    String endDigits = newEndTime.replaceAll(":", "");
                    // This mirrors the start check. An end time equal to the start time is
                    // allowed, and the status is kept.
                    if (Long.parseLong(startDigits) > Long.parseLong(endDigits)) {
                        CommonUtilsKt.showShortToast(SmartSpraySetActivity.this, "关闭时间不能小于启动时间");
                        break;
                    } else {
                        mBasePresenter.sprayRuleSave(sprayRuleListBean.getId(),
                                Long.parseLong(sprayRuleListBean.getStatus()), startTime,
                                newEndTime, Long.parseLong(deviceId));
                    }
                }
                mProgress.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //自定义返回键
            setResultData();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setResultData() {
        // Both exit paths return RESULT_OK with no extras.
        setResult(RESULT_OK);
    }

    @Override
    public <T> void success(T t, String type) {
        switch (type) {
            case "sprayRuleList":
                // This is an unchecked cast, so the presenter must deliver an
                // ArrayList<SprayRuleListBean> for this key.
                mData = (ArrayList<SprayRuleListBean>) t;
                if (mData != null && mData.size() > 0) {
                    mAdapter = new SmartSpraySetAdapter(this, mData, this);
                    mListView.setAdapter(mAdapter);
                    no_data.setVisibility(View.GONE);
                } else {
                    // On an empty result only the empty view is shown; the adapter already on the
                    // list stays in place.
                    no_data.setVisibility(View.VISIBLE);
                }
                mProgress.dismiss();
                break;
            case "sprayRuleDelete":
                // This removes the row at the index delete stored before the confirmation, then
                // sets the adapter again and notifies it so the list redraws.
                mData.remove(position);
                if (mData == null || mData.size() < 1) {
                    no_data.setVisibility(View.VISIBLE);
                }
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mProgress.dismiss();
                break;
            case "sprayRuleSave":
                // Adding, toggling and editing times all end here. The list reload's success
                // branch dismisses the progress dialog they opened.
                mBasePresenter.sprayRuleList(Long.parseLong(deviceId));
                break;

        }
    }

    @Override
    public void failure(String msg) {
        // A "成功" message shows no toast; the dialog is closed in every case.
        if (!"成功".equals(msg)) {
            CommonUtilsKt.showShortToast(SmartSpraySetActivity.this, msg);
        }
        mProgress.dismiss();
    }

    @Override
    public void delete(long id, int position) {
        this.position = position;
        showCustomMessage(id);
    }

    private void showCustomMessage(long id) {
        mDeleteDialog = DialogHelper.creatDialog(this, "确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int result) {
                switch (result) {
                    case 1:
                        mDeleteDialog.dismiss();
                        break;
                    case 2:
                        mDeleteDialog.dismiss();
                        mBasePresenter.sprayRuleDelete(id);
                        mProgress.show();
                        break;
                }
            }
        });
        mDeleteDialog.show();
    }

    @Override
    public void toggle(String status, ImageView imageView, int position) {
        isToggle = true;
        // Status "0" saves status 1 and "1" saves 0, with the rule's times unchanged. Any other
        // status sends no save.
        SprayRuleListBean data = mData.get(position);
        if ("0".equals(status)) {
            mBasePresenter.sprayRuleSave(data.getId(), 1, data.getStartTime(),
                    data.getEndTime(), Long.parseLong(deviceId));
        } else if ("1".equals(status)) {
            mBasePresenter.sprayRuleSave(data.getId(), 0, data.getStartTime(),
                    data.getEndTime(), Long.parseLong(deviceId));
        }
        mProgress.show();
    }

    @Override
    public void select(int position, View v, String flag) {
        isToggle = true;
        // The clicked view's text must read hours:minutes, since it is split on ':' and each part
        // is parsed, so "08:30" sets the picker to 8 and 30.
        TextView timeText = (TextView) v;
        this.flag = flag;
        sprayRuleListBean = mData.get(position);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_picker, null);
        TimePicker timePicker = view.findViewById(R.id.activity_spray_timePicker);
        TextView tvCancel = view.findViewById(R.id.activity_spray_tv_cancel);
        TextView tvOk = view.findViewById(R.id.activity_spray_tv_ok);
        // Both buttons route to onClick by their ids, so this activity handles cancel and OK.
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // A new dialog is built on every select and kept in mTimeDialog so onClick can dismiss it.
        mTimeDialog = new Dialog(this);
        mTimeDialog.setContentView(view);
        String workTime = timeText.getText().toString().trim();
        String[] time = workTime.split(":");
        // Blocking descendant focus keeps the picker's fields from taking keyboard focus, so the
        // time is changed only by scrolling.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);
        // TimePicker.setHour, setMinute, getHour and getMinute need API level 23 or higher.
        timePicker.setHour(Integer.parseInt(time[0]));
        timePicker.setMinute(Integer.parseInt(time[1]));
        // Start from the shown time so confirming without scrolling keeps it
        mHour = timePicker.getHour();
        mMinute = timePicker.getMinute();
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
            }
        });
        Window window = mTimeDialog.getWindow();
        // The dialog is placed at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        mTimeDialog.show();
    }
}
