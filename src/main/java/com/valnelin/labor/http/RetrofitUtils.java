/*
 * Builds a new Retrofit client on every call and picks the base URL from two static flags. The
 * bio-assay flag selects HTJC_URL; otherwise the version flag selects UPGRADE_URL; otherwise
 * HOST_URL_IP is used. Each client gets token and userId headers when a user is logged in,
 * 60-second timeouts, FastJson conversion and RxJava2 call adapters. The public methods set the
 * flags and build while holding the class lock, so a build reads the flags its own caller set.
 */
package com.valnelin.labor.http;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.http.fastjson.FastJsonConverterFactory;
import com.valnelin.labor.utils.StringUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 构建Retrofit
 */
public class RetrofitUtils {
    //存放service集合
    private HashMap<Class, Retrofit> mServiceHashMap;
    private ConcurrentHashMap<Class, Object> cachedApis;
    private static Retrofit mRetrofit;
    private static boolean isBioAssay,isVersion;

    public RetrofitUtils() {
        mServiceHashMap = new HashMap();
        cachedApis = new ConcurrentHashMap<>();
    }


    private static Retrofit getRetrofit() {
        // The addresses follow the app's server setting (see Constants.followServerSetting).
        Constants.followServerSetting();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Header values are read at build time. A client built before login sends no token until a
        // later call builds a new client.
        if (BaseActivity.getUserId() > 0 && !StringUtils.isEmpty(BaseActivity.getToken())) {
            Log.e("userId==========", BaseActivity.getUserId()+"");
            HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder().
                    addHeaderParams("token", BaseActivity.getToken())
                    .addHeaderParams("userId", BaseActivity.getUserId())
                    .build();
            builder.addInterceptor(commonInterceptor);
        }
        //设置超时时间
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);

        // The bio-assay flag is checked first, so it wins if both flags are set. Each getter
        // except changeUrl clears at least one of the two flags.
        if (isBioAssay){
            mRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(Constants.HTJC_URL)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }else if (isVersion){
            mRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(Constants.UPGRADE_URL)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }else {
            //创建Retrofit对象
            mRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(Constants.HOST_URL_IP)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    public static synchronized Retrofit getInstance() {
        // Clears both flags, so the main host URL is used no matter what came before, for example
        // after getInstanceUpgrade(true).
        isBioAssay = false;
        isVersion = false;
        mRetrofit = getRetrofit();
        return mRetrofit;
    }

    /**
     * Sets isBioAssay and clears isVersion, so with false the main host URL is chosen.
     */
    public static synchronized Retrofit getInstance(boolean bioAssay) {
        isBioAssay = bioAssay;
        isVersion = false;
        mRetrofit = getRetrofit();
        return mRetrofit;
    }

    /**
     * Sets isVersion and clears isBioAssay, so an earlier bio-assay call cannot override the
     * upgrade URL.
     */
    public static synchronized Retrofit getInstanceUpgrade(boolean version) {
        isVersion = version;
        isBioAssay = false;
        mRetrofit = getRetrofit();
        return mRetrofit;
    }

    /**
     * Keeps the flags left by the last getter. After getInstance(true), for example, changeUrl()
     * builds against HTJC_URL again, with the current server setting and login headers.
     */
    public static synchronized Retrofit changeUrl() {
        try{
            mRetrofit = getRetrofit();
            return mRetrofit;
        }catch(Exception e) {
            // Any exception during the build, such as Retrofit rejecting a malformed base URL,
            // returns null instead of propagating, so callers must check for null.
            return null;
        }
    }
}
