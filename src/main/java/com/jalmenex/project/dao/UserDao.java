/*
 * Sends user-profile and app-version requests through OkHttpUtils and hands each outcome back to
 * the caller through a Handler. Most methods post a JSON body that Gson builds from a
 * request-parameter object; user info instead puts a token in the URL. On success the raw response
 * string goes to the caller's Handler through HandlerMessageUtils with a fixed code, failures go
 * to Utils.connectionTimeOut, and empty replies are ignored. One shared instance holds the
 * parameter objects, so values set by one update call stay in place for the next.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.GetAppVersionParam;
import com.jalmenex.project.params.UpdateUserInfoParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class UserDao {

    /**
     * Created lazily; getInstance checks for null both outside and inside the class lock, so
     * callers that race on first use do not each build their own instance.
     */
    private static UserDao mInstance = null;// 获取单例
    /**
     * Shared by the three update methods, so its fields pile up: after updateNameInfo("A"), a
     * later updateSex("1") sends both name and sex, because the earlier name is never cleared.
     * Gson leaves out fields that are still null, so only fields set so far appear in the body.
     */
    private UpdateUserInfoParams updateUserInfoParams;
    private GetAppVersionParam getAppVersionParam;
    private Gson gson = new Gson();

    public static UserDao getInstance() {
        if (mInstance == null) {
            synchronized (UserDao.class) {
                if (mInstance == null) {
                    mInstance = new UserDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新个人信息接口
     *
     * @param context
     * @param name
     */
    public void updateNameInfo(final Context context, final String name, final Handler handler, final DialogProgress progress) {
        if (updateUserInfoParams == null) {
            updateUserInfoParams = new UpdateUserInfoParams();
        }
        updateUserInfoParams.setName(name);
        // On success the Handler gets code 500 with the raw response string. onEmpty sends
        // nothing, so the caller receives no message at all for an empty reply.
        OkHttpUtils.post(context, Urls.getUPDATE_INFO(), gson.toJson(updateUserInfoParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

        });

    }

    /**
     * 更新图片接口
     *
     * @param context
     * @param path
     * @param handler
     */
    public void updateImagePath(final Context context, final String path, final Handler handler) {
        if (updateUserInfoParams == null) {
            updateUserInfoParams = new UpdateUserInfoParams();
        }
        updateUserInfoParams.setHeadImg(path);
        // The body also carries any name or sex already set on the shared parameter object by
        // earlier calls.
        OkHttpUtils.post(context, Urls.getUPDATE_INFO(), gson.toJson(updateUserInfoParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            // No progress dialog is involved here, so a failure is only shown as the network
            // error toast.
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(context, e);
            }

        });

    }

    /**
     * 更新性别接口
     *
     * @param context
     * @param sex
     * @param handler
     * @param progress
     */
    public void updateSex(final Context context, final String sex, final Handler handler, final DialogProgress progress) {
        if (updateUserInfoParams == null) {
            updateUserInfoParams = new UpdateUserInfoParams();
        }
        updateUserInfoParams.setSex(sex);
        // Any name or head image set earlier on this shared object is sent again along with the
        // new sex.
        OkHttpUtils.post(context, Urls.getUPDATE_INFO(), gson.toJson(updateUserInfoParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

        });


    }

    /**
     * 版本更新
     *
     * @param context
     * @param handler
     * @param progress
     */
    public void getAppVersion(final Context context, final Handler handler, final DialogProgress progress) {
        if (getAppVersionParam == null) {
            getAppVersionParam = new GetAppVersionParam();
        }
        // The only field set here is rewritten on every call, so each version check sends the same
        // body.
        getAppVersionParam.setClientType("android");
        OkHttpUtils.post(context, Urls.getUPDATE(), gson.toJson(getAppVersionParam), new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

        });


    }

    /**
     * 获取当前用户信息
     *
     * @param mContext
     * @param token
     * @param progress
     * @param handler
     */
    public void getUserInfo(final Context mContext, final String token, final DialogProgress progress, final Handler handler) {
        // No JSON body is built here: the token goes into the path, so token "abc" gives
        // Constants.IP_TEST + "/user/get/abc". Success is reported with code 100 rather than 500,
        // which lets one Handler tell a user-info reply apart from an update or version reply.
        OkHttpUtils.postWithOutKey(mContext, Constants.IP_TEST + "/user/get/" + token, new LoadingListener() {

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }


        });


    }


}
