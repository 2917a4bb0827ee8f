/*
 * Runs a mobile face clock-in screen: a camera preview with face detection, entry and exit
 * buttons, and a pop-up card that shows the matched worker. A button press takes a picture, which
 * is scaled, rotated and written as two JPEG files, then sent for a liveness check. The shared
 * handler chains the replies, each arriving as a message code: liveness result, then project
 * authorisation, then the worker lookup. Location updates keep latitude and longitude current, so
 * that when the attendance settings require a position, the clock-in is tested against circle or
 * polygon areas before it is stored offline with a picture named after the worker. The flag,
 * isDkWd and isValid fields carry state between these asynchronous steps, and szJtcAn re-enables
 * the buttons when an attempt ends.
 */
package com.jalmenex.project.activities.clock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.CameraPreview;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.DetectorData;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.DetectorProxy;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.FaceRectView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.ICameraCheckListener;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.IDataListener;
import com.jalmenex.project.activities.clock.common;
import com.jalmenex.project.activities.clock.db.FaceDao;
import com.jalmenex.project.activities.clock.faceserver.FaceServer;
import com.jalmenex.project.activities.clock.model.BioAssaySuccessBean;
import com.jalmenex.project.activities.clock.model.GetSignlogBean;
import com.jalmenex.project.activities.clock.model.IsReadyByProjIdBean;
import com.jalmenex.project.activities.clock.model.KqDdListBean;
import com.jalmenex.project.activities.clock.model.OpenResultInfo;
import com.valnelin.labor.utils.MediaPlayerUtil;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.PopWdCallBack;
import com.jalmenex.project.message.jpush.ExampleUtil;
import com.jalmenex.project.utils.HanziToPinyin;
import com.jalmenex.project.utils.LiuHaiScreenUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowWdSelectors;
import com.jalmenex.project.view.XCRoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener so that the buttons wired in initView all reach onClick, which
 * branches on the view id.
 */
public class MovingAndroidTenActivity extends Activity implements View.OnClickListener {

    private CameraPreview mFace_detector_preview;    //相机Preview
    private FaceRectView mFace_detector_face;//人脸框
    /**
     * Built at the end of initView; onResume calls detector() on it, and the camera switch closes
     * it, changes its camera id and reopens it.
     */
    private DetectorProxy mDetectorProxy;//打开相机，人脸检测等
    /**
     * Holds the latest frame result from mDataListener. saveImage takes its first face rectangle
     * when that rectangle's right edge is positive, and otherwise uses an empty Rect.
     */
    private DetectorData mDetectorData;
    private Context mContext;

    private ImageView face_take_photo_jc, face_take_photo_cc;
    private TextView tv_phone_jc, tv_phone_cc;
    private RelativeLayout rl_dk_ts, rl_wzxx;
    private ImageView img_close, img_save;
    /**
     * Pop-up clock-in card; whether it is visible decides what the back button, the system back
     * key and onResume do.
     */
    private LinearLayout ll_dk;
    private View parent;  //父布局
    private TextView addres;  // 地址
    private TextView tv_name, tv_time, tv_group, tv_work_type; // 名称，时间，班组,工种
    private RelativeLayout rl_wd;  // 温度
    private TextView tv_wd;  // 温度显示
    private XCRoundImageView image_showface;  //头像

    private MyThreadRunnable myThreadRunnable;  // 线程
    private DialogProgress progress;
    /**
     * Attendance settings taken from reply 10001. While it is still null, yddkCheck treats every
     * clock-in as in range.
     */
    private KqDdListBean.KqDdListInfo kqDdListInfo;
    /**
     * Worker record from reply 1007; the img_save click reads it to name the photo and store the
     * offline record.
     */
    private GetSignlogBean.GetSignlogInfo getSignlogInfo;
    private Gson gson;
    private FaceDao faceDao;

    private ProjectDao projectDao;
    private File avatarFile;  // 头像
    private AssetFileDescriptor assetFileDescriptor;//音频
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Base64 of avatar.jpg, set in bioAssay; it is reused to show the face on the card and is sent
     * with the worker lookup.
     */
    private String strColourPicture;
    private String sxpireStr = "";
    /**
     * isOpen comes from the launching intent, and only the value 1 lets jtcPhone take a picture.
     * flag is 2 for entry and 3 for exit, starts as entry, and keeps its last value between
     * attempts.
     */
    private int isOpen, projId, flag = 2;
    /**
     * Recomputed by yddkCheck right before each offline record; it stays 1 whenever position
     * checking is off or no areas are configured.
     */
    private int isValid = 1;  // 打卡是否在定位范围内，0 不在，1，在
    /**
     * fileFace is the photo name without extension, produced by rename. ioTime and workerName come
     * from the worker lookup. id_2 is read once in initData and sent with each worker lookup.
     */
    private String fileFace, ioTime, workerName, id_2;
    /**
     * Overwritten by reply 10001 and by the is_dk_wd broadcast. With "0" the card records the
     * clock-in and closes itself; with any other value it waits for the temperature to be saved.
     */
    private String isDkWd = "0";  // 是否打卡测体温  1 需要   0 不需要；
    /**
     * Picker columns: whole degrees 33 to 41 in wd and tenths 0 to 9 in wdx, joined by the picker
     * callback into text such as "36.5℃".
     */
    private String[] wd = {"33", "34", "35", "36", "37", "38", "39", "40", "41"};
    private String[] wdx = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private boolean isPz = true;
    private OpenResultInfo result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 布局延伸到状态栏，状态栏透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.moving_android_ten_activity);
        mContext = this;
        gson = new Gson();
        faceDao = new FaceDao(mContext);
        Intent intent = getIntent();
        // A missing extra gives 0, which shows the not-opened message in initView and keeps
        // jtcPhone from taking pictures.
        isOpen = intent.getIntExtra("isOpen", 0);
        result = (OpenResultInfo) intent.getSerializableExtra("result");
        sxpireStr = intent.getStringExtra("sxpireStr");
        // Project id from shared preferences; it is sent with both the authorisation check and the
        // worker lookup.
        projId = SesSharedReferences.getPid(mContext);
        projectDao = ProjectDao.getInstance();

        // 打开声音文件描述对象  打卡提示音
        assetFileDescriptor = getResources().openRawResourceFd(R.raw.pixiedust);
        mediaPlayerUtil = MediaPlayerUtil.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        // initData calls progress.show(), so the dialog has to be created first.
        initData();
        initView();

        // The receiver and the timer are undone in onDestroy by unregisterReceiver and
        // timer.cancel.
        registerBoradcastReceiver();
        startTimer();
    }

    private Timer timer;

    /**
     * The offline clock-ins (pictures, then records) go up on the main thread, where common's
     * handler takes the replies: at once, then every 20000 ms while this screen is open.
     */
    private void startTimer() {
        timer = new Timer();
        // Delay 0 and period 20000 ms. Each tick only posts a runnable, so the uploads themselves
        // run one after another on the main looper.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> common.upLoadData(mContext));
            }
        }, 0, 20000);
    }

    /******************************
     * 注册广播接收者，
     ******************************/
    private void registerBoradcastReceiver() {
        // The four actions are this app's own; from API 33 a receiver flag is required, and
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_kq_location_list");
        intentFilter.addAction("update_dk_location");
        intentFilter.addAction("refresh_button");
        intentFilter.addAction("is_dk_wd");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /***********************************
     * 打卡是否在定位范围内
     ***********************************/
    private void yddkCheck(String name) {
        // isValid becomes 0 only when all of these hold: settings are loaded, isPosition is "1",
        // the area list is non-empty and isCheckDk returns false. Every other case sets it to 1,
        // including settings that have not arrived yet.
        if (kqDdListInfo != null) {
            String isPosition = kqDdListInfo.getIsPosition();
            List<KqDdListBean.KqDdListInfo.MapListBean> mapList = kqDdListInfo.getMapList();
            if ("1".equals(isPosition)) {
                if (mapList != null && mapList.size() > 0) {
                    boolean clockIsValid = isCheckDk(name, mapList);
                    if (clockIsValid) {  // 在定位范围内
                        isValid = 1;
                    } else {
                        isValid = 0;
                    }
                } else {
                    isValid = 1;
                }
            } else {
                isValid = 1;
            }
        } else {
            isValid = 1;
        }
    }

    /***********************************
     * 打卡是否在定位范围内
     ***********************************/
    private boolean isCheckDk(String name, List<KqDdListBean.KqDdListInfo.MapListBean> mapList) {
        // name is the worker's group name. An empty or null area list returns true at the bottom.
        if (mapList != null && mapList.size() > 0) {
            int areaSize = mapList.size();
            // areaB[x] records whether the worker passes area x: the worker is inside its shape
            // and, where the area's group list applies, the worker's group is named there.
            boolean[] areaB = new boolean[areaSize];
            for (int x = 0; x < mapList.size(); x++) {
                KqDdListBean.KqDdListInfo.MapListBean mapListBean = mapList.get(x);
                List<KqDdListBean.KqDdListInfo.MapListBean.GroupListBean> groupList = mapListBean.getGroupList();
                String areaType = mapListBean.getAreaType();
                // A "default" area is a circle. Its group test applies only when the group list is
                // non-empty; a null or empty list means the circle alone decides.
                if ("default".equals(areaType)) {  // default为默认值
                    String centerLatitude = mapListBean.getLatitude();
                    String centerLongitude = mapListBean.getLongitude();
                    int rangeArea = mapListBean.getRangeArea();
                    if (groupList != null && groupList.size() > 0) {
                        int size = groupList.size();
                        boolean[] b = new boolean[size];
                        for (int i = 0; i < groupList.size(); i++) {
                            String groupName = groupList.get(i).getName();
                            if (name.equals(groupName)) {
                                // 圆圈计算
                                boolean clockIsValid = bzClockIsValid(centerLatitude, centerLongitude, rangeArea);
                                b[i] = clockIsValid;
                            } else {
                                b[i] = false;
                            }
                        }
                        // 判断是否存在于其中
                        boolean areaArgs = false;
                        // b holds true only at a matching group index, so areaArgs is the circle
                        // result when the group is listed and false when it is not.
                        for (int j = 0; j < size; j++) {
                            if (b[j]) {
                                areaArgs = true;
                            }
                        }
                        areaB[x] = areaArgs;

                    } else {
                        // 圆圈计算
                        boolean clockIsValid = bzClockIsValid(centerLatitude, centerLongitude, rangeArea);
                        areaB[x] = clockIsValid;
                    }
                } else {
                    // Any areaType other than "default" is treated as a polygon of pointList. The
                    // group test applies whenever both lists are non-null, so an empty group list
                    // here yields false for that area.
                    List<KqDdListBean.KqDdListInfo.MapListBean.PointListBean> pointList = mapListBean.getPointList();
                    if (groupList != null && pointList != null) {
                        int size = groupList.size();
                        boolean[] b = new boolean[size];
                        for (int i = 0; i < groupList.size(); i++) {
                            String groupName = groupList.get(i).getName();
                            if (name.equals(groupName)) {
                                // 判断是否存在于其中
                                boolean clockIsValid = zdyClockIsValid(pointList);
                                b[i] = clockIsValid;
                            } else {
                                b[i] = false;
                            }
                        }
                        // 判断是否存在于其中
                        boolean areaArgs = false;
                        for (int j = 0; j < size; j++) {
                            if (b[j]) {
                                areaArgs = true;
                            }
                        }
                        areaB[x] = areaArgs;
                    } else {
                        boolean clockIsValid = zdyClockIsValid(pointList);
                        areaB[x] = clockIsValid;
                    }
                }
            }
            // groupArgs is true if any area has a null group list or names the worker's group. For
            // example, area A lists only "X" and area B has no list; worker "Y" gets areaB of A as
            // false, groupArgs true through B, and B's shape result decides.
            boolean groupArgs = false;
            // 判断是否存在于其中
            for (int y = 0; y < mapList.size(); y++) {
                List<KqDdListBean.KqDdListInfo.MapListBean.GroupListBean> groupList = mapList.get(y).getGroupList();
                if (groupList != null) {
                    for (int z = 0; z < groupList.size(); z++) {
                        String groupName = groupList.get(z).getName();
                        if (name.equals(groupName)) {
                            groupArgs = true;
                        }
                    }
                } else {
                    // 没有设置部分班组，针对全部
                    groupArgs = true;
                }

            }
            // When groupArgs stays false, meaning every area lists groups and none of them is the
            // worker's, the code falls through to return true and the worker is not
            // position-checked.
            if (groupArgs) {
                for (int x = 0; x < areaSize; x++) {
                    if (areaB[x]) {  // 若有一个区域在范围内，即可打卡
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /*******************************
     * 自定义区域判断是否在区域内   true  在定位范围内   false   不在范围内
     ********************************/
    private boolean zdyClockIsValid(List<KqDdListBean.KqDdListInfo.MapListBean.PointListBean> pointList) {
        // A coordinate of exactly 0 means there is no fix yet, or that it was reset after an
        // addressless fix. In that case the check passes instead of rejecting the clock-in.
        if (latitude != 0 && longitude != 0) {
            // Only the current fix is converted from COMMON coordinates into the map library's
            // system; the area points are used exactly as stored.
            CoordinateConverter converter = new CoordinateConverter()
                    .from(CoordinateConverter.CoordType.COMMON);
            // sourceLatLng待转换坐标
            converter.coord(new LatLng(latitude, longitude));
            LatLng desLatLng = converter.convert();
            List<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                KqDdListBean.KqDdListInfo.MapListBean.PointListBean pointListBean = pointList.get(i);
                // Double.parseDouble throws on a null or non-numeric point, and the exception
                // leaves isCheckDk and the click or message that called it.
                double latitude = Double.parseDouble(pointListBean.getLatitude());
                double longitude = Double.parseDouble(pointListBean.getLongitude());
                latLngs.add(new LatLng(latitude, longitude));
            }
            // True when the converted fix lies inside the polygon formed by the points in list
            // order.
            return SpatialRelationUtil.isPolygonContainsPoint(latLngs, desLatLng);
        } else {
            return true;
        }
    }

    /*********************************
     * 是圆圈否在区域内   true  在定位范围内   false   不在范围内
     **********************************/
    private boolean bzClockIsValid(String centerLatitude, String centerLongitude, int rangeArea) {
        // Same no-fix rule as the polygon check: while either coordinate is 0, the clock-in counts
        // as in range.
        if (latitude != 0 && longitude != 0) {
            CoordinateConverter converter = new CoordinateConverter()
                    .from(CoordinateConverter.CoordType.COMMON);
            // sourceLatLng待转换坐标
            converter.coord(new LatLng(latitude, longitude));
            LatLng desLatLng = converter.convert();
            double latitude2 = Double.parseDouble(centerLatitude);
            double longitude2 = Double.parseDouble(centerLongitude);
            // Containment depends only on the distance between the two points compared with
            // rangeArea. Passing the fix as the centre and the configured centre as the point
            // therefore gives the same answer as the reverse.
            return SpatialRelationUtil.isCircleContainsPoint(desLatLng, rangeArea, new LatLng(latitude2, longitude2));
        } else {
            return true;
        }
    }

    /**
     * 相机权限检查监听
     */
    private ICameraCheckListener mCameraCheckListener = new ICameraCheckListener() {
        @Override
        public void checkPermission(boolean granted) {
            // Location starts only after the camera permission is granted. A denial shows a
            // message and finishes the screen, so no location client is created.
            if (!granted) {
                CommonUtilsKt.showShortToast(mContext, "权限申请被拒绝，请进入设置打开权限再试！");
                finish();
            } else {
                location();
            }
        }

        @Override
        public void checkPixels(long pixels, boolean passValue) {
            // The pixel minimum is the value given to setMinCameraPixels in initView; a failed
            // check ends the screen.
            if (!passValue) {
                CommonUtilsKt.showShortToast(mContext, "手机相机像素达不到要求！");
                finish();
            }
        }
    };

    /**
     * 图像数据监听
     */
    private IDataListener mDataListener = new IDataListener() {

        @Override
        public void onDetectorData(DetectorData detectorData) {
            // Only the latest frame is kept; saveImage reads it after the shutter fires, so the
            // rectangle can come from a frame just before the shot.
            mDetectorData = detectorData;
        }

    };

    private void initView() {
        mFace_detector_preview = (CameraPreview) findViewById(R.id.face_detector_preview);
        mFace_detector_face = (FaceRectView) findViewById(R.id.face_detector_face);
        // setZOrderOnTop with a translucent format lets the face-box surface draw above the camera
        // preview surface while the preview shows through it.
        mFace_detector_face.setZOrderOnTop(true);
        mFace_detector_face.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        RelativeLayout face_title_Bg = (RelativeLayout) findViewById(R.id.title_bg);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        ImageView camera_switching = (ImageView) findViewById(R.id.camera_switching);
        face_take_photo_jc = (ImageView) findViewById(R.id.face_take_photo_jc);
        face_take_photo_cc = (ImageView) findViewById(R.id.face_take_photo_cc);
        tv_phone_jc = (TextView) findViewById(R.id.tv_phone_jc);
        tv_phone_cc = (TextView) findViewById(R.id.tv_phone_cc);
        rl_dk_ts = (RelativeLayout) findViewById(R.id.rl_dk_ts);
        img_close = (ImageView) findViewById(R.id.img_close);
        parent = findViewById(R.id.parent);
        rl_wzxx = (RelativeLayout) findViewById(R.id.rl_wzxx);
        ll_dk = (LinearLayout) findViewById(R.id.ll_dk);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_group = (TextView) findViewById(R.id.tv_group);
        tv_work_type = (TextView) findViewById(R.id.tv_work_type);
        image_showface = (XCRoundImageView) findViewById(R.id.image_showface);
        ImageView setting = (ImageView) findViewById(R.id.img_setting);
        setting.setOnClickListener(this);
        rl_wd = (RelativeLayout) findViewById(R.id.rl_wd);
        tv_wd = (TextView) findViewById(R.id.tv_wd);
        img_save = (ImageView) findViewById(R.id.img_save);
        rl_wd.setOnClickListener(this);
        img_save.setOnClickListener(this);
        // 通过控制模块版本代码  进行设置控制
        List<String> list = Utils.isSettingVisible(mContext, getString(R.string.application),getString(R.string.mobile_signlog));
        // The settings icon stays hidden unless the returned list contains the setting string.
        if (list != null && list.contains(getString(R.string.setting))) {
            setting.setVisibility(View.VISIBLE);
        }
        TextView tv_text = (TextView) findViewById(R.id.tv_text);
        TextView tv_text1 = (TextView) findViewById(R.id.tv_text1);
        // The header text depends on isOpen: 1 shows the face count and expiry, 2 shows sxpireStr
        // normally, 3 shows it in red, and other values show the not-opened message.
        if (isOpen == 1) {
            tv_text.setVisibility(View.GONE);
            tv_text1.setVisibility(View.VISIBLE);
            if (result != null && result.getExpiredDate() != null) {
                // Only the part before the first space of the expiry is shown, so a value with a
                // time after a space is shortened to its date part.
                String[] split = result.getExpiredDate().split(" ");
                tv_text1.setText(String.format("支持人数：%s，服务有效期：%s", result.getFaceCount(), split.length > 0 ? split[0] : ""));
                tv_text1.setTextColor(Color.parseColor("#116d52"));
            }
        } else if (isOpen == 2) {
            tv_text.setVisibility(View.GONE);
            tv_text1.setVisibility(View.VISIBLE);
            tv_text1.setText(sxpireStr);
        } else if (isOpen == 3) {
            tv_text.setVisibility(View.VISIBLE);
            tv_text1.setVisibility(View.GONE);
            tv_text.setText(sxpireStr);
            tv_text.setTextColor(Color.parseColor("#FF3333"));
        } else {
            tv_text.setVisibility(View.GONE);
            tv_text1.setVisibility(View.VISIBLE);
            tv_text1.setText("尚未开通移动打卡功能，如需开通，请联系销售！");
        }
        back.setOnClickListener(this);
        camera_switching.setOnClickListener(this);
        face_take_photo_jc.setOnClickListener(this);
        face_take_photo_cc.setOnClickListener(this);
        img_close.setOnClickListener(this);
        findViewById(R.id.ll_ljxf).setOnClickListener(this);

        //地址
        addres = (TextView) findViewById(R.id.addres);
        //代码调整 状态栏高度
        LiuHaiScreenUtils.modifyTheHeight2(this, face_title_Bg);
        // The proxy drives the camera and the detector. Permission and pixel results arrive in
        // mCameraCheckListener, and frames arrive in mDataListener.
        mDetectorProxy = new DetectorProxy.Builder<>(mFace_detector_preview)
                //设置开启Camera最少像素
                .setMinCameraPixels(3000000L)
                .setCheckListener(mCameraCheckListener)
                .setDataListener(mDataListener)
                .setFaceRectView(mFace_detector_face)
                .setDrawFaceRect(true).build();
    }

    /**********************************
     * 初始化界面数据
     ***********************************/
    private void initData() {
        // Device identifier, read once here and sent with each worker lookup.
        id_2 = ExampleUtil.getImei(mContext);
        progress.show();
        // The reply comes back to handler as message 10001, and that case dismisses progress.
        projectDao.getKqSettingList(mContext, handler, progress);  // 获取考勤设置列表  是否需要定位打卡    和白名单班组列表
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen stays on only between onStart and onStop, where the flag is cleared again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts detection each time the screen returns to the foreground.
        if (mDetectorProxy != null)
            mDetectorProxy.detector();
        // 隐藏打卡信息弹框
        if (ll_dk.getVisibility() == View.VISIBLE) {
            ll_dk.setVisibility(View.GONE);
            szJtcAn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 清除屏幕常亮

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate. Cancelling the timer stops further uploads from
        // being posted to handler.
        unregisterReceiver(mBroadcastReceiver);  // 注销广播
        timer.cancel();
        // locationClient exists only if the permission was granted and a network was available
        // when location() ran.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        try {
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /******************************
     * 照片重命名
     ********************************/
    private void rename(String workerNo, String workerName, String ioTime) {
        // The name is workerNo_date_pinyin. With an ioTime, spaces, dashes and colons become
        // underscores, so the pattern "yyyy-MM-dd HH:mm:ss" turns into "yyyy_MM_dd_HH_mm_ss";
        // without one, the current time is used.
        boolean emptyTime = StringUtils.isEmpty(ioTime);
        String date;
        if (emptyTime) {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH) + 1;
            int day = now.get(Calendar.DAY_OF_MONTH);
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            int second = now.get(Calendar.SECOND);
            // Only the month is zero-padded. Month 3, day 7 at 9:05:02 gives "_03_7_9_5_2" after
            // the year.
            date = year + "_" + (month < 10 ? ("0" + month) : month) + "_" + day + "_" + hour
                    + "_" + minute + "_" + second;
        } else {
            date = ioTime.replace(" ", "_").replace("-", "_").replace(":", "_");
        }
        String nPath = workerNo + "_" + date + "_" + hanZiToPinYin(workerName);
        // fileFace is set before the directory check, so the offline record still gets this name
        // when the copy below is skipped.
        fileFace = nPath;
        File dir = new File(MovingAndroidTenActivity.this.getFilesDir().getAbsolutePath() + File.separator + FaceServer.SAVE_IMG_DIR);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return;
            }
        }
        final File path = new File(dir + File.separator + nPath + ".png");
        // Copies the avatar written by saveImage into the app's private files under the new name
        // with a .png suffix. Without an avatar file, nothing is written.
        if (avatarFile != null && avatarFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getPath());
            Utils.saveBitmap(bitmap, path);
        }
    }

    /**********************************
     ** 保存图像使用
     ***********************************/
    private void saveImage(byte[] data) {
        // Both files use fixed names in a cache folder, so each shot replaces the last. They are
        // deleted first so that the exists() check below reflects only this shot.
        File photo = getOutputFile(mContext, "zgzFace", "photo.jpg");  // 定位人脸  人像
        File avatar = getOutputFile(mContext, "zgzFace", "avatar.jpg");  // 载入人脸  头像,剪裁用
        // Remembered for rename, which copies this file only after the worker lookup succeeds.
        avatarFile = avatar;
        if (photo != null && avatar != null) {
            if (photo.exists()) {
                photo.delete();
            }
            if (avatar.exists()) {
                avatar.delete();
            }
            Rect rect = new Rect();
            if (mDetectorData != null
                    && mDetectorData.getFaceRectList() != null
                    && mDetectorData.getFaceRectList().length > 0
                    && mDetectorData.getFaceRectList()[0].right > 0) {
                rect = mDetectorData.getFaceRectList()[0];
            }
            // 1500 and 2000 are the minimum short and long sides the photo is scaled to before it
            // is written to both files.
            Bitmap bitmap = getImage(data, rect, 1500, 2000, photo, avatar);
            // Both files are already on disk at this point, so the returned bitmap is released
            // here.
            if (bitmap != null) {
                bitmap.recycle();
            }
            // A missing photo means writing failed. The attempt ends here and the buttons come
            // back.
            if (!photo.exists()) {
                szJtcAn();
                return;
            }
            Bitmap image = BitmapFactory.decodeFile(photo.getPath());
            // Only the photo passes through Utils.convertToBlackWhite; avatar.jpg is left as it
            // was written.
            Utils.convertToBlackWhite(image, photo);
            bioAssay(photo, avatar);
        } else {
            szJtcAn();
        }
    }

    /*******************************
     * 活体检测接口
     *******************************/
    private void bioAssay(File photo, File avatar) {
        // Both files are sent Base64-encoded, and the reply arrives as message 1005. If either
        // file is missing, the attempt ends.
        if (photo.exists() && avatar.exists()) {
            String photoA = common.fileToBase64(photo);
            String avatarA = common.fileToBase64(avatar);
            strColourPicture = avatarA;
            projectDao.bioAssay(mContext, photoA, avatarA, handler, progress);
        } else {
            szJtcAn();
        }
    }


    private String getDiskCacheDir(Context context, String uniqueName) {
        // External cache is used when storage is mounted or not removable, with internal cache as
        // the fallback. A null context gives an empty base, so the result is just the separator
        // plus uniqueName.
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context == null) {
                cachePath = "";
            } else if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir() != null ? (context.getCacheDir().getPath()) : "";
            }

        } else {
            if (context == null) {
                cachePath = "";
            } else {
                cachePath = context.getCacheDir() != null ? (context.getCacheDir().getPath()) : "";
            }
        }
        return cachePath + File.separator + uniqueName;
    }

    private File getOutputFile(Context mContext, String folder, String name) {
        // Returns null when the folder cannot be created; saveImage treats that as a failed shot.
        File dirFile = new File(getDiskCacheDir(mContext, folder));
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return null;
            }
        }
        return new File(dirFile.getPath() + File.separator + name);
    }

    /**
     * byte[] 图形转换
     */
    private Bitmap getImage(byte[] data, Rect rect, float scaleMax, float scaleMin, File photo, File avatar) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The options are read only for outWidth and outHeight; the image is decoded at full size.
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
        int w = newOpts.outWidth, h = newOpts.outHeight;
        float scaleW;
        // 使原图缩放
        if (w < h) {
            // Portrait: the width must reach 1500 and the height 2000, and the larger factor wins.
            // For example, 1080x1920 gives max(1.389, 1.042) = 1.389, which scales to 1500x2666.
            scaleW = scaleMax / w;
            float scaleH = scaleMin / h;
            if (scaleH > scaleW) {
                scaleW = scaleH;
            }
        } else {
            // Landscape swaps the roles. 1920x1080 gives max(1500/1080, 2000/1920) = 1.389, which
            // scales to 2666x1500; a 4000x3000 image gets 0.5 both ways and becomes 2000x1500.
            scaleW = scaleMax / h;
            float scaleH = scaleMin / w;
            if (scaleH > scaleW) {
                scaleW = scaleH;
            }
        }

        Bitmap bitmap = scaleImage(bmp, (int) (w * scaleW), (int) (h * scaleW));
        // scaleImage has already recycled bmp when it succeeded, so this only matters when scaling
        // returned early. A picture already at the size comes back as bmp itself and is kept.
        if (bmp != null && bmp != bitmap && !bmp.isRecycled()) {
            bmp.recycle();
        }
        // 对图片进行压缩
        return compressImage(bitmap, rect, 1536, photo, avatar);
    }

    private Bitmap compressImage(Bitmap mp, Rect rect, int size, File photo, File avatar) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // baos is only measured by the size loop; the two files receive their own encodings of the
        // rotated bitmap below.
        mp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // 质量压缩
        while ((baos.toByteArray().length / 1024) > size) {    //循环判断压缩后图片是否大于size kb,大于继续压缩
            baos.reset();
            // 以50%质量重新压缩
            mp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        Bitmap bitmap = mp;
        FileOutputStream photoStream = null;
        FileOutputStream avatarStream = null;
        try {
            photoStream = new FileOutputStream(photo);
            avatarStream = new FileOutputStream(avatar);
            // 按相机方向旋转图像
            if (mFace_detector_preview != null) {
                // Camera id 1 rotates by 360 minus the display orientation, so 90 becomes 270; any
                // other camera rotates by the orientation itself.
                if (1 == mFace_detector_preview.getCameraId()) {
                    bitmap = rotaingImageView(360 - mFace_detector_preview.getDisplayOrientation(), mp);
                } else {
                    bitmap = rotaingImageView(mFace_detector_preview.getDisplayOrientation(), mp);
                }
            }
            // The same rotated bitmap is encoded twice at quality 50, so photo and avatar are
            // written identically here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, photoStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, avatarStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (photoStream != null) {
                    photoStream.flush();
                    photoStream.close();
                }
                if (avatarStream != null) {
                    avatarStream.flush();
                    avatarStream.close();
                }
            } catch (Exception saveE) {
                saveE.printStackTrace();
            }
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the scaled input unless rotation already did so. The caller owns the returned
        // bitmap.
        if (mp != null && !mp.isRecycled()) {
            mp.recycle();
        }
        return bitmap;
    }

    /**
     * 缩放图像
     */
    private Bitmap scaleImage(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        if (bm == null) {
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        // The input is consumed: callers must not use bm after this returns, unless it is the
        // returned bitmap (a picture already at the size).
        if (newbmp != bm && !bm.isRecycled()) {
            bm.recycle();
        }
        return newbmp;
    }

    /**
     * 图片旋转处理
     */
    private Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap shifts the rotated image so it fits whole, which swaps width and height for
        // 90 and 270 degrees.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap rot = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is released once a new bitmap exists, so callers use only the return value.
        if (rot != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rot;
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // With the card open and temperature entry on, back closes the card after 500 ms and
            // stays on the screen; in every other case it leaves.
            if (ll_dk.getVisibility() == View.VISIBLE) {
                if ("1".equals(isDkWd)) {
                    myThreadRunnable = new MyThreadRunnable(10);
                    handler.postDelayed(myThreadRunnable, 500);
                    szJtcAn();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (id == R.id.face_take_photo_jc) {  // 进场
            flag = 2;
            // Both buttons stay disabled during the attempt; the failure and success paths
            // re-enable them through szJtcAn.
            face_take_photo_jc.setEnabled(false);
            face_take_photo_cc.setEnabled(false);
            tv_phone_jc.setTextColor(Color.RED);
            face_take_photo_jc.setImageResource(R.mipmap.img_jc_on);
            jtcPhone();
        } else if (id == R.id.face_take_photo_cc) {  // 出场
            flag = 3;
            face_take_photo_jc.setEnabled(false);
            face_take_photo_cc.setEnabled(false);
            tv_phone_cc.setTextColor(Color.RED);
            face_take_photo_cc.setImageResource(R.mipmap.img_cc_on);
            jtcPhone();
        } else if (id == R.id.ll_ljxf) {  // 累积续费
            startActivity(new Intent(mContext, PlanToBuyActivity.class));
        } else if (id == R.id.camera_switching) {
            // A single camera cannot be switched. Otherwise the camera is closed before its id
            // changes and is reopened with the other facing.
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras == 1) {
                CommonUtilsKt.showShortToast(mContext, "只有一个摄像头，不支持切换");
                return;
            }
            if (mDetectorProxy == null) {
                return;
            }
            mDetectorProxy.closeCamera();
            if (Camera.CameraInfo.CAMERA_FACING_FRONT == mDetectorProxy.getCameraId()) {
                mDetectorProxy.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                mDetectorProxy.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            mDetectorProxy.openCamera();
        } else if (id == R.id.img_setting) {
            // Settings open only when isOpen is none of 3, 0 and 2.
            if (isOpen == 3) {
                CommonUtilsKt.showShortToast(mContext, sxpireStr);
                return;
            }
            if (isOpen == 0) {
                CommonUtilsKt.showShortToast(mContext, "尚未开通移动打卡功能，如需开通，请联系销售！");
                return;
            }
            if (isOpen == 2) {
                CommonUtilsKt.showShortToast(mContext, "尚未开通移动打卡功能，如需开通，请联系销售！");
                return;
            }
            startActivity(new Intent(mContext, ClockSettingsActivity.class));
        } else if (id == R.id.img_close) {  // 位置打卡提示框------关闭
            rl_dk_ts.setVisibility(View.GONE);
        } else if (id == R.id.rl_wd) {
            // 体温选择
            String text = tv_wd.getText().toString();
            showpeptypeSelector(text);
        } else if (id == R.id.img_save) {
            // 弹框隐藏  开始定位判断，和照片重命名
            String text = tv_wd.getText().toString();
            // For example, "36.5℃" becomes "36.5", which is the text stored with the record.
            text = text.replace("℃", "");
            myThreadRunnable = new MyThreadRunnable(10);
            // The card closes through message 10 after 100 ms, while the record is written right
            // away below.
            handler.postDelayed(myThreadRunnable, 100);
            // The order matters: yddkCheck sets isValid and rename sets fileFace, and addOffLine
            // reads both.
            yddkCheck(getSignlogInfo.getGroupName());
            rename(getSignlogInfo.getWorkerNo(), workerName, ioTime);
            faceDao.addOffLine(getSignlogInfo.getId(), fileFace, isValid, text);
            szJtcAn();
        }
    }

    private void showpeptypeSelector(String text) {
        int index1 = 0, index2 = 0;
        // The assignment inside the condition strips ℃, so "36.5℃" splits into "36" and "5", and
        // each part is located in its column with Utils.scrollToPosition.
        if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(text = text.replace("℃", ""))) {
            String[] wdt = text.split("\\.");
            index1 = Utils.scrollToPosition(wdt[0], wd);
            index2 = Utils.scrollToPosition(wdt[1], wdx);
        }
        PopowindowWdSelectors wdSelectors = new PopowindowWdSelectors(this, wd,
                wdx, index1, index2, new PopWdCallBack() {
            @Override
            public void getSelect(String tem1, String tem2) {
                tv_wd.setText(String.format("%s.%s℃", tem1, tem2));
            }
        });
        // Anchored to the bottom of the root layout; the callback writes the chosen value back
        // into tv_wd.
        wdSelectors.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    /**********************************
     * 进出场提示
     ***********************************/
    private void jtcPhone() {
        // isOpen 2 and 3 stop with a message and only 1 takes a picture; for 0 or any other value
        // nothing happens.
        if (isOpen == 2) {
            CommonUtilsKt.showShortToast(mContext, "未开通服务，不可打卡！");
            return;
        }
        if (isOpen == 3) {
            CommonUtilsKt.showShortToast(mContext, "服务到期，不可打卡！");
            return;
        }
        if (isOpen == 1) {
            Camera camera = mFace_detector_preview.getCamera();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The Camera API stops the preview after takePicture, so it is restarted
                    // before the save and upload work starts in this callback.
                    camera.startPreview();
                    saveImage(data);
                }
            });
        }
    }

    /**
     * 检查铃声模式
     */
    private void getCaptureScenario() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // If there is no AudioManager, ringerMode stays 0, which is silent mode; the switch then
        // falls to default and gives no feedback.
        int ringerMode = 0;
        if (audioManager != null) {
            ringerMode = audioManager.getRingerMode();
        }
        // 振动模式只振动，正常模式播放提示音并振动
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_VIBRATE:
                common.startVibrate(mContext);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mediaPlayerUtil.playMusic(assetFileDescriptor);
                common.startVibrate(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 手机返回按钮---------------------------------------------
     */
    @Override
    public void onBackPressed() {
        if (ll_dk.getVisibility() == View.VISIBLE) {
            // Same rule as the on-screen back button: close the card when temperature entry is on,
            // otherwise leave.
            if ("1".equals(isDkWd)) {
                myThreadRunnable = new MyThreadRunnable(10);
                handler.postDelayed(myThreadRunnable, 500);
                szJtcAn();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 打卡位置定位提示 开始动画
     */
    private void scaleAnimationJoin() {
        ll_dk.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 20% to full size around the card's centre over 500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1, 0.2f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        ll_dk.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("start=", "动画开始");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without the temperature step, the card closes itself 500 ms after it has fully
                // appeared; with that step, it stays until save or back.
                if ("0".equals(isDkWd)) {
                    myThreadRunnable = new MyThreadRunnable(10);
                    handler.postDelayed(myThreadRunnable, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 结束动画
     */
    private void scaleAnimationOut() {
        AnimationSet animationSet = new AnimationSet(true);
        // Reverse of the entry animation: shrinks from full size to 20% around the centre over 500
        // ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        ll_dk.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("end=", "动画结束");
                // GONE is set only when the shrink ends, so during those 500 ms ll_dk still
                // reports VISIBLE.
                ll_dk.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 关闭动画
     */
    private void clearLeftFace() {
        scaleAnimationOut();
    }


    /******************************定位******************************/

    private double latitude = 0.0;
    /**
     * 0.0 means no fix. Both area checks accept any clock-in while either coordinate is 0.
     */
    private double longitude = 0.0;

    private void location() {
        // Without a network the client is never created, so the coordinates stay 0 and position
        // checks pass.
        boolean networkAvailable = Utils.getInstance().isNetworkAvailable(this);
        if (!networkAvailable) {
            addres.setText("暂无网络");
        } else {
            //初始化定位
            initLocation();
        }

    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                String errText = "";
                // A successful fix updates both coordinates. An error code leaves the previous
                // coordinates in place and only shows the failure text.
                if (location.getErrorCode() == 0) {
                    errText = location.getAddress();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else {
                    //定位错误
                    Log.e("定位失败错误码=  ", location.getErrorCode() + "");
                    //失败
                    errText = "定位失败";
                }
                // errText is empty only when a successful fix came without an address; that case
                // shows failure and also resets the coordinates to 0.
                if (StringUtils.isEmpty(errText)) {
                    addres.setText("定位失败");
                    latitude = 0;
                    longitude = 0;
                } else {
                    addres.setText(errText);
                }
            } else {
                addres.setText("定位失败");
                latitude = 0;
                longitude = 0;
            }
        }
    };


    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption;

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(mContext);
        // The options must be set before startLocation. After that, the client reports to
        // locationListener at the 60000 ms interval.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(60000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        // A static setter, so the protocol is set on the class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        return mOption;
    }


    private void backPhoto() {
        // Both branches set the camera id the proxy already has, so this closes and reopens the
        // same camera.
        if (mDetectorProxy == null) {
            return;
        }
        mDetectorProxy.closeCamera();
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == mDetectorProxy.getCameraId()) {
            mDetectorProxy.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            mDetectorProxy.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        mDetectorProxy.openCamera();
    }

    /**************************************************/
    public class MyThreadRunnable implements Runnable {
        /**
         * Message code sent to handler when run; it is used with postDelayed to send code 10 and
         * close the card after a pause.
         */
        private int messageType;

        private MyThreadRunnable(int messageType) {
            this.messageType = messageType;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = messageType;
            handler.sendMessage(msg);
        }
    }

    /*****************************************
     * Handler  统一调用
     ******************************************/
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String data;
            // The handler is created with the activity on the main thread, so each message it
            // receives, including the delayed code 10, is handled on the UI thread.
            switch (msg.what) {
                case 10001:  // 获取考勤设置列表  是否需要定位打卡
                    progress.dismiss();
                    data = (String) msg.obj;
                    // Also arrives after the update_kq_location_list and update_dk_location
                    // broadcasts. allowTemperatureSign overwrites isDkWd, and both rows follow the
                    // reply.
                    KqDdListBean kqDdListBean = gson.fromJson(data, KqDdListBean.class);
                    if (kqDdListBean != null) {
                        if (kqDdListBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            kqDdListInfo = kqDdListBean.getResult();
                            if (kqDdListInfo != null) {
                                String isPosition = kqDdListInfo.getIsPosition();  // 是否需要定位打卡    0  不需要  1  需要
                                String allowTemperatureSign = kqDdListInfo.getAllowTemperatureSign();
                                isDkWd = allowTemperatureSign;
                                if ("0".equals(isPosition)) {
                                    rl_wzxx.setVisibility(View.GONE);
                                } else {
                                    rl_wzxx.setVisibility(View.VISIBLE);
                                }
                                if ("0".equals(allowTemperatureSign)) {
                                    rl_wd.setVisibility(View.GONE);
                                } else {
                                    rl_wd.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, kqDdListBean.getMessage());
                        }
                    }
                    break;
                case 10:  // 关闭打卡信息弹框
                    clearLeftFace();
                    break;
                case 2:  // 取消系统声音静音
                    try {
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            // Turns mute off for the system stream; a failure is only logged.
                            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1007:  // 获取该劳务工考勤信息
                    data = (String) msg.obj;
                    GetSignlogBean getSignlogBean = gson.fromJson(data, GetSignlogBean.class);
                    if (getSignlogBean != null) {
                        if (ResultCode.retCode_ok.equals(getSignlogBean.getRetCode())) {
                            getSignlogInfo = getSignlogBean.getResult();
                            if (getSignlogInfo != null) {
                                if (!isFinishing()) {
                                    // The card shows the colour avatar that was sent for liveness,
                                    // decoded back from strColourPicture.
                                    image_showface.setImageBitmap(common.base64ToBitmap(strColourPicture));  // 用户头像显示
                                    workerName = getSignlogInfo.getWorkerName();
                                    tv_name.setText(workerName);
                                    ioTime = getSignlogInfo.getIoTime();
                                    // A space-separated ioTime shows only its time part; an empty
                                    // ioTime, or one without a space, shows the current time of
                                    // day.
                                    if (StringUtils.isEmpty(ioTime)) {
                                        tv_time.setText(getCurrData());
                                    } else {
                                        String[] times = ioTime.split(" ");
                                        if (times.length > 1) {
                                            tv_time.setText(times[1]);
                                        } else {
                                            tv_time.setText(getCurrData());
                                        }
                                    }
                                    tv_group.setText(String.format("班组：%s", getSignlogInfo.getGroupName()));
                                    tv_work_type.setText(String.format("工种：%s", getSignlogInfo.getJob()));
                                    getCaptureScenario();
                                    // The default of 36.5℃ makes the picker open at 36 and 5
                                    // unless the user changes it.
                                    String temperature = "36.5";
                                    tv_wd.setText(temperature + "℃");


                                    scaleAnimationJoin();

                                    // Without the temperature step, the record is written now, in
                                    // the same order as the save button: isValid, then the name,
                                    // then addOffLine without a temperature.
                                    if ("0".equals(isDkWd)) {
                                        yddkCheck(getSignlogInfo.getGroupName());
                                        rename(getSignlogInfo.getWorkerNo(), workerName, ioTime);
                                        faceDao.addOffLine(getSignlogInfo.getId(), fileFace, isValid);
                                        szJtcAn();
                                    }
                                }
                            } else {
                                // A missing worker record or a failed reply ends the attempt
                                // without showing the card.
                                szJtcAn();
                            }
                        } else {
                            szJtcAn();
                        }
                    } else {
                        szJtcAn();
                    }
                    break;
                // A false or failed authorisation answer ends the attempt and re-enables the
                // buttons. The chain only continues once the project reports ready, and flag picks
                // entry (2) or exit (3).
                case 1006:  // 获取该工地是否已经经过授权
                    data = (String) msg.obj;
                    IsReadyByProjIdBean isReadyByProjIdBean = gson.fromJson(data, IsReadyByProjIdBean.class);
                    if (isReadyByProjIdBean != null) {
                        if (isReadyByProjIdBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            boolean result = isReadyByProjIdBean.isResult();
                            if (result) {
                                projectDao.getAttendanceLaborInformation(mContext, projId, id_2, flag, strColourPicture, handler, progress);
                            } else {
                                szJtcAn();
                            }
                        } else {
                            szJtcAn();
                        }
                    } else {
                        szJtcAn();
                    }
                    break;
                case 1005:  // 活体检查结果
                    data = (String) msg.obj;
                    BioAssaySuccessBean success = gson.fromJson(data, BioAssaySuccessBean.class);
                    if (success != null) {
                        // The chain continues only when the return code equals the expected string
                        // and bioAssay is 1. Any other answer resets the buttons.
                        if ("000000".equals(success.getReturnCode())) {
                            int bioAssay = success.getBioAssay();
                            if (bioAssay == 1) {
                                projectDao.isReadyByProjId(mContext, projId, handler, progress);
                            } else {
                                szJtcAn();
                            }
                        } else {
                            szJtcAn();
                        }
                    } else {
                        szJtcAn();
                    }
                    break;
            }

            // Returning false lets the Handler's own handleMessage run too, and that method does
            // nothing by default.
            return false;
        }
    });

    /*****************************************
     * 获取当前时间
     ******************************************/
    private String getCurrData() {
        // Local time of day only, for example 08:05:09.
        SimpleDateFormat formatBuilder = new SimpleDateFormat("HH:mm:ss");
        return formatBuilder.format(new Date(System.currentTimeMillis()));
    }

    /*****************************************
     * 汉字转拼音
     ******************************************/
    private String hanZiToPinYin(String name) {
        String nPath = "";
        if (!StringUtils.isEmpty(name)) {
            // Each token's target is lowercased and appended with no separator. An empty name
            // yields "", so the photo name then ends in an underscore.
            ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name);
            for (HanziToPinyin.Token token : tokens) {
                // 拼音转为小写
                nPath += token.target.toLowerCase();
            }
        }
        return nPath;
    }

    /********************************
     * 广播接收者
     **********************************/
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_kq_location_list".equals(action)) {   // 更新班组列表
                // Reloads the settings; the reply updates kqDdListInfo, isDkWd and both rows
                // through message 10001.
                projectDao.getKqSettingList(mContext, handler, progress);  // 获取考勤设置列表  白名单列表   或  软件设置打开打关闭 测体温
            } else if ("update_dk_location".equals(action)) {
                // Visibility is set at once from the extra, and the settings reload may set it
                // again when 10001 arrives.
                String isDkdw = intent.getStringExtra("isDkdw");
                if ("0".equals(isDkdw)) {
                    rl_wzxx.setVisibility(View.GONE);
                } else {
                    rl_wzxx.setVisibility(View.VISIBLE);
                }
                projectDao.getKqSettingList(mContext, handler, progress);  // 获取考勤设置列表  白名单列表   或  软件设置打开打关闭 测体温
            } else if ("refresh_button".equals(action)) {
                // Only re-enables and restores the shutter buttons.
                szJtcAn();
            } else if ("is_dk_wd".equals(action)) {
                // A missing extra leaves isDkWd null, which is not "0", so the temperature row
                // shows and the card waits for save.
                isDkWd = intent.getStringExtra("isDkWd");
                if ("0".equals(isDkWd)) {
                    rl_wd.setVisibility(View.GONE);
                } else {
                    rl_wd.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /*****************************
     * 相机按钮效果改变
     *****************************/
    private void szJtcAn() {
        // Restores only the button named by flag; both buttons are then re-enabled whatever flag
        // holds.
        if (flag == 2) {
            tv_phone_jc.setTextColor(Color.WHITE);
            face_take_photo_jc.setImageResource(R.mipmap.img_jc);
        } else if (flag == 3) {
            tv_phone_cc.setTextColor(Color.WHITE);
            face_take_photo_cc.setImageResource(R.mipmap.img_cc);
        }
        face_take_photo_jc.setEnabled(true);
        face_take_photo_cc.setEnabled(true);
    }
}
