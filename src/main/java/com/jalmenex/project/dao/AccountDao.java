/*
 * Builds JSON request bodies for attendance queries and posts each one through OkHttpUtils. The
 * queries cover day and month details for a person or a group, day and month statistics, schedule
 * rules and the current month's exceptions. A successful response is passed as a raw string to the
 * caller's Handler under a fixed message code, and a failure goes to Utils.connectionTimeOut along
 * with the caller's progress dialog. The class is a lazily created singleton, and most methods
 * fill a parameter object held in a field, so values one call sets stay there for later calls
 * until something overwrites them.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.DayDetailsPramas;
import com.jalmenex.project.params.DayDetailsPramas_banzu;
import com.jalmenex.project.params.PastDayDetailsPramas;
import com.jalmenex.project.params.PastDayDetailsPramas_banzu;
import com.jalmenex.project.params.PerRulePrmas;
import com.jalmenex.project.params.PersionAccountPramas;
import com.jalmenex.project.params.PersionMonthPramas;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class AccountDao {
    /**
     * A single Gson instance serializes every request body, whether it comes from a parameter
     * object or a hand-built JsonObject.
     */
    private Gson gson = new Gson();
    private static  AccountDao  mInstance;
    /**
     * Creates the shared instance on first use. The second null check inside the class lock makes
     * two threads that pass the first check at the same time still create only one object.
     */
    public  static AccountDao getInstance() {
        if (mInstance == null) {
            synchronized (AccountDao.class) {
                if (mInstance == null) {
                    mInstance = new AccountDao();
                }
            }
        }
        return mInstance;
    }
    /**
     * Shared by both getDayDetails overloads' sibling getStatisDay and by getStatisMonth. A
     * countdate or currentPage left here by getDayDetails is sent again by getStatisDay when that
     * method gets a null date.
     */
    private DayDetailsPramas dayDetailsPramas;
    private DayDetailsPramas_banzu dayDetailsPramas_banzu;
    private PastDayDetailsPramas_banzu DayDetailsPramas_banzu;
    private PastDayDetailsPramas pastDayDetailsPramas;
    /**
     * Shared by getMonthDetails and the group overload of getPastDayDetails. Each one sends
     * whatever the other last stored in the fields it does not set itself.
     */
    private PastDayDetailsPramas_banzu pastDayDetailsPramas_banzu;
    private PersionAccountPramas persionAccountPramas;
    private PersionMonthPramas persionMonthPramas;
    private PerRulePrmas perRulePrmas;
    /**
     * Posts the cached day parameters with the page number and, when given, a normalized date. A
     * null or empty countDate keeps the date from the previous call on this object. The response
     * goes to the handler as message 506.
     */
    public void getDayDetails(final Context context, final int curPage, String countDate, final Handler handler,
                              final DialogProgress progress) {
        if (dayDetailsPramas == null) {
            dayDetailsPramas = new DayDetailsPramas();
        }
        // Zero-pads the month and day. For example, "x-5-7" splits into x, 5 and 7, then becomes
        // x, 05 and 07.
        if (!StringUtils.isEmpty(countDate)) {
            String[] dateParts = countDate.split("-");
            // Padding needs at least three parts. With two parts, as in "x-5", nothing is padded,
            // but the parts are still joined again below.
            if (dateParts.length > 2) {
                if (dateParts[1].length() == 1) {
                    dateParts[1] = "0" + dateParts[1];
                }
                if (dateParts[2].length() == 1) {
                    dateParts[2] = "0" + dateParts[2];
                }
            }
            String date  = "";
            // Joins the parts with dashes and no dash after the last one. Because String.split
            // drops trailing empty parts, "x-5-7-" comes back as "x-05-07".
            for (int i = 0 ; i<dateParts.length ; i++){
                if (i == dateParts.length -1) {
                    date+= dateParts[i];
                }else {
                    date+= dateParts[i]+ "-";
                }
            }
            dayDetailsPramas.setCountdate(date);
        }
        // The page is set on every call, even when the date is left as it was.
        dayDetailsPramas.setCurrentPage(curPage);
        OkHttpUtils.post(context, Urls.getDAYAETAILS(), gson.toJson(dayDetailsPramas), new LoadingListener() {
            @Override
            public void onEmpty(){}

            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 506, result);
            }
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
    /**
     * Builds a fresh JsonObject each time, so this method shares no state with the other queries.
     * The page size is fixed at 10. The dialog is shown before posting, which means progress must
     * not be null here. The result goes to the same URL family as day details and is delivered as
     * message 506.
     */
    public void getDayDetails2(final Context context, int workerStatus, String groupName, final int curPage, int groupId,  final Handler
        handler,
                              final DialogProgress progress) {
        // Calling show only when the dialog is hidden avoids showing it twice while it is already
        // open.
        if (!progress.isShowing()){
            progress.show();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workerStatus", workerStatus);
        jsonObject.addProperty("groupName", groupName);
        jsonObject.addProperty("currentPage",curPage);
        jsonObject.addProperty("pageSize",10);
        // -1 means no group, so the groupId key is left out of the body entirely rather than sent
        // as -1.
        if (groupId != -1) {
            jsonObject.addProperty("groupId", groupId);
        }
        String json = gson.toJson(jsonObject);
        OkHttpUtils.post(context, Urls.getDAYAETAILS2(), json,new LoadingListener() {
            @Override
            public void onEmpty(){
                // An empty result gets no handler message, so the dialog is closed here. Success
                // does not dismiss it in this method.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 506, result);
            }
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
    //获取班组日考勤
    public void getDayDetails(final Context context, final int curPage,String countDate,int groupId,final Handler handler,
                              final DialogProgress progress) {

        // Group version of getDayDetails. It uses its own cached object and the same date padding,
        // and it posts to the same day-details URL with groupId added.
        if (dayDetailsPramas_banzu == null) {
            dayDetailsPramas_banzu = new DayDetailsPramas_banzu();
        }
        if (!StringUtils.isEmpty(countDate)) {
            String[] dateParts = countDate.split("-");
            if (dateParts.length > 2) {
                if (dateParts[1].length() == 1) {
                    dateParts[1] = "0" + dateParts[1];
                }
                if (dateParts[2].length() == 1) {
                    dateParts[2] = "0" + dateParts[2];
                }
            }
            String date  = "";
            for (int i = 0 ; i<dateParts.length ; i++){
                if (i == dateParts.length -1) {
                    date+= dateParts[i];
                }else {
                    date+= dateParts[i]+ "-";
                }
            }
            dayDetailsPramas_banzu.setCountdate(date);
        }
        dayDetailsPramas_banzu.setCurrentPage(curPage);
        // groupId is always set, with no sentinel check, unlike getMonthDetails.
        dayDetailsPramas_banzu.setGroupId(groupId);
        OkHttpUtils.post(context, Urls.getDAYAETAILS(), gson.toJson(dayDetailsPramas_banzu), new LoadingListener() {
            @Override
            public void onEmpty(){}
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 506, result);
            }
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
    //获取班组月考勤
    public void getMonthDetails(final Context context,int groupId, final String countDate, final int curPage, int statisType,
                                final Handler
            handler, final DialogProgress progress) {
        // Posts the date unchanged, with no padding. The result is delivered as message 500.
        if (pastDayDetailsPramas_banzu==null){
            pastDayDetailsPramas_banzu = new PastDayDetailsPramas_banzu();
        }
        pastDayDetailsPramas_banzu.setCountDate(countDate);
        pastDayDetailsPramas_banzu.setCurrentPage(curPage);
        pastDayDetailsPramas_banzu.setStatisType(statisType);
        // A groupId of 0 is not written, so the object keeps any groupId from an earlier call,
        // including one set by the group getPastDayDetails.
        if (groupId != 0){
            pastDayDetailsPramas_banzu.setGroupId(groupId);
        }
        OkHttpUtils.post(context, Urls.getPAST_MONTHAETAILS(), gson.toJson(pastDayDetailsPramas_banzu), new LoadingListener() {
            @Override
            public void onEmpty() {

            }
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500,result);
            }
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    //获取考勤详情1
    public void getPastDayDetails(final Context context, String countDate, final int curPage,int pageSize, int statisType, final Handler
            handler, final DialogProgress progress) {
        // Paged detail query with a caller-chosen page size. The date is padded as in
        // getDayDetails, and the result is message 500.
        if (pastDayDetailsPramas == null) {
            pastDayDetailsPramas = new PastDayDetailsPramas();
        }

        if (!StringUtils.isEmpty(countDate)) {
            String[] dateParts = countDate.split("-");
            if (dateParts.length > 2) {
                if (dateParts[1].length() == 1) {
                    dateParts[1] = "0" + dateParts[1];
                }
                if (dateParts[2].length() == 1) {
                    dateParts[2] = "0" + dateParts[2];
                }
            }
            String date  = "";
            for (int i = 0 ; i<dateParts.length ; i++){
                if (i ==  dateParts.length -1) {
                    date+= dateParts[i];
                }else {
                    date+= dateParts[i]+ "-";
                }
            }
            // Only the local copy is replaced. When the date is null or empty, that value itself
            // is stored below and overwrites the cached date.
            countDate = date;
        }
        pastDayDetailsPramas.setCountDate(countDate);
        pastDayDetailsPramas.setCurrentPage(curPage);
        pastDayDetailsPramas.setStatisType(statisType);
        pastDayDetailsPramas.setPageSize(pageSize);
        OkHttpUtils.post(context, Urls.getPAST_DAYAETAILS(), gson.toJson(pastDayDetailsPramas), new LoadingListener() {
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
    //获取班组考勤详情
    public void getPastDayDetails(final Context context, int groupId, String countDate, final int curPage,int statisType, final Handler
            handler, final DialogProgress progress) {
        // Group overload that writes into the same object getMonthDetails uses. Here groupId is
        // always set, and the result is message 500.
        if (pastDayDetailsPramas_banzu == null) {
            pastDayDetailsPramas_banzu = new PastDayDetailsPramas_banzu();
        }

        if (!StringUtils.isEmpty(countDate)) {
            String[] dateParts = countDate.split("-");
            if (dateParts.length > 2) {
                if (dateParts[1].length() == 1) {
                    dateParts[1] = "0" + dateParts[1];
                }
                if (dateParts[2].length() == 1) {
                    dateParts[2] = "0" + dateParts[2];
                }
            }
            String date  = "";
            for (int i = 0 ; i<dateParts.length ; i++){
                if (i ==  dateParts.length -1) {
                    date+= dateParts[i];
                }else {
                    date+= dateParts[i]+ "-";
                }
            }
            countDate = date;
        }
        pastDayDetailsPramas_banzu.setCountDate(countDate);
        pastDayDetailsPramas_banzu.setCurrentPage(curPage);
        pastDayDetailsPramas_banzu.setStatisType(statisType);
        pastDayDetailsPramas_banzu.setGroupId(groupId);
        OkHttpUtils.post(context, Urls.getPAST_DAYAETAILS(), gson.toJson(pastDayDetailsPramas_banzu), new LoadingListener() {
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
    //获取考勤详情2
    public void getPastDayDetails(final Context context, String countDate, final int curPage, int statisType, final Handler
            handler, final DialogProgress progress) {
        // Overload that builds a fresh JsonObject on each call, so no page size or group from the
        // cached objects is sent.
        JsonObject jsonObject = new JsonObject();

        if (!StringUtils.isEmpty(countDate)) {
            String[] dateParts = countDate.split("-");
            if (dateParts.length > 2) {
                if (dateParts[1].length() == 1) {
                    dateParts[1] = "0" + dateParts[1];
                }
                if (dateParts[2].length() == 1) {
                    dateParts[2] = "0" + dateParts[2];
                }
            }
            String date  = "";
            for (int i = 0 ; i<dateParts.length ; i++){
                if (i ==  dateParts.length -1) {
                    date+= dateParts[i];
                }else {
                    date+= dateParts[i]+ "-";
                }
            }
            countDate = date;
        }
        jsonObject.addProperty("countDate",countDate);
        jsonObject.addProperty("currentPage",curPage);
        jsonObject.addProperty("statisType",statisType);
        OkHttpUtils.post(context, Urls.getPAST_DAYAETAILS(), gson.toJson(jsonObject), new LoadingListener() {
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
     * Sends date, worker and group for one person's detail. The date is not padded, and the result
     * is message 500.
     */
    public void getPersionAccount(final Context context, String countDate, int workerId, int groupId, final Handler
                                          handler, final
                                  DialogProgress progress) {
        if (persionAccountPramas == null) {
            persionAccountPramas = new PersionAccountPramas();
        }
        persionAccountPramas.setCountDate(countDate);
        persionAccountPramas.setWorkerId(workerId);
        persionAccountPramas.setGroupId(groupId);
        OkHttpUtils.post(context, Urls.getPERSONDETAILS(), gson.toJson(persionAccountPramas), new LoadingListener() {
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
     * Same fields as getPersionAccount but sent to the month URL. The result is message 500.
     */
    public void getPersionMonthAccount(final Context context,String countDate, int workerId,int groupId, final Handler
            handler, final DialogProgress progress) {
        if (persionMonthPramas == null) {
            persionMonthPramas = new PersionMonthPramas();
        }
        persionMonthPramas.setCountDate(countDate);
        persionMonthPramas.setWorkerId(workerId);
        persionMonthPramas.setGroupId(groupId);
        OkHttpUtils.post(context, Urls.getPERSONMONTHAILS(), gson.toJson(persionMonthPramas), new LoadingListener() {
            @Override
            public void onEmpty() {

            }
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500,result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }
    //获取今日的统计
    public void getStatisDay(final Context context, String countDate, final Handler
            handler, final DialogProgress progress) {
        // Reuses the object filled by getDayDetails. Any page number set there is serialized with
        // this request too.
        if (dayDetailsPramas == null) {
            dayDetailsPramas = new DayDetailsPramas();
        }
        // Only null is skipped here, so an empty string still replaces the stored date.
        if (countDate != null){
            dayDetailsPramas.setCountdate(countDate);
        }
        OkHttpUtils.post(context, Urls.getSTATISDAY(), gson.toJson(dayDetailsPramas), new LoadingListener() {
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
    //获取到某月份的统计
    public void getStatisMonth(final Context context, String countDate, final Handler
            handler, final DialogProgress progress) {
        // A fresh object replaces the shared field on every call, so no earlier date or page is
        // sent. This new object then becomes the one getDayDetails and getStatisDay reuse.
        dayDetailsPramas = new DayDetailsPramas();
        if (countDate != null){
            dayDetailsPramas.setCountdate(countDate);
        }
        OkHttpUtils.post(context, Urls.getSTATISMONTH(), gson.toJson(dayDetailsPramas), new LoadingListener() {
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
    /**
     * Fetches the schedule rule for one group and delivers it as message 504.
     */
    public void getRule(Context context, int groupId,final Handler
            handler,  final DialogProgress progress){
        if (perRulePrmas == null){
            perRulePrmas = new PerRulePrmas();
        }
        perRulePrmas.setGroupId(groupId);
        OkHttpUtils.post(context, Urls.getSCHEDRULE(), gson.toJson(perRulePrmas), new LoadingListener() {
            @Override
            public void onEmpty() {

            }
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }
            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

    /**
     * 获取本月补卡异常信息
     * @param context
     * @param workerId
     */
    public void getCurrMonth(Context context, String date, int workerId,final Handler
            handler,final DialogProgress progress){
        // A new body is built on each call with only workerId and date. The result is message 100.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workerId",workerId);
        jsonObject.addProperty("date",date);
        OkHttpUtils.post(context, Urls.getCurrMonthError(), gson.toJson(jsonObject), new LoadingListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onSuccess(String result) {
                    HandlerMessageUtils.sendSucMsg(handler, 100, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, context, e);
            }
        });
    }

}
