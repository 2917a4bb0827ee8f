/*
 * Maps an IM status code to a short toast. Success shows nothing, four known codes get fixed
 * messages and any other code gets a generic failure text that includes the number.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user what an IM error code means.
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status, boolean isCenter) {
        String msg;
        switch (status) {
            // Success: returns before any toast is built.
            case 0:
                return;
            case 871300:
                msg = "未登录";
                break;
            case 801004:
                msg = "密码错误";
                break;
            case 805003:
                msg = "好友请求已失效";
                break;
            case 898006:
                msg = "群组不存在";
                break;
            default:
                // The number is shown so unknown codes can still be reported.
                msg = "操作失败（" + status + "）";
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
