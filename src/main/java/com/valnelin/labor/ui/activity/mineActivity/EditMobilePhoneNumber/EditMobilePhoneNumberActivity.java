/*
 * Changes the user's login phone with two server calls. The code button checks the new number and
 * asks the presenter to send a code. The submit button checks the number and the code again before
 * it calls updatePhone. Both answers return on the main thread through codeCallback and
 * updateCallback. On a successful update, the new number is stored in MySharedPreferences and
 * SharePreferenceManager, broadcast as PHONE_UPDATE, returned with result code 10, and the screen
 * closes.
 */
package com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.TitleBarUtils;

/**
 * Changing the login phone: the current phone (extra loginPhone) is shown; a code is sent to the
 * new phone and the change is saved with it. The new phone is stored and announced (PHONE_UPDATE).
 */
public class EditMobilePhoneNumberActivity extends BaseMvpActivity<EditMobilePhoneNumberPresenter>
        implements EditMobilePhoneNumberContract.View {

    private EditText mEtPhone;
    private EditText mEtCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_mobile_phone_number;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("修改手机号");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        TextView current = findViewById(R.id.tv_old_phone);
        // Display only; the old phone is not sent with either request.
        current.setText(getIntent().getStringExtra("loginPhone"));
        mEtPhone = findViewById(R.id.et_new_phone);
        mEtCode = findViewById(R.id.et_code);
        TextView getCode = findViewById(R.id.tv_get_code);
        Button submit = findViewById(R.id.btn_submit);
        getCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // The same pattern check as on submit, so an invalid number never reaches the network.
            if (!CommUtils.isValid(Constants.phoneExpress, phone)) {
                CommonUtilsKt.showShortToast(this, "请输入正确的手机号");
                return;
            }
            mPresenter.getVerificationCode(phone);
        });
        submit.setOnClickListener(v -> {
            // The phone is read again at submit time, so if the field was edited after the code
            // was sent, the number submitted is the edited one.
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            if (!CommUtils.isValid(Constants.phoneExpress, phone)) {
                CommonUtilsKt.showShortToast(this, "请输入正确的手机号");
                return;
            }
            // Only emptiness is checked here; the code's format is left to the server.
            if (code.isEmpty()) {
                CommonUtilsKt.showShortToast(this, "请输入验证码");
                return;
            }
            mPresenter.updatePhone(phone, code);
        });
    }

    @Override
    public void codeCallback(BaseResponse response) {
        // A success only shows a toast; the button is not disabled and can be pressed again at
        // once.
        CommonUtilsKt.showShortToast(this, response.isSuccess() ? "验证码已发送" : response.getMessage());
    }

    @Override
    public void updateCallback(BaseResponse response, String phone) {
        // On failure the screen stays open with the server's message, and nothing is stored.
        if (!response.isSuccess()) {
            CommonUtilsKt.showShortToast(this, response.getMessage());
            return;
        }
        // Both stores are written before the broadcast, so listeners that read the preferences see
        // the new number.
        MySharedPreferences.putValue(this, "userPhone", phone);
        SharePreferenceManager.setLoginPhone(phone);
        Intent changed = new Intent(Constants.BROADCAST_TYPE.PHONE_UPDATE);
        changed.putExtra("phone", phone);
        sendBroadcast(changed);
        // The caller's result handler gets code 10 and the same "phone" value the broadcast
        // carries.
        setResult(10, new Intent().putExtra("phone", phone));
        finish();
    }

    @Override
    public void httpError(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }
}
