/*
 * Hosts the application tab with three image tiles: face clock-in, an external web page and safety
 * inspection. The clock-in and inspection tiles are shown or hidden from setting lists returned by
 * Utils.isSettingVisible. Taps and a "labour_get" broadcast start requests through FaceNetworkDao,
 * and the replies come back as Message codes to the shared handler. The handler parses the JSON
 * with Gson, updates the local face table through FaceDao, and opens the next activity. mActivity
 * is set in onAttach and is used by initView, so the view can only be built after attachment.
 */
package com.jalmenex.project.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.FaceNetworkDao;
import com.jalmenex.project.activities.clock.activity.MovingAndroidTenActivity;
import com.jalmenex.project.activities.clock.common;
import com.jalmenex.project.activities.clock.db.FaceBean;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.activities.clock.model.FaceAllBean;
import com.jalmenex.project.activities.clock.model.FaceAllInfo;
import com.jalmenex.project.activities.clock.model.OpenResultBean;
import com.jalmenex.project.activities.clock.model.OpenResultInfo;
import com.jalmenex.project.activities.clock.model.PullRecordBean;
import com.jalmenex.project.activities.clock.model.PullRecordInfo;
import com.jalmenex.project.activities.clock.model.SafetyInspectionDynamicSafetyLimitBean;
import com.jalmenex.project.activities.clock.widget.MovingClocDialog;
import com.jalmenex.project.activities.safetyInspection.SafetyInspectionStatisticsActivity;
import com.jalmenex.project.activities.workplatform.web.H5LabelContentActivity;
import com.jalmenex.project.activities.workplatform.web.WebUrlActivity;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.message.jpush.ExampleUtil;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppliedFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mTvFace;

    private ImageView imgSafetyInspection;

    /**
     * Local face table; the project id of its first row decides whether the cached roster belongs
     * to the current project.
     */
    private FaceDao faceDao;//面部识别人员信息
    private FaceNetworkDao networkDao;
    private Activity mActivity;


    /**
     * Setting entries for the clock-in tile. The list is null until loaded, and a tap starts
     * clock-in only when it contains the signlog string.
     */
    private List<String> mobileSignlogSettingVisible;
    /**
     * Setting entries for safety inspection. The click handler removes the set and add entries
     * from this same list, so it stays trimmed until onResume or onHiddenChanged reloads it.
     */
    private List<String> safetyPollingSettingVisible;

    private MovingClocDialog movingClocDialog;
    private DialogProgress progress;
    private Gson gson = new Gson();
    /**
     * True when the face-open request came from the labour_get broadcast, and false when it came
     * from a tap or the empty-roster retry; the 1005 reply copies it into the intent.
     */
    private boolean isOne = false;
    /**
     * Kept so that a repeated denial reuses the bar while it is on screen instead of stacking a
     * new one.
     */
    private Snackbar mSnackbar;
    /**
     * Request code shared by requestPermissions in activeEngine and the filter in
     * onRequestPermissionsResult.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;

    /**
     * Checked and requested together; activation proceeds only if every one is granted.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root takes no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_applied, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        new TitleBarUtils(view).setMiddleTitleText("应用");

        // Every helper here is built with mActivity, which relies on onAttach having run first.
        progress = new DialogProgress(mActivity, R.style.DialogTheme);
        faceDao = new FaceDao(mActivity);
        networkDao = FaceNetworkDao.getInstance();
        movingClocDialog = new MovingClocDialog(mActivity, R.style.DialogTheme);

        mTvFace = (ImageView) view.findViewById(R.id.img_yddk);
        ImageView img_nfy = (ImageView) view.findViewById(R.id.img_nfy);
        imgSafetyInspection = (ImageView) view.findViewById(R.id.img_safety_inspection);

        // The safety list is loaded here before showSafetyInspection reads it; the clock-in list
        // is loaded inside showMobileSignlog.
        safetyPollingSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), getString(R.string.safety_polling));

        showSafetyInspection();
        showMobileSignlog();

        img_nfy.setOnClickListener(this);
        mTvFace.setOnClickListener(this);
        imgSafetyInspection.setOnClickListener(this);

        // Registered on every view creation and unregistered in onDestroy.
        registerReceiver();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast path into the face check. It sets isOne so the 1005 reply passes true, and
            // it uses the overload that takes no progress dialog.
            if ("labour_get".equals(intent.getAction())) {
                isOne = true;
                networkDao.isOpenFace(mActivity, SesSharedReferences.getPid(mActivity), handler);

            }
        }
    };

    public void showSafetyInspection() {
        // A null list leaves visibility unchanged, an empty one hides the tile, and any entry
        // shows it.
        if (safetyPollingSettingVisible != null) {
            showSafetyInspection(!safetyPollingSettingVisible.isEmpty());
        }
    }

    public void showSafetyInspection(boolean isShow) {
        // Guards calls made before initView has found the view.
        if (imgSafetyInspection == null) return;

        if (isShow) {
            imgSafetyInspection.setVisibility(View.VISIBLE);
        } else {
            imgSafetyInspection.setVisibility(View.GONE);
        }

    }

    public void showMobileSignlog() {
        // Reloads the list, then shows the tile when it holds at least one entry.
        mobileSignlogSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), getString(R.string.mobile_signlog));
        showMobileSignlog(!mobileSignlogSettingVisible.isEmpty());

    }

    public void showMobileSignlog(boolean isShow) {
        // Guards calls made before initView has found the view.
        if (mTvFace == null) return;

        if (isShow) {
            mTvFace.setVisibility(View.VISIBLE);
        } else {
            mTvFace.setVisibility(View.GONE);
        }

    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("labour_get");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; nearly every later call depends on this
        // reference.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the handler guards with getActivity() instead of reading this field.
        mActivity = null;
    }

    /**
     * 更新劳务人员
     */
    private void updataFace() {
        // Pulls changes only when the cached table belongs to the current project. With an empty
        // table or another project, nothing is requested. The reply arrives as message 10010.
        List<FaceBean> faceBeanList = faceDao.findAllFace();
        if (faceBeanList != null && faceBeanList.size() > 0) {
            String imei = ExampleUtil.getImei(mActivity);
            String projId = faceBeanList.get(0).getProjId();
            if (projId.equals(SesSharedReferences.getPid(mActivity) + "")) {
                networkDao.getPullRecord(mActivity, projId, imei, handler, progress);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both lists but leaves the tiles as they are; visibility is recomputed in
        // onHiddenChanged(false).
        mobileSignlogSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), getString(R.string.mobile_signlog));
        safetyPollingSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), getString(R.string.safety_polling));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only when the fragment becomes visible are the lists reloaded and both tiles
        // re-evaluated.
        if (!hidden) {
            mobileSignlogSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), getString(R.string.mobile_signlog));
            safetyPollingSettingVisible = Utils.isSettingVisible(mActivity, getString(R.string.application), getString(R.string.safety_polling));

            showSafetyInspection();
            showMobileSignlog();
        }
        super.onHiddenChanged(hidden);
    }

    private boolean checkPermissions(String[] neededPermissions) {
        // A null or empty array counts as fully granted.
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            // &= checks every permission without stopping early. One denial, for example CAMERA,
            // turns the result false, and nothing sets it back.
            allGranted &= ContextCompat.checkSelfPermission(mActivity, neededPermission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }


    public void activeEngine() {
        // If any permission is missing, this starts the system request and returns;
        // onRequestPermissionsResult does not call activation again.
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            requestPermissions(NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
            return;
        }
        // Online activation runs on an io thread, and its result code is handled on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                int activeCode = FaceEngine.activeOnline(mActivity, "YOUR_APP_ID", "YOUR_SDK_KEY");
                // Emits the code once and never calls onComplete.
                emitter.onNext(activeCode);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer activeCode) {
                        // MOK shows a success toast, already-activated only logs, and any other
                        // code is shown in a toast with the code appended.
                        if (activeCode == ErrorInfo.MOK) {
                            CommonUtilsKt.showShortToast(mActivity, getString(R.string.active_success));

                        } else if (activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                            Log.e("", getString(R.string.already_activated));
                        } else {
                            CommonUtilsKt.showShortToast(mActivity, String.format("引擎激活失败%s", activeCode));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtilsKt.showShortToast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isAllGranted = true;
            // An empty grantResults, which Android delivers when the request is interrupted,
            // leaves the flag true, so no warning appears.
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (!isAllGranted) {
                CommonUtilsKt.showShortToast(mActivity, getString(R.string.permission_denied));
                // The bar is anchored to imgSafetyInspection. It is built only when none exists or
                // the old one is off screen, and then it is shown.
                if (mSnackbar == null || !mSnackbar.isShown()) {
                    mSnackbar = Snackbar.make(imgSafetyInspection, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                            .setAction("设置", view -> AndPermission.permissionSetting(getActivity()).execute());
                }
                mSnackbar.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops queued replies and the delayed MyThreadRunnable, so no handler code runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        // mActivity is still set here because onDetach runs after onDestroy.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_yddk) {
            // A null list, or one without the signlog entry, gets the Utils toast instead of
            // clock-in.
            if (mobileSignlogSettingVisible != null && mobileSignlogSettingVisible.contains(getString(R.string.signlog))) {
                initFaceFeature();
            } else {
                Utils.showToast(mActivity);
            }
        } else if (id == R.id.img_nfy) {
            Intent intent = new Intent(mActivity, WebUrlActivity.class);
            intent.putExtra("url", Urls.NI_FENG_YIN);
            intent.putExtra("title", "泥蜂印");
            startActivity(intent);
        } else if (id == R.id.img_safety_inspection) {
            if (safetyPollingSettingVisible == null || safetyPollingSettingVisible.isEmpty()) {
                Utils.showToast(mActivity);
            } else {
                // Strips the set and add entries from the live list. For example, [set, add]
                // becomes empty and shows the toast, while [set, X] leaves [X] and asks whether
                // inspection is open, with the reply arriving as 1007.
                safetyPollingSettingVisible.remove(getString(R.string.safety_set));
                safetyPollingSettingVisible.remove(getString(R.string.safety_add));
                if (!safetyPollingSettingVisible.isEmpty()) {
                    networkDao.isOpenSafetyRecord(mActivity, SesSharedReferences.getPid(mActivity), handler, progress);
                } else {
                    Utils.showToast(mActivity);
                }
            }

        }
    }

    /**
     * 初始化面部识别功能
     */
    private void initFaceFeature() {
        // May be null; it is sent to getAllLabor as "".
        String imei = ExampleUtil.getImei(mActivity);//获取手机编号
        List<FaceBean> faceBeanList = faceDao.findAllFace();
        if (faceBeanList != null && faceBeanList.size() > 0) {//不为空
            // Only the first row is compared, because a mismatch clears the whole table, so the
            // table holds one project at a time. The pid is turned into a string by appending "",
            // so pid 15 matches projId "15".
            String projId = faceBeanList.get(0).getProjId();
            if (projId.equals(SesSharedReferences.getPid(mActivity) + "")) {//如果与当前工程id相同，就查询是否开启面部识别
                // A tap resets isOne; the progress dialog shown here is dismissed by the 1005
                // reply.
                isOne = false;
                progress.show();
                networkDao.isOpenFace(mActivity, SesSharedReferences.getPid(mActivity), handler, progress);

            } else {//与当期“工程id”不同，就更新数据
                // Clears the old project's rows before the full roster arrives as message 507.
                faceDao.deleteAllFace();//先删除所有
                movingClocDialog.show();
                networkDao.getAllLabor(handler, SesSharedReferences.getPid(mActivity) + "", imei == null ? "" : imei, mActivity);
            }
        } else {//表内没有数据，就将数据存入表中
            // An empty or null table takes the same full-roster fetch, with no delete needed.
            movingClocDialog.show();
            networkDao.getAllLabor(handler, SesSharedReferences.getPid(mActivity) + "", imei == null ? "" : imei, mActivity);
        }
    }

    private void gotoWebH5ContentActivity(BannerBean.ResultBean resultBean) {
        // Used by reply 1006 to open the banner result's page.
        Intent intent = new Intent(getContext(), H5LabelContentActivity.class);
        intent.putExtra("resultBean", resultBean);
        startActivity(intent);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the fragment has left its activity are ignored. Returning
            // false lets the Handler's own handleMessage run, which does nothing for a plain
            // Handler.
            if (getActivity() == null) return false;
            switch (msg.what) {
                case 507://获取劳务人员所有成功
                    // Gson returns null for a null or empty body, which the bean != null check
                    // absorbs.
                    FaceAllBean bean = gson.fromJson((String) msg.obj, FaceAllBean.class);
                    if (bean != null) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<FaceAllInfo> result = bean.getResult();
                            if (result != null && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    // Passes the batch size and each index together with the
                                    // dialog; the dialog stays open here, while the empty-roster
                                    // branch closes it through message 10.
                                    common.addLabor(mActivity, result.get(i), faceDao, result.size(), i, movingClocDialog, 2);
                                }
                            } else {
                                MyThreadRunnable myThreadRunnable = new MyThreadRunnable();
                                // With an empty roster, it waits 2000 ms, then MyThreadRunnable
                                // sends message 10, which closes the dialog and asks whether face
                                // recognition is open.
                                handler.postDelayed(myThreadRunnable, 2000);
                            }

                        } else {
                            CommonUtilsKt.showShortToast(mActivity, bean.getMessage());
                        }

                    }
                    break;
                case 1005://是否开启面部识别
                    progress.dismiss();
                    OpenResultBean result = gson.fromJson((String) msg.obj, OpenResultBean.class);
                    if (result != null) {
                        Intent intent = new Intent(mActivity, MovingAndroidTenActivity.class);
                        // isOne is read when the reply arrives, so it reflects whichever request
                        // was made last.
                        intent.putExtra("isOne", isOne);
                        // retCode ok maps to isOpen 1, plus OpenResultInfo when present. "100100"
                        // maps to 2 and "100103" to 3, each with the server message as sxpireStr.
                        // Any other code only shows a toast and opens nothing.
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            OpenResultInfo info = result.getResult();
                            intent.putExtra("isOpen", 1);
                            if (info != null) {
                                intent.putExtra("result", info);
                            }
                            startActivity(intent);
                        } else if (result.getRetCode().equals("100100")) {
                            intent.putExtra("isOpen", 2);
                            intent.putExtra("sxpireStr", result.getMessage());
                            startActivity(intent);
                        } else if (result.getRetCode().equals("100103")) {
                            intent.putExtra("isOpen", 3);
                            intent.putExtra("sxpireStr", result.getMessage());
                            startActivity(intent);
                        } else {
                            CommonUtilsKt.showShortToast(mActivity, result.getMessage());
                        }
                    }
                    break;
                case 10://没有劳务人员时延时重新查询是否开启面部识别
                    movingClocDialog.dismiss();
                    // The delayed retry counts as the tap path, so isOne is false.
                    isOne = false;
                    networkDao.isOpenFace(mActivity, SesSharedReferences.getPid(mActivity), handler, progress);
                    break;
                case 10010://拉取人员记录
                    PullRecordBean pullRecordBean = gson.fromJson((String) msg.obj, PullRecordBean.class);
                    if (pullRecordBean != null) {
                        if (pullRecordBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<PullRecordInfo> results = pullRecordBean.getResult();
                            if (results != null && results.size() > 0) {
                                for (int i = 0; i < results.size(); i++) {
                                    // ADD calls addPullLabor with mode 1, UPDATE with mode 2, and
                                    // DEL deletes by worker number. Unknown or null types are
                                    // skipped, since equals is called on the literal.
                                    String operateType = results.get(i).getOperateType();//新增、删除或修改
                                    if ("ADD".equals(operateType)) {
                                        common.addPullLabor(mActivity, results.get(i), faceDao, 1);
                                    } else if ("DEL".equals(operateType)) {
                                        faceDao.deleteFace(results.get(i).getWorkerNo());
                                    } else if ("UPDATE".equals(operateType)) {
                                        common.addPullLabor(mActivity, results.get(i), faceDao, 2);
                                    }
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mActivity, pullRecordBean.getMessage());
                        }
                    }
                    break;
                case 1007://是否开启安全巡检
                    progress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    // A null body shows the toast and returns early, skipping the break.
                    if (commonResultBean == null) {
                        CommonUtilsKt.showShortToast(mActivity, "获取安全巡检体验失败。");
                        return false;
                    }

                    if (commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Opens the statistics screen only when the server reports retCode ok;
                        // other codes show the server message.
                        startActivity(new Intent(mActivity, SafetyInspectionStatisticsActivity.class));
                    } else {
                        CommonUtilsKt.showShortToast(mActivity, commonResultBean.getMessage());
                    }
                    break;
                case 1006:
                    progress.dismiss();
                    SafetyInspectionDynamicSafetyLimitBean safetyInspectionDynamicSafetyLimitBean = gson.fromJson((String) msg.obj, SafetyInspectionDynamicSafetyLimitBean.class);
                    if (safetyInspectionDynamicSafetyLimitBean == null) {
                        return false;
                    }

                    // A result with a title opens the H5 content page; a missing result or title
                    // falls back to the statistics screen.
                    BannerBean.ResultBean resultBean = safetyInspectionDynamicSafetyLimitBean.getResult();
                    if (resultBean != null && resultBean.getTitle() != null) {
                        gotoWebH5ContentActivity(resultBean);
                    } else {
                        startActivity(new Intent(mActivity, SafetyInspectionStatisticsActivity.class));
                    }
                    break;
            }
            return false;
        }

    });


    /**
     * Posted by the 507 branch to the main-thread handler; it sends a fresh message with what 10
     * back into the same handler.
     */
    public class MyThreadRunnable implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 10;
            handler.sendMessage(msg);

        }

    }

}
