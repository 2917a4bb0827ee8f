/*
 * Maps a request failure to a short Chinese message for the user. Network, timeout and parse
 * failures are recognized by exception type, HTTP errors by status range, and anything else gets a
 * generic message.
 */
package com.valnelin.labor.http;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request's failure into the message shown to the user.
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        // A missing host and a refused connection both mean no usable network.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (e instanceof HttpException) {
            return convertStatusCode((HttpException) e);
        } else if (e instanceof JSONException) {
            return "数据解析错误";
        }
        return "未知错误";
    }

    private static String convertStatusCode(HttpException httpException) {
        int code = httpException.code();
        // For example, 503 falls in 500..599 and 404 in 400..499; each class gets one message.
        if (code >= 500 && code < 600) {
            return "服务器处理请求出错";
        } else if (code >= 400 && code < 500) {
            return "服务器无法处理请求";
        } else if (code >= 300 && code < 400) {
            return "请求被重定向到其他页面";
        }
        // Codes outside 300..599 fall through to the HTTP reason text.
        return httpException.message();
    }
}
