/*
 * Shows environmental monitoring readings in seven text fields: PM2.5, PM10, TSP, noise,
 * temperature, humidity and wind speed. setData copies each string from the bean unchanged, using
 * "0" for an empty or null value. A null bean sets all seven to "0". Unlike the meter and lifter
 * panels, no number parsing happens here, so any text the bean carries is shown as is.
 */
package com.jalmenex.project.refactor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseRootFragment;

/**
 * 环境监测数据
 */
public class EnvironmentFragment extends BaseRootFragment {
    @BindView(R.id.fragment_environment_tv_PM25)
    TextView mTvPM25;
    @BindView(R.id.fragment_environment_tv_PM10)
    TextView mTvPM10;
    @BindView(R.id.fragment_environment_tv_TSP)
    TextView mTvTSP;
    @BindView(R.id.fragment_environment_tv_noise)
    TextView mTvNoise;
    @BindView(R.id.fragment_environment_tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.fragment_environment_tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.fragment_environment_tv_wind_speed)
    TextView mTvWindSpeed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_environment;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Must run while the Butter Knife views are bound. The views are null before binding and after
     * unbind.
     */
    public void setData(WisdomSiteResultBean.DustResultInfo data) {
        if (data!=null) {
            String PM25=data.getPm25();
            // TextUtils.isEmpty treats both null and "" as empty. A value of " " is not empty and
            // is shown as a blank space.
            mTvPM25.setText(TextUtils.isEmpty(PM25)?"0":PM25);

            String PM10=data.getPm10();
            mTvPM10.setText(TextUtils.isEmpty(PM10)?"0":PM10);

            String TSP=data.getTsp();
            mTvTSP.setText(TextUtils.isEmpty(TSP)?"0":TSP);

            String noise=data.getNoise();
            mTvNoise.setText(TextUtils.isEmpty(noise)?"0":noise);

            String temperature=data.getTemperature();
            mTvTemperature.setText(TextUtils.isEmpty(temperature)?"0":temperature);

            String humidity=data.getHumidity();
            mTvHumidity.setText(TextUtils.isEmpty(humidity)?"0":humidity);

            String speed=data.getWindSpeed();
            mTvWindSpeed.setText(TextUtils.isEmpty(speed)?"0":speed);
        }else {
            mTvPM25.setText("0");
            mTvPM10.setText("0");
            mTvTSP.setText("0");
            mTvNoise.setText("0");
            mTvTemperature.setText("0");
            mTvHumidity.setText("0");
            mTvWindSpeed.setText("0");
        }
    }
}
