/*
 * Sends the app's project, payroll, message, site-device and vehicle requests to the backend and
 * hands each raw reply back to the caller's Handler. Callers get the one shared instance from
 * getInstance and call a request method, passing a Context, a Handler and usually a
 * DialogProgress. Each method joins Constants.IP_TEST with an endpoint path, builds the body from
 * a Gson JsonObject or a bean (or sends none through postWithOutKey), and registers a
 * LoadingListener. On success the reply string goes to the Handler through
 * HandlerMessageUtils.sendSucMsg under a fixed numeric code, which is the only way the caller can
 * tell the replies apart. Most failures go to Utils.connectionTimeOut with the caller's dialog,
 * and every onEmpty callback is empty.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.bean.AddProjTenantParams;
import com.jalmenex.project.bean.SaveLeaveSettleBean;
import com.jalmenex.project.bean.SaveLeaveSettleInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

/**
 * Holds no per-request state: each call builds its own URL and body, and the reply goes only to
 * the Handler passed in. The only object shared between calls is the Gson instance.
 */
public class OrganDao {
    /**
     * Created lazily by getInstance and never reset, so every caller after the first gets the same
     * object.
     */
    private static OrganDao mInstance;
    /**
     * One Gson instance serializes every request body. It keeps no state between calls, so calls
     * from different threads can share it.
     */
    private Gson gson = new Gson();
    /**
     * Returns the shared instance, creating it on first use. The outer null check skips the lock
     * once the instance exists, so later calls pay no synchronization cost.
     */
    public static OrganDao getInstance(){
        if(mInstance == null) {
            // The lock on the class object lets only one thread at a time reach the creating
            // branch.
            synchronized (OrganDao.class){
                // Checked again inside the lock because two threads may both have seen null
                // outside it. Without this check, the second thread would replace the first
                // thread's instance.
                if(mInstance == null){
                    mInstance = new OrganDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Posts the name filter to the office tree endpoint and reports the reply under code 500.
     * Several other methods also use 500, so a Handler that starts more than one of them cannot
     * tell their replies apart by code alone.
     */
    public void getOfficeTree(final Context context, String name, final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/office/officeTree";
        JsonObject j = new JsonObject();
        j.addProperty("name",name);
        // The listener is the only way a result comes back, since the method returns nothing.
        // onSuccess forwards the unparsed response string, so the caller's Handler must switch on
        // the code and parse the JSON itself.
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                // The exception is passed on with the caller's DialogProgress, so the caller's
                // dialog reaches the timeout helper. No Handler message is sent on this path.
                Utils.connectionTimeOut(progress,context, e);
            }

        });
    }
    /**
     * Looks up one project by type and codes, carried entirely in the URL path. The reply uses
     * code 300, which no other method here uses.
     */
    public void getXmInfo(final Context context, String projType, String projCode, String subProjcode, final Handler handler,final DialogProgress progress){
        String url;
        // Type "3" leaves out the sub-project segment. Code "P1" gives /proj/findProj/3/P1. Type
        // "1" with sub code "S2" gives /proj/findProj/1/P1/S2. A null subProjcode in the second
        // branch becomes the text "null" in the path.
        if ("3".equals(projType)){
            url = Constants.IP_TEST + "/proj/findProj/"+projType+"/"+projCode;
        }else {
            url = Constants.IP_TEST + "/proj/findProj/"+projType+"/"+projCode+"/"+subProjcode;
        }

        // postWithOutKey sends no body, so nothing from this method reaches the server except the
        // path built above.
        OkHttpUtils.postWithOutKey(context,url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,300,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });
    }
    /**
     * Links a sub-project to a project. The parameters arrive sub-project first, but they are
     * stored under named keys, so the order of the JSON properties does not depend on the argument
     * order.
     */
    public void addProjCorrelationProj(final Context context, String subProjCode, String projCode, final Handler handler, final DialogProgress progress){
        String url;
        url = Constants.IP_TEST + "/proj/addProjCorrelationProj";
        JsonObject j = new JsonObject();
        j.addProperty("projCode", projCode);
        j.addProperty("subProjCode", subProjCode);
        OkHttpUtils.post(context,url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });
    }

    /**
     * Adds a tenant organization to a project. The body is an AddProjTenantParams bean, so the
     * JSON keys come from that bean's fields as Gson serializes them, not from strings in this
     * method.
     */
    public void getaddProjTenant(final Context context, String projCode, String officeId,String contractNumber, final Handler handler, final DialogProgress progress){
        String url;
        url = Constants.IP_TEST + "/proj/addProjTenant";
        AddProjTenantParams addProjTenantParams = new AddProjTenantParams();
        addProjTenantParams.setProjCode(projCode);
        addProjTenantParams.setOfficeId(officeId);
        addProjTenantParams.setContractNumber(contractNumber);
        OkHttpUtils.post(context,url, gson.toJson(addProjTenantParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });
    }
    /**
     * Sends a phone number to the manager check endpoint and reports the reply under code 500.
     */
    public void CheckManager(final Context context,String phone, final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/proj/checkManager";
        JsonObject j = new JsonObject();
        j.addProperty("phone",phone);
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });
    }
    /**
     * Changes a project's manager to the given phone number and reports under code 504. Code 504
     * is shared by many methods below.
     */
    public void ChangeManager(final Context context,String projId, String phone, final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/proj/updateManager";
        JsonObject j = new JsonObject();
        j.addProperty("projId",projId);
        j.addProperty("phone",phone);
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });
    }
    /**
     * Removes a project by code. Status is sent only when non-null, so passing null omits the key
     * entirely rather than sending an empty value.
     */
    public void DeleteProj(final Context context,String status ,String projCode, final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/proj/removeProj";
        JsonObject j = new JsonObject();
        j.addProperty("projCode",projCode);
        if (status != null){
            j.addProperty("status",status);
        }
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });
    }
    /**
     * Requests one page of workers for the temporary-salary screen. Only name is optional; projId,
     * groupId and currentPage are always added.
     */
    public void getSalaryworkerList(final Context context,String projId,String group_id,String name, int currentPage, final Handler handler,final DialogProgress progress){
        JsonObject j = new JsonObject();
        j.addProperty("projId",projId);
        j.addProperty("groupId",group_id);
        // The page number is added as a JSON number, not a string.
        j.addProperty("currentPage",currentPage);

        if (name != null){
            j.addProperty("name",name);
        }

        String url = Constants.IP_TEST + "/temporarySalary/workerList";
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }
    /**
     * Same request as the overload above, but with entryFlag sent under the key "type". Callers
     * that need that filter must use this overload; both share code 504.
     */
    public void getSalaryworkerList(final Context context,String projId, String group_id,String name, String entryFlag, int currentPage, final Handler handler,final DialogProgress progress){
        JsonObject j = new JsonObject();
        j.addProperty("projId",projId);
        j.addProperty("groupId",group_id);
        j.addProperty("type",entryFlag);
        j.addProperty("currentPage",currentPage);

        if (name != null){
            j.addProperty("name",name);
        }

        String url = Constants.IP_TEST + "/temporarySalary/workerList";
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }
    /**
     * The parameter is named workId, but it is sent under the key "workerId", which is the key the
     * endpoint is given.
     */
    public void getSalaryPayInfo(final Context context, Long workId, final Handler handler, final DialogProgress progress){
        JsonObject j = new JsonObject();
        j.addProperty("workerId",workId);
        String url = Constants.IP_TEST + "/temporarySalary/payInfo";
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }
    /**
     * Fetches one temporary-salary record. The argument is sent under the key "id", not
     * "workerId", unlike getSalaryPayInfo.
     */
    public void getSalaryXiQi(final Context context, Long workerId, final Handler handler, final DialogProgress progress){
        JsonObject j = new JsonObject();
        j.addProperty("id",workerId);
        String url = Constants.IP_TEST + "/temporarySalary/get";
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }
    /**
     * Saves one temporary salary payment, with the three image references passed in as strings.
     * All eight properties are added without checks, and the amount travels as a JSON number taken
     * from the Double.
     */
    public void temporarySalarySave(final Context context, int proId, Long workid, Double payMonet, String payerImg, String payeeImg, String receiptImg, int groupId, String temporarySalaryNo, final Handler handler, final DialogProgress progress){
        JsonObject j = new JsonObject();
        j.addProperty("projId",proId);
        j.addProperty("workerId",workid);
        j.addProperty("payMoney",payMonet);
        j.addProperty("payerImg",payerImg);
        j.addProperty("payeeImg",payeeImg);
        j.addProperty("receiptImg",receiptImg);
        j.addProperty("groupId",groupId);
        j.addProperty("temporarySalaryNo",temporarySalaryNo);

        String url = Constants.IP_TEST + "/temporarySalary/save";

        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Code 507 is also used by the message list methods, so a Handler that mixes these
                // requests needs its own way to tell the replies apart.
                HandlerMessageUtils.sendSucMsg(handler,507,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }

    /**
     * 获取消息列表
     * @param context
     * @param handler
     */
    public void getNewestMessageList(Context context, final Handler handler){
        // Fetches the newest messages with no request body. There is no progress dialog parameter,
        // so a failed request has nothing to hand to connectionTimeOut.
        String url = Constants.IP_TEST + "/proj/message/getNewestMessageList";
        OkHttpUtils.postWithOutKey(context, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,507,result);
            }

            @Override
            public void onEmpty() {

            }

            // Empty, so a failed request sends nothing to the Handler and shows nothing. A caller
            // waiting for code 507 simply never gets it.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 获取消息总数
     * @param context
     * @param handler
     */
    public void getMessageCount(Context context,final Handler handler,final DialogProgress progress){
        // Fetches the message total with no body and reports under code 200, the code also used by
        // the site-device warning and vehicle methods.
        String url = Constants.IP_TEST + "/proj/message/getMessageCount";
        OkHttpUtils.postWithOutKey(context, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * 根据类型获取消息
     * @param context
     * @param type
     * @param handler
     */
    public void getTypeMessageList(Context context, int type, final Handler handler){
        // Fetches messages of one type, sending the int type as a JSON number, and reports under
        // code 507.
        String url = Constants.IP_TEST + "/proj/message/getMessageList";
        JsonObject j = new JsonObject();
        j.addProperty("type",type);
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,507,result);
            }

            @Override
            public void onEmpty() {

            }

            // Like getNewestMessageList, a failure here sends no message and has no dialog to pass
            // on.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 获取工作日志
     * @param context
     * @param officeId
     * @param currentPage
     * @param handler
     * @param condition
     */
    public void getWorkList(Context context, String projIds, String searchName, String officeId,
                            int currentPage, final Handler handler,final DialogProgress progress,String condition){
        // Builds the filter for one page of work logs. Each optional key is added only when its
        // own check passes, and the checks differ between keys.
        JsonObject j = new JsonObject();
        if (projIds != null){
            j.addProperty("projIds",projIds);
        }
        // Only the exact empty string is skipped here, so a null searchName still reaches
        // addProperty.
        if (!"".equals(searchName)){
            j.addProperty("searchName",searchName);
        }
        j.addProperty("officeId",officeId);
        j.addProperty("currentPage",currentPage);
        // The page size is fixed at 20, so currentPage 3 asks for items 41 to 60.
        j.addProperty("pageSize",20);
        // Unlike searchName, condition is skipped when it is either null or empty.
        if (!TextUtils.isEmpty(condition)) {
            j.addProperty("condition", condition);
        }

        String url = Constants.IP_TEST + "/proj/projWorkInfoList";
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,507,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }
    /**
     * Fetches the latest projects for a chooser. The reply code depends on whether a type filter
     * was given, so one Handler can serve both uses.
     */
    public void getChooseXmList(final Context context, String name,String type,String officeId, final Handler handler, final DialogProgress progress) {
        JsonObject j = new JsonObject();
        // An empty name is dropped, but a null name passes this check and reaches addProperty.
        if (!"".equals(name)) {
            j.addProperty("name", name);
        }
        if(type != null){
            j.addProperty("type",type);
        }
        if(officeId != null){
            j.addProperty("officeId",officeId);
        }
        String url = Constants.IP_TEST + "/proj/findNewestProjLimit";
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // The reply goes to 504 when type is null and to 506 otherwise. For example, a
                // call with type "1" is reported as 506. This is the only place code 506 is sent.
                if (type == null) {
                    HandlerMessageUtils.sendSucMsg(handler, 504, result);
                }else {
                    HandlerMessageUtils.sendSucMsg(handler, 506, result);
                }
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
     * Fetches one worker's signature details within a work group and reports under code 500.
     */
    public void getSignatureWorker(final Context context, String workerGroupId, String workerId, final Handler handler, final DialogProgress progress){
        JsonObject j = new JsonObject();
        j.addProperty("workerGroupId",workerGroupId);
        j.addProperty("workerId",workerId);
        String url = Constants.IP_TEST + "/proj/workgroup/worker/getSignatureWorkerInfo";
        OkHttpUtils.post(context,url, gson.toJson(j),new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }


        });

    }

    /**
     * 离场结算
     */
    public void saveLeaveSettle(final Context context,String departureImg,String workerId,String workerGroupId,final Handler handler,String entryfile,String outFile,final DialogProgress progress){
        // The body is a SaveLeaveSettleBean, so the JSON keys come from its fields. The worker,
        // group and departure image are set directly on the bean.
        SaveLeaveSettleBean params = new SaveLeaveSettleBean();
        params.setWorkerId(workerId);
        params.setDepartureImg(departureImg);
        params.setWorkerGroupId(workerGroupId);
        // The entry and exit file references are wrapped in a SaveLeaveSettleInfo and nested under
        // the bean's entry-exit file field, so they appear as a child object in the JSON.
        SaveLeaveSettleInfo entryExitFile = new SaveLeaveSettleInfo(entryfile,outFile);
        params.setKqWorkerInfoEntryexitFile(entryExitFile);
        OkHttpUtils.post(context, Constants.IP_TEST + "/proj/workgroup/worker/saveLeaveSettle", gson.toJson(params), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                // Code 5041 is used only by this method, so the caller can single out the
                // settlement reply. A failed request goes to connectionTimeOut with the caller's
                // progress dialog instead.
                HandlerMessageUtils.sendSucMsg(handler,5041,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    public void getSubProjList(final Context context, String projectType, String code,String name, final Handler handler, final DialogProgress progress) {
        // code and projectType become path segments, joined without encoding. For example, code
        // "C1" and type "2" give /proj/findSubProjList/C1/2. Callers pass the type (status) first.
        String url = Constants.IP_TEST + "/proj/findSubProjList"+"/"+code+"/"+projectType;
        // Without a name the body is the empty object {}, so all filtering comes from the two path
        // segments.
        JsonObject j = new JsonObject();
        if (name != null) {
            j.addProperty("name", name);
        }
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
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
     * Sends an office id and code to the office update endpoint and reports under code 504.
     */
    public void updateOffice(final Context context, String officeId, String code, final Handler handler, final DialogProgress progress) {
        String url = Constants.IP_TEST + "/proj/updateOffice";
        JsonObject j = new JsonObject();
        j.addProperty("officeId",officeId);
        j.addProperty("code",code);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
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
     * Checks login and project information with no body and no dialog, reporting under code 504.
     */
    public void isUserExist(Context context,final Handler handler){
        String url = Constants.IP_TEST + "/user/isLoginNameProjInfo";
        OkHttpUtils.postWithOutKey(context, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            // A failure sends nothing to the Handler, so the caller gets no reply on this path.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
    /**
     * Loads the site home data with no body and reports under code 504. A failed request is handed
     * to connectionTimeOut with the dialog.
     */
    public void getIntelligentSite(final Context context,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/home";
        OkHttpUtils.postWithOutKey(context,url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Here the Handler and dialog come before the data arguments, unlike most methods in this
     * class. The long id and the status string are sent as given, and the reply uses code 500.
     */
    public void sprayRuleManualOpen(final Context context,final Handler handler,final DialogProgress progress,
                                    long id,String status){
        String url = Constants.IP_TEST + "/spray/sprayDevice/manualOpen";
        JsonObject j = new JsonObject();
        j.addProperty("id",id);
        j.addProperty("status",status);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Requests dust data for a code and reports under code 504.
     */
    public void getDustInfo(final Context context,String code,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/dustInfo";
        JsonObject j = new JsonObject();
        j.addProperty("code",code);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Requests lifter data for one device serial number and reports under code 504.
     */
    public void getLifterInfo(final Context context,String devsn,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/lifterInfo";
        JsonObject j = new JsonObject();
        j.addProperty("devsn",devsn);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Requests meter box data for one device serial number, using the same body shape and code as
     * getLifterInfo.
     */
    public void getMeterboxInfo(final Context context,String devsn,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/meterboxInfo";
        JsonObject j = new JsonObject();
        j.addProperty("devsn",devsn);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Requests one page of lifter warning records. The caller chooses both page number and page
     * size, and the reply comes under code 200.
     */
    public void getLifterWarnRec(final Context context,String devsn, int currentPage,int pageSize,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/lifterWarnRec";
        JsonObject j = new JsonObject();
        j.addProperty("devsn",devsn);
        j.addProperty("currentPage", currentPage);
        j.addProperty("pageSize", pageSize);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Requests tower data for one device serial number and reports under code 504.
     */
    public void getTowerInfo(final Context context,String devsn,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/towerInfo";
        JsonObject j = new JsonObject();
        j.addProperty("devsn",devsn);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,504,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Pages tower warning records the same way as getLifterWarnRec, with a caller-set page size
     * and code 200.
     */
    public void getTowerWarnRec(final Context context,String devsn,int currentPage, int pageSize,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/towerWarnRec";
        JsonObject j = new JsonObject();
        j.addProperty("devsn",devsn);
        j.addProperty("currentPage", currentPage);
        j.addProperty("pageSize", pageSize);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    /**
     * Pages site warning messages with a caller-set size. This is one of two methods that also
     * send an error message when the request fails.
     */
    public void getWarnMessageList(final Context context,int currentPage, int pageSize,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/warnMessage";
        JsonObject j = new JsonObject();
        j.addProperty("currentPage", currentPage);
        j.addProperty("pageSize", pageSize);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
                // After the dialog is handed to connectionTimeOut, the Handler also receives error
                // code 404. A caller that waits on this list therefore gets a message on failure
                // as well as on success.
                HandlerMessageUtils.sendErrorMsg(handler, 404);
            }
        });
    }

    /**
     * Marks one site message as read by id and reports under code 500.
     */
    public void readMessage(final Context context,String id,final Handler handler,final DialogProgress progress){
        String url = Constants.IP_TEST + "/intelligentSite/readMessage";
        JsonObject j = new JsonObject();
        j.addProperty("id",id);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,500,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }

    // 查找车辆历史记录
    public void getHistoryList(final Context context,int projId,int currentPage,String license,String createTime,
                               final Handler handler,final DialogProgress progress){
        // Pages a project's vehicle history and reports under code 200.
        String url = Constants.IP_TEST + "/vehicle/projvehicleInfo/historyList";
        JsonObject j = new JsonObject();
        j.addProperty("projId",projId);
        j.addProperty("currentPage",currentPage);
        // The page size is fixed at 10 here, unlike the site warning lists, which take it from the
        // caller.
        j.addProperty("pageSize",10);
        // License and creation time are sent only when StringUtils.isEmpty reports them non-empty,
        // so leaving either blank removes that filter.
        if (!StringUtils.isEmpty(license)) {
            j.addProperty("license", license);
        }
        if (!StringUtils.isEmpty(createTime)) {
            j.addProperty("createTime", createTime);
        }
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }
    // 查找单个车辆信息
    public void getProjvehicleInfo(final Context context,int projId,String license,int vehicleId,
                               final Handler handler,final DialogProgress progress){
        // Looks up one vehicle by project, license and id, all added without checks, and reports
        // under code 200.
        String url = Constants.IP_TEST + "/vehicle/projvehicleInfo/appointList";
        JsonObject j = new JsonObject();
        j.addProperty("projId",projId);
        j.addProperty("license",license);
        // The key string is exactly what the endpoint receives, so changing its spelling changes
        // the request.
        j.addProperty("vihecleId",vehicleId);

        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });
    }
    // 查找温度小助手的message
    public void getTemperatureMessageList(final Context context,final Handler handler,final DialogProgress progress){
        // Fetches the temperature message list with no body and reports under code 200.
        String url = Constants.IP_TEST + "/proj/message/getTemperatureMessageList";
        OkHttpUtils.postWithOutKey(context, url, new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });

    }
    // 查找安全质量的信息列表
    public void getSafetyMessageList(final Context context,final Handler handler,final DialogProgress progress, int currentPage){
        // Pages safety inspection messages with a fixed page size of 10, so currentPage 2 asks for
        // items 11 to 20.
        String url = Constants.IP_TEST + "/proj/message/safetyInspectionMessagePage";
        JsonObject j = new JsonObject();
        j.addProperty("currentPage", currentPage);
        j.addProperty("pageSize", 10);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,200,result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
                // As in getWarnMessageList, a failure also sends error code 404 to the Handler
                // after the dialog is handed on.
                HandlerMessageUtils.sendErrorMsg(handler, 404);
            }
        });

    }
    // 更新安全质量消息的状态
    public void readSafetyInspectionMessage(final Context context,String id,int isDetail,final Handler handler,final DialogProgress progress){
        // Updates one safety inspection message. The isDetail int is sent under the key "status",
        // and the reply uses code 507.
        String url = Constants.IP_TEST + "/proj/message/updateSafetyInspectionMessage";
        JsonObject j = new JsonObject();
        j.addProperty("id",id);
        j.addProperty("status",isDetail);
        OkHttpUtils.post(context, url, gson.toJson(j), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler,507,result);

            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,context, e);
            }
        });

    }
}
