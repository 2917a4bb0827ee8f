/*
 * Wraps each request in a loading dialog and a common result check. onSubscribe shows the dialog
 * unless it is switched off or the context is one of three excluded activities. onNext passes the
 * result to onSuccess, then turns it into JSON and sends the user to login if the JSON contains
 * the invalid-token text. onComplete and onError close the dialog, and exceptions in onNext are
 * routed to onFailure.
 */
package com.valnelin.labor.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.jmessage.support.google.gson.Gson;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceTenActivity;
import com.valnelin.labor.utils.CommUtils;
import com.jalmenex.project.wxapi.WXEntryActivity;

import io.reactivex.disposables.Disposable;

/**
 * 请求结果统一处理类
 */

public abstract class DefaultObserver<T> extends BaseObserver<T> {

    private Context mContext;
    public AlertDialog alertDialog;
    private Gson gson = new Gson();

    /**
     * Defaults to true, and only the two-argument constructor can turn the dialog off.
     */
    private boolean mShowDialog = true;

    public DefaultObserver(Context context) {
        mContext = context;
    }

    public DefaultObserver(Context context, boolean showDialog) {
        mContext = context;
        mShowDialog = showDialog;
    }

    public DefaultObserver(Fragment fragment) {
        // Uses the fragment's host activity as the context, so the fragment must be attached when
        // the observer is created.
        mContext = fragment.getActivity();
    }

    public void dialogShow() {
        // Cancels any dialog left open by an earlier subscription, so each observer holds at most
        // one loading dialog.
        if (this.alertDialog != null){
            this.alertDialog.cancel();
            this.alertDialog = null;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        View loadingView = inflater.inflate(R.layout.dialog_flower, null);
        // 创建自定义样式的Dialog
        this.alertDialog = new AlertDialog.Builder(mContext,R.style.loading_dialog_style).setView(loadingView).create();
        alertDialog.show();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A subscription that is already disposed gets no dialog, because no completion or error
        // will follow to close it.
        if (!d.isDisposed()) {
            if (!(mContext instanceof MobileAttendanceActivity) && !(mContext instanceof WXEntryActivity)
                    && !(mContext instanceof MobileAttendanceTenActivity) && mShowDialog) {
                dialogShow();
            }
        }
    }

    @Override
    public void onComplete() {
        cancelDialog();
    }

    @Override
    public void onError(Throwable e) {
        cancelDialog();
        super.onError(e);
    }

    private void cancelDialog() {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            // This cast expects mContext to be an Activity. Nothing is cancelled once that
            // Activity is destroyed.
            if (!((Activity)mContext).isDestroyed()) {
                this.alertDialog.cancel();
            }
        }
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
            // onSuccess has already run at this point, so it receives the result even when the
            // token is reported invalid.
            if (t != null) {
                String json = gson.toJson(t);
                Log.e("请求返回参数：", json);
                if (json.contains("token无效")){
                    CommUtils.tcLogin(mContext);
                }
            }
        } catch (Exception e) {
            // An exception from onSuccess, from the JSON step or from the login redirect ends up
            // here as an onFailure call with a message from RxExceptionUtil.
            onFailure(e, RxExceptionUtil.exceptionHandler(e));
        }
    }
}
