/*
 * Sends a project's purchase and order approval requests to the server. These cover saving
 * purchases and orders, listing purchases, loading purchase or order details, adding and listing
 * comments, emailing a record and handling an approval task. Each method fills a params object
 * kept in a field of the one shared instance, turns it into JSON with Gson and posts it through
 * OkHttpUtils.post to an address from Urls. onSuccess hands a fixed code and the raw response
 * string to the caller's Handler through HandlerMessageUtils.sendSucMsg. onFailure hands the
 * caller's progress dialog, context and exception to Utils.connectionTimeOut, and onEmpty does
 * nothing, so callers read results from their handler, never from a return value.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.CommentListParams;
import com.jalmenex.project.params.ExamineCommentParams;
import com.jalmenex.project.params.ExamineDetailParams;
import com.jalmenex.project.params.ExamineHandlerParams;
import com.jalmenex.project.params.ExaminePrintParams;
import com.jalmenex.project.params.OrderSaveParams;
import com.jalmenex.project.params.PurchaseDetail;
import com.jalmenex.project.params.PurchaseFlowInfo;
import com.jalmenex.project.params.PurchaseListParms;
import com.jalmenex.project.params.PurchaseSaveParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * description 审计
 */
public class ExamineDao {

    /**
     * Each params object is created on the first call of its method and then reused by every later
     * call, which overwrites the fields that method sets before serializing; examineDetailParams
     * is shared by getPurchaseDetail and getOrderDetail.
     */
    private PurchaseSaveParams purchaseSaveParams;
    private OrderSaveParams orderSaveParams;
    private PurchaseListParms purchaseListParms;
    private ExamineDetailParams examineDetailParams;
    private ExamineCommentParams examineCommentParams;
    private CommentListParams commentListParams;
    private ExaminePrintParams examinePrintParams;
    private ExamineHandlerParams examineHandlerParams;


    /**
     * A Gson with default settings, so any field left null is omitted from the JSON instead of
     * being sent as null.
     */
    private Gson gson = new Gson();

    private static ExamineDao mInstance;

    /**
     * Creates the instance lazily; the second null check inside the lock keeps two threads that
     * both saw null from each building their own instance and its params fields.
     */
    public static ExamineDao getInstance() {
        if (mInstance == null) {
            synchronized (ExamineDao.class) {
                if (mInstance == null) {
                    mInstance = new ExamineDao();
                }
            }
        }
        return mInstance;
    }


    /**
     * Posts a new purchase to the purchase save address; remakes is stored as remarks, and details
     * and flowInfo are placed in the params as passed in.
     */
    public void save(final Context context, String projId, String title, String type,
                     String purchaseDate, ArrayList<PurchaseDetail> details, String remakes,
                     String images, PurchaseFlowInfo flowInfo,
                     final Handler handler, final DialogProgress progressDialog) {
        if (purchaseSaveParams == null) {
            purchaseSaveParams = new PurchaseSaveParams();
        }
        purchaseSaveParams.setProjId(projId);
        purchaseSaveParams.setTitle(title);
        purchaseSaveParams.setType(type);
        purchaseSaveParams.setPurchaseDate(purchaseDate);
        purchaseSaveParams.setDetails(details);
        purchaseSaveParams.setRemarks(remakes);
        purchaseSaveParams.setImages(images);
        purchaseSaveParams.setFlowInfo(flowInfo);

        // The JSON string is produced before post is called, so the request body is fixed at this
        // point even though purchaseSaveParams is refilled by the next call.
        OkHttpUtils.post(context, Urls.getPURCHASE_SAVE(), gson.toJson(purchaseSaveParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                // Code 300 is also used by saveOrder, addComment and getCommentList, so a handler
                // serving more than one of them cannot tell the replies apart by code alone.
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
            }

            // An empty reply sends no message, so a handler waiting for code 300 gets nothing and
            // the progress dialog is not touched here.
            @Override
            public void onEmpty() {

            }

            // The handler gets no message on failure; the dialog and context go to
            // Utils.connectionTimeOut instead.
            @Override
            public void onFailure(Exception e) {
                //超时
                Utils.connectionTimeOut(progressDialog, context, e);
            }
        });
    }


    /**
     * Same flow as save but to the order save address, with companyName and orderDate instead of
     * title, type and purchase date; assigneeId is stored through setAssignee.
     */
    public void saveOrder(final Context context, String projId, String companyName, String assigneeId,
                          String orderDate, ArrayList<PurchaseDetail> details, String remakes,
                          String images, PurchaseFlowInfo flowInfo,
                          final Handler handler, final DialogProgress progressDialog) {
        if (orderSaveParams == null) {
            orderSaveParams = new OrderSaveParams();
        }
        orderSaveParams.setProjId(projId);
        orderSaveParams.setCompanyName(companyName);
        orderSaveParams.setAssignee(assigneeId);
        orderSaveParams.setOrderDate(orderDate);
        orderSaveParams.setDetails(details);
        orderSaveParams.setRemarks(remakes);
        orderSaveParams.setImages(images);
        orderSaveParams.setFlowInfo(flowInfo);

        OkHttpUtils.post(context, Urls.getPURCHASE_SAVE_ORDER(), gson.toJson(orderSaveParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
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


    /**
     * Asks for one page of purchases of a type within a project; currentPage is passed as a string
     * and the page size is always "20", so callers cannot ask for larger pages.
     */
    public void getPurchaseList(final Context context, String type, String projId,
                                String currentPage, final Handler handler, final DialogProgress progressDialog) {
        if (purchaseListParms == null) {
            purchaseListParms = new PurchaseListParms();
        }
        purchaseListParms.setType(type);
        purchaseListParms.setCurrentPage(currentPage);
        purchaseListParms.setProjId(projId);
        purchaseListParms.setPageSize("20");
        OkHttpUtils.post(context, Urls.getPURCHASE_LIST(), gson.toJson(purchaseListParms), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                // List and detail replies use code 500, not the 300 of the save calls.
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


    /**
     * Sets only procInstId on the shared examineDetailParams and posts it to the purchase detail
     * address.
     */
    public void getPurchaseDetail(final Context context, String procInstId
            , final Handler handler, final DialogProgress progressDialog) {
        if (examineDetailParams == null) {
            examineDetailParams = new ExamineDetailParams();
        }
        examineDetailParams.setProcInstId(procInstId);
        OkHttpUtils.post(context, Urls.getPURCHASE_PURCHASE_DETAIL(), gson.toJson(examineDetailParams), new LoadingListener() {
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

    /**
     * Differs from getPurchaseDetail only in the address, so both send the same JSON body for the
     * same procInstId.
     */
    public void getOrderDetail(final Context context, String procInstId
            , final Handler handler, final DialogProgress progressDialog) {
        if (examineDetailParams == null) {
            examineDetailParams = new ExamineDetailParams();
        }
        examineDetailParams.setProcInstId(procInstId);
        OkHttpUtils.post(context, Urls.getPURCHASE_ORDER_DETAIL(), gson.toJson(examineDetailParams), new LoadingListener() {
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


    /**
     * Posts a comment with its content and images for one process instance and definition; the
     * reply arrives as code 300.
     */
    public void addComment(final Context context, String procInstId, String procDefId, String content
            , String images, final Handler handler, final DialogProgress progressDialog) {
        if (examineCommentParams == null) {
            examineCommentParams = new ExamineCommentParams();
        }
        examineCommentParams.setProcDefId(procDefId);
        examineCommentParams.setProcInstId(procInstId);
        examineCommentParams.setContent(content);
        examineCommentParams.setImages(images);

        OkHttpUtils.post(context, Urls.getPURCHASE_COMMENT(), gson.toJson(examineCommentParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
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


    /**
     * Asks for one page of comments of a process instance, with the page size always "20".
     */
    public void getCommentList(final Context context, String procInstId
            , String currentPage, final Handler handler, final DialogProgress progressDialog) {
        if (commentListParams == null) {
            commentListParams = new CommentListParams();
        }
        commentListParams.setProcInstId(procInstId);
        commentListParams.setCurrentPage(currentPage);
        commentListParams.setPageSize("20");
        OkHttpUtils.post(context, Urls.getPURCHASE_COMMENT_LIST(), gson.toJson(commentListParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 300, str);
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

    /**
     * 打印：发送到邮箱
     *
     * @param context
     * @param procInstId
     * @param purchaseDate 作为 procDefId 发送
     * @param type         作为邮箱地址发送
     * @param handler
     * @param progressDialog
     */
    public void print(final Context context, String procInstId, String purchaseDate, String type
            , final Handler handler, final DialogProgress progressDialog) {
        if (examinePrintParams == null) {
            examinePrintParams = new ExaminePrintParams();
        }
        examinePrintParams.setProcDefId(purchaseDate);
        examinePrintParams.setProcInstId(procInstId);
        examinePrintParams.setEmail(type);
        OkHttpUtils.post(context, Urls.getPURCHASE_EMAIL(), gson.toJson(examinePrintParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                // Code 504 is shared with handle, so the handler must know which of the two it
                // started.
                HandlerMessageUtils.sendSucMsg(handler, 504, str);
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

    /**
     * 处理审批任务
     *
     * @param context
     * @param procInstId
     * @param companyName    作为 assignee 发送
     * @param companyId      作为 assigneeId 发送
     * @param expressCompany 作为 content 发送
     * @param expressNo      作为 handleType 发送
     * @param images
     * @param handler
     * @param progressDialog
     */
    public void handle(final Context context, String procInstId, String companyName, String companyId,
                       String expressCompany, String expressNo, String images,
                       final Handler handler, final DialogProgress progressDialog) {
        if (examineHandlerParams == null) {
            examineHandlerParams = new ExamineHandlerParams();
        }
        // Each call sets all six fields, so nothing from an earlier handle call is carried into
        // this request.
        examineHandlerParams.setProcInstId(procInstId);
        examineHandlerParams.setAssignee(companyName);
        examineHandlerParams.setAssigneeId(companyId);
        examineHandlerParams.setContent(expressCompany);
        examineHandlerParams.setHandleType(expressNo);
        examineHandlerParams.setImages(images);
        OkHttpUtils.post(context, Urls.getPURCHASE_HANDLE(), gson.toJson(examineHandlerParams), new LoadingListener() {
            @Override
            public void onSuccess(String str) {
                HandlerMessageUtils.sendSucMsg(handler, 504, str);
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
