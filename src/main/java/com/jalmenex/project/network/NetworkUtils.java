/*
 * Builds and holds the shared OkHttp client and Retrofit setup for the Zgz API, reached through
 * the lazily created singleton from getInstance. The base client adds the common-header
 * interceptor and 60-second timeouts. provideZgzService derives from it a client that also signs
 * requests, while getNewSignKey calls the sign-key endpoint synchronously on a copy without the
 * signing interceptor. isSignKeyExpired reads a response to tell whether the server rejected the
 * signature. Every Retrofit instance parses JSON with the lenient Gson from buildGson, while mGson
 * is a plain Gson used for the expiry check.
 */
package com.jalmenex.project.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmenex.project.base.mvp.ZgzHttpResponse;
import com.jalmenex.project.bean.SignKeyInfoBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.network.util.LongDefaultAdapter;
import com.jalmenex.project.network.util.NullStringEmptyTypeAdapterFactory;
import com.jalmenex.project.network.util.StringNullAdapter;
import com.jalmenex.project.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *     desc   : 网络工具类
 * </pre>
 */
public class NetworkUtils {

    private static final String TAG = "OkHttpUtils";

    /**
     * UTF-8 JSON media type for callers that build JSON request bodies.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * never sees a partly constructed instance.
     */
    private static volatile NetworkUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Retrofit.Builder mRetrofitBuilder;
    /**
     * Lenient Gson created on the first buildGson call and reused by every Retrofit built
     * afterwards.
     */
    private Gson parGson;
    public Gson mGson;

    public Gson getmGson() {
        return mGson;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static NetworkUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetworkUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetworkUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the client OS header is fixed here. The token, user id and pid are read by
     * HttpCommonInterceptor, and the date and signature made by HttpSignKeyInterceptor, on every
     * request, so login, a new sign key and the passing time reach this client.
     */
    private NetworkUtils() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        String clientOS = "Android";
        HttpCommonInterceptor.Builder commonInterceptorBuilder = new HttpCommonInterceptor.Builder()
                .addHeaderParams("clientOS", clientOS);
        builder.addInterceptor(commonInterceptorBuilder.build());

        // Clients made later with newBuilder keep this interceptor and these timeouts, and share
        // this client's connection pool and dispatcher.
        mOkHttpClient = builder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        mRetrofitBuilder = new Retrofit.Builder();
        mGson = new Gson();
    }

    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String url) {
        return builder
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The signing interceptor goes on a derived client, so mOkHttpClient itself stays unsigned.
     * Each call builds a new client and Retrofit.
     */
    private Retrofit provideZgzRetrofit() {
        OkHttpClient okHttpClient = mOkHttpClient.newBuilder()
                .addInterceptor(new HttpSignKeyInterceptor())
                .build();
        return provideZgzRetrofit(mRetrofitBuilder, okHttpClient);
    }

    private Retrofit provideZgzRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        // A fresh Retrofit.Builder is used, so converter and call-adapter factories are not added
        // again to a shared builder on each call.
        return createRetrofit(new Retrofit.Builder(), okHttpClient, Constants.ZgzApiHOST);
    }

    private ZgzApi provideZgzService(Retrofit retrofit) {
        return retrofit.create(ZgzApi.class);
    }

    /**
     * Package-private. Each call creates a new signed Retrofit and a new API proxy.
     */
    ZgzApi provideZgzService() {
        return provideZgzService(provideZgzRetrofit());
    }

    /**
     * Blocks on execute(), so it must run off the Android main thread. The body is the MD5 of
     * "appId:" + id + "appKey:" + key, sent as plain text. A network error, a null body or a null
     * result leaves the empty string.
     */
    public String getNewSignKey() {
        String signKey = "";
        OkHttpClient okHttpClient = mOkHttpClient.newBuilder().build();
        Retrofit retrofit = provideZgzRetrofit(mRetrofitBuilder, okHttpClient);

        ZgzApi signKeyService = provideZgzService(retrofit);
        String md5 = Utils.Md5Encode("appId:" + Constants.appId + "appKey:" + Constants.appKey);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), md5);
        try {
            ZgzHttpResponse<SignKeyInfoBean> body = signKeyService.fetchSignKey(requestBody).execute().body();

            if (body != null && body.getResult() != null) {
                SignKeyInfoBean signKeyInfoBean = body.getResult();
                if (signKeyInfoBean != null) {
                    signKey = signKeyInfoBean.getSignKey();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signKey;
    }

    /**
     * Any non-2xx response counts as expired. For a 2xx response, the body is read to a string,
     * which consumes it, so the caller cannot read this response again. An empty body or an
     * IOException gives false.
     */
    public boolean isSignKeyExpired(Response response) {
        if (!response.isSuccessful()) {
            return true;
        } else {
            try {
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    ZgzHttpResponse zgzHttpResponse = mGson.fromJson(string, ZgzHttpResponse.class);
                    // Expired when retCode is "100100" or when the message is exactly the
                    // signature-check failure text.
                    return "100100".equals(zgzHttpResponse.getRetCode()) || "签名校验失败!".equals(zgzHttpResponse.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 通过该方法得到gson对象，会将所有long型，String型的字段格式化成我们想要的
     */
    private Gson buildGson() {
        // Long fields get default handling, and String and List nulls go through their adapters.
        // serializeNulls makes outgoing JSON keep null fields.
        if (parGson == null) {
            parGson = new GsonBuilder()

                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .registerTypeHierarchyAdapter(List.class, new ListNullAdapter())
                    .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory())
                    .serializeNulls()
                    .create();
        }
        return parGson;
    }

}
