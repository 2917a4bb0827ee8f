/*
 * Handles a project's work log records: listing them a page at a time, saving a new record and
 * deleting records. The one lazily created instance keeps a params object per request, fills it on
 * each call, serializes it with Gson and posts it through OkHttpUtils.post. Every success,
 * including save and delete, reaches the caller's handler as code 500 with the response string.
 * Failures go to Utils.connectionTimeOut with the dialog and context.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AddressParams;
import com.jalmenex.project.params.JournalIdParams;
import com.jalmenex.project.params.JournalListParams;
import com.jalmenex.project.params.JournalSaveParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * 日志
 */

public class JournalDao {
    private   AddressParams              addressParams;
    private   JournalListParams          journalListParams;
    private   JournalSaveParams          journalSaveParams;
    private   JournalIdParams            journalIdParams;


    private Gson gson = new Gson();

    private static JournalDao mInstance;

    public static JournalDao getInstance() {
        if (mInstance == null) {
            synchronized (JournalDao.class) {
                if (mInstance == null) {
                    mInstance = new JournalDao();
                }
            }
        }
        return mInstance;
    }


    //日志记录列表
    public void getJournalList(final Context context, String ids, String projId,String currentPage,String pageSize,
                               final Handler handler, final DialogProgress progressDialog) {
        if (journalListParams == null) {
            journalListParams = new JournalListParams();
        }
        journalListParams.setProjId(projId);
        journalListParams.setIds(ids);
        journalListParams.setCurrentPage(currentPage);
        journalListParams.setPageSize(pageSize);

        OkHttpUtils.post(context, Urls.getJ_RECORD_LIST(), gson.toJson(journalListParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                // Code 500 is used by all three methods, so a handler serving more than one must
                // track which request it sent.
                HandlerMessageUtils.sendSucMsg(handler, 500, str);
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

    //日志保存
    public void saveJournal(final Context context, String projId, String remarks, String images,
                            final Handler handler, final DialogProgress progressDialog) {
        if (journalSaveParams == null) {
            journalSaveParams = new JournalSaveParams();
        }
        // Each save sets project, remarks and images afresh on the reused params, so nothing from
        // an earlier save is carried over.
        journalSaveParams.setProjId(projId);
        journalSaveParams.setRemarks(remarks);
        journalSaveParams.setImages(images);

        OkHttpUtils.post(context, Urls.getJ_RECORD_SAVE(), gson.toJson(journalSaveParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 500, str);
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

    //日志删除
    public void delJournal(final Context context, String ids, final Handler handler, final DialogProgress progressDialog) {
        if (journalIdParams == null) {
            journalIdParams = new JournalIdParams();
        }
        // The ids string goes into the single id field unchanged, so any list format inside it is
        // whatever the caller built.
        journalIdParams.setId(ids);
        OkHttpUtils.post(context, Urls.getJ_RECORD_DEL(), gson.toJson(journalIdParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                // A successful delete is reported with the same code 500 and raw response string
                // as a list or save reply.
                HandlerMessageUtils.sendSucMsg(handler, 500, str);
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
