/*
 * Displays the lifter's status. An image reflects the alarm level, and text fields show the
 * driver, load, height, speed and the front and back door states. setData maps the level string to
 * one of four images. Height, weight and speed are formatted to two decimals, and each door flag
 * becomes one of two labels. A null bean resets the text fields. The views come from the Butter
 * Knife binding, so setData must run while they are bound.
 */
package com.jalmenex.project.refactor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseRootFragment;

import java.text.DecimalFormat;

/**
 * 升降机
 */
public class LifterFragment extends BaseRootFragment {

    @BindView(R.id.fragment_lifter_iv_state)
    ImageView mIvState;
    @BindView(R.id.fragment_lifter_tv_driver)
    TextView mTvDriver;
    @BindView(R.id.fragment_lifter_tv_weight)
    TextView mTvWeight;
    @BindView(R.id.fragment_lifter_tv_front_gate)
    TextView mTvFrontGate;
    @BindView(R.id.fragment_lifter_tv_height)
    TextView mTvHeight;
    @BindView(R.id.fragment_lifter_tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.fragment_lifter_tv_back_door)
    TextView mTvBackDoor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lifter;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }

    public void setData(WisdomSiteResultBean.LifterResultInfo data) {
        if (data!=null) {

            String state=data.getLevel();
            // Any non-empty level other than "normal", "warn" or "danger" falls to the default
            // image, including a different letter case such as "Normal".
            if (!TextUtils.isEmpty(state)){
                switch (state){
                    case "normal":
                        mIvState.setImageResource(R.mipmap.img_sjj_zc);
                        break;
                    case "warn":
                        mIvState.setImageResource(R.mipmap.img_sjj_yj);
                        break;
                    case "danger":
                        mIvState.setImageResource(R.mipmap.img_sjj_bj);
                        break;
                        default:
                            mIvState.setImageResource(R.mipmap.img_sjj_wtb);
                            break;
                }
            }

            // The pattern "0.00" pads and rounds to two decimals. For example, "12" becomes
            // "12.00" and "3.456" becomes "3.46".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            String driver=data.getDriver();
            // The driver text is shown unchanged, with no "0" fallback.
            mTvDriver.setText(driver);

            String height=data.getHeight();
            // An empty value shows "0". A non-numeric value makes Float.parseFloat throw
            // NumberFormatException, which is not caught here.
            mTvHeight.setText(TextUtils.isEmpty(height)?"0":decimalFormat.format(Float.parseFloat(height)));

            String weight=data.getWeight();
            mTvWeight.setText(TextUtils.isEmpty(weight)?"0":decimalFormat.format(Float.parseFloat(weight)));

            String speed=data.getSpeed();
            mTvSpeed.setText(TextUtils.isEmpty(speed)?"0":decimalFormat.format(Float.parseFloat(speed)));

            String fdoor=data.getFdoor();
            // Only the exact string "1" selects "打开". Any other value, including null or "01",
            // shows "关闭".
            mTvFrontGate.setText("1".equals(fdoor)?"打开":"关闭");

            String bdoor=data.getBdoor();
            mTvBackDoor.setText("1".equals(bdoor)?"打开":"关闭");

        }else {
            // The null case clears the driver text and shows both doors with the same label as a
            // non-"1" flag.
            mTvDriver.setText("");
            mTvHeight.setText("0");
            mTvWeight.setText("0");
            mTvSpeed.setText("0");
            mTvFrontGate.setText("关闭");
            mTvBackDoor.setText("关闭");
        }
    }
}
