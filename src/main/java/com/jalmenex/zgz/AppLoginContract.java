/*
 * MVP contract for login. The presenter runs network login and verification-code requests, and
 * reports success back through the view's loginSuccess or getCodeSuccess callbacks.
 */
package com.jalmenex.zgz;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.LoginInfoBean;
import com.jalmenex.project.bean.PushDevice;

public interface AppLoginContract {
    interface View extends BaseView {
        void loginSuccess(LoginInfoBean loginInfoBean);

        void getCodeSuccess(String message);
    }

    interface Presenter {
        void lobarLogin(String loginName, String autoCode);

        void login(String mobile, String code, String userType, PushDevice pushDevice, int loginType);

        void verificationCode(String mobile);

        void verificationCodeProject(String mobile, int codeType);
    }

}
