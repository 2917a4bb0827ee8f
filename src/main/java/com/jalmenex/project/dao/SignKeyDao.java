/*
 * Fetches a signing key from the server and stores it with SesSharedReferences. Each call builds
 * its own OkHttpClient with a 10-second connect timeout and posts an MD5 digest of the app id and
 * key. The reply is handled on OkHttp's callback thread. The key is saved only when the reply
 * parses, carries retCode_ok and has a non-null signKey. The Handler hears the outcome, 500 on
 * success or 502 otherwise, only when flag is 1.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.bean.SignKeyResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class SignKeyDao {
    private static SignKeyDao mInstance;

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each making one.
     */
    public static SignKeyDao getInstance() {
        if (mInstance == null) {
            synchronized (SignKeyDao.class) {
                if (mInstance == null) {
                    mInstance = new SignKeyDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Any flag other than 1 runs the same request and still saves the key, but sends no message,
     * so the key is refreshed without the Handler hearing of it.
     */
    public void getSignKey2(final Handler handler, final Context context, final int flag) {
        LogUtils.e("获取签名的地址:" + Urls.getGETSIGNKEY_URL());
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Bodies carry the signing credentials, so only headers are logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // The body is the MD5 of "appId:" + appId + "appKey:" + appKey, joined with no separator
        // between the two parts. It is sent under the media type given.
        Request request = new Request.Builder()
                .url(Urls.getGETSIGNKEY_URL())
                .post(RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), Utils.Md5Encode("appId:" + Constants.appId + "appKey:" + Constants.appKey)))
                .build();
        Call call = client.newCall(request);

        // enqueue returns at once. The callbacks run later on an OkHttp worker thread, and results
        // reach the caller only through messages posted to the Handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("失败：" + e.toString());
                if (flag == 1) {
                    HandlerMessageUtils.sendErrorMsg(handler, 502);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.e("response+code：" + response.code());


                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close. It can be called only once per response.
                    String result = response.body().string();
                    SignKeyResultBean resultBean = new Gson().fromJson(result, SignKeyResultBean.class);
                    // An empty body makes Gson return null. An empty body, a reply that is not
                    // retCode_ok, or one with no signKey is reported as 502 when flag is 1.
                    if (resultBean != null) {
                        if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (resultBean.getResult() != null && resultBean.getResult().getSignKey() != null) {
                                // The key is stored before message 500 is sent, so code that
                                // handles 500 and then reads the stored key sees the new value.
                                SesSharedReferences.setSignKey(context, resultBean.getResult().getSignKey());
                                LogUtils.e("singKey saved");
                                if (flag == 1) {
                                    HandlerMessageUtils.sendSucMsg(handler, 500);
                                }
                                // Returning here skips the shared 502 path below, which catches a
                                // null bean, a retCode other than retCode_ok, and a missing result
                                // or signKey.
                                return;
                            }
                        }
                    }
                    if (flag == 1) {
                        HandlerMessageUtils.sendErrorMsg(handler, 502);
                    }
                } else {
                    // The body of an unsuccessful response is never read, so it is closed here to
                    // release the connection.
                    response.close();
                    if (flag == 1) {
                        HandlerMessageUtils.sendErrorMsg(handler, 502);
                    }
                }


            }
        });
    }
}
