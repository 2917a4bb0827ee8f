/*
 * Wraps one shared OkHttp client for the app's signed JSON posts, plain gets, multipart image
 * uploads and file downloads, and hands results back on the main thread. Public static entry
 * points check the network, then call private request methods that store the caller's context,
 * build a request and pass it to a delivery method that enqueues it. Signed requests carry an MD5
 * signature built from the stored sign key, the current time and the app key, plus user headers
 * read through the shared context field. Replies are parsed as CommonResultBean, and some codes
 * and empty bodies are handled here through handlers instead of reaching the listener. Downloads
 * use their own short-lived clients and write into fixed folders.
 */
package com.jalmenex.project.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.IsUserExistBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.dao.SignKeyDao;
import com.jalmenex.project.download.helper.ProgressHelper;
import com.jalmenex.project.download.listener.impl.UIProgressListener;
import com.jalmenex.project.interfaces.FileDownPathCallBack;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Used as a lazily created singleton, so the client, both handlers, the context, gson and request
 * fields are shared by every call made through it.
 */
public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper in the constructor; listener results and toasts from async replies
     * are posted through it so they run on the UI thread.
     */
    private Handler mHandler;
    /**
     * Media type for the string bodies posted through buildPostRequest(String, String, ...).
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Most entry points overwrite this. The request builders read this field, not their own
     * parameter, so the sign key and user headers come from the context of the most recent call
     * that stored one. uploadMuliteRequest also stores its context before its builder reads this
     * field.
     */
    private Context context;
    /**
     * Replaced by a new Gson on each reply in deliveryResult; the 504 handler parses with it,
     * relying on the reply that started the user-exists check having set it first.
     */
    private Gson gson;

    private OkHttpUtils() {
        // All three timeouts are 60 seconds for calls on this shared client; the download methods
        // build separate clients with 30-second timeouts.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The outer null check avoids taking the lock once the instance exists; the inner check stops
     * two threads that both saw null from creating two instances.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 异步的get请求
     *
     * @param url
     */
    private void getRequest(Context context, String url, LoadingListener callback) {
        // A plain get carries no signature headers, but the context is still stored because the
        // 504 handler and later builders read the field.
        this.context = context;
        Request request = new Request.Builder().url(url).build();
        if (request != null) {
            deliveryResult(context, callback, request);
        }
    }

    /**
     * 异步的post请求
     *
     * @param url
     * @param param
     * @param callback
     */
    private void postRequest(Context context, String url, String param, LoadingListener callback) {
        this.context = context;
        // A null request is not an error here; buildPostRequest then sends it later by itself once
        // a sign key arrives.
        Request request = buildPostRequest(url, param, callback);
        if (request != null) {
            deliveryResult(context, callback, request);
        }
    }

    /**
     * 异步的post请求
     *
     * @param url
     * @param body
     * @param callback
     */
    private void postRequest(Context context, String url, RequestBody body, LoadingListener callback) {
        this.context = context;
        Request request = buildPostRequest(url, body, callback);
        if (request != null) {
            deliveryResult(context, callback, request);
        }
    }

    /**
     * 只有url的请求
     *
     * @param context
     * @param url
     * @param callback
     */
    private void postRequestWithoutKey(Context context, String url, LoadingListener callback) {
        // Unlike the other request paths this does not store the context in the field; its builder
        // reads the parameter passed to it instead.
        Request request = buildPostRequestWithOutKey(context, url);
        if (request != null) {
            deliveryResult(context, callback, request);
        }
    }

    /**
     * 异步的上传图片
     *
     * @param url
     * @param callback
     */
    private void uploadRequest(Context context, String result, File file, String url, LoadingListener callback) {
        this.context = context;
        // Returns null when no sign key is stored, and then nothing is sent and the callback hears
        // nothing for this upload.
        Request request = uploadRequestBuild(result, file, url);
        if (request != null) {
            deliveryResult(context, callback, request);
        }
    }

    private void uploadMuliteRequest(Context context, String result, ArrayList<String> list, LoadingListener callback) {
        this.context = context;
        // Each string in the list is treated as a file path, and the upload URL comes from Urls
        // inside the builder rather than from a parameter.
        Request request = uploadMulitRequestBuild(result, list);
        if (request != null) {
            deliveryResult(context, callback, request);
        }
    }

    /**
     * 异步的使用Progress上传文件
     *
     * @param context
     * @param data
     * @param file
     * @param url
     * @param listener
     */
    private void uploadRequestFile(Context context, String data, File file, String url, UIProgressListener listener) {
        this.context = context;
        // The multipart body is wrapped so the listener is told of upload progress as bytes are
        // written.
        Request request = uploadRequestBuildFile(data, file, url, listener);
        if (request != null) {
            deliveryFileResult(context, listener, request);
        }
    }

    private Request uploadRequestBuildFile(String data, File file, String url, UIProgressListener listener) {
        // Two parts: the form text under formParam and the file under formFile, sent with type
        // image/jpg whatever the file's real content.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("formParam", data)
                .addFormDataPart("formFile", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        long timeStamp = System.currentTimeMillis();
        Request request = null;
        // The sign key, user id, token and pid are all read through the shared context field,
        // which uploadRequestFile stored just before calling this.
        if (!StringUtils.isEmpty(SesSharedReferences.getSignKey(context))) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String uid = SesSharedReferences.getUserId(context);
            String token = SesSharedReferences.getToken(context);
            int pid = SesSharedReferences.getPid(context);
            String appKeyMd5 = Utils.Md5Encode(Constants.appKey);
            String signText = "POST" + sdf.format(timeStamp) + SesSharedReferences.getSignKey(context) + appKeyMd5;
            String signature = Utils.Md5Encode(signText);
            final Request.Builder builder = new Request.Builder()
                    .header("authorization", Constants.appId + ":" + signature)
                    .addHeader("signKey", SesSharedReferences.getSignKey(context))
                    .addHeader("date", sdf.format(timeStamp).toString())
                    .addHeader("clientOS", "Android")//客户端OS，值为：iOS/Android
                    .url(url)
                    .post(ProgressHelper.addProgressRequestListener(body, listener));
            // Both uid and token must be non-null for either header to be sent; if one is missing,
            // both are left out.
            if (uid != null && token != null) {
                builder.addHeader("appToken", token);
                builder.addHeader("uid", uid);
            }
            // A pid of 0 sends no pid header; a pid of 7 would be sent as the string "7".
            if (pid != 0) {
                builder.addHeader("pid", "" + pid);
            }
            request = builder.build();
        }
        return request;
    }

    private void deliveryFileResult(Context context, UIProgressListener callback, Request request) {
        // Only the request body reports progress; the reply here is read without a progress
        // wrapper.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Network failures are shown through Utils.connectionTimeOut on the main thread;
                // the progress listener is not told of them.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.connectionTimeOut(context, e);
                    }
                });
            }

            // The listener hears only the upload's progress, so a reply other than success is
            // shown here: the server's message, or the network error when no reply could be read.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CommonResultBean result = null;
                try {
                    // Any parse error, including an empty or non-JSON body, leaves result null and
                    // falls into the error branch below.
                    result = new Gson().fromJson(response.body().string(), CommonResultBean.class);
                } catch (Exception e) {
                    LogUtils.e("上传文件 deliveryFileResult()" + e.toString());
                }
                // Copied to a final local so the posted Runnable can capture it.
                final CommonResultBean reply = result;
                if (reply == null || !ResultCode.retCode_ok.equals(reply.getRetCode())) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (reply == null) {
                                // With no readable reply, the HTTP status code is passed along
                                // inside an IOException, e.g. "HTTP 500".
                                Utils.connectionTimeOut(context, new IOException("HTTP " + response.code()));
                            } else {
                                CommonUtilsKt.showShortToast(context, reply.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 处理服务器返回的结果数据
     *
     * @param callback
     * @param request
     */
    private void deliveryResult(Context context, final LoadingListener callback, Request request) {
        // These callbacks run on an OkHttp worker thread; every listener result is posted to the
        // main looper through sendFailCallback or sendSuccessCallBack.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Stored in the field as well as used here, because the 504 handler parses the
                // follow-up user-exists reply with it.
                gson = new Gson();
                if (response.isSuccessful()) {
                    String jsonResult = null;
                    try {
                        jsonResult = response.body().string();
                        // On success the whole body text goes to the listener, not the parsed
                        // bean; the parse here only reads the retCode.
                        if (!TextUtils.isEmpty(jsonResult)) {
                            CommonResultBean result = gson.fromJson(jsonResult, CommonResultBean.class);
                            // A reply with retCode "301110" marks the user logged out and opens
                            // the login route through ARouter; the listener gets neither success
                            // nor failure for this call.
                            if ("301110".equals(result.getRetCode())) {
                                SesSharedReferences.setUsrLoginState(context, false);
                                ARouter.getInstance().build("/jalmenex/zgz/AppLoginActivity").navigation();
                            } else {
                                sendSuccessCallBack(callback, jsonResult);
                            }
                        } else {
                            // An empty body with a successful status is not passed to the
                            // listener; a user-exists check starts instead, and its reply reaches
                            // the field handler below as message 504.
                            OrganDao.getInstance().isUserExist(context, handler);
                        }
                    } catch (final Exception e) {
                        // Covers body read errors and JSON syntax errors; the listener gets the
                        // exception on the main thread.
                        LogUtils.e("网络请求 deliveryResult()" + "convert json failure");
                        sendFailCallback(callback, e);
                    }
                } else {
                    // For a non-2xx status the body is logged and the listener gets a
                    // RuntimeException holding only the status, e.g. "error: 404".
                    LogUtils.e("网络请求 deliveryResult()" + "error:" + response.body().string());
                    sendFailCallback(callback, new RuntimeException("error: " + response.code()));
                }
            }
        });
    }

    /**
     * Created along with the singleton, so it is bound to the looper of the thread that first
     * calls getInstance.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 504 is handled; any other code is ignored.
            if (msg.what == 504) {
                IsUserExistBean result = gson.fromJson((String) msg.obj, IsUserExistBean.class);
                // A successful reply whose result flag is false opens HomeActivity from the shared
                // context; a reply with another retCode shows the server's message as a toast.
                if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                    if (!result.isResult()) {
                        Intent intent = new Intent(OkHttpUtils.this.context, HomeActivity.class);
                        OkHttpUtils.this.context.startActivity(intent);
                    }
                } else if (result != null) {
                    CommonUtilsKt.showShortToast(OkHttpUtils.this.context, result.getMessage());
                }
            }
            // Returning false lets the message fall through to the Handler's own handleMessage as
            // well.
            return false;
        }
    });

    /**
     * 统一同意处理失败信息
     *
     * @param callback
     * @param e
     */
    private void sendFailCallback(final LoadingListener callback, final Exception e) {
        // A null listener is skipped, so callers may pass null when they do not need the outcome.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * 统一处理成功信息
     *
     * @param callback
     * @param result
     */
    private void sendSuccessCallBack(final LoadingListener callback, final String result) {
        // The raw JSON text is handed to onSuccess on the main thread; parsing into beans is left
        // to the listener.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 建立post请求
     *
     * @param url
     * @param json
     * @return
     */
    private Request buildPostRequest(String url, String json, LoadingListener callback) {
        // The string is sent as-is as a UTF-8 JSON body; it is not checked here.
        RequestBody body = RequestBody.create(JSON, json);
        return buildPostRequest(url, body, callback);
    }

    /**
     * Holds the last request built by buildPostRequest(String, RequestBody, ...), and is set to
     * null whenever no sign key is stored.
     */
    Request request = null;

    /**
     * With a stored sign key the request is built at once and returned. Without one, null is
     * returned, so postRequest sends nothing now; the sign key is fetched and the local handler
     * then sends the request itself (500), or tells the callback of the failure (502).
     */
    private Request buildPostRequest(String url, final RequestBody body, final LoadingListener callback) {
        // Taken before any sign key fetch, so a deferred request is signed and dated with this
        // earlier time, not the time the key arrived.
        final long timeStamp = System.currentTimeMillis();
        if (!StringUtils.isEmpty(SesSharedReferences.getSignKey(context))) {
            request = getRequest(url, body, timeStamp);
        } else {
            request = null;
            // Built without a looper argument, so it binds to the calling thread's looper; it
            // keeps url, body and callback until the sign key reply arrives.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 500) {
                        // getRequest reads the sign key from storage again at this point, so it
                        // signs with whatever the fetch left there.
                        deliveryResult(context, callback, getRequest(url, body, timeStamp));
                    } else {
                        // Any message other than 500 counts as a failed fetch and is reported to
                        // the listener.
                        sendFailCallback(callback, new ApiException("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38"));
                    }
                    return false;
                }
            });
            // The outcome of this fetch arrives as a message on the local handler above.
            SignKeyDao.getInstance().getSignKey2(handler, context, 1);
        }
        return request;
    }

    /**
     * Builds the signed post used by the JSON paths; the url doubles as the request tag that
     * cancelRequest matches against.
     */
    private Request getRequest(String url, RequestBody body, long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String uid = SesSharedReferences.getUserId(context);
        String token = SesSharedReferences.getToken(context);
        int pid = SesSharedReferences.getPid(context);
        String appKeyMd5 = Utils.Md5Encode(Constants.appKey);
        // The signed text joins "POST", the time formatted as MM/dd/yyyy HH:mm:ss, the sign key
        // and the MD5 of the app key with no separators; its MD5 is sent as appId:signature.
        String signText = "POST" + sdf.format(timeStamp) + SesSharedReferences.getSignKey(context) + appKeyMd5;
        String signature = Utils.Md5Encode(signText);
        // authorization is set with header(), which replaces any earlier value, while the rest use
        // addHeader; the date header repeats the exact time string that was signed.
        final Request.Builder builder = new Request.Builder()
                .header("authorization", Constants.appId + ":" + signature)
                .addHeader("signKey", SesSharedReferences.getSignKey(context))
                .addHeader("date", sdf.format(timeStamp).toString())
                .addHeader("clientOS", "Android");//客户端OS，值为：iOS/Android
        if (uid != null && token != null) {
            builder.addHeader("appToken", token);
            builder.addHeader("uid", uid);
        }
        if (pid != 0) {
            builder.addHeader("pid", "" + pid);
        }
        // The tag is set only here, so only requests built by this method can be cancelled by url
        // through cancelRequest.
        return builder.post(body).url(url).tag(url).build();
    }

    /**
     * 上传图片
     *
     * @param result
     * @param file
     * @return
     */
    private Request uploadRequestBuild(String result, File file, String url) {
        final RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("formParam", result)
                .addFormDataPart("formFile", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        long timeStamp = System.currentTimeMillis();
        Request request = null;
        if (!StringUtils.isEmpty(SesSharedReferences.getSignKey(context))) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String uid = SesSharedReferences.getUserId(context);
            String token = SesSharedReferences.getToken(context);
            int pid = SesSharedReferences.getPid(context);
            String appKeyMd5 = Utils.Md5Encode(Constants.appKey);
            String signText = "POST" + sdf.format(timeStamp) + SesSharedReferences.getSignKey(context) + appKeyMd5;
            String signature = Utils.Md5Encode(signText);
            final Request.Builder builder = new Request.Builder()
                    .header("authorization", Constants.appId + ":" + signature)
                    .addHeader("signKey", SesSharedReferences.getSignKey(context))
                    .addHeader("date", sdf.format(timeStamp).toString())
                    .addHeader("clientOS", "Android")//客户端OS，值为：iOS/Android
                    .url(url)
                    .post(body);
            if (uid != null && token != null) {
                builder.addHeader("appToken", token);
                builder.addHeader("uid", uid);
            }
            if (pid != 0) {
                builder.addHeader("pid", "" + pid);
            }
            request = builder.build();
        }
        return request;
    }

    /**
     * 上传多张图片
     *
     * @param result
     * @param list
     * @return
     */
    private Request uploadMulitRequestBuild(String result, ArrayList<String> list) {
        // Each path becomes its own formFile part named by the file's name, and the form text is
        // added after all files; with an empty list the body holds only formParam.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            builder.addFormDataPart("formFile", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        builder.addFormDataPart("formParam", result);
        final RequestBody body = builder.build();
        long timeStamp = System.currentTimeMillis();
        Request request = null;
        // Signing matches the other builders, but the URL is fixed to the upload endpoint from
        // Urls.
        if (!StringUtils.isEmpty(SesSharedReferences.getSignKey(context))) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String uid = SesSharedReferences.getUserId(context);
            String token = SesSharedReferences.getToken(context);
            int pid = SesSharedReferences.getPid(context);
            String appKeyMd5 = Utils.Md5Encode(Constants.appKey);
            String signText = "POST" + sdf.format(timeStamp) + SesSharedReferences.getSignKey(context) + appKeyMd5;
            String signature = Utils.Md5Encode(signText);
            final Request.Builder requstBuilder = new Request.Builder()

                    .header("authorization", Constants.appId + ":" + signature)
                    .addHeader("signKey", SesSharedReferences.getSignKey(context))
                    .addHeader("date", sdf.format(timeStamp).toString())
                    .addHeader("clientOS", "Android")//客户端OS，值为：iOS/Android
                    .url(Urls.getUPLOAD_FILES_URL())
                    .post(body);
            if (uid != null && token != null) {
                requstBuilder.addHeader("appToken", token);
                requstBuilder.addHeader("uid", uid);
            }
            if (pid != 0) {
                requstBuilder.addHeader("pid", "" + pid);
            }
            request = requstBuilder.build();
        }
        return request;
    }

    //构建一个空表单体并带签名头的post请求
    private Request buildPostRequestWithOutKey(Context context, String url) {
        // The form has no fields, so the server gets only the signed headers and the url.
        FormBody body = new FormBody.Builder().build();
        long timeStamp = System.currentTimeMillis();
        Request request = null;
        // Despite the method name, a stored sign key is still required; without one null is
        // returned and postRequestWithoutKey sends nothing.
        if (!StringUtils.isEmpty(SesSharedReferences.getSignKey(context))) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // All stored values here are read through the parameter context, not the shared field.
            String uid = SesSharedReferences.getUserId(context);
            String token = SesSharedReferences.getToken(context);
            int pid = SesSharedReferences.getPid(context);
            String appKeyMd5 = Utils.Md5Encode(Constants.appKey);
            String signText = "POST" + sdf.format(timeStamp) + SesSharedReferences.getSignKey(context) + appKeyMd5;
            String signature = Utils.Md5Encode(signText);
            final Request.Builder builder = new Request.Builder()
                    .post(body)
                    .header("authorization", Constants.appId + ":" + signature)
                    .addHeader("signKey", SesSharedReferences.getSignKey(context))
                    .addHeader("date", sdf.format(timeStamp).toString())
                    .addHeader("clientOS", "Android")//客户端OS，值为：iOS/Android
                    .url(url);
            if (uid != null && token != null) {
                builder.addHeader("appToken", token);
                builder.addHeader("uid", uid);
            }
            if (pid != 0) {
                builder.addHeader("pid", "" + pid);
            }
            request = builder.build();
        }
        return request;
    }

    /**
     * When offline this shows a toast and returns false without calling the listener, so the
     * return value is the only sign of it.
     */
    public static boolean get(Context context, String url, LoadingListener callback) {
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
            return false;
        }
        getInstance().getRequest(context, url, callback);
        return true;
    }

    /**
     * Neither post overload checks the network; an offline call goes through OkHttp and reaches
     * the listener as onFailure.
     */
    public static void post(Context context, String url, String param, LoadingListener callback) {
        getInstance().postRequest(context, url, param, callback);
    }

    public static void post(Context context, String url, RequestBody body, LoadingListener callback) {
        getInstance().postRequest(context, url, body, callback);
    }

    /**
     * Unlike get and the upload methods, the offline path here also reports a failure to the
     * listener on the main thread.
     */
    public static boolean postWithOutKey(Context context, String url, LoadingListener listener) {
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
            getInstance().sendFailCallback(listener, new ApiException("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38"));
            return false;
        }
        getInstance().postRequestWithoutKey(context, url, listener);
        return true;
    }

    /**
     * Offline handling matches get: a toast, false, and no listener call.
     */
    public static boolean upload(Context context, String result, File file, String url, LoadingListener callback) {
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
            return false;
        }
        getInstance().uploadRequest(context, result, file, url, callback);
        return true;
    }

    public static boolean uploadMulite(Context context, String result, ArrayList<String> list, LoadingListener callback) {
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
            return false;
        }
        getInstance().uploadMuliteRequest(context, result, list, callback);
        return true;
    }

    /**
     * Progress goes to the listener; the final reply is handled inside deliveryFileResult.
     */
    public static boolean uploadFileUI(Context context, String result, File file, String url, UIProgressListener listener) {
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
            return false;
        }
        getInstance().uploadRequestFile(context, result, file, url, listener);
        return true;
    }

    /**
     * 下载图片
     *
     * @param fileName
     * @param url
     * @param path
     */
    public static void downloadImg(String fileName, String url, final FileDownPathCallBack path) {
        // A new client per call, separate from the shared one, so cancelRequest cannot reach these
        // downloads.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        String savePathDir = Constants.IMAGE_DOWNLOAD_DIR;
        File file = new File(savePathDir);
        // The mkdirs result is not checked; if the folder cannot be made, opening the output
        // stream throws and the failure path reports null.
        if (!file.exists()) {//如果文件夹不存在，则创建文件夹
            file.mkdirs();
        }
        final File saveFile = new File(savePathDir, fileName);
        // An existing file with the same name counts as done. The path callback runs at once on
        // the calling thread and nothing is downloaded. After a real download it runs on an OkHttp
        // worker thread, and gets null when the download failed.
        if (saveFile.exists()) {
            path.path(savePathDir + File.separator + fileName);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                path.path(null);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // The body stream is opened before the status check so the finally block closes it
                // on the error path too.
                try {
                    is = response.body().byteStream();
                    // A non-2xx reply becomes an IOException so it takes the same cleanup path:
                    // the partial file is deleted and null is reported.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    fos = new FileOutputStream(saveFile);
                    // Writes at most 2048 bytes per read; a 5000-byte body with full reads takes
                    // three writes of 2048, 2048 and 904 bytes.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    path.path(savePathDir + File.separator + fileName);
                } catch (IOException e) {
                    // Removing the partial file matters because the exists check above would
                    // otherwise treat it as finished on the next call.
                    saveFile.delete();
                    LogUtils.e("\u4e0b\u8f7d\u5934\u50cf downloadImg()" + e.toString());
                    path.path(null);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        LogUtils.e("\u4e0b\u8f7d\u5934\u50cf downloadImg()" + e.toString());
                    }
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param fileName
     * @param url
     * @param listener
     * @param path
     */
    public static void download(String fileName, String url, UIProgressListener listener, final FileDownPathCallBack path) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Files go into a subfolder of the download file folder, separate from the folder
        // downloadImg uses.
        String savePathDir = Constants.IMAGE_DOWNLOAD_FILE_DIR + "/MxSample";
        File file = new File(savePathDir);
        if (!file.exists()) {//如果文件夹不存在，则创建文件夹
            file.mkdirs();
        }
        final File saveFile = new File(savePathDir, fileName);
        // An existing file with the same name is reported at once on the calling thread and not
        // fetched again. A failed download reports null.
        if (saveFile.exists()) {
            path.path(savePathDir + File.separator + fileName);
            LogUtils.e("\u4e0b\u8f7d\u6587\u4ef6 download()" + "*********\u5df2\u7ecf\u5b58\u5728**********");
            return;
        }
        // The client is wrapped so the listener gets download progress as the body is read.
        ProgressHelper.addProgressResponseListener(okHttpClient, listener).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                path.path(null);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Status handling and partial-file cleanup work the same way as in
                    // downloadImg.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    fos = new FileOutputStream(saveFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    path.path(savePathDir + File.separator + fileName);
                } catch (IOException e) {
                    saveFile.delete();
                    LogUtils.e("\u4e0b\u8f7d\u6587\u4ef6 download()" + e.toString());
                    path.path(null);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        LogUtils.e("\u4e0b\u8f7d\u6587\u4ef6 download()" + e.toString());
                    }
                }
            }
        });
    }

    /**
     * 取消请求
     *
     * @param tag 注意这个tag，默认使用 url
     */
    public static void cancelRequests(String tag) {
        // Static shortcut to the singleton's cancelRequest.
        getInstance().cancelRequest(tag);
    }

    /**
     * Both the queued and the running lists are scanned, since a matching call may still wait for
     * a dispatcher slot or already be in flight; the tag is compared with equals, so the string
     * must equal the url given to getRequest.
     */
    public void cancelRequest(String tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

}
