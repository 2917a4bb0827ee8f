/*
 * Shows readings from the smart distribution box as eight text fields: power, energy, and current
 * and voltage for phases A, B and C. setData formats each numeric string from the bean to two
 * decimals and shows "0" for an empty value. A null bean resets every field to "0". The views come
 * from the Butter Knife binding, so setData must run while they are bound.
 */
package com.jalmenex.project.refactor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseRootFragment;

import java.text.DecimalFormat;

/**
 * 智能配电箱
 */
public class DistributionBoxFragment extends BaseRootFragment {

    @BindView(R.id.fragment_distribution_box_tv_power)
    TextView mTvPower;
    @BindView(R.id.fragment_distribution_box_tv_electric_energy)
    TextView mTvElectricEnergy;
    @BindView(R.id.fragment_distribution_box_tv_electricity_A)
    TextView mTvElectricityA;
    @BindView(R.id.fragment_distribution_box_tv_voltage_A)
    TextView mTvVoltageA;
    @BindView(R.id.fragment_distribution_box_tv_electricity_B)
    TextView mTvElectricityB;
    @BindView(R.id.fragment_distribution_box_tv_voltage_B)
    TextView mTvVoltageB;
    @BindView(R.id.fragment_distribution_box_tv_electricity_C)
    TextView mTvElectricityC;
    @BindView(R.id.fragment_distribution_box_tv_voltage_C)
    TextView mTvVoltageC;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distribution_box;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }

    public void setData(WisdomSiteResultBean.MeterboxResultInfo data) {
        if (data!=null) {
            // The pattern "0.00" always prints two fraction digits and at least one integer digit.
            // For example, "5" becomes "5.00", "3.14159" becomes "3.14" and ".5" becomes "0.50". A
            // fresh formatter per call keeps this non-thread-safe class local.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            String power=data.getKw();
            // Empty or null shows a bare "0", not "0.00", so blank and zero readings look
            // different. A non-empty value that Float.parseFloat cannot read throws
            // NumberFormatException, which this method does not catch.
            mTvPower.setText(TextUtils.isEmpty(power)?"0":decimalFormat.format(Float.parseFloat(power)));

            String electricEnergy=data.getKwh();
            // Values pass through float before formatting, so very long inputs are rounded to
            // float precision before the two-decimal rounding.
            mTvElectricEnergy.setText(TextUtils.isEmpty(electricEnergy)?"0":decimalFormat.format(Float.parseFloat(electricEnergy)));

            // The three phases follow the same empty check and format, in the order current A, B,
            // C and then voltage A, B, C. The on-screen order comes from the layout, not from this
            // order.
            String ElectricityA=data.getAa();
            mTvElectricityA.setText(TextUtils.isEmpty(ElectricityA)?"0":decimalFormat.format(Float.parseFloat(ElectricityA)));

            String ElectricityB=data.getBa();
            mTvElectricityB.setText(TextUtils.isEmpty(ElectricityB)?"0":decimalFormat.format(Float.parseFloat(ElectricityB)));

            String ElectricityC=data.getCa();
            mTvElectricityC.setText(TextUtils.isEmpty(ElectricityC)?"0":decimalFormat.format(Float.parseFloat(ElectricityC)));

            String VoltageA=data.getAv();
            mTvVoltageA.setText(TextUtils.isEmpty(VoltageA)?"0":decimalFormat.format(Float.parseFloat(VoltageA)));

            String VoltageB=data.getBv();
            mTvVoltageB.setText(TextUtils.isEmpty(VoltageB)?"0":decimalFormat.format(Float.parseFloat(VoltageB)));

            String VoltageC=data.getCv();
            mTvVoltageC.setText(TextUtils.isEmpty(VoltageC)?"0":decimalFormat.format(Float.parseFloat(VoltageC)));
        }else {
            mTvPower.setText("0");
            mTvElectricEnergy.setText("0");
            mTvElectricityA.setText("0");
            mTvElectricityB.setText("0");
            mTvElectricityC.setText("0");
            mTvVoltageA.setText("0");
            mTvVoltageB.setText("0");
            mTvVoltageC.setText("0");
        }
    }
}
