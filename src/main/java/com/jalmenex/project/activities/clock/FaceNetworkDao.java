package com.jalmenex.project.activities.clock;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.db.OffLineBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.List;

/**
 * Requests of face clock-in: whether face checking (and the safety-inspection record) is on for
 * a project, the project's faces and their changes, the clock-in plan orders, and the upload of
 * offline clock-ins. Each reply goes to the caller's handler under the message code it waits for.
 */
public class FaceNetworkDao {

    private static FaceNetworkDao instance;
    private final Gson gson = new Gson();

    public static FaceNetworkDao getInstance() {
        if (instance == null) {
            instance = new FaceNetworkDao();
        }
        return instance;
    }

    /** Whether face checking is on for the project: message 1005. */
    public void isOpenFace(Context context, int projId, Handler handler) {
        isOpenFace(context, projId, handler, null);
    }

    public void isOpenFace(Context context, int projId, Handler handler, DialogProgress progress) {
        post(context, "/arcface/getOpenRecord", project(projId), handler, 1005, progress);
    }

    /** The same question asked by the team screens: message 1005. */
    public void isOpenProjFace(Context context, int projId, Handler handler, DialogProgress progress) {
        isOpenFace(context, projId, handler, progress);
    }

    /** Whether the safety-inspection record is on for the project: message 1007. */
    public void isOpenSafetyRecord(Context context, int projId, Handler handler, DialogProgress progress) {
        post(context, "/safety/safetyDanger/getOpenRecord", project(projId), handler, 1007, progress);
    }

    /** All faces of the project for this device: message 507. */
    public void getAllLabor(Handler handler, String projId, String serialnumber, Context context) {
        JsonObject body = new JsonObject();
        body.addProperty("projId", projId);
        body.addProperty("serialnumber", serialnumber);
        post(context, "/arcface/initByProjId", body, handler, 507, null);
    }

    /** The face changes (ADD, DEL, UPDATE) since this device last pulled: message 10010. */
    public void getPullRecord(Context context, String projId, String serialnumber, Handler handler, DialogProgress progress) {
        JsonObject body = new JsonObject();
        body.addProperty("projId", projId);
        body.addProperty("serialnumber", serialnumber);
        post(context, "/arcface/pullRecord", body, handler, 10010, progress);
    }

    /** One page of the project's clock-in plan orders: message 200. */
    public void getOrderList(Context context, int projId, int pageNo, Handler handler, DialogProgress progress) {
        JsonObject body = project(projId);
        body.addProperty("pageNo", pageNo);
        body.addProperty("pageSize", 10);
        post(context, "/arcface/orderList", body, handler, 200, progress);
    }

    /** One offline clock-in's photo and temperature: message 100. */
    public void saveSignImg(Context context, String projId, String isValid, String showFace, float temperature, Handler handler) {
        JsonObject body = new JsonObject();
        body.addProperty("projId", projId);
        body.addProperty("isValid", isValid);
        body.addProperty("showFace", showFace);
        body.addProperty("temperature", temperature);
        post(context, "/kqWorkerSignlog/saveSignImg", body, handler, 100, null);
    }

    /** One day's offline clock-ins: message 1008, whose result lists the ids the server took. */
    public void postBatchSignlog(Context context, Handler handler, List<OffLineBean> signlogs) {
        JsonObject body = new JsonObject();
        body.add("list", gson.toJsonTree(signlogs));
        post(context, "/kqWorkerSignlog/batchSave", body, handler, 1008, null);
    }

    private static JsonObject project(int projId) {
        JsonObject body = new JsonObject();
        body.addProperty("projId", projId);
        return body;
    }

    private void post(final Context context, String path, JsonObject body, final Handler handler, final int what, final DialogProgress progress) {
        OkHttpUtils.post(context, Constants.IP_TEST + path, gson.toJson(body), new LoadingListener() {
            @Override
            public void onSuccess(String result) {
                HandlerMessageUtils.sendSucMsg(handler, what, result);
            }

            @Override
            public void onFailure(Exception e) {
                if (progress != null) {
                    Utils.connectionTimeOut(progress, context, e);
                } else {
                    Utils.connectionTimeOut(context, e);
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }
}
