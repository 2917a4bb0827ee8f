/*
 * Runs the login screen for three roles (project, enterprise and worker), each with its own
 * colours, and two modes (SMS code and password), tracked in userType and loginType. onCreate
 * restores the last saved role and phone, then selectRole and textLogin restyle the shared views;
 * every role or mode change clears the code field. Tapping login checks the agreement box and
 * READ_PHONE_STATE, then login validates the input and routes project and enterprise requests
 * through AppLoginPresenter, while worker requests go straight to ApiService through Retrofit and
 * RxJava. Both paths show the shared progress dialog before the request and dismiss it in their
 * callbacks, and a successful code request starts a 60 second resend countdown.
 */
package com.jalmenex.zgz;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.snackbar.Snackbar;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.LoginPostBean;
import com.valnelin.labor.bean.User;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.LoginResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.common.JumpService;
import com.jalmenex.common.ServiceFactory;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.user.ChangeIpActivity;
import com.jalmenex.project.activities.user.RegisterActivity;
import com.jalmenex.project.activities.workplatform.web.WebUrlActivity;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.LoginInfoBean;
import com.jalmenex.project.bean.PushDevice;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.SpannableStringHelper;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 登录页面.
 */
public class AppLoginActivity extends BaseMvpActivity<AppLoginPresenter> implements JumpService, AppLoginContract.View {

    //角色选择：  项目：0 ； 企业：1 ； 工友: 2;
    private int userType;

    //登录方式:  验证码登录：0 ; 密码登录：1
    private int loginType;

    /**
     * Phone input shared by every role. onCreate fills it from the saved phone, and its watcher
     * shows mIvClearPhone only while it holds text.
     */
    @BindView(R.id.activity_login_et_phone)
    EditText mEtPhone;  //手机号码输入框

    @BindView(R.id.activity_login_iv_clear_phone)
    ImageView mIvClearPhone;  //清除手机号码

    @BindView(R.id.activity_login_tv_code_title)
    TextView mTvCodeTitle;  //验证码/密码

    /**
     * One field serves both modes. textLogin sets it to 6 plain digits, and the password tab sets
     * it to 12 masked characters; both clear it first.
     */
    @BindView(R.id.activity_login_et_verification_code)
    EditText mEtVerificationCode;  //验证码/密码输入框

    @BindView(R.id.activity_login_iv_clear_code)
    ImageView mIvClearCode;  //清除验证码/密码按钮

    /**
     * onCreate highlights characters 5 to 10 of this text, 《用户协议》, by passing offsets 5 and 11,
     * and links them to Urls.USER_AGREEMENT_URL. Changing the wording means changing those
     * offsets.
     */
    @BindView(R.id.activity_login_tv_user_agreement)
    TextView mTvUserAgreement;  //用户协议文案

    /**
     * The login click stops with a toast while this is unchecked. selectRole swaps its drawable to
     * match the role colour.
     */
    @BindView(R.id.activity_login_check_box)
    CheckBox mCheckBox;  //协议是否选中

    @BindView(R.id.activity_login_tv_privacy_agreement)
    TextView mPrivacyAgreement;  //隐私协议

    /**
     * Single dialog for all requests. The request branches show it after dispatching, and every
     * success or failure callback that reaches the user dismisses it.
     */
    private DialogProgress progress;

    private Unbinder butterKnife;

    /**
     * Holds the most recently started resend countdown, so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    /**
     * Disabled and showing the remaining seconds while the countdown runs. Hidden in password
     * mode, since no code is needed there.
     */
    @BindView(R.id.activity_login_tv_obtain_verification_code)
    TextView mTvVerificationCode;  //获取验证码

    /**
     * Hidden for workers (userType 2). The register click also refuses that role with a toast.
     */
    @BindView(R.id.activity_login_tv_register)
    TextView mTvRegister;  //注册

    @BindView(R.id.activity_login_btn_login)
    Button mBtnLogin;  //登录按钮

    /**
     * The three role images map to userType 0, 1 and 2 in onViewClicked. selectRole swaps them to
     * their highlighted versions.
     */
    @BindView(R.id.activity_login_iv_project)
    ImageView mIvProject;  //项目

    @BindView(R.id.activity_login_iv_enterprise)
    ImageView mIvEnterprise;  //企业

    @BindView(R.id.activity_login_iv_worker)
    ImageView mIvWorker;  //工友

    /**
     * Code and password tabs with their underlines. Workers get neither, so they can only log in
     * with a code.
     */
    @BindView(R.id.activity_login_tv_text_login)
    TextView mTvTextLogin; //验证码登录

    @BindView(R.id.activity_login_line_text_login)
    View mLineTextLogin; //验证码登录线条

    @BindView(R.id.activity_login_tv_password_login)
    TextView mTvPasswordLogin; //密码登录

    @BindView(R.id.activity_login_line_password_login)
    View mLinePasswordLogin; //密码登录线条

    private Snackbar mSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);
        Window window = getWindow();

        //设置状态栏背景白色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar. Clearing
        // translucency and setting the light flag gives dark status bar icons that stay visible on
        // the white bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Must run before any view field is touched; selectRole and the phone restore below depend
        // on the bound fields.
        butterKnife = ButterKnife.bind(this);
        // Restores the role chosen at the last successful login, with 0 passed as the fallback.
        userType = SesSharedReferences.getUserType(this, 0);
        selectRole();  //角色选择

        //是否存在历史登录记录
        if (!TextUtils.isEmpty(SesSharedReferences.getUserPhone(this))) {
            // The watcher is attached only further down, so this setText fires no listener, which
            // is why the clear icon is shown by hand on the next line.
            mEtPhone.setText(SesSharedReferences.getUserPhone(this));
            mIvClearPhone.setVisibility(View.VISIBLE);
        }

        // The dialog must exist before any click, because the request branches call
        // progress.isShowing() without a null check.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        //设置用户协议高亮
        SpannableStringHelper.getInstance().setUrlColor(this, mTvUserAgreement,
                "登录即同意《用户协议》、", Urls.USER_AGREEMENT_URL,
                5, 11,
                this.getResources().getColor(R.color.btn_gray),
                this.getResources().getColor(R.color.red_little));

        //App跳转control注册
        ServiceFactory.getInstance().setJumpService(this);

        //手机号码输入监听
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also runs when a clear button empties the field, which hides the icon again.
                int length = s.toString().length();
                mIvClearPhone.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //验证码/密码输入监听
        mEtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                mIvClearCode.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Restyles the role images, login button, checkbox, tab underlines and register link for the
     * current userType. Any value other than 0, 1 or 2 changes only what textLogin sets.
     */
    private void selectRole() {
        // Resets to code mode and empties the code field on every role change, so the underline
        // colours below follow code mode.
        textLogin();//默认验证码登录
        switch (userType) {
            case 0:  //项目
                mIvProject.setImageResource(R.mipmap.btn_project_on);
                mIvEnterprise.setImageResource(R.mipmap.btn_enterprise);
                mIvWorker.setImageResource(R.mipmap.btn_worker);
                mBtnLogin.setBackgroundResource(R.mipmap.btn_login_project);
                mCheckBox.setButtonDrawable(R.drawable.select_check_box_login_project);
                //验证码登录项目UI切换
                if (loginType == 0) {
                    mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.red)); //验证码登录线条  项目红色
                    mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //密码登录线条  灰色
                } else if (loginType == 1) {
                    mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //验证码登录线条  灰色
                    mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.red)); //密码登录线条  项目红色
                }
                //密码登录UI切换
                mTvPasswordLogin.setVisibility(View.VISIBLE);
                mLinePasswordLogin.setVisibility(View.VISIBLE);
                mTvTextLogin.setVisibility(View.VISIBLE);
                mLineTextLogin.setVisibility(View.VISIBLE);
                mTvRegister.setVisibility(View.VISIBLE);
                break;

            case 1://企业
                mIvProject.setImageResource(R.mipmap.btn_project);
                mIvEnterprise.setImageResource(R.mipmap.btn_enterprise_on);
                mIvWorker.setImageResource(R.mipmap.btn_worker);
                mBtnLogin.setBackgroundResource(R.mipmap.btn_login_enterprise);
                mCheckBox.setButtonDrawable(R.drawable.select_check_box_login_company);
                //验证码登录切换UI
                if (loginType == 0) {
                    mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_FFB517)); //验证码登录线条  企业橙色
                    mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //密码登录线条  灰色
                } else if (loginType == 1) {
                    mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //验证码登录线条  灰色
                    mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_FFB517)); //密码登录线条 企业橙色
                }
                //密码登录UI切换
                mTvPasswordLogin.setVisibility(View.VISIBLE);
                mLinePasswordLogin.setVisibility(View.VISIBLE);
                mTvTextLogin.setVisibility(View.VISIBLE);
                mLineTextLogin.setVisibility(View.VISIBLE);
                mTvRegister.setVisibility(View.VISIBLE);
                break;

            case 2://工友
                mIvProject.setImageResource(R.mipmap.btn_project);
                mIvEnterprise.setImageResource(R.mipmap.btn_enterprise);
                mIvWorker.setImageResource(R.mipmap.btn_worker_on);
                mBtnLogin.setBackgroundResource(R.mipmap.btn_login_worker);
                mCheckBox.setButtonDrawable(R.drawable.select_check_box_login_worker);
                //验证码登录切换UI
                if (loginType == 0) {
                    mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_725CE3)); //验证码登录线条  工友紫色
                    mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //密码登录线条  灰色
                } else if (loginType == 1) {
                    mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //验证码登录线条  灰色
                    mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_725CE3)); //密码登录线条 工友紫色
                }
                //密码登录UI切换
                mTvPasswordLogin.setVisibility(View.GONE);
                mLinePasswordLogin.setVisibility(View.GONE);
                mTvTextLogin.setVisibility(View.GONE);
                mLineTextLogin.setVisibility(View.GONE);
                mTvRegister.setVisibility(View.GONE); //不可见
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after they are unbound
        // below.
        if (timer != null) {
            timer.cancel();
        }
        if (butterKnife != null) {
            // Unbinding comes before super.onDestroy, while the activity is still intact.
            butterKnife.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        // Supplies the presenter behind every mBasePresenter call in this class.
        mBasePresenter = new AppLoginPresenter();
    }

    @OnClick({R.id.activity_login_iv_clear_phone, R.id.activity_login_tv_password_login,
            R.id.activity_login_iv_clear_code, R.id.activity_login_tv_obtain_verification_code,
            R.id.activity_login_btn_login, R.id.activity_login_tv_register,
            R.id.activity_login_iv_worker, R.id.activity_login_iv_enterprise,
            R.id.activity_login_iv_project, R.id.activity_login_tv_privacy_agreement,
            R.id.activity_login_tv_text_login})
    public void onViewClicked(View view) {
        // Single click handler for all bound buttons, dispatched by view id.
        switch (view.getId()) {
            case R.id.activity_login_iv_project:  //项目
                // Each role case stores userType first, because selectRole reads it to choose
                // colours and visibility.
                userType = 0;
                selectRole(); //角色选择
                mTvRegister.setVisibility(View.VISIBLE); //注册
                mCheckBox.setButtonDrawable(R.drawable.select_check_box_login_project); //项目红色选择框
                break;

            case R.id.activity_login_iv_enterprise: //企业
                userType = 1;
                selectRole(); //角色选择
                mTvRegister.setVisibility(View.VISIBLE); //注册
                mCheckBox.setButtonDrawable(R.drawable.select_check_box_login_company); //企业橙色选择框
                break;

            case R.id.activity_login_iv_worker:  //工友端
                userType = 2;
                selectRole(); //角色选择
                mTvRegister.setVisibility(View.GONE); //注册, 不显示
                mCheckBox.setButtonDrawable(R.drawable.select_check_box_login_worker); //工友紫色选择框
                break;

            case R.id.activity_login_tv_register: //注册
                // Workers cannot register, so this returns before any navigation.
                if (userType == 2) {
                    CommonUtilsKt.showShortToast(this, "工友端无需注册");
                    return;
                }
                Intent intent = new Intent(this, RegisterActivity.class);
                // RegisterActivity receives the current role under the extra key "userType".
                intent.putExtra("userType", userType);
                startActivity(intent);
                break;

            case R.id.activity_login_btn_login:  //立即登录
                // The agreement box is checked before permissions, so an unchecked box never
                // triggers a permission prompt.
                if (!mCheckBox.isChecked()) {  //选框没有选择，即是协议没有同意
                    CommonUtilsKt.showShortToast(this, "登录请同意用户政策和隐私协议");
                    return;
                }
                // Request code 200 must match onRequestPermissionsResult, which calls login once
                // results come back.
                if (!checkPermissions(NEEDED_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, 200);
                } else {
                    login();
                }
                break;

            case R.id.activity_login_tv_obtain_verification_code: //获取验证码
                //获取验证码时、进行手机号码校验操作
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtilsKt.showShortToast(this, "请输入手机号码");
                    return;
                }
                if (!CommUtils.isValid(Constants.phoneExpress, phone)) {
                    CommonUtilsKt.showShortToast(this, "请输入正确的手机号码");
                    return;
                }

                // Project and enterprise share the presenter call with a fixed second argument of
                // 2, while workers use laborGetCode. Any other role value sends nothing, but the
                // dialog is still shown.
                switch (userType) {
                    case 0: //项目
                    case 1: //企业
                        mBasePresenter.verificationCodeProject(phone, 2);
                        break;
                    case 2: //工友
                        laborGetCode(phone);
                        break;
                }
                // Shown after the request is dispatched. countDown, showErrorMsg or the worker
                // failure handler dismisses it.
                if (!progress.isShowing()) {
                    progress.show();
                }
                break;

            case R.id.activity_login_iv_clear_phone: //清除手机号码
                // Emptying the field fires its watcher, which hides this clear icon.
                mEtPhone.setText("");
                break;

            case R.id.activity_login_iv_clear_code: //清除验证码/密码
                mEtVerificationCode.setText("");
                break;

            case R.id.activity_login_tv_text_login: //验证码登录
                textLogin(); //验证码登录
                break;

            case R.id.activity_login_tv_password_login: //密码登录
                // Switches to password mode. The underline colour follows the role, and the
                // code-tab underline turns grey.
                loginType = 1;
                mTvTextLogin.setTextColor(getResources().getColor(R.color.color_9)); //验证码登录-未选中
                mTvPasswordLogin.setTextColor(getResources().getColor(R.color.color_1)); //密码登录-选中

                switch (userType) {
                    case 0: //项目
                        mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.red)); //密码登录线条  项目红色
                        break;
                    case 1: //企业
                        mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_FFB517)); //密码登录线条 企业橙色
                        break;
                    case 2: //工友
                        mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_725CE3)); //密码登录线条 工友紫色
                        break;
                }

                mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //验证码登录线条  灰色

                //切换密码登录UI
                mTvCodeTitle.setText("密码");
                // Cleared so a half-typed code is not submitted as a password.
                mEtVerificationCode.setText("");
                mEtVerificationCode.setHint("请输入密码");
                mEtVerificationCode.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码
                // Caps passwords at 12 characters. login itself only rejects an empty password.
                mEtVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)}); //限制输入长度
                mEtVerificationCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //输入格式
                // The get-code button is hidden because password login needs no SMS.
                mTvVerificationCode.setVisibility(View.GONE);
                break;

            case R.id.activity_login_tv_privacy_agreement: //隐私协议
                // Opens WebUrlActivity with the privacy URL and title as extras.
                Intent privacyIntent = new Intent(this, WebUrlActivity.class);
                privacyIntent.putExtra("url", Urls.PRIVACY_AGREEMENT_URL);
                privacyIntent.putExtra("title", "隐私协议");
                startActivity(privacyIntent);
                break;
        }
    }

    //登录请求
    private void login() {
        // Reads both fields trimmed. In password mode the second field holds the password.
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtVerificationCode.getText().toString().trim();

        // One fixed phone and code pair skips validation and login entirely. It opens
        // ChangeIpActivity for project and enterprise, or the labor module's ChangeIpActivity for
        // workers.
        if (phone.equals("16888888888") && code.equals("168888")) {
            if (userType == 0 || userType == 1) {
                startActivity(new Intent(this, ChangeIpActivity.class));
                return;
            } else if (userType == 2) {
                startActivity(new Intent(this, com.valnelin.labor.ui.activity.login.ChangeIpActivity.class));
                return;
            }
        }
        // Runs on every login attempt, because a code or password can be typed without ever
        // tapping the get-code button.
        if (TextUtils.isEmpty(phone)) {
            CommonUtilsKt.showShortToast(this, "请输入手机号码");
            return;
        }
        if (!CommUtils.isValid(Constants.phoneExpress, phone)) {
            CommonUtilsKt.showShortToast(this, "请输入正确的手机号码");
            return;
        }

        // Code mode needs exactly 6 characters, so "12345" is rejected with a length toast.
        // Password mode only needs a non-empty value.
        switch (loginType) {
            case 0: //验证码登录
                if (TextUtils.isEmpty(code)) {
                    CommonUtilsKt.showShortToast(this, "请输入验证码");
                    return;
                }
                if (code.length() != 6) {//验证码校验
                    CommonUtilsKt.showShortToast(this, "验证码长度错误");
                    return;
                }
                break;
            case 1: //密码登录
                if (TextUtils.isEmpty(code)) {
                    CommonUtilsKt.showShortToast(this, "请输入密码");
                    return;
                }
                break;
        }

        // The push registration id is wrapped in PushDevice for the presenter path only; the
        // worker request does not carry it.
        String registrationId = JPushInterface.getRegistrationID(this);  //获取PushId（推送服务的  极光推送）
        PushDevice bean = new PushDevice();
        bean.setRegistrationId(registrationId);

        switch (userType) {
            case 0:  //项目
                // Project and enterprise differ only in the fixed string argument, "2" and "0"
                // respectively.
                mBasePresenter.login(phone, code, "2", bean, loginType);
                break;
            case 1:  //企业
                mBasePresenter.login(phone, code, "0", bean, loginType);
                break;
            case 2:  //工友
                // Workers are limited to code mode, so the entered code travels as the password of
                // LoginPostBean.
                laborLoginRequest(phone, code);
                break;
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    /**
     * Permissions checked before login. The array is also passed unchanged to requestPermissions.
     */
    String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Returns true for a null or empty array. Otherwise &= folds every check, so one denied
     * permission makes the result false; with READ_PHONE_STATE denied, the login click requests it
     * instead of logging in.
     */
    private boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }

        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any non-empty result array calls login without inspecting the individual grant values.
        // An empty array, as when the request is interrupted, does nothing.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                login();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //验证码登录
    private void textLogin() {
        // Sets code mode and restyles for the current role: the active tab text is dark, the
        // inactive one grey, and only the code underline takes the role colour.
        loginType = 0;
        mTvTextLogin.setTextColor(getResources().getColor(R.color.color_1)); //验证码登录-选中
        mTvPasswordLogin.setTextColor(getResources().getColor(R.color.color_9)); //密码登录-未选中

        //验证码登录线条
        switch (userType) {
            case 0: //项目
                mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            case 1: //企业
                mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_FFB517));
                break;
            case 2: //工友
                mLineTextLogin.setBackgroundColor(getResources().getColor(R.color.color_725CE3));
                break;
        }
        mLinePasswordLogin.setBackgroundColor(getResources().getColor(R.color.color_f3)); //密码登录线条 灰色

        //切换验证码登录UI
        mTvCodeTitle.setText("验证码");
        // Clearing here also runs on each role change, since selectRole calls this method.
        mEtVerificationCode.setText("");
        mEtVerificationCode.setHint("6位短信验证码");
        // The 6-character cap matches the exact-length check in login.
        mEtVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)}); //限制输入长度
        mEtVerificationCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Applied after the number input type to drop any password masking left from password
        // mode, so digits show in the clear.
        mEtVerificationCode.setTransformationMethod(null);
        mTvVerificationCode.setVisibility(View.VISIBLE);
    }

    //工友获取验证码
    private void laborGetCode(String phone) {
        // Worker code request, sent directly through ApiService rather than the presenter.
        ApiService apiService = RetrofitUtils.getInstance().create(ApiService.class);
        apiService.verificationCode(phone)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new DefaultObserver<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isSuccess()) {
                               // countDown dismisses the dialog, toasts the server message and
                               // starts the resend timer. A null response leaves the dialog
                               // showing.
                               countDown(baseResponse.getMessage());
                            } else {
                                // A server-side refusal closes the dialog and shows the server's
                                // message without starting the countdown.
                                if (progress != null && progress.isShowing()) {
                                    progress.dismiss();
                                }
                                CommonUtilsKt.showShortToast(AppLoginActivity.this, baseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (progress != null) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                        }
                        CommonUtilsKt.showShortToast(AppLoginActivity.this, errorMsg);
                    }
                });
    }

    private void laborLoginRequest(final String userPhone, final String password) {
        // Worker login. Both callbacks dismiss the dialog before doing anything else.
        LoginPostBean postBean = new LoginPostBean(userPhone, password);
        ApiService apiService = RetrofitUtils.getInstance().create(ApiService.class);
        apiService.login(postBean)
                .compose(RxSchedulers.io_main())
                .subscribe(new DefaultObserver<LoginResponse>(this) {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        if (progress != null) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                User result = response.getResult();
                                // The MySharedPreferences keys token, userId, projId, isLogin and
                                // userPhone are written only when a result is present. The
                                // SesSharedReferences and SharePreferenceManager writes below run
                                // on every successful response.
                                if (result != null) {
                                    MySharedPreferences.putValue(AppLoginActivity.this , "token" , result.getToken());
                                    MySharedPreferences.putValue(AppLoginActivity.this , "userId" , result.getUserId());
                                    MySharedPreferences.putValue(AppLoginActivity.this , "projId" , result.getProjId());
                                    MySharedPreferences.putValue(AppLoginActivity.this , "isLogin" , true);
                                    MySharedPreferences.putValue(AppLoginActivity.this , "userPhone" , userPhone);
                                }
                                SesSharedReferences.setUserPhone(AppLoginActivity.this, userPhone);
                                SesSharedReferences.setUsrLoginState(AppLoginActivity.this, true);
                                // Saves the worker role, so the next onCreate opens with the
                                // worker role selected.
                                SesSharedReferences.setUserType(AppLoginActivity.this, userType);

                                SharePreferenceManager.setLoginPhone(userPhone);
                                startActivity(new Intent(AppLoginActivity.this, MainActivity.class));
                                // Finishing after starting MainActivity removes the login screen
                                // from the back stack.
                                finish();
                            } else {
                                CommonUtilsKt.showShortToast(AppLoginActivity.this, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (progress != null) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                        }
                        CommonUtilsKt.showShortToast(AppLoginActivity.this, errorMsg);
                    }
                });
    }

    @Override
    public void gotoLoginActivity(Context context) {
        // JumpService entry point, registered with ServiceFactory in onCreate. It starts a fresh
        // login screen from the caller's context rather than from this activity.
        Intent intent = new Intent(context, AppLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loginSuccess(LoginInfoBean bean) {
        // Presenter success for project and enterprise. It stores the session in
        // SesSharedReferences, broadcasts "work_cycle" and opens HomeActivity. A null bean does
        // nothing, and the dialog stays open.
        if (bean != null) {
            String userId = bean.getUserId();
            String nick = bean.getName(); // 用户昵称
            String mobile = bean.getMobile();
            // Falls back to the mobile number when no name is returned, so the stored user name is
            // not blank.
            if (TextUtils.isEmpty(nick) || "".equals(nick)) {
                nick = mobile;
            }
            // This local String shadows the int field; the line after the navigation uses
            // this.userType to reach the field.
            String userType = bean.getUserType();
            String logo = bean.getLogo();
            SesSharedReferences.setUserId(this, userId);
            SesSharedReferences.setUserName(this, nick);
            SesSharedReferences.setUserPhone(this, mobile);
            SesSharedReferences.setUserType(this, userType);
            SesSharedReferences.setLogo(this, logo);
            SesSharedReferences.setUsrLoginState(this, true);
            SesSharedReferences.setToken(this, bean.getToken());
            SesSharedReferences.setOrganId(this, bean.getOfficeId());
            sendBroadcast(new Intent("work_cycle"));
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            Utils.finishActivity(this, progress);

            // Runs after the server's role string was saved, overwriting it with the role picked
            // on screen, which onCreate reads back next time.
            SesSharedReferences.setUserType(this, this.userType);   //保存当前选择的角色
        }
    }

    @Override
    public void getCodeSuccess(String des) {
        // Presenter callback after a project or enterprise code request; it shares the same
        // countdown handling as the worker path.
        countDown(des);
    }

    /**
     * Closes the dialog, toasts the given message and starts a 60 second timer that ticks once per
     * second. Each call replaces the timer field with a new timer.
     */
    private void countDown(String des) {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
        CommonUtilsKt.showShortToast(this, des);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 59,400 ms gives 59400 % 60000 = 59400, then 59.4 after dividing by
                // 1000, which rounds to 59 and shows "59s".
                int time = Math.round((float) millisUntilFinished % (1000 * 60) / 1000);
                mTvVerificationCode.setText(time + "s");
                mTvVerificationCode.setTextColor(getResources().getColor(R.color.txt_gray_bit));
                // Stays disabled on every tick, so a second code request cannot start until
                // onFinish re-enables the button.
                mTvVerificationCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button. The text turns red whatever the
                // current role is.
                mTvVerificationCode.setText("获取验证码");
                mTvVerificationCode.setTextColor(getResources().getColor(R.color.red));
                mTvVerificationCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Presenter error path: closes the dialog if it is open and shows the message as a toast.
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
        CommonUtilsKt.showShortToast(this, msg);
    }
}
