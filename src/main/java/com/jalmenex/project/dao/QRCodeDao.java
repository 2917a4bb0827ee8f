/*
 * Sends QR-code and attendance-device requests as JSON POSTs through OkHttpUtils and returns each
 * raw reply to the caller's Handler with HandlerMessageUtils.sendSucMsg. Replies are tagged 500
 * for project code creation and validation, 504 for device calls, 101 for the real-name check and
 * 106 for the worker lookup. Bodies come from parameter objects or one-property JsonObjects
 * serialized by a shared Gson. Every failure is passed with the caller's progress dialog to
 * Utils.connectionTimeOut, and empty replies send nothing, so a caller waiting on the handler gets
 * no message in either case.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.CreatQrCodeParams;
import com.jalmenex.project.params.ValidateQrCodeParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * Lazily created singleton; the parameter object for QR creation is kept between calls.
 */
public class QRCodeDao {
    private static QRCodeDao mInstance;
    private Gson gson = new Gson();
    /**
     * Reused by creatProjectQR; only projId is ever set on it, so it holds the last project
     * requested.
     */
    private CreatQrCodeParams creatQrCodeParams;
    /**
     * Replaced with a new object on each dakajiQrCode call, so nothing from an earlier scan
     * carries over.
     */
    private ValidateQrCodeParams validateQrCodeParams;

    /**
     * Same double-checked pattern as PlatformDao: the lock is taken only while the instance is
     * null, with a second check inside the lock.
     */
    public static QRCodeDao getInstance() {
        if (mInstance == null) {
            synchronized (QRCodeDao.class) {
                if (mInstance == null) {
                    mInstance = new QRCodeDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Asks the server to create a code for projId and delivers the reply as message 500; for
     * projId 7 the body is the reused CreatQrCodeParams serialized with projId 7.
     */
    public void creatProjectQR(Context context, int projId, final Handler handler, final DialogProgress progress) {
        if (creatQrCodeParams == null) {
            creatQrCodeParams = new CreatQrCodeParams();
        }
        creatQrCodeParams.setProjId(projId);
        OkHttpUtils.post(context, Urls.getPROJECT_QR_CODE_CREAT(), gson.toJson(creatQrCodeParams), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 500, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Validates scanned text by posting it as the single content property; the reply also uses
     * code 500, as creatProjectQR does, so one handler cannot tell the two apart by code.
     */
    public void validateQrCode(Context context, String content, final Handler handler, final DialogProgress progress) {
        JsonObject jo = new JsonObject();
        jo.addProperty("content", content);
        OkHttpUtils.post(context, Urls.getPROJECT_QR_VALIDATE(), gson.toJson(jo), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 500, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Sends the scanned content together with the device serial number in a fresh
     * ValidateQrCodeParams; the reply is message 504.
     */
    public void dakajiQrCode(Context context, String content, String sn, final Handler handler, final DialogProgress progress) {
        validateQrCodeParams = new ValidateQrCodeParams();
        validateQrCodeParams.setContent(content);
        validateQrCodeParams.setDeviceSn(sn);
        OkHttpUtils.post(context, Urls.getDAKAJI_QR_VALIDATE(), gson.toJson(validateQrCodeParams), new LoadingListener() {

            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 504, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * 激活打卡机
     *
     * @param context
     * @param sn
     * @param handler
     * @param progress
     */
    public void newDakajiQrCode(Context context, String sn, final Handler handler, final DialogProgress progress) {
        // Only the serial number is sent, as deviceSn, to a path built on Constants.IP_TEST; the
        // reply shares code 504 with dakajiQrCode.
        JsonObject js = new JsonObject();
        js.addProperty("deviceSn", sn);
        OkHttpUtils.post(context, Constants.IP_TEST + "/atten/device/activation", gson.toJson(js), new LoadingListener() {

            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 504, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * 查询是否已实名认证
     */
    public void isAutonym(Context context, int userId, final Handler mhandler, final DialogProgress progress) {

        // userId goes into a one-property JsonObject; the real-name check result arrives as
        // message 101.
        JsonObject jo = new JsonObject();
        jo.addProperty("userId", userId);
        OkHttpUtils.post(context, Constants.IP_TEST + "/uifUserView/isAutonym", gson.toJson(jo), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(mhandler, 101, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

            @Override
            public void onEmpty() {
            }
        });

    }

    /**
     * 验证二维码获得userid
     */
    public void getWorkerUserId(Context context, String content, final Handler mhandler, final DialogProgress progress) {
        // Same content body as validateQrCode, but posted to the labor validation URL, with the
        // reply sent as message 106.
        JsonObject jo = new JsonObject();
        jo.addProperty("content", content);
        OkHttpUtils.post(context, Urls.getLabor_QR_VALIDATE(), gson.toJson(jo), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(mhandler, 106, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }
}
