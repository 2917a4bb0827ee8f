/*
 * Two controls back the standardized curing room panel: a button that opens the add-facility
 * screen and a pair of temperature and humidity readouts. initView disables the button. setData
 * then picks one of two display states from the device data it receives. With live device ids, the
 * button is hidden and coloured icons show the readings. With no device, the button is shown and
 * enabled, the icons are gray and both readouts read "0". A button click starts
 * FacilityAddActivity with an origin extra.
 */
package com.jalmenex.project.refactor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.FacilityAddActivity;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseRootFragment;

import java.util.List;

/**
 * 标准化养护室
 */
public class CuringRoomFragment extends BaseRootFragment {

    @BindView(R.id.fragment_curing_room_iv_temperature)
    ImageView mIvTemperature;
    @BindView(R.id.fragment_curing_room_tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.fragment_curing_room_iv_humidity)
    ImageView mIvHumidity;
    @BindView(R.id.fragment_curing_room_tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.fragment_curing_room_iv_add)
    ImageButton mIvToggle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curing_room;
    }

    @Override
    protected void initView(View rootView) {
        // The button stays disabled until setData finds no device. Before the first setData call,
        // a tap cannot open the add screen.
        mIvToggle.setEnabled(false);
    }

    /**
     * Writes straight to the bound views, so it may only run while they are bound; after unbind
     * they are null. The device counts as present only when getAllIds returns a non-null,
     * non-empty list. For example, [7] hides the button and shows the readings, while [] or null
     * falls through to the gray "0" state.
     */
    public void setData(WisdomSiteResultBean.StandardCuringDevice data) {
        if (data != null) {
            List<Integer> all=data.getAllIds();
            if (all!=null&&all.size()>0){
                // Only visibility is changed here, so the enabled flag from an earlier empty call
                // can remain set while the button is hidden.
                mIvToggle.setVisibility(View.GONE);
                mIvTemperature.setImageResource(R.mipmap.icon_wd_by);
                mTvTemperature.setText(data.getTemperature());
                mIvHumidity.setImageResource(R.mipmap.icon_sd_by);
                mTvHumidity.setText(data.getHumidity());
            }else {
                mIvToggle.setVisibility(View.VISIBLE);
                mIvToggle.setEnabled(true);
                mIvTemperature.setImageResource(R.mipmap.icon_wd_gray);
                mTvTemperature.setText("0");
                mIvHumidity.setImageResource(R.mipmap.icon_sd_gray);
                mTvHumidity.setText("0");
            }
        } else {
            mIvToggle.setVisibility(View.VISIBLE);
            mIvToggle.setEnabled(true);
            mIvTemperature.setImageResource(R.mipmap.icon_wd_gray);
            mTvTemperature.setText("0");
            mIvHumidity.setImageResource(R.mipmap.icon_sd_gray);
            mTvHumidity.setText("0");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.fragment_curing_room_iv_add)
    public void onViewClicked() {
        // _mActivity is the context from the base fragment. The "originFlag" extra is the only
        // data passed to the add screen.
        Intent intent = new Intent(_mActivity, FacilityAddActivity.class);
        intent.putExtra("originFlag", "raise");
        startActivity(intent);
    }
}
