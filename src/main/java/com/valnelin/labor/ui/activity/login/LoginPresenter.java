/*
 * Sends the login and SMS-code requests through a Retrofit ApiService. Each call runs on the
 * scheduler pair from RxSchedulers.io_main() and is disposed automatically through the view's
 * lifecycle. Results go back to the view via httpCallback, and failures via httpError. mView is
 * cast to both LifecycleOwner and Context, so the view attached to this presenter must be an
 * Android component that implements both.
 */
package com.valnelin.labor.ui.activity.login;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valnelin.labor.base.BaseMvpPresenter;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.LoginPostBean;
import com.valnelin.labor.http.DefaultObserver;
import com.valnelin.labor.http.RetrofitUtils;
import com.valnelin.labor.http.RxSchedulers;
import com.valnelin.labor.response.LoginResponse;
import com.valnelin.labor.service.ApiService;
import com.valnelin.labor.utils.StringUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.View> implements LoginContract.Presenter {

    @Inject
    public LoginPresenter() {

    }

    @Override
    public void getVerificationCode(String phone) {
        // AutoDispose ties the subscription to the view's lifecycle, so a response that arrives
        // after the activity is gone is not delivered.
        RetrofitUtils.getInstance().create(ApiService.class)
                .verificationCode(phone)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<BaseResponse>((Context) mView) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mView.httpCallback(baseResponse);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The view receives the throwable's toString text; errorMsg is not passed
                        // on.
                        mView.httpError(e.toString());
                    }
                });
    }

    @Override
    public void login(String phone_name, String psw, String code) {
        LoginPostBean loginPostBean;
        // A null or empty code selects the two-argument LoginPostBean. LoginActivity always passes
        // null, so its requests take this branch.
        if (StringUtils.isEmpty(code)) {
            loginPostBean = new LoginPostBean(phone_name, psw);
        } else loginPostBean = new LoginPostBean(phone_name, psw, code);

        RetrofitUtils.getInstance().create(ApiService.class)
                .login(loginPostBean)
                .compose(RxSchedulers.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView)))
                .subscribe(new DefaultObserver<LoginResponse>((Context) mView) {
                    @Override
                    public void onSuccess(LoginResponse baseBean) {
                        mView.httpCallback(baseBean);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        mView.httpError(e.toString());
                    }
                });
    }
}
