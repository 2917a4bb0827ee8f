/*
 * Sends notice requests to the server and reports each reply to the caller's Handler. The requests
 * cover the list, detail, save, delete, comments and read records. Each method fills a params
 * object held in a field, which is created on first use and reused after that, then serializes it
 * with Gson and posts it through OkHttpUtils. On success the reply text goes to the handler under
 * a message code chosen per method. On failure Utils.connectionTimeOut gets the exception and the
 * progress dialog, or null where a method has no dialog. Empty replies are ignored everywhere. One
 * shared instance comes from getInstance.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.NoticeCommentParams;
import com.jalmenex.project.params.NoticeDetailParams;
import com.jalmenex.project.params.NoticeIdParams;
import com.jalmenex.project.params.NoticeListParams;
import com.jalmenex.project.params.NoticeReadParams;
import com.jalmenex.project.params.NoticeSaveParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class NoticeDao {

    private static NoticeDao mInstance;

    private Gson gson = new Gson();

    private NoticeListParams noticeListParams;
    /**
     * Shared by getNoticeDetail, del and delComment. Each of them sets only the id, so this one
     * object serves all three.
     */
    private NoticeDetailParams noticeDetailParams;
    private NoticeSaveParams noticeSaveParams;
    private NoticeIdParams noticeIdParams;
    private NoticeCommentParams noticeCommentParams;
    private NoticeReadParams noticeReadParams;

    /**
     * The instance is built on the first call. The second null check inside the lock keeps two
     * threads that both saw null from creating two instances.
     */
    public static NoticeDao getInstance() {
        if (mInstance == null) {
            synchronized (NoticeDao.class) {
                if (mInstance == null) {
                    mInstance = new NoticeDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * All five fields are overwritten before posting, so the reused object keeps no value from the
     * previous page request. Success is sent as code 500 with the reply.
     */
    public void getNoticeList(final Context mContext, String ids, String projId, String type, String currentPage, String pageSize, final Handler handler, final DialogProgress progress) {
        if (noticeListParams == null) {
            noticeListParams = new NoticeListParams();
        }
        noticeListParams.setIds(ids);
        noticeListParams.setProjId(projId);
        noticeListParams.setType(type);
        noticeListParams.setCurrentPage(currentPage);
        noticeListParams.setPageSize(pageSize);
        // gson.toJson runs before post is called, so the body is fixed at this point. A later call
        // that changes noticeListParams cannot alter this request.
        OkHttpUtils.post(mContext, Urls.getNOTICE_LIST(), gson.toJson(noticeListParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

    public void getNoticeDetail(final Context mContext, String id, final Handler handler) {
        if (noticeDetailParams == null) {
            noticeDetailParams = new NoticeDetailParams();
        }
        noticeDetailParams.setId(id);
        // Success is sent as code 500 with the reply text, the same code the list call uses. A
        // handler shared by both calls cannot tell them apart by code alone.
        OkHttpUtils.post(mContext, Urls.getNOTICE_DETAIL(), gson.toJson(noticeDetailParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            // Failures are passed to Utils.connectionTimeOut and empty replies send nothing, so the
            // handler gets a message only when the post succeeds.
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(null,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }


    /**
     * Every field, including id, is set on each call, so a value from an earlier save never
     * carries over in the reused object. Success goes to the handler as code 500.
     */
    public void saveDetail(final Context mContext, String id, String projId, String title, String remarks, String images, final Handler handler, final DialogProgress progress) {
        if (noticeSaveParams == null) {
            noticeSaveParams = new NoticeSaveParams();
        }
        noticeSaveParams.setId(id);
        noticeSaveParams.setProjId(projId);
        noticeSaveParams.setRemarks(remarks);
        noticeSaveParams.setTitle(title);
        noticeSaveParams.setImages(images);
        OkHttpUtils.post(mContext, Urls.getNOTICE_SAVE(), gson.toJson(noticeSaveParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

    /**
     * Posts the same id-only body as getNoticeDetail, but to the delete URL. Success arrives as
     * code 500 with the reply, and failures also dismiss through the given progress dialog.
     */
    public void del(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        if (noticeDetailParams == null) {
            noticeDetailParams = new NoticeDetailParams();
        }
        noticeDetailParams.setId(id);
        OkHttpUtils.post(mContext, Urls.getNOTICE_DEL(), gson.toJson(noticeDetailParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

    // 获取评论列表
    public void getCommentList(final Context mContext, String noticeId, final int currentPage, final Handler handler, final DialogProgress progress) {
        if (noticeIdParams == null) {
            noticeIdParams = new NoticeIdParams();
        }
        noticeIdParams.setNoticeId(noticeId);
        // The page size is fixed at 20 while the caller picks the page, so paging forward only
        // changes currentPage.
        noticeIdParams.setPageSize(20);
        noticeIdParams.setCurrentPage(currentPage);
        OkHttpUtils.post(mContext, Urls.getNOTICE_COMMENT_LIST(), gson.toJson(noticeIdParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                // Comment lists use code 300 rather than the 500 used by the notice calls, so one
                // handler can tell the two replies apart.
                HandlerMessageUtils.sendSucMsg(handler, 300, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

    // 评论发送
    public void sendComment(final Context mContext, String noticeId, String remarks, final Handler handler) {
        if (noticeCommentParams == null) {
            noticeCommentParams = new NoticeCommentParams();
        }
        noticeCommentParams.setNoticeId(noticeId);
        noticeCommentParams.setRemarks(remarks);
        // There is no progress dialog here, so failures pass null to Utils.connectionTimeOut.
        // Success is code 504, the same code delComment uses.
        OkHttpUtils.post(mContext, Urls.getNOTICE_COMMENT_SAVE(), gson.toJson(noticeCommentParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 504, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(null,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

    // 删除评论
    public void delComment(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        if (noticeDetailParams == null) {
            noticeDetailParams = new NoticeDetailParams();
        }
        noticeDetailParams.setId(id);
        // Deleting a comment reuses noticeDetailParams with only its id set. Success is reported
        // as 504, the same code as sendComment.
        OkHttpUtils.post(mContext, Urls.getNOTICE_COMMENT_DEL(), gson.toJson(noticeDetailParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 504, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

    // 获取查阅记录
    public void getReadRecord(final Context mContext, String id, String readFlag, int currPage, final Handler handler, final DialogProgress progress) {
        if (noticeReadParams == null) {
            noticeReadParams = new NoticeReadParams();
        }
        noticeReadParams.setId(id);
        noticeReadParams.setReadFlag(readFlag);
        noticeReadParams.setCurrentPage(currPage);
        // readFlag is passed through unchanged and the page size is fixed at 20. The reply arrives
        // as code 500.
        noticeReadParams.setPageSize(20);
        OkHttpUtils.post(mContext, Urls.getNOTICE_READ_RECORD(), gson.toJson(noticeReadParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext,e);
            }

            @Override
            public void onEmpty() {

            }

        });
    }

}
