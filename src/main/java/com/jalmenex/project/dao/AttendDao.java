/*
 * Sends two attendance requests: a paged list query, and a save of a location given as longitude,
 * latitude and address. Each one fills a cached parameter object, posts it as JSON through
 * OkHttpUtils and passes the response string to the caller's Handler as message 500. Failures go
 * to Utils.connectionTimeOut with the progress dialog. As a lazily created singleton, the two
 * parameter objects persist between calls, and each call sets all the values it takes again.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AttendListParams;
import com.jalmenex.project.params.AttendSaveParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class AttendDao {

    private static  AttendDao  mInstance;
    private Gson gson = new Gson();
    private AttendListParams attendListParams;
    private AttendSaveParams attendSaveParams;
    /**
     * The second null check under the class lock keeps concurrent first callers from creating two
     * instances.
     */
    public  static AttendDao getInstance() {
        if (mInstance == null) {
            synchronized (com.jalmenex.project.dao.AttendDao.class) {
                if (mInstance == null) {
                    mInstance = new AttendDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every argument is passed as a String, including the page number and page size, and is sent
     * in the serialized body as it is.
     */
    public void getAttendList(final Context context, String type,String projId, String userId, String dateTime, String isToday,
                              String currentPage, String pageSize,final Handler handler, final DialogProgress progress){
        if (attendListParams == null) {
            attendListParams = new AttendListParams();
        }
        attendListParams.setType(type);
        attendListParams.setProjId(projId);
        attendListParams.setUserId(userId);
        attendListParams.setDateTime(dateTime);
        attendListParams.setIsToday(isToday);
        attendListParams.setCurrentPage(currentPage);
        attendListParams.setPageSize(pageSize);
        // An empty result gets no handler message and no dialog change here.
        OkHttpUtils.post(context, Urls.getATTEND_LIST(), gson.toJson(attendListParams), new LoadingListener() {
            @Override
            public void onEmpty(){}
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
    /**
     * The coordinates and address are stored as given, with no range check, so the caller must
     * supply values the server accepts.
     */
    public void attendSave(final Context context,String projId, String lng, String lat, String address, final Handler handler, final
    DialogProgress progress){
        if (attendSaveParams == null){
            attendSaveParams = new AttendSaveParams();
        }
        attendSaveParams.setProjId(projId);
        attendSaveParams.setLat(lat);
        attendSaveParams.setLng(lng);
        attendSaveParams.setAddress(address);
        OkHttpUtils.post(context, Urls.getATTEND_SAVE(), gson.toJson(attendSaveParams), new LoadingListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
}
