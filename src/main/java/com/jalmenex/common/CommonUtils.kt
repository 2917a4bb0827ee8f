/*
 * Shows short or long centered toasts from any context. One toast is kept in a file-level
 * variable, so each new call cancels the one before it. Both functions skip a null context and
 * null or empty text. They create the toast but never show it when the text is exactly "token无效".
 * Any text containing "SocketTimeoutException" is replaced with a fixed timeout message. If
 * building or showing the toast throws, the unchanged text is posted to the main looper and shown
 * there.
 */
package com.jalmenex.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

/**
 * Shared by both toast functions, which run with no locking.
 */
private var toast: Toast? = null

fun showShortToast(context: Context?, content: String?) {
    if (context == null) {
        return;
    }
    if (content == null || content.isEmpty()) {
        return;
    }
    try {
        if (toast != null) {
            toast!!.cancel();
            toast = null;
        }
        // The toast is stored before the filter below, so a filtered call still cancels the
        // previous toast and leaves a toast that is never shown.
        toast = Toast.makeText(context.applicationContext, null, Toast.LENGTH_SHORT);
        if ("token无效" != content) {
            var shownContent: String? = content
            if (content.contains("SocketTimeoutException")) {
                shownContent = "连接超时";
            }
            toast?.apply {
                setText(shownContent);
                setGravity(Gravity.CENTER, 0, 0);
                show();
            }
        }
    } catch (e: Exception) {
        // Fallback path posts the toast to the main looper so it can be made there.
        Handler(Looper.getMainLooper()).post {
            // The fallback shows the raw content, without the token filter or the timeout
            // replacement.
            Toast.makeText(context.applicationContext, content, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Same steps as the short variant, but every toast here uses LENGTH_LONG.
 */
fun showLongToast(context:Context?, content:String?) {
    if (context == null) {
        return;
    }
    if (content == null || content.isEmpty()) {
        return;
    }
    try {
        if (toast != null) {
            toast!!.cancel();
            toast = null;
        }
        toast = Toast.makeText(context.applicationContext, null, Toast.LENGTH_LONG);
        if ("token无效" != content) {
            var shownContent: String? = content
            if (content.contains("SocketTimeoutException")) {
                shownContent = "连接超时";
            }
            toast?.apply {
                setText(shownContent);
                setGravity(Gravity.CENTER, 0, 0);
                show();
            }
        }
    } catch (e: Exception) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context.applicationContext, content, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * The short toast as an extension, for Kotlin callers that write context.showShortToast(text).
 */
@JvmName("showShortToastOn")
fun Context?.showShortToast(content: String?) = showShortToast(this, content)
