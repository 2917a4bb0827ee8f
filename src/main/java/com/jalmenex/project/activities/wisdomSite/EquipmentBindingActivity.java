/*
 * Binds a device number to one worker. The worker id, name and any existing number arrive as
 * Intent extras, and the number is prefilled into the edit box. Confirm trims the input, rejects
 * an empty value with a toast, and otherwise calls the presenter with a null third argument while
 * showing progress. The presenter answers through one of three callbacks. Success toasts and
 * closes the screen, and a generic failure toasts. A binding failure with a message opens a dialog
 * whose confirm button repeats the call with "true".
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.EquipmentBindingPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.EquipmentBindingContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.util.Objects;

/**
 * 设备绑定
 */
public class EquipmentBindingActivity extends BaseMvpActivity<EquipmentBindingPresenter> implements EquipmentBindingContract.View ,View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy.
     */
    @BindView(R.id.activity_equipment_binding_tv_name)
    TextView mTvName;
    @BindView(R.id.activity_equipment_binding_et_equipment_num)
    EditText mEtEquipmentNum;
    @BindView(R.id.activity_equipment_binding_btn_confirm)
    Button mBtnSelectArea;//确认按钮

    private Unbinder butterKnife;
    private DialogProgress mProgress;
    /**
     * workerId is -1 when the extra is missing.
     */
    private int workerId;
    /**
     * Holds the prefilled number and, after confirm, the trimmed input that the retry dialog
     * resends.
     */
    private String imei;
    /**
     * Keeps only the latest failure dialog; onDestroy dismisses it if it is still showing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_binding);
        butterKnife = ButterKnife.bind(this);
        TitleBarUtils titleBar = new TitleBarUtils(this);
        titleBar.setLeftImageRes(R.mipmap.back);
        titleBar.setMiddleTitleText("设备绑定");
        titleBar.setLeftImageListener(this);
        mBtnSelectArea.setOnClickListener(this);
        Intent mIntent = getIntent();
        workerId = mIntent.getIntExtra("workerId", -1);
        String workerName = mIntent.getStringExtra("workerName");
        mTvName.setText(workerName);
        imei = mIntent.getStringExtra("imei");
        if(!TextUtils.isEmpty(imei)){
            mEtEquipmentNum.setText(imei);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new EquipmentBindingPresenter();
        // The progress dialog is created here rather than in onCreate, so every show and dismiss
        // call depends on initPresenter having run.
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.activity_equipment_binding_btn_confirm:
                // Stored in the field so that a later retry from the failure dialog sends this
                // same number.
                imei = mEtEquipmentNum.getText().toString().trim();
                if(TextUtils.isEmpty(imei)){
                    CommonUtilsKt.showShortToast(EquipmentBindingActivity.this, "请输入设备号");
                    return;
                }
                // The third argument is null on the first attempt; only the failure dialog passes
                // "true".
                mBasePresenter.equipmentBinding(workerId, imei, null);
                mProgress.show();
                break;
            default:
                break;
        }
    }
    @Override
    public void equipmentBindingSuccess(String msg) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, msg);
        finish();
    }

    @Override
    public void equipmentBindingFailure(String msg) {
        mProgress.dismiss();
        // An empty message only hides the progress, with no dialog or toast.
        if(!TextUtils.isEmpty(msg)){
            // Any earlier dialog is dismissed before it is replaced, so at most one is on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_equipment);
            TextView tvContent = dialog.findViewById(R.id.dialog_equipment_tv_content);
            TextView btnCancel = dialog.findViewById(R.id.dialog_equipment_btn_cancel);
            TextView btnConfirm = dialog.findViewById(R.id.dialog_equipment_btn_confirm);
            // requireNonNull throws NullPointerException if the dialog has no window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            tvContent.setText(msg);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            // Confirm resends with "true" but leaves the dialog open. It closes on cancel, when a
            // later failure replaces it, or in onDestroy.
            btnConfirm.setOnClickListener(v -> {
                mBasePresenter.equipmentBinding(workerId, imei, "true");
                mProgress.show();
            });
            dialog.show();
        }
    }

    @Override
    public void failure(String msgStr) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this ,msgStr);
    }
}
