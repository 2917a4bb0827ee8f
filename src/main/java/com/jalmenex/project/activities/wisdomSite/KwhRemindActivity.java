/*
 * Lets the user switch the battery-level reminder on or off and pick one of four thresholds,
 * sending each change through KwhRemindPresenter. onCreate turns the "kwh" and "kwhSetting" extras
 * into the switch image and a selected option. Taps reach onViewClicked through the ButterKnife
 * binding; it updates kwh and switchFlag, calls remindSetting, and shows the progress dialog. The
 * contract callbacks then react: remindSettingSuccess closes the screen with RESULT_OK, while
 * failure only dismisses the dialog and shows a toast.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.KwhRemindPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.KwhRemindContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

/**
 * Two click paths coexist: the title bar's back area comes through onClick, and the switch and
 * options come through onViewClicked.
 */
public class KwhRemindActivity extends BaseMvpActivity<KwhRemindPresenter> implements KwhRemindContract.View, View.OnClickListener {
    @BindView(R.id.activity_kwh_remind_iv_kwh_switch)
    ImageView mIvKwhSwitch;
    @BindView(R.id.activity_kwh_remind_tv_option_one)
    TextView mTvOptionOne;
    @BindView(R.id.activity_kwh_remind_tv_option_two)
    TextView mTvOptionTwo;
    @BindView(R.id.activity_kwh_remind_tv_option_three)
    TextView mTvOptionThree;
    @BindView(R.id.activity_kwh_remind_tv_option_four)
    TextView mTvOptionFour;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder butterKnife;
    /**
     * Starts true, so a screen opened without a stored value is shown switched on.
     */
    private boolean switchFlag = true;
    private DialogProgress mProgress;
    /**
     * Holds a fraction such as 0.25. It is set from the incoming value and by option taps; with
     * no incoming value, switching off before tapping an option sends 0.
     */
    private float kwh;//选择设置的电池告警电量，传给服务器
    /**
     * The visual state built here must match what onViewClicked produces for the same switch state
     * and threshold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwh_remind);
        butterKnife = ButterKnife.bind(this);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("电池电量提醒");
        titleBarUtils.setLeftImageListener(this);

        Intent intent = getIntent();
        String kwhSetting = intent.getStringExtra("kwhSetting");//电池告警开关: 1开启 其他关闭
        // Defaults to -1 when the extra is missing.
        float kwhFloat = intent.getFloatExtra("kwh", -1);//电池告警电量
        // The cast truncates: 0.25f becomes 25, and a missing value (-1) becomes -100.
        int kwhInt = (int) (kwhFloat * 100);//传入的是浮点数，转成百分比整数
        // In this branch switchFlag keeps its true default and kwh keeps its initial 0.
        if (kwhInt == -100 || kwhInt == 0) {//无数据或者值为0默认选中25%
            mTvOptionOne.setSelected(true);
            mIvKwhSwitch.setImageResource(R.mipmap.btn_slider_on);
        } else {
            // Only the exact string "1" means on. Null or any other value leaves the reminder off.
            switchFlag = "1".equals(kwhSetting);
            kwh = kwhFloat;
            // Sets the on image first; the off branch below replaces it.
            mIvKwhSwitch.setImageResource(R.mipmap.btn_slider_on);
            if (switchFlag) {
                // Only 10, 20, 25 and 30 select an option. Another stored value, for example 0.15
                // which gives 15, leaves all four unselected.
                switch (kwhInt) {
                    case 10://10%
                        mTvOptionTwo.setSelected(true);
                        break;
                    case 20://20%
                        mTvOptionThree.setSelected(true);
                        break;
                    case 25://25%
                        mTvOptionOne.setSelected(true);
                        break;
                    case 30://30%
                        mTvOptionFour.setSelected(true);
                        break;
                }
            } else {
                // Same disabled look as the off branch in onViewClicked, so changes to one block
                // should be mirrored in the other.
                mIvKwhSwitch.setImageResource(R.mipmap.btn_slider);
                mTvOptionOne.setClickable(false);
                mTvOptionTwo.setClickable(false);
                mTvOptionThree.setClickable(false);
                mTvOptionFour.setClickable(false);
                mTvOptionOne.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvOptionTwo.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvOptionThree.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvOptionFour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvOptionOne.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                mTvOptionTwo.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                mTvOptionThree.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                mTvOptionFour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
            }
        }
    }

    /**
     * The null check covers a destroy before onCreate reached ButterKnife.bind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    /**
     * Sets up the presenter and the dialog that the click handlers and the contract callbacks use.
     */
    @Override
    public void initPresenter() {
        mBasePresenter = new KwhRemindPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    /**
     * Only the title bar's left area is registered here. Leaving returns RESULT_OK whether or not
     * any setting was sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Every branch except switching on sends a request and shows the dialog.
     */
    @OnClick({R.id.activity_kwh_remind_iv_kwh_switch, R.id.activity_kwh_remind_tv_option_one, R.id.activity_kwh_remind_tv_option_two, R.id.activity_kwh_remind_tv_option_three, R.id.activity_kwh_remind_tv_option_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_kwh_remind_iv_kwh_switch:
                switchFlag = !switchFlag;
                // Switching on only re-enables the options. No request is sent until an option is
                // tapped.
                if (switchFlag) {
                    mIvKwhSwitch.setImageResource(R.mipmap.btn_slider_on);
                    mTvOptionOne.setClickable(true);
                    mTvOptionTwo.setClickable(true);
                    mTvOptionThree.setClickable(true);
                    mTvOptionFour.setClickable(true);
                    // A colour state list, unlike a single colour, lets the text follow each
                    // option's selected state.
                    mTvOptionOne.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvOptionTwo.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvOptionThree.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvOptionFour.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvOptionOne.setBackgroundResource(R.drawable.select_bg_time_stranded);
                    mTvOptionTwo.setBackgroundResource(R.drawable.select_bg_time_stranded);
                    mTvOptionThree.setBackgroundResource(R.drawable.select_bg_time_stranded);
                    mTvOptionFour.setBackgroundResource(R.drawable.select_bg_time_stranded);
                } else {
                    mIvKwhSwitch.setImageResource(R.mipmap.btn_slider);
                    mTvOptionOne.setClickable(false);
                    mTvOptionTwo.setClickable(false);
                    mTvOptionThree.setClickable(false);
                    mTvOptionFour.setClickable(false);
                    mTvOptionOne.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvOptionTwo.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvOptionThree.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvOptionFour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvOptionOne.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    mTvOptionTwo.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    mTvOptionThree.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    mTvOptionFour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    // Sends the last threshold with "0" to turn the reminder off. If nothing was
                    // stored or tapped, that threshold is 0.
                    mBasePresenter.remindSetting(kwh, "0");
                    mProgress.show();
                }
                break;
            case R.id.activity_kwh_remind_tv_option_one:
                // The options map to 25%, 10%, 20% and 30% in order one to four; onCreate uses the
                // same mapping in reverse. Each tap deselects the other three and sends "1" for
                // on.
                kwh = 0.25f;
                mTvOptionOne.setSelected(true);
                mTvOptionTwo.setSelected(false);
                mTvOptionThree.setSelected(false);
                mTvOptionFour.setSelected(false);
                mBasePresenter.remindSetting(kwh, "1");
                mProgress.show();
                break;
            case R.id.activity_kwh_remind_tv_option_two:
                kwh = 0.1f;
                mTvOptionOne.setSelected(false);
                mTvOptionTwo.setSelected(true);
                mTvOptionThree.setSelected(false);
                mTvOptionFour.setSelected(false);
                mBasePresenter.remindSetting(kwh, "1");
                mProgress.show();
                break;
            case R.id.activity_kwh_remind_tv_option_three:
                kwh = 0.2f;
                mTvOptionOne.setSelected(false);
                mTvOptionTwo.setSelected(false);
                mTvOptionThree.setSelected(true);
                mTvOptionFour.setSelected(false);
                mBasePresenter.remindSetting(kwh, "1");
                mProgress.show();
                break;
            case R.id.activity_kwh_remind_tv_option_four:
                kwh = 0.3f;
                mTvOptionOne.setSelected(false);
                mTvOptionTwo.setSelected(false);
                mTvOptionThree.setSelected(false);
                mTvOptionFour.setSelected(true);
                mBasePresenter.remindSetting(kwh, "1");
                mProgress.show();
                break;
        }
    }

    /**
     * Behaves like the title bar back button and returns RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * A saved setting shows the server message and closes the screen.
     */
    @Override
    public void remindSettingSuccess(String msg) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, msg);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Keeps the screen open with its current switch and option state after showing the message.
     */
    @Override
    public void failure(String msg) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, msg);
    }
}
