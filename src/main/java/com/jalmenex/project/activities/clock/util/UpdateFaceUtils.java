/*
 * Keeps the local face database in step with the server for the project stored in shared
 * preferences. initFaceFeature asks whether face checking is enabled when the stored faces belong
 * to the current project; otherwise it wipes them and pulls every person. updateFaceFeature
 * applies add, delete and update records only when the stored project matches. Full-pull and
 * open-state results go to an InitFaceListener, and each call cancels the progress dialog on
 * success or error. The singleton shares one FaceDao and remembers the latest incremental
 * subscriber, which clean disposes.
 */
package com.jalmenex.project.activities.clock.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmenex.project.activities.clock.common;
import com.jalmenex.project.activities.clock.db.FaceBean;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.model.OpenResultInfo;
import com.jalmenex.project.activities.clock.model.PullRecordBean2;
import com.jalmenex.project.activities.clock.model.PullRecordInfo;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.message.jpush.ExampleUtil;
import com.jalmenex.project.network.CommonSubscriber;
import com.jalmenex.project.network.NetworkManager;
import com.jalmenex.project.network.RxUtil;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.DialogProgress;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 对比最新的人脸信息，console添加或者删除了
 * 人脸信息需要对本地的人脸信息 进行同步
 */
public class UpdateFaceUtils {

    /**
     * Created once in the private constructor and shared by every call.
     */
    private FaceDao faceDao;

    private static UpdateFaceUtils instance;
    /**
     * Only the subscriber from the most recent getPullRecord call; each call overwrites it.
     */
    private CommonSubscriber<PullRecordBean2> commonSubscriber;

    /**
     * Created on first call; every later call returns the same object.
     */
    public static UpdateFaceUtils getInstance() {
        if (instance == null) {
            synchronized (UpdateFaceUtils.class) {
                if (instance == null) {
                    instance = new UpdateFaceUtils();
                }
            }
        }
        return instance;
    }

    private UpdateFaceUtils() {
        faceDao = new FaceDao(BaseApplication.getContext());
    }

    /**
     * 登录查看是否有人员的变动
     */
    public void updateFaceFeature(final InitFaceListener initFaceListener, DialogProgress progress) {
        //获取现有人脸数据

        List<FaceBean> faceBeans = faceDao.findAllFace();
        // Device identifier sent as deviceId with the incremental pull.
        String serialnumber = ExampleUtil.getImei(BaseApplication.getContext());
        // Only the first stored row's project is checked, relying on initFaceFeature's wipe to
        // keep every row on one project; with an empty database nothing is requested.
        if (faceBeans != null && faceBeans.size() > 0) {
            String projId = faceBeans.get(0).getProjId();
            // The preference value becomes a string, so pid 12 gives "12" and matches a stored
            // projId of "12".
            if (projId.equals(SesSharedReferences.getPid(BaseApplication.getContext()) + "")) {
                //获取人员增量的变动
                getPullRecord(projId, serialnumber, progress);
            }
        }
    }

    /**
     * 根据本地人脸数据所属项目，查询人脸开启状态或拉取全部人员信息
     */
    public void initFaceFeature(final InitFaceListener initFaceListener, DialogProgress progress) {
        List<FaceBean> faceBeans = faceDao.findAllFace();
        String serialnumber = ExampleUtil.getImei(BaseApplication.getContext());
        String nowprojid = SesSharedReferences.getPid(BaseApplication.getContext()) + "";
        if (faceBeans != null && faceBeans.size() > 0) {

            String projId = faceBeans.get(0).getProjId();
            // A different project, for example stored "12" against current "15", takes the else
            // branch, which clears every row before the full pull so all rows share one project
            // again.
            if (projId.equals(nowprojid)) {

                //项目未变动，查询是否开启人脸
                progress.show();
                JsonObject object = new JsonObject();
                //指定项目Id
                object.addProperty("projId", nowprojid);
                Gson gson = new Gson();
                // This request carries only projId, not deviceId; the answer reaches the listener
                // through isOpenFace.
                isOpenFace(initFaceListener, progress, RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), gson.toJson(object)));
            } else {
                //删除现有project的所有用户人脸信息数据
                faceDao.deleteAllFace();
                //拉取全部的用户人脸信息数据
                getAllFaceInfo(initFaceListener, progress, serialnumber, nowprojid);
            }
        } else {
            //拉取全部的用户人脸信息数据
            getAllFaceInfo(initFaceListener, progress, serialnumber, nowprojid);
        }
    }

    /**
     * Sends projId and deviceId, stores each returned person with mode 1, then reports success;
     * any error reports failure instead.
     */
    public void getAllFaceInfo(final InitFaceListener initFaceListener, final DialogProgress progress, final String serialnumber, String nowprojid) {
        final JsonObject object = new JsonObject();
        object.addProperty("projId", nowprojid);
        object.addProperty("deviceId", serialnumber);//设备号
        Gson gson = new Gson();
        RequestBody body =
                RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), gson.toJson(object));
        NetworkManager.getZgzService()
                .getAllLaborInfo(body)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<PullRecordInfo>>() {
                    @Override
                    public void onNext(List<PullRecordInfo> list) {
                        // The dialog is cancelled before the list is stored, not after.
                        if (progress != null) {
                            progress.cancel();
                        }
                        if (list != null) {
                            for (PullRecordInfo info : list) {
                                common.addPullLabor(BaseApplication.getContext(), info, faceDao, 1);
                            }
                        }
                        // A null list still counts as success, with nothing stored.
                        initFaceListener.getAllLaborInfoSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs before the dialog is cancelled
                        // and the listener told.
                        super.onError(e);
                        if (progress != null) {
                            progress.cancel();
                        }
                        initFaceListener.getAllLaborInfoFailure();
                    }
                });

    }

    /**
     * Success calls the listener with true and the server result; an error calls it with false and
     * null, so the listener must accept a null result.
     */
    public void isOpenFace(final InitFaceListener initFaceListener, final DialogProgress progress, RequestBody body) {
        NetworkManager.getZgzService()
                .getOpenRecord(body)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<OpenResultInfo>() {
                    @Override
                    public void onNext(OpenResultInfo openResultInfo) {
                        if (progress != null) {
                            progress.cancel();
                        }
                        initFaceListener.isOpenFace(true, openResultInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (progress != null) {
                            progress.cancel();
                        }
                        initFaceListener.isOpenFace(false, null);
                    }
                });
    }


    /**
     * 拉取人员变动的记录
     */
    private void getPullRecord(String projId, String serialnumber, DialogProgress progress) {
        // The dialog is optional here; a null progress just skips showing and cancelling.
        if (progress != null) {
            progress.show();
        }
        JsonObject object = new JsonObject();
        object.addProperty("projId", projId);
        object.addProperty("deviceId", serialnumber);//设备号
        Gson gson = new Gson();
        RequestBody body =
                RequestBody.create(MediaType.parse("text/x-markdown; charset=utf-8"), gson.toJson(object));
        // Kept in a field so clean can dispose it; a second call replaces the reference, leaving
        // earlier subscriptions out of clean's reach.
        commonSubscriber = new CommonSubscriber<PullRecordBean2>() {
            @Override
            public void onNext(PullRecordBean2 pullRecordBean2) {
                if (progress != null) {
                    progress.cancel();
                }
                // A null response or null list means no changes; no listener is told either way.
                List<PullRecordInfo> results = pullRecordBean2 == null ? null : pullRecordBean2.getList();
                if (results != null) {
                    for (PullRecordInfo info : results) {
                        // Records are applied in list order: "ADD" stores with mode 1, "DEL"
                        // deletes by workerNo, "UPDATE" stores with mode 2. Calling equals on the
                        // constant keeps a null operateType from throwing. For example, [ADD w1,
                        // DEL w2] stores w1 and then removes w2.
                        if ("ADD".equals(info.getOperateType())) {
                            common.addPullLabor(BaseApplication.getContext(), info, faceDao, 1);
                        } else if ("DEL".equals(info.getOperateType())) {
                            faceDao.deleteFace(info.getWorkerNo());
                        } else if ("UPDATE".equals(info.getOperateType())) {
                            common.addPullLabor(BaseApplication.getContext(), info, faceDao, 2);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (progress != null) {
                    progress.cancel();
                }
            }
        };
        NetworkManager.getZgzService()
                .pullRecordFace(body)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(commonSubscriber);
    }

    /**
     * Disposes only the latest incremental pull; the full-pull and open-state subscriptions are
     * not kept and so keep running.
     */
    public void clean() {
        if (commonSubscriber != null) {
            commonSubscriber.dispose();
        }
    }

    /**
     * getAllFaceInfo reports through the two labor-info callbacks, and isOpenFace reports through
     * isOpenFace.
     */
    public interface InitFaceListener {
        void getAllLaborInfoSuccess();

        void getAllLaborInfoFailure();

        void isOpenFace(boolean isOpen, OpenResultInfo openResultInfo);
    }


}
