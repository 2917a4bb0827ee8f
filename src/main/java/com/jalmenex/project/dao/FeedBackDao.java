/*
 * Sends a user's feedback text to the server. The one lazily created instance reuses a single
 * FeedBackParams, sets only its remarks, posts it as JSON to the feedback address and, on success,
 * sends code 500 to the caller's handler. Failures go to Utils.connectionTimeOut with the progress
 * dialog, and an empty reply does nothing.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.FeedBackParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class FeedBackDao {

    private FeedBackParams feedBackParams;

    private Gson gson = new Gson();

    private static FeedBackDao mInstance;

    public static FeedBackDao getInstance() {
        if (mInstance == null) {
            synchronized (FeedBackDao.class) {
                if (mInstance == null) {
                    mInstance = new FeedBackDao();
                }
            }
        }
        return mInstance;
    }


    public void feedBack(final Context context, String remakes, final Handler handler, final DialogProgress progressDialog) {
        if (feedBackParams == null) {
            feedBackParams = new FeedBackParams();
        }
        feedBackParams.setRemarks(remakes);

        OkHttpUtils.post(context, Urls.getFEEDBACK(), gson.toJson(feedBackParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                // No response string is passed, so the handler learns only that code 500 arrived
                // and never sees the server's reply.
                HandlerMessageUtils.sendSucMsg(handler, 500);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }
}
