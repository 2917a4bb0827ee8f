package com.jalmenex.project.network;

import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;

import java.io.IOException;

import me.jessyan.autosize.utils.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截获取signKey修改请求头
 */
public class HttpSignKeyInterceptor implements Interceptor {

    String signKey = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder commonRequestBuilder = request.newBuilder()
                .method(request.method(), request.body());
        //获取存储的signKey
        signKey = SesSharedReferences.getSignKey(BaseApplication.getContext());

        if (StringUtils.isEmpty(signKey)) {
            LogUtils.d("没有 SignKey,请求 SignKey");
            //没有signkey 获取Signkey
            String newSignKey = NetworkUtils.getInstance().getNewSignKey();
            LogUtils.d("自动刷新newSignKey,然后重新请求数据 ");
            if (!StringUtils.isEmpty(newSignKey)) {
                LogUtils.d("有新的 NewSignKey,直接添加请求头，请求");
                // Stored so later requests skip the fetch.
                SesSharedReferences.setSignKey(BaseApplication.getContext(), newSignKey);
                commonRequestBuilder.header("signKey", newSignKey);
                return chain.proceed(commonRequestBuilder.build());
            }
        }

        // Also reached when the fetch returns nothing; the request then goes out with the stored
        // empty signKey.
        LogUtils.d("有 SignKey,直接添加请求头，请求");
        commonRequestBuilder.header("signKey", signKey);
        return chain.proceed(commonRequestBuilder.build());
    }
}
