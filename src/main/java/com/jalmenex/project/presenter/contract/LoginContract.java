/*
 * Declares the login presenter call and the two view callbacks that report its outcome: a parsed
 * LoginInfoBean or an error message.
 */
package com.jalmenex.project.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.LoginInfoBean;
import com.jalmenex.project.bean.PushDevice;

public interface LoginContract {
    interface View extends BaseView {
        void loginSuccess(LoginInfoBean bean);

        void loginFailure(String message);
    }

    interface Presenter {
        void login(String mobile, String passwordOrCode,String userType,PushDevice pushDevice, int currentWay);
    }

}
