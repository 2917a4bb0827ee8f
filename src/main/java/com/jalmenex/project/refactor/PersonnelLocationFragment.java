/*
 * Shows a personnel head count and five warning counts from a SafetyHatBean in six text views. The
 * views are bound by annotation, and setData, called with each new bean, fills them all or clears
 * them all when given null.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseRootFragment;

public class PersonnelLocationFragment extends BaseRootFragment {

    @BindView(R.id.personnel_location_tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.personnel_location_tv_fence_warn_num)
    TextView mTvFenceWarnNum;

    @BindView(R.id.personnel_location_tv_sos_warn_num)
    TextView mTvSosWarnNum;
    @BindView(R.id.personnel_location_tv_stranded_warn_num)
    TextView mTvStrandedWarnNum;
    @BindView(R.id.personnel_location_tv_kwh_warn_num)
    TextView mTvKwhWarnNum;
    @BindView(R.id.personnel_location_tv_hat_warn_num)
    TextView mTvHatWarnNum;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_personnel_location;
    }

    /**
     * initView and initData do nothing; all content comes from setData.
     */
    @Override
    protected void initView(View view){

    }

    @Override
    protected void initData() {

    }

    /**
     * Each count is converted with String.valueOf; null blanks every field instead of showing
     * zeros, so an empty display means no data rather than no warnings.
     */
    public void setData(WisdomSiteResultBean.SafetyHatBean safetyBean) {
        if (safetyBean != null) {
            mTvPeopleNum.setText(String.valueOf(safetyBean.getCountNum()));
            mTvFenceWarnNum.setText(String.valueOf(safetyBean.getElectronicFence()));
            mTvSosWarnNum.setText(String.valueOf(safetyBean.getSos()));
            mTvStrandedWarnNum.setText(String.valueOf( safetyBean.getStay()));
            mTvKwhWarnNum.setText(String.valueOf(safetyBean.getLowElectricity()));
            mTvHatWarnNum.setText(String.valueOf(safetyBean.getNotWear()));
        }else{
            mTvPeopleNum.setText("");
            mTvFenceWarnNum.setText("");
            mTvSosWarnNum.setText("");
            mTvStrandedWarnNum.setText("");
            mTvKwhWarnNum.setText("");
            mTvHatWarnNum.setText("");
        }
    }

}
