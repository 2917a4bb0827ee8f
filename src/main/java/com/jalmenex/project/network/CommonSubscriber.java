/*
 * Base for RxJava subscribers of network calls that turns any failure into feedback on a BaseView;
 * subclasses supply onNext. onError uses the custom message if one is set. Otherwise it maps the
 * exception type to a message or sends the user to login. It finally puts the view into its error
 * state when isShowErrorState is true. Completion does nothing.
 */
package com.jalmenex.project.network;

import android.text.TextUtils;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.utils.LogUtils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    // 结果回调
    private BaseView mView;
    // 自定义错误信息
    private String mErrorMsg;
    // 出错时是否显示错误状态，默认 true
    private boolean isShowErrorState = true;

    protected CommonSubscriber(BaseView view) {
        this.mView = view;
    }

    protected CommonSubscriber(BaseView view, String errorMsg) {
        this.mView = view;
        mErrorMsg = errorMsg;
    }

    protected CommonSubscriber(BaseView view, String errorMsg, boolean isShowErrorState) {
        mView = view;
        mErrorMsg = errorMsg;
        this.isShowErrorState = isShowErrorState;
    }

    protected CommonSubscriber(BaseView view, boolean isShowErrorState) {
        mView = view;
        this.isShowErrorState = isShowErrorState;
    }

    /**
     * With no view, every error is silently dropped, since onError returns at once.
     */
    protected CommonSubscriber() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        if (mView == null) {
            return;
        }
        // A custom message wins over everything else, including the login redirect below.
        if (mErrorMsg != null && !TextUtils.isEmpty(mErrorMsg)) {
            mView.showErrorMsg(mErrorMsg);
        } else {
            if (e instanceof ApiException) {
                String code = ((ApiException) e).getCode();
                // Codes "301110" and "100100" send the user to login and return early, so
                // stateError is not called for them.
                if (code != null && (code.equals("301110") || code.equals("100100"))) {
                    mView.startLoginActivity();
                    return;
                } else {
                    mView.showErrorMsg(e.getMessage());
                }
            } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                mView.showErrorMsg("请检查您的网络");
            } else if (e instanceof SocketTimeoutException) {
                mView.showErrorMsg("请求网络超时");
            } else if (e instanceof HttpException) {
                // A Retrofit HttpException means the server answered with a non-2xx status.
                mView.showErrorMsg("数据加载失败");
            } else {
                mView.showErrorMsg("未知错误");
                LogUtils.e(e.toString());
            }
        }
        if (isShowErrorState) {
            mView.stateError();
        }
    }

    @Override
    public void onComplete() {
    }
}
