/*
 * Builds LoginParams from the entered credentials, submits them to the login endpoint and reports
 * success or failure back to the login view.
 */
package com.jalmenex.project.presenter;

import com.jalmenex.project.base.mvp.RxPresenter;
import com.jalmenex.project.bean.LoginInfoBean;
import com.jalmenex.project.bean.PushDevice;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.params.LoginParams;
import com.jalmenex.project.presenter.contract.LoginContract;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void login(String mobile, String passwordOrCode, String userType,PushDevice pushDevice, int currentWay) {
        // Each call sets only one of code or password; the other keeps whatever value LoginParams
        // starts with.
        LoginParams mLoginParams = new LoginParams();
        mLoginParams.setMobile(mobile);
        // 1: log in with a verification code, otherwise with a password
        if (currentWay == 1) {
            mLoginParams.setCode(passwordOrCode);
        } else {
            mLoginParams.setPassword(passwordOrCode);
        }
        mLoginParams.setUserType(userType);
        mLoginParams.setPushDevice(pushDevice);
        addSubscribe(NetworkManager.getZgzService().login(mLoginParams).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<LoginInfoBean>(mView) {
            @Override
            public void onNext(LoginInfoBean loginInfoBean) {
                mView.loginSuccess(loginInfoBean);
            }

            // Unlike the other presenters, this one also passes failure on to the view. The base
            // handling runs first, then the view receives e.getMessage(), which is null for
            // exceptions without a message.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.loginFailure(e.getMessage());
            }
        }));
    }
}
