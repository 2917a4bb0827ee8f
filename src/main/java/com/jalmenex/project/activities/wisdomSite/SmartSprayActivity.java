/*
 * Shows one spray device at a time and lets the user switch its manual, interval and timed spray
 * modes, stepping through the device ids in mSprayDeviceList with the arrows. Each device is
 * loaded with sprayDeviceDetails; the presenter reports back through success, keyed by the request
 * name, or through failure. A tap only sends the opposite of the cached state, and the cached
 * state and icon flip only when the matching success arrives. Interval slider edits are not sent
 * when a slider is released: uploadTimeProgress sends them when the user leaves the device or
 * pauses the screen. initView must run before the presenter's first result, since success writes
 * to the views it finds.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.SmartSprayDetailsBean;
import com.jalmenex.project.activities.wisdomSite.presenter.SprayAndRaisePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.seekBar.BubbleSeekBar;

import java.util.ArrayList;

/**
 * Acts both as the click listener for the title bar, arrows and toggles and as the view side of
 * the spray contract, so every request and every result ends up in this class.
 */
public class SmartSprayActivity extends BaseMvpActivity<SprayAndRaisePresenter> implements View.OnClickListener, SprayAndRaiseContract.View {
    /**
     * REQUEST_CODE opens the device list, whose result returns a new id list and a position;
     * REQUEST_RULE_CODE opens the rule settings, whose OK result only reloads the current device.
     */
    private static final int REQUEST_CODE = 100;
    private static final int REQUEST_RULE_CODE = 101;
    private TextView mTvSprayName, mTvSprayState, mDefaultTime;
    private ImageView mLeftArrow, mRightArrow, mIvSprayState, mManualToggle, mIntervalToggle, mTimingToggle;
    private TextView mTimingTime, mIntervalDesc;
    private BubbleSeekBar mIntervalTime, mEndurance;
    private DialogProgress mProgress;

    /**
     * Index into mSprayDeviceList of the device on screen. Arrow taps leave it unchanged until the
     * details load succeeds, so a failed load keeps the old index.
     */
    private int mSprayFlag = 0;
    /**
     * Device ids kept as strings: they are parsed with Long.parseLong for detail requests and
     * passed unchanged as deviceId for interval requests and the settings screen.
     */
    private ArrayList<String> mSprayDeviceList;
    private SmartSprayDetailsBean detailsBean;
    private SmartSprayDetailsBean.IntervalRuleBean intervalRule;
    private SmartSprayDetailsBean.TimingRuleBean timingRule;
    /**
     * The three toggle states hold "1" for on and "0" for off, as the server returns them; any
     * other value makes a tap send nothing.
     */
    private String mManualToggleState;
    private String mIntervalToggleState;
    private String mTimingToggleStatus;
    /**
     * Pending arrow move, "left" or "right", applied to mSprayFlag when the details succeed; ""
     * means reload without moving.
     */
    private String isArgument;
    /**
     * True when either slider differs from the loaded interval rule; it decides whether
     * uploadTimeProgress sends anything.
     */
    private boolean isProgressChange;
    /**
     * Tells the "sprayIntervalOpen" success whether it answers a toggle tap (flip the toggle) or a
     * slider upload (leave it alone).
     */
    private boolean isUpdateIntervalToggleState;
    /**
     * The device's own spray length, shown whenever the endurance slider is at 0 ("默认").
     */
    private int defaultSprayTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_spray);
        initView();
    }

    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("智能喷淋");
        titleBarUtils.setRightImageRes(R.mipmap.icon_menu);
        titleBarUtils.setLeftImageListener(this);
        titleBarUtils.setRightImageListener(this);

        mTvSprayName = findViewById(R.id.activity_tv_spray_name);
        mTvSprayState = findViewById(R.id.activity_tv_spray_state);
        mLeftArrow = findViewById(R.id.activity_iv_arrow_left);
        mRightArrow = findViewById(R.id.activity_iv_arrow_right);
        mIvSprayState = findViewById(R.id.activity_iv_spray_state);
        mManualToggle = findViewById(R.id.activity_spray_manual_toggle);
        mDefaultTime = findViewById(R.id.activity_smart_spray_default_time);
        mIntervalToggle = findViewById(R.id.activity_spray_interval_toggle);
        mTimingToggle = findViewById(R.id.activity_spray_timing_toggle);
        mTimingTime = findViewById(R.id.activity_spray_timing_time);
        TextView mLookAll = findViewById(R.id.activity_spray_look_all);
        mIntervalTime = findViewById(R.id.activity_spray_interval_time);
        mEndurance = findViewById(R.id.activity_spray_endurance);
        mIntervalDesc = findViewById(R.id.activity_smart_spray_desc);

        // Six labels from 30 to 180 minutes in steps of 30; the progress value itself is used as
        // minutes.
        mIntervalTime.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                SparseArray<String> sectionTexts = new SparseArray<>();
                sectionTexts.append(0, "30min");
                sectionTexts.append(1, "60min");
                sectionTexts.append(2, "90min");
                sectionTexts.append(3, "120min");
                sectionTexts.append(4, "150min");
                sectionTexts.append(5, "180min");
                return sectionTexts;
            }
        });
        mIntervalTime.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Without a loaded interval rule there is nothing to compare against, so releasing
                // the slider neither marks a change nor updates the text.
                if (intervalRule != null) {
                    // Both sliders are compared against the loaded rule, so releasing one slider
                    // at its loaded value keeps an edit made on the other.
                    isProgressChange = intervalRule.getIntervalTime() != progress || intervalRule.getSprayTime() != mEndurance.getProgress();
                    // Example: interval 60, endurance 0 and defaultSprayTime 3 give
                    // "(每隔60分钟喷淋3分钟)", so the text shows the device default instead of 0.
                    mIntervalDesc.setText("(每隔" + progress + "分钟喷淋" + (mEndurance.getProgress() != 0 ? mEndurance.getProgress() : defaultSprayTime) + "分钟)");
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        mEndurance.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                SparseArray<String> sectionTexts = new SparseArray<>();
                // Step 0 is labelled as the default, and the text code treats an endurance of 0 as
                // "use defaultSprayTime".
                sectionTexts.append(0, "默认");
                sectionTexts.append(1, "5min");
                sectionTexts.append(2, "10min");
                sectionTexts.append(3, "15min");
                sectionTexts.append(4, "20min");
                return sectionTexts;
            }
        });
        mEndurance.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Mirrors the interval slider's handler: a change counts against either loaded
                // value, and 0 falls back to defaultSprayTime in the text.
                if (intervalRule != null) {
                    isProgressChange = intervalRule.getSprayTime() != progress || intervalRule.getIntervalTime() != mIntervalTime.getProgress();
                    mIntervalDesc.setText("(每隔" + mIntervalTime.getProgress() + "分钟喷淋" + (progress == 0 ? defaultSprayTime : progress) + "分钟)");
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);
        mManualToggle.setOnClickListener(this);
        mIntervalToggle.setOnClickListener(this);
        mTimingToggle.setOnClickListener(this);
        mLookAll.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mProgress = new DialogProgress(this, R.style.DialogTheme);
        mBasePresenter = new SprayAndRaisePresenter();
        // Without a "sprayId" extra nothing is requested, and the screen stays empty until the
        // list screen returns a device.
        int sprayId = getIntent().getIntExtra("sprayId", -1);
        mSprayDeviceList = getIntent().getStringArrayListExtra("sprayDeviceList");
        if (sprayId != -1) {
            // Starts the arrows at the opened device's position in the passed list.
            mSprayFlag = mSprayDeviceList.indexOf(String.valueOf(sprayId));
            mBasePresenter.sprayDeviceDetails(sprayId);
            mProgress.show();
        }
    }

    @Override
    protected void onPause() {
        // Called before super.onPause so pending slider edits are sent whenever the screen leaves
        // the foreground.
        uploadTimeProgress();
        super.onPause();
    }

    private void uploadTimeProgress() {
        // Sends only when interval spraying is on and a slider differs from the loaded rule;
        // otherwise the edits are dropped.
        if ("1".equals(mIntervalToggleState) && isProgressChange)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // mSprayFlag and both sliders are read when the thread runs, not when it is
                    // started.
                    String deviceId = mSprayDeviceList.get(mSprayFlag);
                    // -1 stands for "no interval rule yet" in the request, the same value the
                    // toggle tap uses.
                    long id = intervalRule != null ? intervalRule.getId() : -1;
                    mBasePresenter.sprayIntervalOpen(id, deviceId, "1", mIntervalTime.getProgress(), mEndurance.getProgress());
                    // Clearing isUpdateIntervalToggleState makes the matching
                    // "sprayIntervalOpen" success leave the toggle icon alone. Clearing
                    // isProgressChange also stops a second upload until a slider changes again.
                    isUpdateIntervalToggleState = false;
                    isProgressChange = false;
                }
            }).start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_imageview:
                Intent intent = new Intent(this, SmartSprayListActivity.class);
                // The project id is passed only once details are loaded; before that the list
                // opens without it.
                if (detailsBean != null)
                    intent.putExtra("projId", detailsBean.getProjId());
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.activity_iv_arrow_left:
//                点击左箭头
                if (mSprayFlag > 0) {
                    uploadTimeProgress();
                    isArgument = "left";
                    mBasePresenter.sprayDeviceDetails(Long.parseLong(mSprayDeviceList.get(mSprayFlag - 1)));
                    mProgress.show();
                }
                break;
            case R.id.activity_iv_arrow_right:
//                点击右箭头
                if (mSprayDeviceList.size() > 1 && (mSprayFlag + 1 < mSprayDeviceList.size())) {
                    uploadTimeProgress();
                    isArgument = "right";
                    mBasePresenter.sprayDeviceDetails(Long.parseLong(mSprayDeviceList.get(mSprayFlag + 1)));
                    mProgress.show();
                }
                break;
            case R.id.activity_spray_manual_toggle:
//                手动开关
                if (detailsBean != null) {
                    long id = detailsBean.getId();
                    // Requests the opposite state; mManualToggleState and the icons change only in
                    // the "sprayRuleManualOpen" success.
                    if ("0".equals(mManualToggleState)) {
                        mBasePresenter.sprayRuleManualOpen(id, "1");
                        mProgress.show();
                    } else if ("1".equals(mManualToggleState)) {
                        mBasePresenter.sprayRuleManualOpen(id, "0");
                        mProgress.show();
                    }
                }
                break;
            case R.id.activity_spray_interval_toggle:
//                间隔开关
                if (detailsBean != null) {
                    String deviceId = mSprayDeviceList.get(mSprayFlag);
                    // With no interval rule yet the request carries -1 and the current slider
                    // values.
                    long intervalId = ((intervalRule != null) ? intervalRule.getId() : -1);
                    if ("0".equals(mIntervalToggleState)) {
                        mBasePresenter.sprayIntervalOpen(intervalId, deviceId, "1", mIntervalTime.getProgress(), mEndurance.getProgress());
                    } else if ("1".equals(mIntervalToggleState)) {
                        mBasePresenter.sprayIntervalOpen(intervalId, deviceId, "0", mIntervalTime.getProgress(), mEndurance.getProgress());
                    }
                    // Set after either request so the success flips the toggle; a later slider
                    // upload clears it again.
                    isUpdateIntervalToggleState = true;
                    mProgress.show();
                }
                break;
            case R.id.activity_spray_timing_toggle:
//                定时开关
                if (timingRule != null) {
                    if ("0".equals(mTimingToggleStatus)) {
                        mBasePresenter.sprayTimingOpen(timingRule.getId(), "1");
                    } else if ("1".equals(mTimingToggleStatus)) {
                        mBasePresenter.sprayTimingOpen(timingRule.getId(), "0");
                    }
                    mProgress.show();
                } else {
                    CommonUtilsKt.showShortToast(this, "请先添加定时喷淋");
                }
                break;
            case R.id.activity_spray_look_all:
                // Pending slider edits are sent before opening the rule settings, whose OK result
                // reloads this device.
                uploadTimeProgress();
                Intent timerIntent = new Intent(this, SmartSpraySetActivity.class);
                // The settings screen gets a device id only when the list has at least one entry.
                if (mSprayDeviceList != null && mSprayDeviceList.size() > 0)
                    timerIntent.putExtra("deviceId", mSprayDeviceList.get(mSprayFlag));
                startActivityForResult(timerIntent, REQUEST_RULE_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list screen's result replaces the whole id list; a position of -1 falls back to the
        // first device.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            mSprayDeviceList = data.getStringArrayListExtra("sprayDeviceList");
            int position = data.getIntExtra("position", -1);
            if (mSprayDeviceList != null && mSprayDeviceList.size() > 0) {
                isArgument = "";
                mSprayFlag = position == -1 ? 0 : position;
                mBasePresenter.sprayDeviceDetails(Long.parseLong(mSprayDeviceList.get(mSprayFlag)));
                mProgress.show();
            } else {
                // An empty or missing list leaves no device to show, so the screen closes.
                finish();
            }
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_RULE_CODE) {
            // Clearing the pending move makes the reload keep the current index.
            isArgument = "";
            mBasePresenter.sprayDeviceDetails(Long.parseLong(mSprayDeviceList.get(mSprayFlag)));
            mProgress.show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public <T> void success(T response, String url) {
        // The progress dialog is closed first for every result, including unknown keys.
        mProgress.dismiss();
        switch (url) {
            case "sprayDeviceDetails":
//                喷淋信息获取成功
                if ("right".equals(isArgument)) mSprayFlag++;
                else if ("left".equals(isArgument)) mSprayFlag--;
                // Arrow colours follow the index: with 3 devices, index 0 gives gray left and red
                // right, index 2 gives red left and gray right, and index 1 gives both red. A
                // single device shows both gray.
                if (mSprayFlag == 0) {
                    mLeftArrow.setImageResource(R.mipmap.btn_arrow_left_gray);
                    if (mSprayDeviceList.size() > 1)
                        mRightArrow.setImageResource(R.mipmap.btn_arrow_right_red);
                    else
                        mRightArrow.setImageResource(R.mipmap.btn_arrow_right_gray);
                } else if (mSprayFlag == mSprayDeviceList.size() - 1) {
                    mLeftArrow.setImageResource(R.mipmap.btn_arrow_left_red);
                    mRightArrow.setImageResource(R.mipmap.btn_arrow_right_gray);
                } else {
                    mLeftArrow.setImageResource(R.mipmap.btn_arrow_left_red);
                    mRightArrow.setImageResource(R.mipmap.btn_arrow_right_red);
                }
                detailsBean = (SmartSprayDetailsBean) response;
                if (detailsBean != null) {
                    String deviceName = detailsBean.getDeviceName();
                    // The address is bracketed and appended after the name, so the two parts can
                    // be styled separately below.
                    String installAddr = " (" + detailsBean.getInstallAddr() + ")";
                    defaultSprayTime = detailsBean.getSprayTime();
                    mDefaultTime.setText("(手动开启每次" + defaultSprayTime + "分钟)");
                    String nameAndLocation = deviceName + installAddr;
                    SpannableString spannableString = new SpannableString(nameAndLocation);
                    // Example: name "A1" and address "East" give "A1 (East)"; characters 0–2 get
                    // the name style and 2–9 the location style.
                    spannableString.setSpan(
                            new TextAppearanceSpan(this, R.style.spray_name_style),
                            0,
                            deviceName.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(
                            new TextAppearanceSpan(this, R.style.spray_location_style),
                            deviceName.length(),
                            nameAndLocation.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    mTvSprayName.setText(spannableString);
                    // The manual state decides both the status picture and text and which action
                    // the manual button offers next.
                    mManualToggleState = detailsBean.getStatus();
                    if ("1".equals(mManualToggleState)) {
                        mIvSprayState.setImageResource(R.mipmap.img_pl_ykq);
                        mTvSprayState.setText("工作中");
                        mTvSprayState.setBackground(getResources().getDrawable(R.drawable.bg_tv_spray_state_green));
                        mManualToggle.setImageResource(R.mipmap.btn_pl_close);
                    } else {
                        mIvSprayState.setImageResource(R.mipmap.img_pl_wqd);
                        mTvSprayState.setText("未启动");
                        mTvSprayState.setBackground(getResources().getDrawable(R.drawable.bg_tv_spray_state_gray));
                        mManualToggle.setImageResource(R.mipmap.btn_pl_open);
                    }
                    intervalRule = detailsBean.getIntervalRule();
                    if (intervalRule != null) {
                        int sprayIntervalTime = intervalRule.getIntervalTime();
                        int sprayEndurance = intervalRule.getSprayTime();
                        // The slider starts at 30, so a stored interval below 30, such as 20, is
                        // shown at 30, while the text below still shows the stored value.
                        mIntervalTime.setProgress(sprayIntervalTime < 30 ? 30 : (float) sprayIntervalTime);
                        // A negative stored spray time is shown as 0, the "default" step.
                        mEndurance.setProgress(Math.max(sprayEndurance, 0));
                        mIntervalDesc.setText("(每隔" + sprayIntervalTime + "分钟喷淋" + (sprayEndurance == 0 ? defaultSprayTime : sprayEndurance) + "分钟)");
                        mIntervalToggleState = intervalRule.getStatus();
                        if ("1".equals(mIntervalToggleState)) {
                            mIntervalToggle.setImageResource(R.mipmap.btn_slider_on);
                            mIntervalTime.setEnabled(true);
                            mEndurance.setEnabled(true);
                        } else {
                            mIntervalToggle.setImageResource(R.mipmap.btn_slider);
                            mIntervalTime.setEnabled(false);
                            mEndurance.setEnabled(false);
                        }
                    } else {
                        // With no interval rule the toggle is off, the sliders are locked at 30
                        // and 0, and the text uses the device default.
                        mIntervalToggleState = "0";
                        mIntervalToggle.setImageResource(R.mipmap.btn_slider);
                        mIntervalTime.setEnabled(false);
                        mEndurance.setEnabled(false);
                        mIntervalTime.setProgress(30);
                        mEndurance.setProgress(0);
                        mIntervalDesc.setText("(每隔30分钟喷淋" + defaultSprayTime + "分钟)");
                    }
                    // The timing text joins the rule's start and end with " ~ " and marks it
                    // daily; without a rule it is cleared and the toggle is off.
                    timingRule = detailsBean.getTimingRule();
                    if (timingRule != null) {
                        mTimingToggleStatus = timingRule.getStatus();
                        if ("1".equals(mTimingToggleStatus)) {
                            mTimingToggle.setImageResource(R.mipmap.btn_slider_on);
                        } else {
                            mTimingToggle.setImageResource(R.mipmap.btn_slider);
                        }
                        mTimingTime.setText(timingRule.getStartTime() + " ~ " + timingRule.getEndTime() + " (每天)");
                    } else {
                        mTimingToggleStatus = "0";
                        mTimingToggle.setImageResource(R.mipmap.btn_slider);
                        mTimingTime.setText("");
                    }
                } else {
                    // A null response resets all three modes to off so no state from the previous
                    // device stays on screen.
                    mManualToggleState = "0";
                    mIvSprayState.setImageResource(R.mipmap.img_pl_wqd);
                    mTvSprayState.setText("未启动");
                    mTvSprayState.setBackground(getResources().getDrawable(R.drawable.bg_tv_spray_state_gray));
                    mManualToggle.setImageResource(R.mipmap.btn_pl_open);
                    mIntervalToggleState = "0";
                    mIntervalToggle.setImageResource(R.mipmap.btn_slider);
                    mIntervalTime.setEnabled(false);
                    mEndurance.setEnabled(false);
                    mIntervalTime.setProgress(1);
                    mTimingToggleStatus = "0";
                    mTimingToggle.setImageResource(R.mipmap.btn_slider);
                    mTimingTime.setText("");
                }
                break;
            case "sprayRuleManualOpen":
//                手动成功刷新TOGGLE状态和工作状态
                if ("0".equals(mManualToggleState)) {
                    mIvSprayState.setImageResource(R.mipmap.img_pl_ykq);
                    mTvSprayState.setText("工作中");
                    mTvSprayState.setBackground(getResources().getDrawable(R.drawable.bg_tv_spray_state_green));
                    mManualToggle.setImageResource(R.mipmap.btn_pl_close);
                    mManualToggleState = "1";
                } else if ("1".equals(mManualToggleState)) {
                    mIvSprayState.setImageResource(R.mipmap.img_pl_wqd);
                    mTvSprayState.setText("未启动");
                    mTvSprayState.setBackground(getResources().getDrawable(R.drawable.bg_tv_spray_state_gray));
                    mManualToggle.setImageResource(R.mipmap.btn_pl_open);
                    mManualToggleState = "0";
                }
                break;
            case "sprayIntervalOpen":
                // Only a success that answers a toggle tap flips the interval toggle; slider
                // uploads leave it as it is.
                if (isUpdateIntervalToggleState) {
                    // The text is rebuilt from the current sliders, with 0 endurance shown as
                    // defaultSprayTime.
                    mIntervalDesc.setText("(每隔" + mIntervalTime.getProgress() + "分钟喷淋" + (mEndurance.getProgress() != 0 ? mEndurance.getProgress() : defaultSprayTime) + "分钟)");
                    if ("0".equals(mIntervalToggleState)) {
                        mIntervalToggle.setImageResource(R.mipmap.btn_slider_on);
                        mIntervalTime.setEnabled(true);
                        mEndurance.setEnabled(true);
                        mIntervalToggleState = "1";
                    } else if ("1".equals(mIntervalToggleState)) {
                        mIntervalToggle.setImageResource(R.mipmap.btn_slider);
                        mIntervalTime.setEnabled(false);
                        mEndurance.setEnabled(false);
                        mIntervalToggleState = "0";
                    }
                }
                break;
            case "sprayTimingOpen":
                // Flips the timing state in the same way as the manual toggle, based on the state
                // the tap sent from.
                if ("0".equals(mTimingToggleStatus)) {
                    mTimingToggle.setImageResource(R.mipmap.btn_slider_on);
                    mTimingToggleStatus = "1";
                } else if ("1".equals(mTimingToggleStatus)) {
                    mTimingToggle.setImageResource(R.mipmap.btn_slider);
                    mTimingToggleStatus = "0";
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void failure(String msg) {
        mProgress.dismiss();
        // Messages containing this marker show their second dash-separated part as a toast and
        // reload the current device, so the screen shows the server's state again.
        if (msg.contains("333333")) {
            String[] split = msg.split("-");
            CommonUtilsKt.showShortToast(this, split[1]);
            isArgument = "";
            mBasePresenter.sprayDeviceDetails(Long.parseLong(mSprayDeviceList.get(mSprayFlag)));
            mProgress.show();
        } else {
            // Any other failure is only shown. The cached states are left unchanged, so the next
            // tap sends the same request again.
            CommonUtilsKt.showShortToast(this, msg);
        }
    }
}
