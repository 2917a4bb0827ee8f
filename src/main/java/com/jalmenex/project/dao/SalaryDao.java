/*
 * Sends salary, worker-group and worker-list requests to the server as JSON POSTs through
 * OkHttpUtils, and passes each successful reply string to the caller's Handler under a fixed
 * message code. Each public method fills a fresh params object or a Gson JsonObject. It serializes
 * that with the shared Gson instance and posts it. The LoadingListener then sends success to
 * HandlerMessageUtils.sendSucMsg and, in most methods, sends failure to Utils.connectionTimeOut.
 * Every onEmpty is left blank, so an empty reply sends nothing to the Handler. Several methods
 * share code 504, so a Handler used by more than one of them cannot tell their replies apart by
 * code alone.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.activities.workplatform.labour.SuccessforInfo;
import com.jalmenex.project.bean.AddPeopleInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AddPeopleParams;
import com.jalmenex.project.params.GetGroupCountParams;
import com.jalmenex.project.params.SalaryConfirm;
import com.jalmenex.project.params.SalaryList;
import com.jalmenex.project.params.SalaryManager;
import com.jalmenex.project.params.SalaryMonth;
import com.jalmenex.project.params.TeamSalary;
import com.jalmenex.project.params.TeanSalaryList;
import com.jalmenex.project.params.WorkerListParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalaryDao {
    /**
     * One Gson instance serializes every request body. Each params field below gets a new object
     * on every call to its method and is serialized at once, as the argument to post. A later call
     * therefore cannot change a body that has already been handed to OkHttpUtils.
     */
    private Gson gson = new Gson();
    private static SalaryDao instance;
    private SalaryList salaryList;
    private GetGroupCountParams getGroupCountParams;
    private WorkerListParams workerListParams;
    private AddPeopleParams addPeopleParams;
    private SalaryMonth mysalaryMonth;
    private SalaryManager salaryManager;
    private SalaryConfirm salaryConfirm;
    private TeanSalaryList teanSalaryList;
    private TeamSalary teamSalary;

    private SalaryDao() {
    }

    /**
     * Creates the single instance on first use. The second null check inside the synchronized
     * block stops two threads that both passed the first check from each creating one.
     */
    public static SalaryDao getInstance() {
        if (instance == null) {
            synchronized (SalaryDao.class) {
                if (instance == null) {
                    instance = new SalaryDao();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the group id to the team-salary URL and forwards the reply as message 504. A failure
     * or an empty reply sends nothing, and no progress dialog is passed in.
     */
    public void getTeamSalary(Context context, int WorkerGroupId, final Handler handler) {
        teamSalary = new TeamSalary();
        teamSalary.setWorkerGroupId(WorkerGroupId);
        OkHttpUtils.post(context, Urls.getTEAMSALARY(), gson.toJson(teamSalary), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("班组工资汇总");
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Requests one group's salary details for the given month, and success arrives as message
     * 1002. A failure goes to Utils.connectionTimeOut together with the caller's progress dialog.
     */
    public void getTeamSalaryList(final Context context, int WorkerGroupId, String month, final Handler handler, final DialogProgress pro) {
        teanSalaryList = new TeanSalaryList();
        teanSalaryList.setWorkerGroupId(WorkerGroupId);
        teanSalaryList.setMonth(month);

        OkHttpUtils.post(context, Urls.getTEAMSALARYLIST(), gson.toJson(teanSalaryList), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("班组工资单明细");
                HandlerMessageUtils.sendSucMsg(handler, 1002, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Posts a report's confirmation with its paid rate and its per-row maps. Gson writes each
     * HashMap as a JSON object keyed by its map keys. Success is message 504.
     */
    public void getSalaryConfirm(final Context context, int reportId, Double paidRate, List<HashMap> lists, final Handler handler, final DialogProgress pro) {
        salaryConfirm = new SalaryConfirm();
        salaryConfirm.setReportid(reportId);
        salaryConfirm.setPaidRate(paidRate);
        salaryConfirm.setList(lists);

        OkHttpUtils.post(context, Urls.getSALARYCONFIRM(), gson.toJson(salaryConfirm), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("班组长确认工资单");
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Unlike getSalaryConfirm, no progress dialog is passed in, so a failure goes to
     * Utils.connectionTimeOut without one. Nothing is sent to the handler on failure or an empty
     * reply.
     */
    public void getSalaryManager(final Context context, int reportId, String status, List<SuccessforInfo> list, String failedRemak, final Handler handler) {
        salaryManager = new SalaryManager();
        salaryManager.setReportId(reportId);
        salaryManager.setStatus(status);
        salaryManager.setFailedRemarks(failedRemak);
        salaryManager.setList(list);
        OkHttpUtils.post(context, Urls.getSALARYMANAGER(), gson.toJson(salaryManager), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("项目管理员审核工资单");
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(context, e);
            }
        });
    }

    /**
     * Requests the month summary for one company. The month string is sent unchanged, so its
     * format must match what the server expects. Success is message 504, and a failure is not
     * reported.
     */
    public void getSalaryMonth(Context context, String salaryMonth, int companyId, final Handler handler) {
        mysalaryMonth = new SalaryMonth();
        mysalaryMonth.setCompanyId(companyId);
        mysalaryMonth.setSalaryMonth(salaryMonth);
        OkHttpUtils.post(context, Urls.getSALARYMONTH(), gson.toJson(mysalaryMonth), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("月工资单汇总");
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Requests one page of salary reports filtered by status and month. The page number and page
     * size are sent as the strings given and are never parsed here. Success is message 1001.
     */
    public void getSalaryList(final Context context, String status, String salaryMonth, String currentpage, String pagesize, final Handler handler, final DialogProgress pro) {
        salaryList = new SalaryList();
        salaryList.setStatus(status);
        salaryList.setSalaryMonth(salaryMonth);
        salaryList.setCurrentPage(currentpage);
        salaryList.setPageSize(pagesize);
        OkHttpUtils.post(context, Urls.getSALARYLIST(), gson.toJson(salaryList), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("工资单审核");
                HandlerMessageUtils.sendSucMsg(handler, 1001, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Posts to the group-count URL through postWithOutKey, with no params body, and reports
     * success as 1003. The overload below uses the same URL and the same code, so replies from
     * either arrive under 1003.
     */
    public void getGroupCount(Context context, final Handler handler) {
        OkHttpUtils.postWithOutKey(context, Urls.getGROUPCOUNT(), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("劳务工班组统计列表");
                HandlerMessageUtils.sendSucMsg(handler, 1003, result);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * The type is the only content of the body. Unlike the no-argument overload, a failure here
     * goes to connectionTimeOut with the dialog.
     */
    public void getGroupCount(final Context context, int type, final Handler handler, final DialogProgress pro) {
        getGroupCountParams = new GetGroupCountParams();
        getGroupCountParams.setType(type);
        OkHttpUtils.post(context, Urls.getGROUPCOUNT(), gson.toJson(getGroupCountParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 1003, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Fetches one page of a group's workers, filtered by name, and returns it as message 504. This
     * overload never calls setWorkerStatus, so that field keeps whatever value WorkerListParams
     * gives it at construction.
     */
    public void getWorkerList(final Context context, String currentpage, String pagesize, String workgroupId, String workerName, final Handler handler, final DialogProgress pro) {
        workerListParams = new WorkerListParams();
        workerListParams.setCurrentPage(currentpage);
        workerListParams.setPageSize(pagesize);
        workerListParams.setWorkerGroupId(workgroupId);
        workerListParams.setWorkerName(workerName);
        OkHttpUtils.post(context, Urls.getWORKLIST(), gson.toJson(workerListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Makes the same request as the overload above and adds a worker-status filter. Java picks
     * between the two overloads by their argument count. Success is also message 504.
     */
    public void getWorkerList(final Context context, String currentpage, String pagesize, String groupid, String workerName, String workerStatus, final Handler handler, final DialogProgress dialog) {
        workerListParams = new WorkerListParams();
        workerListParams.setCurrentPage(currentpage);
        workerListParams.setPageSize(pagesize);
        workerListParams.setWorkerGroupId(groupid);
        workerListParams.setWorkerName(workerName);
        workerListParams.setWorkerStatus(workerStatus);
        OkHttpUtils.post(context, Urls.getWORKLIST(), gson.toJson(workerListParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 504, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(dialog, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Adds a list of people to a project and reports success as message 500. The URL is built here
     * from Constants.IP_TEST plus a fixed path, not taken from Urls.
     */
    public void addPeople(final Context context, ArrayList<AddPeopleInfo> list, String projId, final Handler handler, final DialogProgress pro) {

        addPeopleParams = new AddPeopleParams();
        addPeopleParams.setList(list);
        addPeopleParams.setProjId(projId);
        String url = Constants.IP_TEST + "/proj/member/adds/wgl";
        OkHttpUtils.post(context, url, gson.toJson(addPeopleParams), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Deletes a group by sending groupId and projId as numeric properties of a hand-built
     * JsonObject. Success is message 500, the same code addPeople uses.
     */
    public void deletGroup(final Context context, int groupId, int projId, final Handler myhandler, final DialogProgress pro) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/delete";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("projId", projId);
        OkHttpUtils.post(context, url, gson.toJson(jsonObject), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(myhandler, 500, result);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Renames a group and sets its paid rate. addProperty with a String value writes paidRate as a
     * JSON string, for example "0.8" and not 0.8. Success is message 100.
     */
    public void modificationGroup(final Context context, int groupId, String name, String paidRate, final Handler handler, final DialogProgress pro) {
        String url = Constants.IP_TEST + "/proj/kq/worker/group/update";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupId", groupId);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("paidRate", paidRate);
        OkHttpUtils.post(context, url, gson.toJson(jsonObject), new LoadingListener() {
            @Override
            public void onSuccess(String result) {

                HandlerMessageUtils.sendSucMsg(handler, 100, result);

            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(pro, context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }
}
