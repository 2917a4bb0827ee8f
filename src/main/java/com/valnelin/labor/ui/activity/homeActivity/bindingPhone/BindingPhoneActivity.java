/*
 * Lets a user who arrived through a WeChat login attach a phone number. The code button checks the
 * number and asks LoginPresenter to send a code. The submit button checks the number and the code,
 * then logs in with the wechatId extra. The LoginResponse callback stores the session in
 * MySharedPreferences and then opens MainActivity, while the BaseResponse callback only reports
 * whether the code went out. The submit button keeps the number in mPhone so that the callback can
 * save the number that was actually sent.
 */
package com.valnelin.labor.ui.activity.homeActivity.bindingPhone;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.User;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.response.LoginResponse;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.login.LoginContract;
import com.valnelin.labor.ui.activity.login.LoginPresenter;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.TitleBarUtils;

/**
 * Binds a phone to a WeChat login (extra wechatId): the phone's code logs in with the WeChat id
 * attached, and the worker's home opens.
 */
public class BindingPhoneActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    private EditText mEtPhone;
    private EditText mEtCode;
    /**
     * Set by the submit button and read by the login callback, so it holds the last submitted
     * number, which is the one saved as userPhone.
     */
    private String mPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("绑定手机号");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(v -> finish());
        mEtPhone = findViewById(R.id.et_new_phone);
        mEtCode = findViewById(R.id.et_code);
        TextView getCode = findViewById(R.id.tv_get_code);
        getCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // The number is matched against Constants.phoneExpress before any request is made; a
            // number that fails stops here and no code is asked for.
            if (!CommUtils.isValid(Constants.phoneExpress, phone)) {
                CommonUtilsKt.showShortToast(this, "请输入正确的手机号");
                return;
            }
            mPresenter.getVerificationCode(phone);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            mPhone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            // The phone rule must hold and the code must not be empty; the code's content is only
            // checked by the server.
            if (!CommUtils.isValid(Constants.phoneExpress, mPhone) || code.isEmpty()) {
                CommonUtilsKt.showShortToast(this, "请输入手机号和验证码");
                return;
            }
            // When the wechatId extra is absent, getStringExtra gives null and that is what is
            // passed on.
            mPresenter.login(mPhone, code, getIntent().getStringExtra("wechatId"));
        });
    }

    @Override
    public void httpCallback(LoginResponse loginResponse) {
        // A failed response, or one without a user, shows the server's message and leaves the
        // screen open for another try.
        if (!loginResponse.isSuccess() || loginResponse.getResult() == null) {
            CommonUtilsKt.showShortToast(this, loginResponse.getMessage());
            return;
        }
        User user = loginResponse.getResult();
        // The whole session is written before MainActivity starts and this screen finishes, so it
        // is already stored when the next screen runs.
        MySharedPreferences.putValue(this, "token", user.getToken());
        MySharedPreferences.putValue(this, "userId", user.getUserId());
        MySharedPreferences.putValue(this, "projId", user.getProjId());
        MySharedPreferences.putValue(this, "isLogin", true);
        MySharedPreferences.putValue(this, "userPhone", mPhone);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void httpCallback(BaseResponse baseResponse) {
        // Answers the verification-code request: success shows a fixed notice and failure shows
        // the server's message.
        CommonUtilsKt.showShortToast(this, baseResponse.isSuccess() ? "验证码已发送" : baseResponse.getMessage());
    }

    @Override
    public void httpError(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }
}
