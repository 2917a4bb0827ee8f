/*
 * Screen for turning a stay reminder on or off and choosing its interval of half an hour or one,
 * two or three hours. onCreate restores the switch and the highlighted time button from the intent
 * extras "staySetting" and "stayTime". onViewClicked updates the views on each click. When a time
 * is picked or the switch is turned off, it calls the presenter's remindSetting with the pid from
 * SesSharedReferences, the stayTime field and "1" for on or "0" for off, then shows a progress
 * dialog. The presenter replies through remindSettingSuccess, which closes the screen with
 * RESULT_OK, or through failure, which leaves it open.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.StrandedRemindPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.StrandedRemindContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 滞留提醒
 */
public class StrandedRemindActivity extends BaseMvpActivity<StrandedRemindPresenter> implements StrandedRemindContract.View, View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind in onCreate; onDestroy uses it to clear the bound views
     * and their click listeners.
     */
    private Unbinder butterKnife;

    @BindView(R.id.activity_stranded_remind_iv_remind_switch)
    ImageView mIvRemindSwitch;
    @BindView(R.id.activity_stranded_remind_tv_half_hour)
    TextView mTvHalfHour;
    @BindView(R.id.activity_stranded_remind_tv_one_hour)
    TextView mTvOneHour;
    @BindView(R.id.activity_stranded_remind_tv_two_hour)
    TextView mTvTwoHour;
    @BindView(R.id.activity_stranded_remind_tv_three_hour)
    TextView mTvThreeHour;
    /**
     * True means the reminder is on. It starts true and onCreate overwrites it from staySetting
     * only when a nonzero stored time was passed in.
     */
    private boolean switchFlag = true;
    /**
     * Hours sent to the presenter. It starts from the stored stay time (0 if missing) and the
     * time buttons reassign it.
     */
    private float stayTime;
    /**
     * Created in initPresenter. Every remindSetting call shows it, and both presenter callbacks
     * dismiss it.
     */
    private DialogProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stranded_remind);
        butterKnife = ButterKnife.bind(this);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("滞留提醒");
        titleBarUtils.setLeftImageListener(this);

        //获取传过来的对应开关，滞留时间按钮
        Intent intent = getIntent();
        String staySetting = intent.getStringExtra("staySetting");
        // -1 is the default when the extra is absent, so a missing time can be told apart from a
        // stored 0.
        float time = intent.getFloatExtra("stayTime", -1);
        // Scaled by 10 so the half-hour case fits an int switch: 0.5 becomes 5, 1 becomes 10, 2
        // becomes 20, 3 becomes 30, and a missing -1 becomes -10. The cast truncates, so a value
        // such as 1.5 gives 15, which matches no case and leaves every button unselected.
        int stayTime = (int)(time*10);
        // Clamped so that a missing time (-1) is sent as 0 rather than -1 if the switch is turned
        // off before any button is clicked.
        this.stayTime = Math.max(time, 0);

        Log.d("remind","==============="+stayTime);

        // A missing or zero time shows the switch on with one hour highlighted, and staySetting is
        // not read in this branch.
        if (stayTime == -10|| stayTime==0) {
            mTvOneHour.setSelected(true);
            mIvRemindSwitch.setImageResource(R.mipmap.btn_slider_on);
        }else {
            //是否打开
            boolean openOff = "1".equals(staySetting);
            switchFlag = openOff;
            if (openOff) {
                mIvRemindSwitch.setImageResource(R.mipmap.btn_slider_on);
                switch (stayTime) {
                    case 5:
                        mTvHalfHour.setSelected(true);
                        break;
                    case 10:
                        mTvOneHour.setSelected(true);
                        break;
                    case 20:
                        mTvTwoHour.setSelected(true);
                        break;
                    case 30:
                        mTvThreeHour.setSelected(true);
                        break;
                }
            } else {
                // Off look: the time buttons become unclickable, gray and use the off background.
                // This matches the off branch in onViewClicked, so the two should be changed
                // together.
                mIvRemindSwitch.setImageResource(R.mipmap.btn_slider);
                mTvHalfHour.setClickable(false);
                mTvOneHour.setClickable(false);
                mTvTwoHour.setClickable(false);
                mTvThreeHour.setClickable(false);
                mTvHalfHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvOneHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvTwoHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                mTvThreeHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));

                mTvHalfHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                mTvOneHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                mTvTwoHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                mTvThreeHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null)
            butterKnife.unbind();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new StrandedRemindPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @Override
    public void onClick(View v) {
        // The title bar registers this activity only for its left image, so only the left layout
        // id is handled here.
        if (v.getId() == R.id.title_left_layout) {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK whether or not any setting was saved on this screen.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void remindSettingSuccess(String msg) {
        // The dialog is dismissed before finish so it is not left attached to a closing window.
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this,msg);
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void failure(String message) {
        // The screen stays open, and the switch and buttons keep the state the user chose even
        // though the request failed.
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this,message);
    }

    @OnClick({R.id.activity_stranded_remind_iv_remind_switch, R.id.activity_stranded_remind_tv_half_hour, R.id.activity_stranded_remind_tv_one_hour, R.id.activity_stranded_remind_tv_two_hour, R.id.activity_stranded_remind_tv_three_hour})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_stranded_remind_iv_remind_switch:
                // Turning the switch on only restores the enabled look and sends no request; a
                // request follows when a time button is clicked. The color state list and selector
                // background let the selected button show as highlighted.
                switchFlag = !switchFlag;
                if (switchFlag) {
                    mIvRemindSwitch.setImageResource(R.mipmap.btn_slider_on);
                    mTvHalfHour.setClickable(true);
                    mTvOneHour.setClickable(true);
                    mTvTwoHour.setClickable(true);
                    mTvThreeHour.setClickable(true);
                    mTvHalfHour.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvOneHour.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvTwoHour.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvThreeHour.setTextColor(getResources().getColorStateList(R.color.select_color_time_stranded));
                    mTvHalfHour.setBackgroundResource(R.drawable.select_bg_time_stranded);
                    mTvOneHour.setBackgroundResource(R.drawable.select_bg_time_stranded);
                    mTvTwoHour.setBackgroundResource(R.drawable.select_bg_time_stranded);
                    mTvThreeHour.setBackgroundResource(R.drawable.select_bg_time_stranded);
                } else {
                    mIvRemindSwitch.setImageResource(R.mipmap.btn_slider);
                    mTvHalfHour.setClickable(false);
                    mTvOneHour.setClickable(false);
                    mTvTwoHour.setClickable(false);
                    mTvThreeHour.setClickable(false);
                    mTvHalfHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvOneHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvTwoHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mTvThreeHour.setTextColor(getResources().getColor(R.color.txt_gray_bit));

                    mTvHalfHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    mTvOneHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    mTvTwoHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);
                    mTvThreeHour.setBackgroundResource(R.drawable.bg_tv_time_stranded_off);

                    // Sends whatever stayTime the field holds, which is the stored time if no time
                    // button was clicked on this screen.
                    mBasePresenter.remindSetting(SesSharedReferences.getPid(this), stayTime, "0");
                    mProgress.show();
                }
                break;
            case R.id.activity_stranded_remind_tv_half_hour:
                // Each time button stores its hours in stayTime, selects itself and clears the
                // other three, then sends "1" for on. For example, the half-hour button sends 0.5.
                stayTime = 0.5f;
                mTvHalfHour.setSelected(true);
                mTvOneHour.setSelected(false);
                mTvTwoHour.setSelected(false);
                mTvThreeHour.setSelected(false);
                mBasePresenter.remindSetting(SesSharedReferences.getPid(this), stayTime, "1");
                mProgress.show();
                break;
            case R.id.activity_stranded_remind_tv_one_hour:
                stayTime = 1;
                mTvHalfHour.setSelected(false);
                mTvOneHour.setSelected(true);
                mTvTwoHour.setSelected(false);
                mTvThreeHour.setSelected(false);
                mBasePresenter.remindSetting(SesSharedReferences.getPid(this), stayTime, "1");
                mProgress.show();
                break;
            case R.id.activity_stranded_remind_tv_two_hour:
                stayTime = 2;
                mTvHalfHour.setSelected(false);
                mTvOneHour.setSelected(false);
                mTvTwoHour.setSelected(true);
                mTvThreeHour.setSelected(false);
                mBasePresenter.remindSetting(SesSharedReferences.getPid(this), stayTime, "1");
                mProgress.show();
                break;
            case R.id.activity_stranded_remind_tv_three_hour:
                stayTime = 3;
                mTvHalfHour.setSelected(false);
                mTvOneHour.setSelected(false);
                mTvTwoHour.setSelected(false);
                mTvThreeHour.setSelected(true);
                mBasePresenter.remindSetting(SesSharedReferences.getPid(this), stayTime, "1");
                mProgress.show();
                break;
        }
    }
}
