/*
 * Shows the location settings screen: a presenter loads a settings bean, two text views show the
 * stay time and battery threshold from it, and six clickable rows open sub-screens. initPresenter
 * sends the first load and shows a progress dialog, which getSafetyHatSetSuccess or failure
 * dismisses. The loaded bean is kept in setBean, and its values go as extras to the range, stay
 * and battery screens. An OK result from any of those three screens triggers a full reload.
 * Leaving through the title-bar back button or the system back key finishes with RESULT_OK.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.LocationSetPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.LocationSetContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.LocationSetBean;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

//定位设置
public class LocationSetActivity extends BaseMvpActivity<LocationSetPresenter> implements View.OnClickListener, LocationSetContract.View {

    /**
     * These request codes let onActivityResult tell which sub-screen returned, though all three
     * lead to the same reload.
     */
    private static final int REQUEST_CODE_STRANDED = 100;
    private static final int REQUEST_CODE_KWH = 101; //电量提醒
    private static final int REQUEST_CODE_RANGE = 102; //访问范围
    @BindView(R.id.activity_location_set_tv_residence_time)
    TextView mTvResidenceTime;
    @BindView(R.id.activity_location_set_tv_kwh)
    TextView mTvKwh;
    private Unbinder butterKnife;
    private DialogProgress mProgress; //加载框
    /**
     * Null until the first successful load, and while it is null the sub-screens are opened with
     * no extras.
     */
    private LocationSetBean setBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_set);
        butterKnife = ButterKnife.bind(this);

        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setLeftImageRes(R.mipmap.back);
        utils.setMiddleTitleText("定位设置");
        utils.setLeftImageListener(this);

        // These placeholders match the defaults getSafetyHatSetSuccess uses for an empty setting,
        // and they show until the load returns.
        mTvResidenceTime.setText("1h");
        mTvKwh.setText("25%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new LocationSetPresenter();
        // mProgress must exist before any callback arrives, since both callbacks dismiss it and
        // onActivityResult shows it again.
        mProgress = new DialogProgress(this, R.style.DialogTheme);

        mBasePresenter.getSafetyHatSet();
        mProgress.show();
    }

    @OnClick({R.id.activity_location_set_equipment_binding, R.id.activity_location_set_page_range,
            R.id.activity_location_set_residence_remind, R.id.activity_location_set_kwh_remind,
            R.id.activity_location_set_message_mass, R.id.activity_location_set_message_logging})
    public void onViewClicked(View view) {
        // Stays null for the rows that start a screen without waiting for a result.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.activity_location_set_equipment_binding: //设备绑定
                startActivity(new Intent(this, PersonnelSelectionActivity.class));
                break;
            case R.id.activity_location_set_page_range: //访问范围
                intent = new Intent(this, PageRangeActivity.class);
                if (setBean != null) {
                    String areaSetting = setBean.getAreaSetting();
                    LocationSetBean.SafetyHatSetMapBean mapBean = setBean.getSafetyHatSetMap();
                    intent.putExtra("areaSetting", areaSetting);
                    // mapBean travels as an Intent extra, so its class must fit one of putExtra's
                    // object overloads, such as Serializable or Parcelable.
                    intent.putExtra("mapBean", mapBean);
                }
                startActivityForResult(intent, REQUEST_CODE_RANGE);
                break;
            case R.id.activity_location_set_residence_remind: //长时间滞留提醒
                intent = new Intent(this, StrandedRemindActivity.class);
                if (setBean != null) {
                    String staySetting = setBean.getStaySetting();
                    // stayTime and kwh are put as float extras, so the receiving screens must read
                    // them as floats.
                    float stayTime = setBean.getStayTime();
                    intent.putExtra("staySetting", staySetting);
                    intent.putExtra("stayTime", stayTime);
                }
                startActivityForResult(intent, REQUEST_CODE_STRANDED);
                break;
            case R.id.activity_location_set_kwh_remind: //耗电量提醒
                intent = new Intent(this, KwhRemindActivity.class);
                if (setBean != null) {
                    String kwhSetting = setBean.getLowElectricitySetting();
                    float kwh = setBean.getLowElectricity();
                    intent.putExtra("kwhSetting", kwhSetting);
                    intent.putExtra("kwh", kwh);
                }
                startActivityForResult(intent, REQUEST_CODE_KWH);
                break;
            case R.id.activity_location_set_message_mass: //消息群发
                startActivity(new Intent(this, SelectionReceiverActivity.class));
                break;
            case R.id.activity_location_set_message_logging: //消息记录
                startActivity(new Intent(this, MessageLoggingActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                // Only the result code is set, with no data intent attached.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, the same as with the title-bar back button.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen, or any result other than OK, leaves the shown values as they
        // are.
        if (resultCode == RESULT_OK) {
            // Each of the three request codes reloads the whole settings bean instead of reading
            // data from the returned intent.
            if (requestCode == REQUEST_CODE_STRANDED) {
                mBasePresenter.getSafetyHatSet();
                mProgress.show();
            }
            if (requestCode == REQUEST_CODE_KWH) {
                mBasePresenter.getSafetyHatSet();
                mProgress.show();
            }
            if (requestCode == REQUEST_CODE_RANGE) {
                mBasePresenter.getSafetyHatSet();
                mProgress.show();
            }
        }
    }

    @Override
    public void getSafetyHatSetSuccess(LocationSetBean bean) {
        // The dialog is dismissed before the null check, so it closes even when bean is null. A
        // null bean leaves setBean and both labels unchanged.
        mProgress.dismiss();
        if (bean != null) {
            this.setBean = bean;
            //滞留时长设置，为空时默认1h，"1"为开启
            if (TextUtils.isEmpty(bean.getStaySetting())) {
                mTvResidenceTime.setText("1h");
            } else {
                // Only the value "1" counts as on, and any other non-empty value clears the label.
                if ("1".equals(bean.getStaySetting())) {
                    float stayTime = bean.getStayTime();
                    // 0.5 is the only value shown with its fraction, giving "0.5h". The cast cuts
                    // other values to whole hours, so 2.0 gives "2h" and 1.5 gives "1h".
                    if (stayTime == 0.5) {
                        mTvResidenceTime.setText(bean.getStayTime() + "h");
                    } else {
                        mTvResidenceTime.setText((int) bean.getStayTime() + "h");
                    }
                } else {
                    mTvResidenceTime.setText("");
                }
            }
            //电量提醒设置，为空时默认25%，"1"为开启
            if (TextUtils.isEmpty(bean.getLowElectricitySetting())) {
                mTvKwh.setText("25%");
            } else {
                if ("1".equals(bean.getLowElectricitySetting())) {
                    float i = bean.getLowElectricity();
                    // The threshold is stored as a fraction of full charge, so 0.25 times 100
                    // gives 25, shown as "25%".
                    mTvKwh.setText((int) (i * 100) + "%");
                } else {
                    mTvKwh.setText("");
                }
            }
        }
    }

    @Override
    public void failure(String data) {
        // The error text is not used. Only the dialog closes, so the labels keep their previous or
        // default values.
        mProgress.dismiss();
    }
}
