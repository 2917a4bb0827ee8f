/*
 * Runs a sign-in screen where the user logs in with a phone number and a six-digit SMS code, or
 * asks WeChat for authorization. Taps on the bound views go to one click handler. It validates the
 * input, clears any stored token and userId, and then asks the injected presenter either to log in
 * or to send a code. The presenter reports back through the two httpCallback overloads or
 * httpError. A successful login stores the session values and opens MainActivity. A Handler driven
 * by repeated delayed messages runs the 60-second resend countdown on the get-code button.
 */
package com.valnelin.labor.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.User;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.constans.Urls;
import com.valnelin.labor.response.LoginResponse;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.ui.activity.mineActivity.WebUrlActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.jalmenex.common.CommonUtilsKt;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.btn_Login)
    public ImageView btnLogin;
    @BindView(R.id.get_code)
    public TextView mGetCode;
    @BindView(R.id.login_rule)
    public TextView loginRule;
    @BindView(R.id.login_secret)
    public TextView loginSecret;
    @BindView(R.id.input_LoginName)
    public EditText inputLoginName;
    @BindView(R.id.input_LoginPsw)
    public EditText inputLoginPsw;
    @BindView(R.id.ll_wx)
    public LinearLayout ll_wx;
    @BindView(R.id.img_sjh)
    public ImageView mImgSjh;
    @BindView(R.id.img_yzm)
    public ImageView mImgYzm;
    @BindView(R.id.view1)
    public View mView1;
    @BindView(R.id.view2)
    public View mView2;

    private Context mContext;
    private IWXAPI api;
    /**
     * Set only when the login button is tapped, and read again in httpCallback to store the phone
     * number that actually logged in.
     */
    private String phoneName;
    /**
     * The message "what" value the countdown Handler listens for.
     */
    private final int TIME_COUNT_DOWN = 1;
    /**
     * Seconds left on the resend countdown; the Handler decrements it once per tick and puts it
     * back to 60 when it reaches zero.
     */
    private int totalTime = 60;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initViewAndData() {
        mContext = this;
        LoginActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
        // The WeChat API object is created here so that the ll_wx branch of the click handler can
        // send its auth request through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The login button stays disabled until the code field holds exactly six characters, as
        // enforced by the TextWatcher below.
        btnLogin.setEnabled(false);
        // Prefills the phone field with the number that SharePreferenceManager saved after the
        // last successful login.
        if (!StringUtils.isEmpty(SharePreferenceManager.getLoginPhone()))
            inputLoginName.setText(SharePreferenceManager.getLoginPhone());
        // Focus only changes styling: the field's icon and its underline view switch between the
        // red "on" look and the plain line colour.
        inputLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgSjh.setImageResource(R.mipmap.icon_sjh_on);
                    mView1.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    mImgSjh.setImageResource(R.mipmap.icon_sjh);
                    mView1.setBackgroundColor(getResources().getColor(R.color.line));
                }
            }
        });

        inputLoginPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgYzm.setImageResource(R.mipmap.icon_yzh_on);
                    mView2.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    mImgYzm.setImageResource(R.mipmap.icon_yzm);
                    mView2.setBackgroundColor(getResources().getColor(R.color.line));
                }
            }
        });

        // Keeps the login button's image and enabled state in step with the code field's length on
        // every edit.
        inputLoginPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                if (!StringUtils.isEmpty(psw)) {
                    // Only a length of exactly 6 enables login. For example, "12345" or "1234567"
                    // both leave the button disabled with the plain image.
                    if (psw.length() == 6) {
                        btnLogin.setImageResource(R.mipmap.btn_login_on);
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setImageResource(R.mipmap.btn_login);
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setImageResource(R.mipmap.btn_login);
                }
            }
        });
    }

    void initPermisson() {
    }

    /**
     * ButterKnife routes clicks on all five views to this one method, which branches on the
     * clicked view's id.
     */
    @OnClick({R.id.btn_Login, R.id.get_code, R.id.login_rule, R.id.login_secret, R.id.ll_wx})
    public void btn_Login_Click(View view) {
        int id = view.getId();
        if (id == R.id.btn_Login) {
            phoneName = inputLoginName.getText().toString();
            String loginPsw = inputLoginPsw.getText().toString();
            checkPhone(phoneName, loginPsw, true);
        } else if (id == R.id.get_code) {
            // An empty code and isLogin=false make checkPhone validate only the phone number and
            // then request an SMS code.
            checkPhone(inputLoginName.getText().toString(), "", false);
        } else if (id == R.id.login_rule) {
            Intent intentRule = new Intent(this, WebUrlActivity.class);
            intentRule.putExtra("url", Urls.USER_AGREEMENT_URL);
            intentRule.putExtra("title", "用户协议");
            startActivity(intentRule);
        } else if (id == R.id.login_secret) {
            Intent intentPrivacy = new Intent(this, WebUrlActivity.class);
            intentPrivacy.putExtra("url", Urls.USER_PRIVACY_URL);
            intentPrivacy.putExtra("title", "隐私协议");
            startActivity(intentPrivacy);
        } else if (id == R.id.ll_wx) {
            // Shows a toast and stops if WeChat is not available, so no request is sent.
            if (!CommUtils.isWeixinAvilible(mContext)) {
                CommonUtilsKt.showShortToast(mContext, getString(R.string.uninstalled_wx));
                return;
            }
            // Builds a WeChat authorization request with user-info scope and sends it through the
            // api object created in initViewAndData.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        }
    }

    /**
     * Checks the input in a fixed order and stops at the first failure with a toast: empty phone,
     * phone not matching Constants.phoneExpress, and then, for login only, an empty code or a code
     * shorter than 6. A code longer than 6 passes this check.
     */
    private void checkPhone(String phoneName, String psw, boolean isLogin) {
        if (StringUtils.isEmpty(phoneName)) {
            CommonUtilsKt.showShortToast(this, "请输入手机号码");
            return;
        }

        if (!CommUtils.isValid(Constants.phoneExpress, phoneName)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的手机号码");
            return;
        }
        if (isLogin) {
            if (StringUtils.isEmpty(psw)) {
                CommonUtilsKt.showShortToast(this, "请输入验证码");
                return;
            } else if (psw.length() < 6) {
                CommonUtilsKt.showShortToast(this, "请输入正确的验证码");
                return;
            }

        }
        // Reached for both login and code requests, so even tapping "get code" wipes the stored
        // token and resets userId to 0 before any network call.
        MySharedPreferences.putValue(mContext, "token", null);
        MySharedPreferences.putValue(mContext, "userId", 0);

        if (isLogin) {
            // This one fixed phone/code pair opens ChangeIpActivity instead of calling the
            // presenter. Every other pair goes to login with a null third argument, which gives
            // the two-argument post body.
            if (phoneName.equals("16888888888") && psw.equals("168888")) {
                startActivity(new Intent(this, ChangeIpActivity.class));
            } else
                mPresenter.login(phoneName, psw, null);
        } else getCode(phoneName);
    }

    /**
     * Disables the button before the countdown starts so it cannot be tapped twice. The first tick
     * comes after 200 ms and turns 60 into "59s".
     */
    private void getCode(String phone) {
        mPresenter.getVerificationCode(phone);
        mGetCode.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 200L);
    }

    /**
     * Each tick decrements totalTime. While it stays above zero, the tick shows "<n>s" in grey and
     * schedules the next tick one second later. Once it reaches zero, it restores the label,
     * re-enables the button, turns it red and resets the value to 60. Traced from getCode, the
     * 60th tick falls about 59.2 s after the tap.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TIME_COUNT_DOWN) {

                --totalTime;
                if (totalTime <= 0) {
                    mGetCode.setText("获取验证码");
                    mGetCode.setEnabled(true);
                    mGetCode.setTextColor(getResources().getColor(R.color.red));
                    totalTime = 60;
                } else {
                    mGetCode.setText(totalTime + "s");
                    mGetCode.setEnabled(false);
                    mGetCode.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                    mHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000L);

                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops queued ticks from touching views after destruction. The
        // null check covers the case where the field has already been cleared.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Runs after a login request. On success, any non-null user's token, userId, projId, a login
     * flag and the phone number are saved. The phone number is saved for prefill, MainActivity is
     * started, and finish() takes this screen off the back stack. On failure, the server message
     * is shown as a toast.
     */
    @Override
    public void httpCallback(LoginResponse response) {
        if (response == null) return;
        if (response.isSuccess()) {
            User user = response.getResult();
            if (user != null) {
                MySharedPreferences.putValue(mContext, "token", user.getToken());
                MySharedPreferences.putValue(mContext, "userId", user.getUserId());
                MySharedPreferences.putValue(mContext, "projId", user.getProjId());
                MySharedPreferences.putValue(mContext, "isLogin", true);
                MySharedPreferences.putValue(mContext, "userPhone", phoneName);
            }

            SharePreferenceManager.setLoginPhone(phoneName);

            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else CommonUtilsKt.showShortToast(mContext, response.getMessage());
    }

    /**
     * Runs after a code request. A successful response does nothing, and a failure only shows its
     * message; the countdown that is already running is not stopped.
     */
    @Override
    public void httpCallback(BaseResponse response) {
        if (response == null || response.isSuccess()) return;
        else CommonUtilsKt.showShortToast(mContext, response.getMessage());
    }

    /**
     * Shows whatever text the presenter passes from its onFailure handlers.
     */
    @Override
    public void httpError(String msg) {
        CommonUtilsKt.showShortToast(this, msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // After the base class handles the result, the dispatcher matches the request code and
        // calls initPermisson or onPermissionDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dispatcher calls this when the initial permission request comes back without every
     * permission granted.
     */
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，部分功能无法使用");
    }
}
