package com.jalmenex.project.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Posts a dao's outcome to the screen's handler: what is the code, obj the answer text if any.
 */
public class HandlerMessageUtils {

    public static void sendSucMsg(Handler handler, int what) {
        sendSucMsg(handler, what, null);
    }

    public static void sendSucMsg(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public static void sendErrorMsg(Handler handler, int what) {
        sendSucMsg(handler, what, null);
    }

    public static void sendErrorMsg(Handler handler, int what, Object obj) {
        sendSucMsg(handler, what, obj);
    }
}
