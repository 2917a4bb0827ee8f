/*
 * Shows a tower crane's alarm level as an icon and six readings as text with two decimals. setData
 * is the only input, and a null info sets every reading to "0".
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
 * 文件描述：塔机的页面
 */
public class TowerCraneFragment extends BaseRootFragment {

    @BindView(R.id.fragment_tower_crane_iv_state)
    ImageView mIvState;

    @BindView(R.id.fragment_tower_crane_tv_weight)
    TextView mTvWeight;
    @BindView(R.id.fragment_tower_crane_tv_moment_force)
    TextView mTvMomentForce;
    @BindView(R.id.fragment_tower_crane_tv_wind_speed)
    TextView mTvWindSpeed;
    @BindView(R.id.fragment_tower_crane_tv_height)
    TextView mTvHeight;
    @BindView(R.id.fragment_tower_crane_tv_range)
    TextView mTvRange;
    @BindView(R.id.fragment_tower_crane_tv_top_rake)
    TextView mTvTopRake;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tower_crane;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
    }

    /**
     * Called by the parent page with fresh data; the views must already be bound.
     */
    public void setData(WisdomSiteResultBean.TowerResultInfo info){
        if (info != null){
            //状态
            String level = info.getLevel();
            // An empty or null level leaves the previous icon in place. A non-empty level that is
            // not listed gets the fallback icon.
            if (!TextUtils.isEmpty(level)){
                switch (level) {
                    case "danger":
                        mIvState.setImageResource(R.mipmap.img_td_bj);
                        break;
                    case "warn":
                        mIvState.setImageResource(R.mipmap.img_td_yj);
                        break;
                    case "normal":
                        mIvState.setImageResource(R.mipmap.img_td_zc);
                        break;
                    default:
                        mIvState.setImageResource(R.mipmap.img_td_wtb);
                        break;
                }
            }
            // "0.00" always shows two decimals: "12.5" becomes "12.50", "3" becomes "3.00", and
            // "1.234" becomes "1.23".
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            //起重量
            String weight = info.getWeight();
            // An empty reading shows a plain "0", not "0.00". A non-numeric string makes
            // Float.parseFloat throw NumberFormatException.
            mTvWeight.setText(TextUtils.isEmpty(weight) ? "0" : df.format(Float.parseFloat(weight)));
            //起吊高度
            String height = info.getHeight();
            mTvHeight.setText(TextUtils.isEmpty(height) ? "0" : df.format(Float.parseFloat(height)));
            //力矩
            String momper = info.getMomper();
            mTvMomentForce.setText(TextUtils.isEmpty(momper) ? "0" : df.format(Float.parseFloat(momper)));
            //回转跨度
            String scope = info.getScope();
            mTvRange.setText(TextUtils.isEmpty(scope) ? "0" : df.format(Float.parseFloat(scope)));
            //风速
            String ws = info.getWs();
            mTvWindSpeed.setText(TextUtils.isEmpty(ws) ? "0" : df.format(Float.parseFloat(ws)));
            //顶部倾斜度
            String oblique = info.getOblique();
            mTvTopRake.setText(TextUtils.isEmpty(oblique) ? "0" : df.format(Float.parseFloat(oblique)));
        }else {
            mTvWeight.setText("0");
            mTvHeight.setText("0");
            mTvMomentForce.setText("0");
            mTvRange.setText("0");
            mTvWindSpeed.setText("0");
            mTvTopRake.setText("0");
        }
    }
}
