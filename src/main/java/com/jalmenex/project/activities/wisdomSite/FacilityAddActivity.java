/*
 * Shows one form for creating or editing either a standard curing device or a spray device, chosen
 * by the "originFlag" extra: "raise" means curing, and any other value or none means spray. When
 * the intent carries an existing device bean, its id and fields fill the form and the serial
 * number field is locked. Save checks the fields in order, then sends the matching presenter save
 * call with the stored pid and shows a spinner until success or failure answers. Success closes
 * the screen, while failure keeps it open for another try.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseListBean;
import com.jalmenex.project.activities.wisdomSite.bean.SprayListBean;
import com.jalmenex.project.activities.wisdomSite.presenter.SprayAndRaisePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 喷淋设备和标养设备的添加与编辑
 */
public class FacilityAddActivity extends BaseMvpActivity<SprayAndRaisePresenter> implements View.OnClickListener, SprayAndRaiseContract.View {

    public static final String ORIGIN_FLAG = "raise";
    private DialogProgress mProgress;

    private EditText mAddSprayName;
    private EditText mAddSprayNum;
    private EditText mAddSprayLocation;
    private EditText mAddSprayTime;
    private String mOriginFlag;
    /**
     * Stays -1 when no device bean is passed in, and is sent unchanged to the presenter's save
     * call.
     */
    private int deviceId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_spray);
        initView();
    }

    @Override
    public void initPresenter() {
        // mProgress is created here, not in onCreate, and onClick and both callbacks depend on it.
        mProgress = new DialogProgress(this, R.style.DialogTheme);
        mBasePresenter = new SprayAndRaisePresenter();
    }

    private void initView() {
        //设置标题
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("添加设备");
        titleBarUtils.setLeftImageListener(this);
        mAddSprayName = (EditText) findViewById(R.id.activity_add_spray_name);
        mAddSprayNum = (EditText) findViewById(R.id.activity_add_spray_num);
        mAddSprayLocation = (EditText) findViewById(R.id.activity_add_spray_location);
        mAddSprayTime = (EditText) findViewById(R.id.activity_add_spray_time);
        final TextView textView = (TextView) findViewById(R.id.activity_add_spray_textView);
        final LinearLayout lineLayout = (LinearLayout) findViewById(R.id.activity_add_spray_lineLayout);
        findViewById(R.id.activity_add_spray_cancel).setOnClickListener(this);
        findViewById(R.id.activity_add_spray_save).setOnClickListener(this);
        Intent intent = getIntent();
        mOriginFlag = intent.getStringExtra("originFlag");
        // Curing mode keeps the spray-time row hidden and reads a RaiseListBean.ListBean from
        // "raiseData".
        if ("raise".equals(mOriginFlag)) {
            RaiseListBean.ListBean raiseBean = (RaiseListBean.ListBean) intent.getSerializableExtra("raiseData");
            if (raiseBean != null) {
                deviceId = raiseBean.getId();
                mAddSprayName.setText(raiseBean.getDeviceName());
                mAddSprayNum.setText(raiseBean.getDeviceSn());
                // An edited device keeps its serial number, because the field is locked once it
                // has been filled.
                mAddSprayNum.setEnabled(false);
                mAddSprayLocation.setText(raiseBean.getDeviceLocation());

            }
        } else {
            // Spray mode shows the spray-time row and sets it to 10, unless an existing device's
            // spray time replaces that value below.
            lineLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            mAddSprayTime.setText("10");
            SprayListBean sprayBean = (SprayListBean) intent.getSerializableExtra("sprayData");
            if (sprayBean != null) {
                deviceId = sprayBean.getId();
                mAddSprayName.setText(sprayBean.getDeviceName());
                mAddSprayNum.setText(sprayBean.getDeviceSn());
                mAddSprayNum.setEnabled(false);
                mAddSprayLocation.setText(sprayBean.getInstallAddr());
                mAddSprayTime.setText(sprayBean.getSprayTime() + "");

            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title bar's back area and the cancel button both close the form without saving.
        if (id == R.id.title_left_layout || id == R.id.activity_add_spray_cancel) {
            finish();
        } else if (id == R.id.activity_add_spray_save) {
            // Fields are checked in screen order, and the first blank one stops the save with its
            // own toast.
            String name = mAddSprayName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                CommonUtilsKt.showShortToast(this, "请输入设备名称");
                return;
            }
            String num = mAddSprayNum.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                CommonUtilsKt.showShortToast(this, "请输入设备编号");
                return;
            }
            String location = mAddSprayLocation.getText().toString().trim();
            if (TextUtils.isEmpty(location)) {
                CommonUtilsKt.showShortToast(this, "请输入设备位置");
                return;
            }
            String time = mAddSprayTime.getText().toString().trim();
            // The spray time is asked only of spray devices; a curing device's form hides it.
            if (!"raise".equals(mOriginFlag) && TextUtils.isEmpty(time)) {
                CommonUtilsKt.showShortToast(this, "请输入单次喷淋时间");
                return;
            }
            // This runs after the emptiness check, so parseInt never sees an empty string in spray
            // mode; in curing mode the flag test short-circuits and the time is never parsed. A
            // value of 0 is rejected here, while 1 passes.
            if (!"raise".equals(mOriginFlag) && Integer.parseInt(time) < 1) {
                CommonUtilsKt.showShortToast(this, "单次喷淋时间最小为1分钟");
                return;
            }
            // The pid read from SesSharedReferences is sent with both kinds of save.
            int pid = SesSharedReferences.getPid(FacilityAddActivity.this);
            if ("raise".equals(mOriginFlag))
                mBasePresenter.standardCuringDeviceSave(deviceId, pid, name, num, location);
            else
                mBasePresenter.sprayDeviceSave(deviceId, pid, name, num, location, Integer.parseInt(time));
            // The spinner stays up until success or failure dismisses it.
            mProgress.show();
        }
    }

    @Override
    public <T> void success(T t, String message) {
        // Every successful save ends with the same toast and closes the form; the returned value
        // and message are not used.
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, "保存成功");
        finish();
    }

    @Override
    public void failure(String message) {
        // The form stays open with the entered values, so the user can try saving again.
        CommonUtilsKt.showShortToast(this, message);
        mProgress.dismiss();
    }
}
