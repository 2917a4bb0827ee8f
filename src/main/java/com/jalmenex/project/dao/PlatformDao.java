/*
 * Issues the platform screens' HTTP POST requests through OkHttpUtils and hands each raw JSON
 * reply to the caller's Handler via HandlerMessageUtils.sendSucMsg, tagged with a fixed message
 * code. Each public method builds its request body from a reused parameter object, from a
 * one-property JsonObject, or sends none, and then registers an anonymous LoadingListener. Results
 * come back only through that listener, so callers wait for a Handler message rather than a return
 * value. The single instance keeps its parameter objects between calls, so fields set by one
 * request stay set for the next. Several methods share message codes (500 and 504), so a Handler
 * can tell those replies apart only by which request it was passed to.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.bean.SaveSortBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.OrganParams;
import com.jalmenex.project.params.ProjectIdParams;
import com.jalmenex.project.params.ProjectTaskDoParams;
import com.jalmenex.project.params.SaveSortParams;
import com.jalmenex.project.params.SortMenuParams;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * Lazily created singleton whose parameter fields are mutable and reused, so every caller works
 * through the same parameter objects.
 */
public class PlatformDao {

    /**
     * Set once by getInstance and returned on every later call.
     */
    private static PlatformDao mInstance;

    /**
     * Reused by getProjPlatformTask; its type, page size and current page are overwritten before
     * each request.
     */
    private ProjectTaskDoParams projectTaskDoParams;
    /**
     * Reused by saveSort; it holds the last submitted module list until the next call replaces it.
     */
    private SaveSortParams saveSortParams;
    /**
     * Reused by getRoleMenu to carry the last-time value.
     */
    private SortMenuParams sortMenuParams;
    /**
     * One Gson instance shared by all methods to turn parameter objects and JsonObjects into
     * request JSON.
     */
    private Gson gson = new Gson();
    /**
     * Shared by getOrganInfo and getMesgCount: an officeId set by either stays in place for the
     * other until it is overwritten.
     */
    private OrganParams organParams;

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists, and the inner
     * check stops two threads that both saw null from building two instances.
     */
    public static PlatformDao getInstance() {
        if (mInstance == null) {
            synchronized (PlatformDao.class) {
                if (mInstance == null) {
                    mInstance = new PlatformDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Posts to the platform sort-list URL with no request body and forwards the JSON reply to the
     * handler as message 500.
     */
    public void getAppSortMenu(Context context,final Handler handler) {
        OkHttpUtils.postWithOutKey(context, Urls.getPLATFORM_SORT_LIST(),
                new LoadingListener() {

                    @Override
                    public void onSuccess(String json) {
                        LogUtils.e("排序");
                        HandlerMessageUtils.sendSucMsg(handler, 500, json);
                    }

                    // Failures are passed to Utils.connectionTimeOut; empty replies send nothing to
                    // the handler.
                    @Override
                    public void onFailure(Exception e) {
                        Utils.connectionTimeOut(context, e);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
    }

    //获取排序列表（未授权）
    public void getAppSortList(Context context,final Handler handler) {
        // Same endpoint, same body-less request and same message code 500 as getAppSortMenu, so a
        // handler receiving 500 cannot tell which of the two sent it.
        OkHttpUtils.postWithOutKey(context, Urls.getPLATFORM_SORT_LIST(),
                new LoadingListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("排序");
                        HandlerMessageUtils.sendSucMsg(handler,500,result);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Utils.connectionTimeOut(context, e);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
    }


    /**
     * 获取任务列表
     * @param context
     * @param handler
     */
    public void getProjPlatformTask(Context context,int type,int currentPage, final Handler handler) {
        // The parameter object is created on first use and kept, so only the three fields set
        // below change between calls.
        if (projectTaskDoParams == null) {
            projectTaskDoParams = new ProjectTaskDoParams();
        }
        projectTaskDoParams.setType(type);
        // Page size is fixed at 20; for example getProjPlatformTask(ctx, 2, 3, h) sends type 2,
        // page size 20 and current page 3 in one JSON body built by Gson.
        projectTaskDoParams.setPageSize(20);
        projectTaskDoParams.setCurrentPage(currentPage);
        OkHttpUtils.post(context, Urls.getPROJECT_TASK_DO(),
                gson.toJson(projectTaskDoParams), new LoadingListener() {

                    @Override
                    public void onSuccess(String json) {
                        LogUtils.e("任务列表");
                        // Task list replies use code 504, which saveSort and getIntelligentSite
                        // also use.
                        HandlerMessageUtils.sendSucMsg(handler, 504, json);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Utils.connectionTimeOut(context, e);
                    }

                    @Override
                    public void onEmpty() {

                    }
                });
    }

    /**
     * Submits the caller's module order to the save-sort URL; the reply reaches the handler as
     * message 504.
     */
    public void saveSort(Context context, ArrayList<SaveSortBean> list, final Handler handler) {
        if (saveSortParams==null){
            saveSortParams = new SaveSortParams();
        }
        // The list reference is stored as given and serialized at once by gson.toJson below; an
        // empty list is sent as an empty JSON array.
        saveSortParams.setModuleArrays(list);
        OkHttpUtils.post(context, Urls.getPROJECT_SAVE_SORT(), gson.toJson(saveSortParams), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("json:" + json);
                HandlerMessageUtils.sendSucMsg(handler, 504, json);
            }


            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /***
     * 获取排序菜单
     */
    public void getRoleMenu(Context context, String time, final Handler handler) {
        // The time string goes into the reused SortMenuParams as its last-time value; a null time
        // reaches Gson, which by default leaves null fields out of the JSON.
        if (sortMenuParams==null){
            sortMenuParams = new SortMenuParams();
        }
        sortMenuParams.setLastTime(time);
        OkHttpUtils.post(context, Urls.getROLE_MENU_LIST(), gson.toJson(sortMenuParams), new LoadingListener() {

            @Override
            public void onSuccess(String json) {
                LogUtils.e("json:" + json);
                // Role menu replies are the only ones in this class sent as code 506.
                HandlerMessageUtils.sendSucMsg(handler, 506, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(context, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }
    /**
     * 跳转到认证审核列表获取待审核数量
     */
    public void getReadyAuditCount(final Context mContext,int projId, final Handler handler) {
        // The URL is built from Constants.IP_TEST plus a fixed path rather than taken from Urls,
        // and the body is a one-property JsonObject carrying projId.
        String mUrl = Constants.IP_TEST + "/kqWorkerAudit/getReadyAuditCount";
        JsonObject jo = new JsonObject();
        jo.addProperty("projId",projId);
        OkHttpUtils.post(mContext, mUrl, jo.toString(), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                // Pending audit counts arrive as message 105.
                HandlerMessageUtils.sendSucMsg(handler, 105, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(mContext, e);
            }

            @Override
                public void onEmpty () {

                }
            });
        }

    /**
     * 获取首页菜单列表
     * @param mContext
     * @param handler
     */
    public void getMenuList(final Context mContext, final Handler handler,final DialogProgress progress) {
        // The menu list request has no body and replies as message 100; failures also hand the
        // progress dialog to the three-argument Utils.connectionTimeOut overload.
        String mUrl = Constants.IP_TEST + "/user/menuList";
        OkHttpUtils.postWithOutKey(mContext, mUrl, new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 100, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext, e);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * 获取工程平台信息
     *
     * @param mContext
     * @param handler
     */
    public void getProjPlatformInfo(final Context mContext, final int projId, final Handler handler, final DialogProgress progress) {
        String mUrl = Constants.IP_TEST + "/proj/projInfoAndStatement";
        // A projId of 0 selects the body-less request, so getProjPlatformInfo(ctx, 0, h, p) sends
        // no body, while getProjPlatformInfo(ctx, 42, h, p) sends a ProjectIdParams with projId
        // 42; both branches post to the same URL and reply as message 300.
        if (projId == 0) {
            OkHttpUtils.postWithOutKey(mContext, mUrl, new LoadingListener() {
                @Override
                public void onSuccess(String json) {
                    HandlerMessageUtils.sendSucMsg(handler, 300, json);
                }

                @Override
                public void onFailure(Exception e) {
                    Utils.connectionTimeOut(progress,mContext, e);
                }

                @Override
                public void onEmpty() {
                }
            });
        } else {
            // A fresh ProjectIdParams is built on each call, unlike the reused fields, so nothing
            // carries over between requests.
            ProjectIdParams pro = new ProjectIdParams();
            pro.setProjId(projId);
            OkHttpUtils.post(mContext, mUrl, gson.toJson(pro), new LoadingListener() {
                @Override
                public void onSuccess(String json) {
                    HandlerMessageUtils.sendSucMsg(handler, 300, json);
                }

                @Override
                public void onFailure(Exception e) {
                    Utils.connectionTimeOut(progress,mContext, e);
                }

                @Override
                public void onEmpty() {
                }
            });
        }
    }

    /**
     * 获取动态详情
     * @param mContext
     * @param id
     * @param handler
     */
    public void getProjPlatBannerContentInfo(Context mContext, int id, final Handler handler,final DialogProgress progress) {
        String mUrl = Constants.IP_TEST + "/dynamic/getContentById";
        // The id goes into a one-property JsonObject serialized by gson.toJson; the detail reply
        // is message 602, next to the banner list's 601.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        OkHttpUtils.post(mContext, mUrl, gson.toJson(jo), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 602, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取轮播图信息
     *
     * @param mContext
     * @param handler
     */
    public void getProjPlatBannerInfo(final Context mContext, final Handler handler,final DialogProgress progress) {
        String mUrl = Constants.IP_TEST + "/dynamic/getDynamicInformation";
         // The banner list request has no body and replies as message 601.
         OkHttpUtils.postWithOutKey(mContext, mUrl, new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 601, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext, e);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取部门信息
     *
     * @param mContext
     * @param handler
     */
    public void getOrganInfo(final Context mContext, String officeId, final Handler handler,final DialogProgress progress) {
        String mUrl = Constants.IP_TEST + "/oms/projTenant/iconInfo";
        // organParams is ensured before branching; the null-officeId branch leaves whatever
        // officeId it already holds untouched.
        if (organParams==null){
            organParams = new OrganParams();
        }
        // A null officeId sends no body; any other value is written into organParams and posted as
        // JSON. Both branches reply as message 500.
        if (officeId == null) {
            OkHttpUtils.postWithOutKey(mContext, mUrl, new LoadingListener() {
                @Override
                public void onSuccess(String json) {
                    HandlerMessageUtils.sendSucMsg(handler, 500, json);
                }

                @Override
                public void onFailure(Exception e) {
                    Utils.connectionTimeOut(progress,mContext, e);
                }

                @Override
                public void onEmpty() {
                }
            });


        } else {
            organParams.setOfficeId(officeId);
            OkHttpUtils.post(mContext, mUrl, gson.toJson(organParams), new LoadingListener() {
                @Override
                public void onSuccess(String json) {
                    HandlerMessageUtils.sendSucMsg(handler, 500, json);
                }

                @Override
                public void onFailure(Exception e) {
                    Utils.connectionTimeOut(progress,mContext, e);
                }

                @Override
                public void onEmpty() {
                }
            });
        }
    }


    /**
     * 获取相关部门消息数量
     *
     * @param mContext
     * @param officeId
     * @param handler
     */
    public void getMesgCount(Context mContext, String officeId, final Handler handler) {
        String mUrl = Constants.IP_TEST + "/getMessageCount";
        if (organParams==null){
            organParams = new OrganParams();
        }
        // officeId is written without a null check; a null value reaches Gson, which omits null
        // fields by default, so the body then carries no officeId.
        organParams.setOfficeId(officeId);
        OkHttpUtils.post(mContext, mUrl, gson.toJson(organParams), new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 500, json);
            }
            // Unlike the other requests in this class, a failure here neither calls
            // Utils.connectionTimeOut nor sends a handler message, so the caller hears nothing
            // back.
            @Override
            public void onFailure(Exception e) {
            }
            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取智慧工地首页信息
     */
    public void getIntelligentSite(final Context mContext, final Handler handler,final DialogProgress progress) {
        // The site home request has no body and replies as message 504, a code shared with the
        // task list and saveSort.
        String mUrl = Constants.IP_TEST + "/intelligentSite/home";
        OkHttpUtils.postWithOutKey(mContext, mUrl, new LoadingListener() {
            @Override
            public void onSuccess(String json) {
                HandlerMessageUtils.sendSucMsg(handler, 504, json);
            }

            @Override
            public void onFailure(Exception e) {
                Utils.connectionTimeOut(progress,mContext, e);
            }
            @Override
            public void onEmpty() {
            }
        });
    }


}
