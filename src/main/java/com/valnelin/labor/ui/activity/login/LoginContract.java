/*
 * Defines the contract between the login screen and its presenter: which requests the view can
 * start, and which callbacks the presenter calls on the view with the results.
 */
package com.valnelin.labor.ui.activity.login;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.response.LoginResponse;

public interface LoginContract {

    /**
     * Both calls are asynchronous, and their results return through the view's callbacks.
     */
    interface Presenter {

        /**
         * 登录
         */
        void login(String phone_name, String psw, String code);

        /**
         * 获取短信验证码
         */
        void getVerificationCode(String phone);
    }

    /**
     * The httpCallback overloads are chosen by the static type of the response: LoginResponse for
     * login, BaseResponse for the SMS code request.
     */
    interface View extends BaseMvpCallback {

        void httpCallback(LoginResponse loginResponse);

        void httpCallback(BaseResponse baseResponse);

        /**
         * 网络错误
         */
        void httpError(String msg);
    }
}
