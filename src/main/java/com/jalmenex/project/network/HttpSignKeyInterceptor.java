package com.jalmenex.project.network;

import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;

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
                sign(commonRequestBuilder, newSignKey);
                return chain.proceed(commonRequestBuilder.build());
            }
        }

        // Also reached when the fetch returns nothing; the request then goes out with the stored
        // empty signKey.
        LogUtils.d("有 SignKey,直接添加请求头，请求");
        commonRequestBuilder.header("signKey", signKey);
        sign(commonRequestBuilder, signKey);
        return chain.proceed(commonRequestBuilder.build());
    }

    /**
     * Made on every request with the sign key it carries: the digest covers "POST", the formatted
     * time, that sign key and the MD5 of the app key, and the "date" header carries the same
     * formatted time for the two to match.
     */
    private void sign(Request.Builder builder, String signKey) {
        String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(System.currentTimeMillis());
        String signature = Utils.Md5Encode("POST" + date + signKey + Utils.Md5Encode(Constants.appKey));
        builder.header("authorization", Constants.appId + ":" + signature);
        builder.header("date", date);
    }
}
