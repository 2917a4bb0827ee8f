/*
 * Checks whether the current project, whose id is read from shared preferences, has the safety
 * inspection feature open, and reports the result through a SafetyOpenListener.
 * fetchSafetyOpenRecord stores the caller's activity and listener on one shared instance and sends
 * the project id to the service. The reply code then picks one outcome: return silently, show a
 * prompt dialog, call openRecordSuccess, or show the server message as a toast. The prompt's
 * button leads to openCallActivity, and cancelling the prompt leads to openRecordOverdue.
 * showCustomMessage offers a two-button dialog whose accept path sends a second request. The
 * owning screen must call cancel when it goes away, so that the dialog, pending requests and the
 * references it holds are released.
 */
package com.jalmenex.project.activities.safetyInspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.activities.clock.model.OpenResultBean;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.OpenHintDialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;

/**
 * 安全巡检开通通用方法封装
 */
public class SafetyOpenRecordUtils {

    /**
     * Created lazily by getInstance and shared by every caller, so the fields below always belong
     * to the most recent fetchSafetyOpenRecord call.
     */
    private static SafetyOpenRecordUtils instance;

    /**
     * Set by fetchSafetyOpenRecord and set to null by cancel; used for dialogs and toasts.
     */
    private Activity activity;
    /**
     * Holds whichever dialog was built last, so cancel can dismiss it.
     */
    private Dialog lDialog;
    /**
     * Set to null by cancel; every callback site checks for null, so replies that arrive after
     * cancel call no listener method.
     */
    private SafetyOpenListener safetyOpenListener;
    /**
     * Kept so cancel can dispose the status request if it is still in flight.
     */
    private CommonSubscriber<ZgzHttpResponse<OpenResultBean>> openRecordCommonSubscriber;
    /**
     * Kept so cancel can dispose the request to open the service.
     */
    private CommonSubscriber<CommonResultBean> openServerCommonSubscriber;

    private SafetyOpenRecordUtils() {
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface SafetyOpenListener {
        void openRecordOverdue();

        void openRecordSuccess();

        void openRecordFailure(String errorMsg);

        void openCallActivity();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static SafetyOpenRecordUtils getInstance() {
        if (instance == null) {
            synchronized (SafetyOpenRecordUtils.class) {
                if (instance == null) {
                    instance = new SafetyOpenRecordUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 查询当前是否开通智慧工地，没开通->提示开通
     */
    public void fetchSafetyOpenRecord(Activity activity, SafetyOpenListener safetyOpenListener) {
        // These overwrite any earlier caller's values on the shared instance, so only the latest
        // screen receives callbacks.
        this.activity = activity;
        this.safetyOpenListener = safetyOpenListener;
        JsonObject object = new JsonObject();
        // The stored project id is parsed with Integer.valueOf, which throws NumberFormatException
        // if it is not a decimal number.
        object.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
        // subscribeWith returns the subscriber itself, and that is what lets cancel dispose this
        // request later.
        openRecordCommonSubscriber = NetworkManager.getZgzService().fetchSafetyOpenRecord(object)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<ZgzHttpResponse<OpenResultBean>>() {
                    @Override
                    public void onNext(ZgzHttpResponse<OpenResultBean> openResultBeanZgzHttpResponse) {
                        if (openResultBeanZgzHttpResponse == null)
                            CommonUtilsKt.showShortToast(activity, "获取安全巡检权限失败。");
                        String retCode = openResultBeanZgzHttpResponse.getRetCode();
                        // Branches on the reply code: "100104" returns with no callback; "100103"
                        // shows the prompt with the server's message; retCode_ok calls
                        // openRecordSuccess; any other code only toasts the message and calls no
                        // listener method.
                        if (retCode.equals("100104")) {
                            return;
                        } else if (retCode.equals("100103")) {
                            //没有开通智慧工地,先开通才能继续
                            openSmartConstructionSiteDialog(openResultBeanZgzHttpResponse.getMessage());
                        } else if (retCode.equals(ResultCode.retCode_ok)) {
                            if (safetyOpenListener != null) {
                                safetyOpenListener.openRecordSuccess();
                            }
                        } else {
                            CommonUtilsKt.showShortToast(activity, openResultBeanZgzHttpResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the listener gets
                        // the throwable's message, which may be null.
                        super.onError(e);
                        if (safetyOpenListener != null) {
                            safetyOpenListener.openRecordFailure(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 智慧工地开通提示
     */
    private void openSmartConstructionSiteDialog(String message) {
        // A click on the prompt's button only forwards to openCallActivity; this method does not
        // dismiss the dialog itself.
        Dialog dialog = OpenHintDialogHelper.createDialog(activity, message, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (safetyOpenListener != null)
                    safetyOpenListener.openCallActivity();
            }
        });
        // A cancel (back press, or a touch outside if the dialog allows it) reports
        // openRecordOverdue; dismiss() does not fire this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (safetyOpenListener != null) {
                    safetyOpenListener.openRecordOverdue();
                }
            }
        });
        // Stored so cancel can dismiss this prompt.
        lDialog = dialog;
        dialog.show();
    }

    /**
     * 立即领取：请求开通安全巡检接口
     * 稍后体验：关闭弹窗，直接返回原来界面
     */
    private void showCustomMessage(String message) {
        // The callback reads lDialog when a button is clicked, not when the dialog is created.
        lDialog = DialogHelper.creatDialog(activity, message, "立即领取", "稍后体验", new DialogCallBack() {
            @Override
            public void opType(int type) {
                if (type == 1) {//稍后体验
                    lDialog.dismiss();
                    if (safetyOpenListener != null) {
                        safetyOpenListener.openRecordOverdue();
                    }
                } else if (type == 2) {//立即领取
                    lDialog.dismiss();
                    JsonObject object = new JsonObject();
                    object.addProperty("projId", Integer.valueOf(SesSharedReferences.getPid(BaseApplication.getContext())));
                    // Stored in its own field, so cancel can dispose it separately from the status
                    // request.
                    openServerCommonSubscriber = NetworkManager.getZgzService().fetchSafetyOpenServer(object)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribeWith(new CommonSubscriber<CommonResultBean>() {
                                @Override
                                public void onNext(CommonResultBean commonResultBean) {
                                    if (commonResultBean == null)
                                        CommonUtilsKt.showShortToast(activity, "获取安全巡检体验失败。");
                                    // Only retCode_ok counts as opened; any other code shows the
                                    // server message and calls no listener method.
                                    if (commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                                        if (safetyOpenListener != null) {
                                            safetyOpenListener.openRecordSuccess();
                                        }
                                    } else {
                                        CommonUtilsKt.showShortToast(activity, commonResultBean.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (safetyOpenListener != null) {
                                        safetyOpenListener.openRecordFailure(e.getMessage());
                                    }
                                }
                            });
                }
            }
        });
        lDialog.show();
    }

    public void cancel() {
        if (lDialog != null) {
            // dismiss, not cancel: a teardown is no refusal, so the prompt's cancel listener
            // (which finishes the screen) must not run for the next owner.
            lDialog.dismiss();
        }
        // Each subscriber is disposed only if it exists and is still live, so calling cancel twice
        // or before any fetch does nothing extra.
        if (openRecordCommonSubscriber != null && !openRecordCommonSubscriber.isDisposed()) {
            openRecordCommonSubscriber.dispose();
        }
        if (openServerCommonSubscriber != null && !openServerCommonSubscriber.isDisposed()) {
            openServerCommonSubscriber.dispose();
        }
        // Clearing both stops this long-lived singleton from holding a finished screen.
        this.safetyOpenListener = null;
        this.activity = null;
    }
}
