/*
 * Shows the latest vehicle entry or exit record: plate number styled by plate colour, in/out icon,
 * photo, vehicle type, dwell time, plate type and time. setData is the only input, and a null
 * record resets every field to an empty default.
 */
package com.jalmenex.project.refactor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.base.BaseRootFragment;

public class VehicleFragment extends BaseRootFragment {

    @BindView(R.id.fragment_vehicle_iv_plate_number)
    ImageView mIvPlateNumber;
    @BindView(R.id.fragment_vehicle_iv_vehicle_flag)
    ImageView mIvVehicleFlag;

    @BindView(R.id.fragment_vehicle_tv_plate_number)
    TextView mTvPlateNumber;
    @BindView(R.id.fragment_vehicle_tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.fragment_vehicle_tv_dwell_time)
    TextView mTvDwellTime;
    @BindView(R.id.fragment_vehicle_tv_in_out_time)
    TextView mTvInOutTime;
    @BindView(R.id.fragment_vehicle_tv_vehicle_color)
    TextView mTvVehicleColor;
    @BindView(R.id.fragment_vehicle_tv_plate_type)
    TextView mTvPlateType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    public void setData(VehicleResultInfo info) {
        if (info != null) {
            /*车辆颜色*/
            String colorTypeValue = info.getColorTypeValue();
            // The colour text is shown as given, even when it is null or empty.
            mTvVehicleColor.setText(colorTypeValue);
            if (!TextUtils.isEmpty(colorTypeValue)) {
                // A colour not listed here leaves the plate background and text colour from the
                // previous record unchanged.
                switch (colorTypeValue) {
                    case "蓝牌":
                        mTvPlateNumber.setBackgroundResource(R.mipmap.bg_pai_lan);
                        mTvPlateNumber.setTextColor(getResources().getColor(R.color.color_1));
                        break;
                    case "黄牌":
                        mTvPlateNumber.setBackgroundResource(R.mipmap.bg_pai_huang);
                        mTvPlateNumber.setTextColor(getResources().getColor(R.color.color_1));
                        break;
                    case "白牌":
                        mTvPlateNumber.setBackgroundResource(R.mipmap.bg_pai_bai);
                        mTvPlateNumber.setTextColor(getResources().getColor(R.color.color_1));
                        break;
                    case "黑牌":
                        mTvPlateNumber.setBackgroundResource(R.mipmap.bg_pai_hei);
                        // Only the black plate uses white text; every other listed plate uses
                        // color_1.
                        mTvPlateNumber.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "绿牌":
                        mTvPlateNumber.setBackgroundResource(R.mipmap.bg_pai_lv);
                        mTvPlateNumber.setTextColor(getResources().getColor(R.color.color_1));
                        break;
                    case "黄绿牌":
                        mTvPlateNumber.setBackgroundResource(R.mipmap.bg_pai_huanglv);
                        mTvPlateNumber.setTextColor(getResources().getColor(R.color.color_1));
                        break;
                }
            } else {
                // An empty colour removes the plate background. The null-record branch instead
                // paints it plain white.
                mTvPlateNumber.setTextColor(getResources().getColor(R.color.color_1));
                mTvPlateNumber.setBackground(null);
            }

            /*车牌号*/
            mTvPlateNumber.setText(info.getLicense());
            /*进出类型 0：进入 1：出去*/
            int inOutType = info.getInOutType();
            // Any value other than 1, including unknown ones, shows the same entry icon as 0. The
            // flag is made visible in every case.
            switch (inOutType) {
                case 0:
                    mIvVehicleFlag.setVisibility(View.VISIBLE);
                    mIvVehicleFlag.setImageResource(R.mipmap.icon_jin);
                    break;
                case 1:
                    mIvVehicleFlag.setVisibility(View.VISIBLE);
                    mIvVehicleFlag.setImageResource(R.mipmap.icon_chu);
                    break;
                default:
                    mIvVehicleFlag.setVisibility(View.VISIBLE);
                    mIvVehicleFlag.setImageResource(R.mipmap.icon_jin);
                    break;
            }
            // The car placeholder shows while the photo loads, and it also stays when loading
            // fails.
            Glide.with(_mActivity)
                    .load(info.getImageFile())
                    .error(R.mipmap.img_car)
                    .placeholder(R.mipmap.img_car)
                    .into(mIvPlateNumber);

            /*车辆类型*/
            mTvVehicleType.setText(info.getCehicleTypeValue());
            /*停留时长*/
            Long stopDate = info.getStopDate();
            // A null stop time shows empty text; otherwise the raw number is shown, so 125 becomes
            // "125".
            mTvDwellTime.setText(stopDate != null ? String.valueOf(stopDate) : "");
            /*车牌类型*/
            mTvPlateType.setText(info.getLicenseTypeValue());
            /*进出场时间*/
            mTvInOutTime.setText(info.getCreateTime());
        } else {
            mTvVehicleType.setText("");
            mTvVehicleColor.setText("");
            mTvDwellTime.setText("");
            mTvPlateType.setText("");
            mTvInOutTime.setText("");

            // Without a record the default car image is loaded through Glide, and the plate gets a
            // white background.
            Glide.with(_mActivity).load(R.mipmap.img_car).into(mIvPlateNumber);
            mIvVehicleFlag.setVisibility(View.VISIBLE);
            mIvVehicleFlag.setImageResource(R.mipmap.icon_jin);
            mTvPlateNumber.setText("");
            mTvPlateNumber.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
        }
    }
}
