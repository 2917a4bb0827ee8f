/*
 * Adds shared headers to every OkHttp request. First come the fixed pairs collected through
 * Builder, then the stored session's appToken and uid when both exist, and pid when it is
 * non-zero. The session values are read from SesSharedReferences on each request, so a login,
 * logout or project switch applies to the next call without rebuilding the client.
 */
package com.jalmenex.project.network;

import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器
 */

public class HttpCommonInterceptor implements Interceptor {

    private Map<String, String> mHeaderParamsMap;
    String signKey = "";
    boolean getSignKeyStatue = false;

    public HttpCommonInterceptor() {
        mHeaderParamsMap = new HashMap<>();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.d("HttpCommonInterceptor add common params");
        Request originalRequest = chain.request();
        Request.Builder commonRequestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body());

        if (mHeaderParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaderParamsMap.entrySet()) {
                commonRequestBuilder.header(entry.getKey(), entry.getValue());
            }
        }

        String userId = SesSharedReferences.getUserId(BaseApplication.getContext());
        String token = SesSharedReferences.getToken(BaseApplication.getContext());
        int pid = SesSharedReferences.getPid(BaseApplication.getContext());

        // Request.Builder.header replaces any earlier value of the same name, so these session
        // headers override Builder entries named appToken, uid or pid.
        if (userId != null && token != null) {
            commonRequestBuilder.header("appToken", token);
            commonRequestBuilder.header("uid", userId);
        }

        if (pid != 0) {
            // The int is sent as its decimal text, so pid 42 becomes the header value "42".
            commonRequestBuilder.header("pid", pid + "");
        }

        return chain.proceed(commonRequestBuilder.build());
    }

    /**
     * Each Builder fills one interceptor, and build returns that same instance rather than a copy,
     * so headers added after build still reach it.
     */
    public static class Builder {
        HttpCommonInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new HttpCommonInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }


        /**
         * The number overloads store String.valueOf of the value, so 1.5f becomes "1.5" and 7L
         * becomes "7".
         */
        public Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public HttpCommonInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }
}
