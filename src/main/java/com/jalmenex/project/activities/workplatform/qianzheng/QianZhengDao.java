/*
 * Wraps the visa HTTP requests. Each method posts to a URL from Urls through OkHttpUtils and hands
 * the raw JSON reply to the caller's Handler via HandlerMessageUtils.sendSucMsg, under message
 * code 500 or 504. Request bodies are built from parameter objects that are created on first use,
 * kept in fields and reused, then serialized with one shared Gson. Most failures go to
 * Utils.connectionTimeOut together with the caller's progress dialog, and empty results are
 * dropped.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class QianZhengDao {
    private Gson gson;
    private ListDate_Params listDate_params;
    private QianzhengName qianzhengName;
    private BianhaoParams bianhaoParams;
    /**
     * Only getInstance assigns this, but the constructor is public, so other instances can exist
     * that do not share its cached parameter objects.
     */
    private static QianZhengDao mInstance;

    public QianZhengDao() {
        gson = new Gson();
    }

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static QianZhengDao getInstance() {
        if (mInstance == null) {
            synchronized (QianZhengDao.class) {
                if (mInstance == null) {
                    mInstance = new QianZhengDao();
                }
            }
        }
        return mInstance;
    }

    //请求所有签证项目

    public void getQianZheng(Context context, Handler handler, DialogProgress progress) {
        OkHttpUtils.postWithOutKey(context, Urls.getQIANZ_XM(), new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {
                // The handler gets the unparsed reply under code 500 and does its own parsing; the
                // number, detail and custom-visa queries use the same code.
                HandlerMessageUtils.sendSucMsg(handler,500,jsonString);
            }

            @Override
            public void onFailure(Exception e) {
                // Failures pass to Utils.connectionTimeOut with the progress dialog; the empty
                // callback sends nothing, so the handler never hears of that case.
                Utils.connectionTimeOut(progress,context,e);

            }

            @Override
            public void onEmpty() {
            }
        });
    }
    //获取签证编号
    public void getQianZheng_Bianhao(Context context, Handler handler) {
        // Takes no progress dialog and ignores both failure and empty results, so only a success
        // ever reaches the handler.
        OkHttpUtils.postWithOutKey(context, Urls.getQIANZ_BIANHAO(), new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {
                HandlerMessageUtils.sendSucMsg(handler,500,jsonString);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    //请求签证信息详情
    public void QianZheng_getinfo(Context context, String id, Handler handler, DialogProgress progress) {
        if (bianhaoParams == null) {
            bianhaoParams = new BianhaoParams();
        }
        // One BianhaoParams instance serves every call; only its id is replaced before it is
        // serialized.
        bianhaoParams.setId(id);
        OkHttpUtils.post(context, Urls.getQIANZ_VASASINFO(), gson.toJson(bianhaoParams), new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {
                HandlerMessageUtils.sendSucMsg(handler,500,jsonString);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context,e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    //获取签证列表
    public void getQianZheng_listDate(Context context,String statusStr, Handler handler, DialogProgress progress) {
        if (listDate_params==null) {
            listDate_params = new ListDate_Params();
        }
        // Only statusStr is set on the reused params object before serializing it.
        listDate_params.setStatusStr(statusStr);
        OkHttpUtils.post(context, Urls.getQIANZ_LIEB(), gson.toJson(listDate_params), new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {

                // List results use code 504, as do the update and custom-visa upload calls, so a
                // handler shared among them cannot tell them apart by code alone.
                HandlerMessageUtils.sendSucMsg(handler,504,jsonString);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context,e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }


    //签证项目修改
    public void QianZheng_UpDate(Context context, String json, Handler handler, DialogProgress progress) {
        // The caller supplies the finished JSON body, which is posted as given.
        OkHttpUtils.post(context, Urls.getQIANZ_UPDATE(), json, new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {
                HandlerMessageUtils.sendSucMsg(handler,504,jsonString);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context,e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    //自定义签证
    public void Up_ZiDingYiqz(Context context, String visaData, String dataRegular, Handler handler, DialogProgress progress) {
        if (qianzhengName == null) {
            qianzhengName = new QianzhengName();
        }
        // getCustomVisaData() is non-null here because the QianzhengName constructor creates it
        // and this class never replaces it.
        qianzhengName.getCustomVisaData().setVisaData(visaData);
        qianzhengName.getCustomVisaData().setDataRegular(dataRegular);
        OkHttpUtils.post(context, Urls.getUP_ZDY(), gson.toJson(qianzhengName), new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {
                HandlerMessageUtils.sendSucMsg(handler,504,jsonString);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context,e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    //查询自定义签证
    public void Get_ZiDingYiqz(Context context, Handler handler, DialogProgress progress) {
        // Sends whatever qianzhengName holds from the last Up_ZiDingYiqz call; before any such
        // call the field is null, and Gson writes the body as null.
        OkHttpUtils.post(context, Urls.getGET_ZDY(), gson.toJson(qianzhengName), new LoadingListener() {
            @Override
            public void onSuccess(String jsonString) {
                HandlerMessageUtils.sendSucMsg(handler,500,jsonString);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context,e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }
}
