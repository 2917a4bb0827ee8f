/*
 * Wraps the app's project-related server calls behind one shared ProjectDao instance. Each public
 * method packs its arguments into a JSON body, either through a params bean or a Gson JsonObject,
 * and posts it with OkHttpUtils. The outcome comes back only through a LoadingListener. On
 * success, a message with a method-specific what-code (500, 504, 1007 and others) is sent to the
 * caller's Handler. Most failures go to Utils.connectionTimeOut along with the caller's
 * DialogProgress. No method returns data, so callers must read results in their Handler, where the
 * code is the only way to tell which call answered.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.activities.epidemic.bean.CityListBean;
import com.jalmenex.project.bean.AddPeopleInfo;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.AddGroupLeaderParams;
import com.jalmenex.project.params.AddPeopleParams;
import com.jalmenex.project.params.BioAssayParans;
import com.jalmenex.project.params.ConfirmMenberParams;
import com.jalmenex.project.params.CreatProjectParams;
import com.jalmenex.project.params.DelMemberParams;
import com.jalmenex.project.params.DelayTaskParams;
import com.jalmenex.project.params.GetMembersParams;
import com.jalmenex.project.params.JoinProjectParams;
import com.jalmenex.project.params.ProjectAddMemberParams;
import com.jalmenex.project.params.ProjectIdParams;
import com.jalmenex.project.params.ProjectListParams;
import com.jalmenex.project.params.ProjectStatusChangeParams;
import com.jalmenex.project.params.UpdateMemberParams;
import com.jalmenex.project.params.UpdateProjectParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * Beyond the reused params beans, it keeps no per-request state. Every method returns once
 * OkHttpUtils has been called, and everything else happens in the anonymous listener it passes.
 * Many methods share a success code: 500, 504 and 1007 are each used by several. A Handler that
 * serves more than one of these calls must keep them apart some other way.
 */
public class ProjectDao {
    /**
     * Single instance shared by all callers. It is assigned only inside getInstance and starts as
     * null until the first call there.
     */
    private static ProjectDao mInstance;

    /**
     * One Gson shared by every method. It turns both params beans and JsonObjects into the body
     * string just before each post.
     */
    private Gson gson = new Gson();
    /**
     * The params fields below are created on first use and then reused across calls. Each method
     * overwrites the fields it needs and serializes the bean to a string straight away, so the
     * request carries that string and not the bean itself.
     */
    private JoinProjectParams joinProjectParams;
    private ConfirmMenberParams confirmMenberParams;
    private GetMembersParams getMembersParams;
    private ProjectAddMemberParams projectAddMemberParams;
    private AddGroupLeaderParams addGroupLeaderParams;
    private AddPeopleParams addPeopleParams;
    /**
     * Shared by projectDetailInfo, getManagerId and projectNewsNum. Each of them sets only projId,
     * so all three send a body of the same shape to different endpoints.
     */
    private ProjectIdParams projectIdParams;
    private UpdateProjectParams updateProjectParams;
    private CreatProjectParams creatProjectParams;
    private ProjectListParams projectListParams;
    private UpdateMemberParams updateMemberParams;
    private ProjectStatusChangeParams projectStatusChangeParams;
    private DelMemberParams delMemberParams;
    private DelayTaskParams delayTaskParams;


    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test, made under the class lock, stops two threads that both saw null from each
     * building their own instance.
     */
    public static ProjectDao getInstance() {
        if (mInstance == null) {
            synchronized (ProjectDao.class) {
                if (mInstance == null) {
                    mInstance = new ProjectDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建项目
     */
    public void creat(final Context context, String name, String startDate, String
            endDate, String province, String city, String area, String address, String zjjReportCityId,
                      String type, final Handler handler, DialogProgress progress) {
        // Built as a JsonObject rather than a bean, so every argument, including the report city
        // id and type, becomes a string-valued property of the body.
        JsonObject creatProjectParams = new JsonObject();
        creatProjectParams.addProperty("name", name);
        creatProjectParams.addProperty("startDate", startDate);
        creatProjectParams.addProperty("endDate", endDate);
        creatProjectParams.addProperty("province", province);
        creatProjectParams.addProperty("city", city);
        creatProjectParams.addProperty("area", area);
        creatProjectParams.addProperty("address", address);
        creatProjectParams.addProperty("zjjReportCityId", zjjReportCityId);
        creatProjectParams.addProperty("type", type);
        String json = gson.toJson(creatProjectParams);

        // On success, the response text is handed to HandlerMessageUtils.sendErrorMsg with code
        // 500, the same route updateProjectInfo uses. A failure goes to connectionTimeOut with the
        // dialog. An empty reply does nothing, so no message is sent at all.
        OkHttpUtils.post(context, Urls.getPROJECT_ADD(), json, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendErrorMsg(handler, 500, success);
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
     * 加入项目
     */
    public void join(final Context context, int projId, String name, String position, String mobile, final Handler handler, DialogProgress progress) {
        // Reused bean: the four fields set below are overwritten on every call, so an earlier
        // join's projId, name, mobile or position is replaced before serializing.
        if (joinProjectParams == null) {
            joinProjectParams = new JoinProjectParams();
        }
        joinProjectParams.setProjId(projId);
        joinProjectParams.setName(name);
        joinProjectParams.setMobile(mobile);
        joinProjectParams.setPosition(position);

        String data = gson.toJson(joinProjectParams);

        // Success forwards the raw response with code 500. A failure is left to
        // Utils.connectionTimeOut, together with the progress dialog the caller passed. An empty
        // reply is ignored, so the Handler hears nothing.
        OkHttpUtils.post(context, Urls.getPROJECT_JION(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 确认成员进入
     */
    public void confirmMeberIn(final Context context, String projId, final String userId, String joinStatus, final Handler handler, DialogProgress progress) {
        // projId and joinStatus arrive as strings and are stored unchanged. The caller decides
        // which joinStatus value accepts or refuses the member; this method does not check it.
        if (confirmMenberParams == null) {
            confirmMenberParams = new ConfirmMenberParams();
        }
        confirmMenberParams.setProjId(projId);
        confirmMenberParams.setUserId(userId);
        confirmMenberParams.setJoinStatus(joinStatus);
        String data = gson.toJson(confirmMenberParams);

        // Same callback pattern as join: code 500 with the response on success, connectionTimeOut
        // on failure, silence on an empty reply.
        OkHttpUtils.post(context, Urls.getPROJECT_MEMBER_IN(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 获取项目成员
     */
    public void getMembers(final Context context, int projId, String currentPage, String pageSize, final Handler handler, DialogProgress progress) {
        // currentPage and pageSize are passed as strings and not checked here. For example, page
        // "2" with size "10" is sent exactly as those two strings, and any paging arithmetic is
        // left to the caller and the server.
        if (getMembersParams == null) {
            getMembersParams = new GetMembersParams();
        }
        getMembersParams.setProjId(projId);
        getMembersParams.setCurrentPage(currentPage);
        getMembersParams.setPageSize(pageSize);
        String data = gson.toJson(getMembersParams);
        OkHttpUtils.post(context, Urls.getPROJECT_MEMBERS(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 邀请添加成员到项目
     */
    public void addMember(final Context context, int projId, ArrayList<ProjectMemberInfo> projMembers, final Handler handler, DialogProgress progress) {
        // Unlike most beans here, this one is rebuilt on every call, so nothing from an earlier
        // invite can remain in it.
        projectAddMemberParams = new ProjectAddMemberParams();
        projectAddMemberParams.setProjId(projId);
        // Clears the id of every member in the caller's own list before sending. The
        // ProjectMemberInfo objects are changed in place, so the caller sees id == null on them
        // afterwards. Gson by default leaves null fields out of the body. A null list skips the
        // loop and is stored as-is.
        if (projMembers != null) {
            for (int i = 0; i < projMembers.size(); i++) {
                projMembers.get(i).setId(null);
            }
        }
        projectAddMemberParams.setProjMember(projMembers);
        String data = gson.toJson(projectAddMemberParams);
        // Success sends code 500 without the response body, so the Handler learns only that the
        // invite succeeded, not what the server answered.
        OkHttpUtils.post(context, Urls.getPROJECT_MEMBER_ADD(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500);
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

    //添加队长和工人接口
    public void addGroupLeader(final Context context, int projId, ArrayList<ProjectMemberInfo> projMembers, final Handler handler, DialogProgress progress) {
        // Unlike addMember, member ids are sent exactly as given and the caller's list is not
        // modified. The list object is stored in the reused bean as it is.
        if (addGroupLeaderParams == null) {
            addGroupLeaderParams = new AddGroupLeaderParams();
        }
        addGroupLeaderParams.setProjId(projId);
        addGroupLeaderParams.setProjMember(projMembers);
        String data = gson.toJson(addGroupLeaderParams);
        // Success is reported with code 504 instead of 500, which lets a Handler that also serves
        // addMember tell the two answers apart.
        OkHttpUtils.post(context, Urls.getADD_GROUP_LEADER(), data, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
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
     * 删除项目成员
     */
    public void delMembers(final Context context, String ids, final Handler handler, DialogProgress progress) {
        // ids is a single string naming all members to delete. Its format is whatever the caller
        // builds; the bean neither splits nor checks it.
        if (delMemberParams == null) {
            delMemberParams = new DelMemberParams();
        }
        delMemberParams.setIds(ids);
        String data = gson.toJson(delMemberParams);

        OkHttpUtils.post(context, Urls.getPROJECT_MEMBER_DEL(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * Deletes members described by a list of AddPeopleInfo within one project. It reuses the
     * addPeopleParams bean, so the list and projId replace the previous call's values before
     * serializing.
     */
    public void new_delMembers(final Context context, ArrayList<AddPeopleInfo> list, String projId, final Handler handler, DialogProgress progress) {
        if (addPeopleParams == null) {
            addPeopleParams = new AddPeopleParams();
        }
        addPeopleParams.setList(list);
        addPeopleParams.setProjId(projId);
        String data = gson.toJson(addPeopleParams);

        // The endpoint is assembled here from Constants.IP_TEST plus a fixed path instead of
        // coming from Urls. Success answers with code 504 and the response text.
        OkHttpUtils.post(context, Constants.IP_TEST + "/proj/member/del/wgl", data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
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
     * 获取项目详细信息
     */
    public void projectInfo(final Context context, String projId, final Handler handler, DialogProgress progress) {
        // No JSON body is sent; projId is appended directly to the end of the URL. For example,
        // projId "15" gives Urls.getPROJECT_INFO() + "15". postWithOutKey is used instead of post.
        OkHttpUtils.postWithOutKey(context, Urls.getPROJECT_INFO() + projId, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 获取项目详细信息
     */
    public void projectDetailInfo(final Context context, String projId, final int Code, final Handler handler, DialogProgress progress) throws NumberFormatException {
        // Reuses the projectIdParams bean shared with getManagerId and projectNewsNum.
        if (projectIdParams == null) {
            projectIdParams = new ProjectIdParams();
        }
        // Integer.parseInt runs before any request is made. A projId of "12" becomes 12, while
        // null, "" or "12a" throws NumberFormatException out of this method and nothing is posted.
        projectIdParams.setProjId(Integer.parseInt(projId));
        String data = gson.toJson(projectIdParams);

        OkHttpUtils.post(context, Urls.getPROJECT_DETAIL_INFO(), data, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // The caller picks the message code through Code, so one detail request can feed
                // Handlers that switch on different what-values.
                HandlerMessageUtils.sendSucMsg(handler, Code, success);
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
     * 获取项目经理Id
     */
    public void getManagerId(final Context context, String projId, final Handler handler, DialogProgress progress) throws NumberFormatException {
        if (projectIdParams == null) {
            projectIdParams = new ProjectIdParams();
        }
        // Parses projId just as projectDetailInfo does, so a non-numeric id throws before the
        // request is made.
        projectIdParams.setProjId(Integer.parseInt(projId));
        String data = gson.toJson(projectIdParams);

        // Success is reported with code 504 together with the response text. A failure goes to
        // connectionTimeOut with the dialog.
        OkHttpUtils.post(context, Urls.getPROJECT_MANAGER_ID(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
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
     * 加载最新消息数目
     */
    public void projectNewsNum(final Context context, String projId, final Handler handler) throws NumberFormatException {
        // Takes no DialogProgress and shares projectIdParams with the two methods above. projId is
        // parsed first, so an invalid id throws here.
        if (projectIdParams == null) {
            projectIdParams = new ProjectIdParams();
        }
        projectIdParams.setProjId(Integer.parseInt(projId));
        String json = gson.toJson(projectIdParams);

        // Only a success produces a message (code 500). Both failure and empty replies are
        // ignored, so on error the Handler receives nothing and keeps whatever count it last
        // showed.
        OkHttpUtils.post(context, Urls.getPROJECT_UN_NEW_NUM(), json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 更新项目信息
     */
    public void updateProjectInfo(final Context context, int projId, String name, String headImg,
                                  String startDate, String endDate, String province, String city, String area, String address,
                                  String zjjReportCityId, String oldZjjReportCityId, String groupId, String type, final Handler handler, DialogProgress progress) {
        // A fresh bean on each call. oldZjjReportCityId travels beside the new zjjReportCityId, so
        // the server receives both the previous and the new report city in one body.
        updateProjectParams = new UpdateProjectParams();
        updateProjectParams.setProjId(projId);
        updateProjectParams.setName(name);
        updateProjectParams.setHeadImg(headImg);
        updateProjectParams.setStartDate(startDate);
        updateProjectParams.setEndDate(endDate);
        updateProjectParams.setProvince(province);
        updateProjectParams.setCity(city);
        updateProjectParams.setArea(area);
        updateProjectParams.setAddress(address);
        updateProjectParams.setGroupId(groupId);
        updateProjectParams.setZjjReportCityId(zjjReportCityId);
        updateProjectParams.setOldZjjReportCityId(oldZjjReportCityId);
        updateProjectParams.setType(type);
        String data = gson.toJson(updateProjectParams);

        // As in creat, the success response goes out through sendErrorMsg with code 500. A failure
        // goes to connectionTimeOut with the dialog.
        OkHttpUtils.post(context, Urls.getPROJECT_UPDATE(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendErrorMsg(handler, 500, success);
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
     * 获取所有项目。
     */
    public void allProject(Context context, String status, String currentPage, String
            organId, String name, final Handler handler) {
        // A new local bean is built per call. pageSize is fixed at "20" whatever the caller needs,
        // so only currentPage selects which page is returned.
        ProjectListParams params = new ProjectListParams();
        params.setStatus(status);
        params.setCurrentPage(currentPage);
        params.setPageSize("20");
        // name is set only when StringUtils.isEmpty reports it non-empty. A blank search therefore
        // leaves the name field unset instead of sending an empty string.
        if (!StringUtils.isEmpty(name)) {
            params.setName(name);
        }
        String data = gson.toJson(params);

        OkHttpUtils.post(context, Urls.getPROJECT_LIST(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure sends code 502 with no body instead of calling connectionTimeOut, so
                // the Handler itself must react to a failed list load. Empty replies send nothing.
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取所有项目。
     */
    public void new_allProject(Context context, String status, String currentPage, String
            organId, String name, final Handler handler) {
        // Posts to the same list URL as allProject with the same fixed pageSize of "20", but uses
        // NewProjectListParams, which can also carry organId.
        NewProjectListParams params = new NewProjectListParams();
        params.setStatus(status);
        params.setCurrentPage(currentPage);
        params.setPageSize("20");
        // organId is set only when it is non-null. name is set unconditionally, so an empty name
        // is passed to the bean, unlike allProject's emptiness check.
        if (organId != null) {
            params.setOrganid(organId);
        }
        params.setName(name);
        String data = gson.toJson(params);

        OkHttpUtils.post(context, Urls.getPROJECT_LIST(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
            }

            @Override
            public void onFailure(Exception e) {
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 更新项目成员信息
     */
    public void updateMemberInfo(final Context context, int id, String name, String
            position, String appRoleId, final Handler handler, DialogProgress progress) {
        // The member is addressed by its own numeric id rather than by project. name, position and
        // appRoleId overwrite whatever the reused bean held from the last update.
        if (updateMemberParams == null) {
            updateMemberParams = new UpdateMemberParams();
        }
        updateMemberParams.setId(id);
        updateMemberParams.setName(name);
        updateMemberParams.setPosition(position);
        updateMemberParams.setAppRoleId(appRoleId);
        String data = gson.toJson(updateMemberParams);

        // Success sends code 500 with the response. A failure goes to connectionTimeOut together
        // with the dialog.
        OkHttpUtils.post(context, Urls.getPROJECT_MEMBER_UPDATE(), data, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 项目状态改变
     */
    public void updateProjectStatus(final Context context, String projId, String status, final Handler handler, DialogProgress progress) {
        // projId and status are both strings and are stored unchanged. The caller supplies the
        // target status value; no transition between statuses is checked here.
        if (projectStatusChangeParams == null) {
            projectStatusChangeParams = new ProjectStatusChangeParams();
        }
        projectStatusChangeParams.setProjId(projId);
        projectStatusChangeParams.setStatus(status);
        String data = gson.toJson(projectStatusChangeParams);

        OkHttpUtils.post(context, Urls.getPROJECT_STATUS_UPDATE(), data, new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 获取当前项目
     */
    public void getCurrentPro(final Context context, final Handler handler) {
        // Posts without a body to the current-project URL.
        OkHttpUtils.postWithOutKey(context, Urls.getCURRENT_PRO(), new LoadingListener() {

            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
            }

            // Failure and empty replies both report code 502. Only the failure message carries
            // text, the exception's toString(), so the Handler sees one code for both cases.
            @Override
            public void onFailure(Exception e) {
                HandlerMessageUtils.sendSucMsg(handler, 502, e.toString());
            }

            @Override
            public void onEmpty() {
                HandlerMessageUtils.sendSucMsg(handler, 502);
            }
        });
    }

    /**
     * 分包分项工程添加意见
     *
     * @param context
     * @param id
     * @param isOperate
     * @param handler
     */
    public void subProjAddFeedback(final Context context, long id, int isOperate, final Handler handler) {
        // status is always 1 in this body; only id and isOperate come from the caller. id is a
        // long, so it is added as a JSON number.
        JsonObject addProCheckParams = new JsonObject();
        addProCheckParams.addProperty("id", id);
        addProCheckParams.addProperty("status", 1);
        addProCheckParams.addProperty("isOperate", isOperate);
        String json = gson.toJson(addProCheckParams);
        // Failure and empty replies are both ignored and no dialog is involved, so a failed post
        // leaves the Handler without any message. Only success sends code 500.
        OkHttpUtils.post(context, Urls.getAddProCheck(), json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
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
     * 获取备案城市-----/proj/get/cityList
     *
     * @param context
     * @param handler
     */
    public void getReportedCity(final Context context, final Handler handler, DialogProgress progress) {
        // Posts without a body to a fixed path under Constants.IP_TEST. Success forwards the city
        // list with code 504.
        OkHttpUtils.postWithOutKey(context, Constants.IP_TEST + "/proj/get/cityList", new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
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
     * 获取项目分类
     *
     * @param context
     * @param handler
     */
    public void getProjClassify(final Context context, String type, final Handler handler, DialogProgress progress) {
        // Only the type string is sent, wrapped in a one-property JsonObject.
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("type", type);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(context, Urls.getZdData(), json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success is reported with code 10086, which no other method in this class uses.
                HandlerMessageUtils.sendSucMsg(handler, 10086, success);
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
     * 获取考勤设置
     *
     * @param mContext
     * @param handler
     * @param progress
     */
    public void getKqSettingList(final Context mContext, final Handler handler, DialogProgress progress) {
        // Posts without a body. Success forwards the settings with code 10001, and a failure goes
        // to connectionTimeOut with the dialog.
        OkHttpUtils.postWithOutKey(mContext, Constants.IP_TEST + "/arcset/getArcSet", new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 10001, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Saves one attendance setting: id, projId and watchValue are posted to /arcset/setPosition.
     * The next three setters send the identical body to other paths, and only the success code
     * differs: 300 here.
     */
    public void setPosition(Context mContext, int id, int projId, String watchValue, final Handler handler) {
        String url = Constants.IP_TEST + "/arcset/setPosition";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("id", id);
        searchAlarmReportParams.addProperty("projId", projId);
        searchAlarmReportParams.addProperty("watchValue", watchValue);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 300, success);
            }

            @Override
            public void onFailure(Exception e) {
                // Uses the connectionTimeOut overload without a dialog, since these setter methods
                // take no DialogProgress parameter.
                Utils.connectionTimeOut(mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Same body as setPosition, sent to /arcset/setLeaderSign. Success uses code 500.
     */
    public void setLeaderSign(Context mContext, int id, int projId, String watchValue, final Handler handler) {
        String url = Constants.IP_TEST + "/arcset/setLeaderSign";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("id", id);
        searchAlarmReportParams.addProperty("projId", projId);
        searchAlarmReportParams.addProperty("watchValue", watchValue);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 500, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Same body as setPosition, sent to /arcset/setWorkerSign. Success uses code 501.
     */
    public void setWorkerSign(Context mContext, int id, int projId, String watchValue, final Handler handler) {
        String url = Constants.IP_TEST + "/arcset/setWorkerSign";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("id", id);
        searchAlarmReportParams.addProperty("projId", projId);
        searchAlarmReportParams.addProperty("watchValue", watchValue);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 501, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Same body as setPosition, sent to /arcset/setTemperatureSign. Success uses code 1002, so a
     * Handler can tell which of the four switches the server confirmed.
     */
    public void setTemperatureSign(Context mContext, int id, int projId, String watchValue, final Handler handler) {
        String url = Constants.IP_TEST + "/arcset/setTemperatureSign";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("id", id);
        searchAlarmReportParams.addProperty("projId", projId);
        searchAlarmReportParams.addProperty("watchValue", watchValue);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 1002, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Deletes a setting entry by its numeric id alone. Success forwards the response with code
     * 200.
     */
    public void deleteItem(Context mContext, int id, final Handler handler, DialogProgress progress) {
        String url = Constants.IP_TEST + "/arcset/delete";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("id", id);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 200, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Sends two face images, faceRgbImg and faceImg, as strings in a BioAssayParans body for
     * detection.
     */
    public void bioAssay(Context mContext, String faceRgbImg, String faceImg, final Handler handler, DialogProgress progress) {
        BioAssayParans assayParans = new BioAssayParans();
        assayParans.setFaceImg(faceImg);
        assayParans.setFaceRgbImg(faceRgbImg);
        // followServerSetting on the other Constants class is called first, so HOST_URL_IP is read
        // only after it runs. The path is concatenated directly with no separator inserted.
        com.valnelin.labor.constans.Constants.followServerSetting();
        OkHttpUtils.post(mContext, com.valnelin.labor.constans.Constants.HOST_URL_IP + "face-api/face/rgb/detect", gson.toJson(assayParans), new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success is reported with code 1005. A failure goes to connectionTimeOut with the
                // dialog.
                HandlerMessageUtils.sendSucMsg(handler, 1005, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Posts only projId to /android10/isReadyByProjId. Success forwards the answer with code 1006.
     */
    public void isReadyByProjId(Context mContext, int projId, final Handler handler, DialogProgress progress) {
        String url = Constants.IP_TEST + "/android10/isReadyByProjId";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("projId", projId);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 1006, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取考勤劳务人员的相关信息并更新考勤列表
     * /android10/signlog
     *
     * @param mContext
     * @param projId
     * @param deviceId
     * @param installType
     * @param formFile
     * @param handler
     */
    public void getAttendanceLaborInformation(Context mContext, int projId, String deviceId, int installType, String formFile, final Handler handler, DialogProgress progress) {
        // projId, deviceId, installType and formFile are sent exactly as given, with no checks
        // here.
        String url = Constants.IP_TEST + "/android10/signlog";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("projId", projId);
        searchAlarmReportParams.addProperty("deviceId", deviceId);
        searchAlarmReportParams.addProperty("installType", installType);
        searchAlarmReportParams.addProperty("formFile", formFile);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 1007, the same code that deleteProMessage,
                // dateProjTemperature, getTestingCount and parseIdCardNumberAndWaringInfo send.
                HandlerMessageUtils.sendSucMsg(handler, 1007, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * /proj/message/deleteProMessage
     * 信息删除
     *
     * @param mContext 上下文
     * @param handler
     * @param progress
     */
    public void deleteProMessage(Context mContext, Long messageId, final Handler handler, DialogProgress progress) {
        // messageId is a boxed Long; JsonObject.addProperty accepts it as a Number.
        String url = Constants.IP_TEST + "/proj/message/deleteProMessage";
        JsonObject searchAlarmReportParams = new JsonObject();
        searchAlarmReportParams.addProperty("messageId", messageId);
        String json = gson.toJson(searchAlarmReportParams);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success reuses code 1007, shared with the attendance and temperature calls, so a
                // Handler serving more than one of them cannot separate them by code.
                HandlerMessageUtils.sendSucMsg(handler, 1007, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }




    /**
     * 温馨预警
     *
     * @param mContext                 上下文
     * @param projId                   项目ID
     * @param temperatureMin           最小体温
     * @param temperatureMax           最大体温
     * @param highAreas                区域
     * @param areasWarningSwitch       是否开启区域预警
     * @param warningEntranceSwitch    是否开启进场预警
     * @param labourBoardSwitch        是否开启工人预警
     * @param handler
     * @param progress
     */
    public void updateSetting(Context mContext, int projId, String temperatureMin, String temperatureMax,
                              String highAreas, String areasWarningSwitch, String warningEntranceSwitch,
                              String labourBoardSwitch, final Handler handler, DialogProgress progress) {
        // The local named data holds the URL, not the body; the body is built in params.
        String data = Constants.IP_TEST + "/temperature/updateSetting";
        JsonObject params = new JsonObject();
        // Every threshold and switch is sent as the string the caller passes, with no range or
        // format check on the temperatures or switch values.
        params.addProperty("projId", projId);
        params.addProperty("temperatureMin", temperatureMin);
        params.addProperty("temperatureMax", temperatureMax);
        params.addProperty("highAreas", highAreas);
        params.addProperty("areasWarningSwitch", areasWarningSwitch);
        params.addProperty("warningEntranceSwitch", warningEntranceSwitch);
        params.addProperty("labourBoardSwitch", labourBoardSwitch);
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, data, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 504. A failure goes to connectionTimeOut with the dialog.
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 获取预警城市或者单位
     *
     * @param mContext  上下文
     * @param type      类型
     * @param handler
     * @param progress
     */
    public void getWarningCityOrEntity(Context mContext, int projId, String type, final Handler handler, DialogProgress progress) {
        // Posts projId and type to the warning city-or-entity path. The caller's type value
        // decides which list comes back.
        String url = Constants.IP_TEST + "/temperature/getWarningCityOrEntity";
        JsonObject params = new JsonObject();
        params.addProperty("projId", projId);
        params.addProperty("type", type);
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 505, the only method here that sends it.
                HandlerMessageUtils.sendSucMsg(handler, 505, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 添加预警城市
     *
     * @param mContext      上下文
     * @param bean          城市信息
     * @param handler
     * @param progress
     */
    public void cityPicker(Context mContext, CityListBean bean, final Handler handler, DialogProgress progress) {
        // The whole CityListBean is serialized by Gson as the body, so each of its non-null fields
        // is sent. Success uses code 504.
        OkHttpUtils.post(mContext, Constants.IP_TEST + "/temperature/getWarningCity", gson.toJson(bean), new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 温馨预警 - 具体预警列表信息 温度异常预警消息
     *
     * @param mContext      上下文
     * @param projId        项目ID
     * @param pageNo        当前页面
     * @param date          时间
     * @param type          单位类型
     * @param sourceFlag    来源，为0时才发送
     * @param id            id
     * @param handler
     * @param progress
     */
    public void errorWarning(Context mContext, int projId, int pageNo, String date, String type, int sourceFlag, String id, final Handler handler, DialogProgress progress) {
        // pageSize is fixed at 10, so only pageNo moves through the list.
        String url = Constants.IP_TEST + "/temperature/errorWarning";
        JsonObject params = new JsonObject();
        params.addProperty("projId", projId);
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        // date, type and id are each added only when StringUtils.isEmpty reports them non-empty,
        // so blank filters are left out of the body rather than sent as "".
        if (!StringUtils.isEmpty(date)) {
            params.addProperty("date", date);
        }
        if (!StringUtils.isEmpty(type)) {
            params.addProperty("type", type);
        }

        // sourceFlag is sent only when it is 0, and then as 0. Any other value, for example 1,
        // leaves the key out of the body entirely.
        if (sourceFlag == 0) {
            params.addProperty("sourceFlag", 0);
        }

        if (!StringUtils.isEmpty(id)) {
            params.addProperty("id", id);
        }
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 504. A failure goes to connectionTimeOut with the dialog.
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 温馨预警 - 按日期显示体温数量 每天获取体温的数据
     *
     * @param mContext      上下文
     * @param projId        项目ID
     * @param handler
     * @param progress
     * @param date          时间
     */
    public void dateProjTemperature(Context mContext, int projId, String date, final Handler handler, DialogProgress progress) {
        String url = Constants.IP_TEST + "/temperature/dateProjTemperature";
        JsonObject params = new JsonObject();
        params.addProperty("projId", projId);
        // date is optional: it is added only when non-empty, so a blank date sends projId alone.
        // Success uses code 1007.
        if (!StringUtils.isEmpty(date)) {
            params.addProperty("date", date);
        }
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 1007, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 实名制 -- 获取项目中所有队列信息
     *
     * @param mContext      上下文
     * @param projId        项目ID
     * @param date          时间
     * @param pageNo        当前页
     * @param handler
     * @param progress
     */
    public void projGroupList(Context mContext, int projId, String date, int pageNo, final Handler handler, DialogProgress progress) {
        // Paged with a fixed pageSize of 10. date is added only when non-empty.
        String url = Constants.IP_TEST + "/temperature/projGroupList";
        JsonObject params = new JsonObject();
        params.addProperty("projId", projId);
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        if (!StringUtils.isEmpty(date)) {
            params.addProperty("date", date);
        }
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 200, the same code deleteItem sends.
                HandlerMessageUtils.sendSucMsg(handler, 200, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 实名制 -- 获取项目中所有人员列表
     *
     * @param mContext      上下文
     * @param groupId       劳务队伍ID
     * @param date          时间
     * @param pageNo        当前页
     * @param handler
     * @param progress
     */
    public void groupWorkerList(Context mContext, int groupId, String date, int pageNo, final Handler handler, DialogProgress progress) {
        // Addressed by groupId rather than projId. It uses the same fixed pageSize of 10 and the
        // same optional date rule as projGroupList.
        String url = Constants.IP_TEST + "/temperature/groupWorkerList";
        JsonObject params = new JsonObject();
        params.addProperty("groupId", groupId);
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        if (!StringUtils.isEmpty(date)) {
            params.addProperty("date", date);
        }
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 504. A failure goes to connectionTimeOut with the dialog.
                HandlerMessageUtils.sendSucMsg(handler, 504, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }


    /**
     * 实名制 -- 各状态的人员数量
     *
     * @param mContext      上下文
     * @param projId        项目ID
     * @param handler
     * @param progress
     */
    public void getTestingCount(Context mContext, int projId, final Handler handler, DialogProgress progress) {
        // Sends projId alone. Success forwards the counts with code 1007.
        String url = Constants.IP_TEST + "/temperature/getTestingCount";
        JsonObject params = new JsonObject();
        params.addProperty("projId", projId);
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                HandlerMessageUtils.sendSucMsg(handler, 1007, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 身份证预警提醒接口
     *
     * @param mContext      上下文
     * @param idCardNum     身份证号
     * @param idCardAddr    身份证住址
     * @param handler
     * @param progress
     */
    public void parseIdCardNumberAndWaringInfo(Context mContext, String idCardNum, String idCardAddr, final Handler handler, DialogProgress progress) {
        String url = Constants.IP_TEST + "/temperature/parseIdCardNumberAndWaringInfo";
        JsonObject params = new JsonObject();
        // projId is not a parameter. It is read from SesSharedReferences.getPid(mContext) at call
        // time, so the body uses whatever project id that returns; the caller supplies only the ID
        // card number and address.
        params.addProperty("projId", SesSharedReferences.getPid(mContext));
        params.addProperty("idCardNum", idCardNum);
        params.addProperty("idCardAddr", idCardAddr);
        String json = gson.toJson(params);
        OkHttpUtils.post(mContext, url, json, new LoadingListener() {
            @Override
            public void onSuccess(String success) {
                // Success uses code 1007. A failure goes to connectionTimeOut with the dialog, and
                // an empty reply sends nothing.
                HandlerMessageUtils.sendSucMsg(handler, 1007, success);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress, mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }
}
