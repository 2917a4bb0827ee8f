/*
 * Sends login and verification-code requests through the shared service. Each call builds a
 * request, pipes it through RxUtil's scheduler and result transformers, and registers the
 * subscription with addSubscribe. On success it calls the attached view's success callback. Each
 * onError override only calls super, so CommonSubscriber's shared error handling decides what the
 * user sees on failure.
 */
package com.jalmenex.zgz;

import com.google.gson.JsonObject;
import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.LoginInfoBean;
import com.jalmenex.project.bean.PushDevice;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.params.LoginParams;

public class AppLoginPresenter extends RxPresenter<AppLoginContract.View> implements AppLoginContract.Presenter {
    @Override
    public void login(String mobile, String code, String userType, PushDevice pushDevice, int loginType) {
        LoginParams params = new LoginParams();
        params.setMobile(mobile);
        // The second argument is overloaded by loginType. For example, login(mobile, "1234", type,
        // device, 0) sends "1234" as a verification code, while any non-zero loginType sends the
        // same string as a password.
        if (loginType == 0) {
            params.setCode(code);
        } else {
            params.setPassword(code);
        }
        params.setUserType(userType);
        params.setPushDevice(pushDevice);
        addSubscribe(
                NetworkManager.getZgzService().login(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<LoginInfoBean>(mView) {
                            @Override
                            public void onNext(LoginInfoBean loginInfoBean) {
                                // mView is passed to CommonSubscriber and called here, so a view
                                // must be attached before the response arrives.
                                mView.loginSuccess(loginInfoBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    @Override
    public void verificationCode(String mobile) {
        addSubscribe(
                NetworkManager.getZgzService().verificationCode(mobile)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<String>(mView) {
                            @Override
                            public void onNext(String message) {
                                mView.getCodeSuccess(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    /**
     * Unlike verificationCode, which passes only the phone number, this variant sends a JSON body
     * with both mobile and codeType. Both report success through the same getCodeSuccess callback,
     * so the view cannot tell which one answered.
     */
    @Override
    public void verificationCodeProject(String mobile, int codeType) {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile);
        params.addProperty("codeType", codeType);
        addSubscribe(
                NetworkManager.getZgzService().verificationCodeProject(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<String>(mView) {
                            @Override
                            public void onNext(String message) {
                                mView.getCodeSuccess(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    /**
     * A separate login endpoint that takes a loginName and autoCode pair as JSON. Its success is
     * reported through the same loginSuccess callback as login().
     */
    @Override
    public void lobarLogin(String loginName, String autoCode) {
        JsonObject params = new JsonObject();
        params.addProperty("loginName", loginName);
        params.addProperty("autoCode", autoCode);
        addSubscribe(
                NetworkManager.getZgzService().lobarLogin(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<LoginInfoBean>(mView) {
                            @Override
                            public void onNext(LoginInfoBean loginInfoBean) {
                                mView.loginSuccess(loginInfoBean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

}
