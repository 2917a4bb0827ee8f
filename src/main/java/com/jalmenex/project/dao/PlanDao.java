/*
 * Sends project plan requests to the server and hands each reply to the caller's Handler. The
 * requests cover the list, detail, add, delete and progress-status save. Each method fills a
 * params field that is created on first use and then reused, turns it into JSON with Gson and
 * posts it through OkHttpUtils. Every success is sent as code 500 with the reply text. Failures go
 * to Utils.connectionTimeOut with the progress dialog, except in del, which forwards neither a
 * failure nor an empty reply.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AddPlanParams;
import com.jalmenex.project.params.PlanDetailParams;
import com.jalmenex.project.params.PlanListParams;
import com.jalmenex.project.params.PlanStatusParams;
import com.jalmenex.project.params.PlanStatusSaveParams;
import com.jalmenex.project.params.ProgressParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class PlanDao {

    private static PlanDao mInstance;

    private Gson gson = new Gson();

    private PlanListParams planListParams;
    /**
     * Shared by getPlanDetail and del, which both set only the id.
     */
    private PlanDetailParams planDetailParams;
    private AddPlanParams addPlanParams;
    private PlanStatusSaveParams planStatusSaveParams;
    private PlanStatusParams planStatusParams ;
    private ProgressParams progressParams ;

    /**
     * Creates the instance lazily. The inner null check inside the lock stops a second instance
     * when two threads pass the outer check together.
     */
    public static PlanDao getInstance() {
        if (mInstance == null) {
            synchronized (PlanDao.class) {
                if (mInstance == null) {
                    mInstance = new PlanDao();
                }
            }
        }
        return mInstance;
    }

    public void planList(final Context mContext, String projId, String status, String currentPage, boolean isState, final Handler handler, final DialogProgress progress) {
        if (planListParams == null) {
            planListParams = new PlanListParams();
        }
        planListParams.setProjId(projId);
        // When isState is false the status sent is an empty string, whatever status holds. For
        // example, status "2" with isState false posts status "", while isState true posts "2".
        if (isState) {
            planListParams.setStatus(status);
        } else {
            planListParams.setStatus("");
        }
        planListParams.setCurrentPage(currentPage);
        // The page size is fixed as the string "20", and currentPage goes through exactly as the
        // caller gave it.
        planListParams.setPageSize("20");
        OkHttpUtils.post(mContext, Urls.getPROJECT_PLAN(), gson.toJson(planListParams), new LoadingListener() {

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

    public void getPlanDetail(final Context mContext, String id, final Handler handler, final DialogProgress progress) {
        if (planDetailParams == null) {
            planDetailParams = new PlanDetailParams();
        }
        planDetailParams.setId(id);
        // Success is sent as code 500, the same code planList uses, so a handler shared by both
        // calls cannot tell them apart by code.
        OkHttpUtils.post(mContext, Urls.getPROJECT_PLAN_DETAIL(), gson.toJson(planDetailParams), new LoadingListener() {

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

    public void addPlan(final Context mContext, String id, String projId, String title, String startDate, String endDate, final Handler handler, final DialogProgress progress) {
        if (addPlanParams == null) {
            addPlanParams = new AddPlanParams();
        }
        addPlanParams.setId(id);
        addPlanParams.setProjId(projId);
        addPlanParams.setTitle(title);
        addPlanParams.setStartDate(startDate);
        addPlanParams.setEndDate(endDate);
        // The id, project, title and both dates are sent as the caller's strings, unparsed.
        // Success comes back as code 500.
        OkHttpUtils.post(mContext, Urls.getPROJECT_PLAN_ADD(), gson.toJson(addPlanParams), new LoadingListener() {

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

    public void del(final Context mContext, String id, final Handler handler) {
        if (planDetailParams == null) {
            planDetailParams = new PlanDetailParams();
        }
        planDetailParams.setId(id);
        // Uses the same id-only body as getPlanDetail but posts it to the delete URL. With no
        // progress dialog and empty failure callbacks, a network error leaves the handler without
        // a message.
        OkHttpUtils.post(mContext, Urls.getPROJECT_PLAN_DEL(), gson.toJson(planDetailParams), new LoadingListener() {

            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 500, result);

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onEmpty() {

            }

        });
    }

    //进度保存
    public void planStatusChangeSave(final Context mContext, String projPlanId, String msgType, String delayType, String remarks, String images, final Handler handler, final DialogProgress progress) {
        if (planStatusSaveParams == null) {
            planStatusSaveParams = new PlanStatusSaveParams();
        }
        planStatusSaveParams.setProjPlanId(projPlanId);
        planStatusSaveParams.setMsgType(msgType);
        // delayType is sent only when msgType is "3". For any other msgType, null included, it
        // becomes "". For example, msgType "1" with delayType "2" posts delayType "".
        if ("3".equals(msgType)) {
            planStatusSaveParams.setDelayType(delayType);
        } else {
            // The params object is reused, so clearing delayType here keeps a value from an
            // earlier "3" request from leaking into a later request.
            planStatusSaveParams.setDelayType("");
        }
        planStatusSaveParams.setRemarks(remarks);
        planStatusSaveParams.setImages(images);
        // Success reports code 500 with the reply. Failure hands the progress dialog and exception
        // to Utils.connectionTimeOut.
        OkHttpUtils.post(mContext, Urls.getPLAN_STATUS_SAVE(), gson.toJson(planStatusSaveParams), new LoadingListener() {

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
