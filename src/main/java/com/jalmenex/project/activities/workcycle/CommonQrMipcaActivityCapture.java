/*
 * Reads QR codes with the camera, or from an image picked from the gallery, and routes the text by
 * pattern to one of several QRCodeDao requests. Replies arrive on mhandler, keyed by message code,
 * and lead to the join-project, device or labour screen, or to a toast. The preview needs a
 * surface: start() opens the camera at once if hasSurface is set, otherwise surfaceCreated does it
 * later. onPause stops the decode handler and closes the camera driver. handleDecode receives each
 * scan, beeps, vibrates and dispatches; restartPreview resumes decoding once a reply is handled.
 */
package com.jalmenex.project.activities.workcycle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourIndexActivity;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.LabourUserResultBean;
import com.jalmenex.project.bean.ValidateQrResultBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.QRCodeDao;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.utils.zxing.CodeUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.camera.CameraManager;
import com.jalmenex.project.view.decoding.CaptureActivityHandler;
import com.jalmenex.project.view.decoding.InactivityTimer;
import com.jalmenex.project.view.view.ViewfinderView;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 二维码扫描  看板机 录工  用  同一个
 */
public class CommonQrMipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * The decode handler is null while paused. It is created in initCamera or restartPreview and
     * exposed through getHandler.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. start() reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both this and characterSet are reset to null in every start() and passed unchanged to each
     * new CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Applied to both channels through MediaPlayer.setVolume, whose scale runs from 0 to 1, so the
     * beep plays at a tenth of the stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private Snackbar mSnackbar;

    private DialogProgress progress;

    private Gson gson = new Gson();

    /**
     * Request code for the gallery picker, checked first in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 112;

    /**
     * Filled in by message 106 and read by message 101 as the userId extra, so 101 relies on 106
     * having run first.
     */
    private int uifUserId;

    RequestPermissonUtils requestPermissonUtils = null;//权限申请类
    String[] PERMISSIONS = {Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_project);
        // init must run before requestPermisson, because requestPermissonUtils is created inside
        // init.
        init();
        requestPermisson();

        //初始化 CameraManager
        CameraManager.init(getApplication());
        // viewfinderView must be found before any permission result arrives, because the denial
        // snackbar is anchored to it.
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        // Notified on each decode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);

        initTitle();

        requestPermisson();
    }


    private void init() {
        progress = new DialogProgress(this,R.style.DialogTheme);

        requestPermissonUtils = new RequestPermissonUtils(this);

    }

    void initTitle() {
        TitleBarUtils titleBarOperations = new TitleBarUtils(this);
        titleBarOperations.setMiddleTitleText("扫描二维码");
        titleBarOperations.setLeftImageRes(R.mipmap.back);
        titleBarOperations.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarOperations.setRightText("相册");
        titleBarOperations.setRightTextColor(getResources().getColor(R.color.white));

        titleBarOperations.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });

    }

    /**
     * 版本判断  申请权限
     */
    private void requestPermisson() {
        // Asks only when lacksVersion reports true and the camera permission is missing. Request
        // code 200 is matched in onRequestPermissionsResult.
        if (requestPermissonUtils.lacksVersion()) {
            LogUtils.e("请求权限");
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code go to the superclass.
        if(requestCode == 200 ){
            if(grantResults.length>0){
                for(int i=0;i<grantResults.length;i++){
                    // A granted entry only writes a log line. Each denied entry shows the settings
                    // snackbar.
                    if(grantResults[i] ==PackageManager.PERMISSION_GRANTED){
                        LogUtils.e("拒绝权限");
                    }else{
                        //提示设置
                        if(mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(viewfinderView, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 跳转到系统设置权限页面
                                            AndPermission.permissionSetting(CommonQrMipcaActivityCapture.this).execute();
                                        }
                                    });
                        }
                        mSnackbar.show();
                    }
                }
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends with onPageEnd in onPause.
        JAnalyticsInterface.onPageStart(this,getClass().getCanonicalName());
        start();
    }

    public void start(){
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists, for example when resuming, the camera opens now.
        // Otherwise this activity is registered as the surface callback, and surfaceCreated opens
        // the camera.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push buffers are needed for camera preview on old Android versions; newer versions
            // ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
        // Vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player at most once, and only when beeps are allowed.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this,getClass().getCanonicalName());
        // Decoding is stopped before the camera driver closes. The handler is cleared so that
        // initCamera builds a new one on resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Receives each decoded result. The checks below run in order, so text matching several
     * patterns takes the first branch that matches.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String result = obj.getText().trim();
        LogUtils.e("扫描结果= " + result);
        if (StringUtils.isEmpty(result)) {
            CommonUtilsKt.showShortToast(this,"Scan failed!");
            finish();
        } else {

            if(result.contains("/uc/U")){
                progress.show();
                // The user id is the text after the last slash: in "x/uc/U42" the last slash is at
                // index 4, so uid is "U42".
                int i = result.lastIndexOf("/");
                if (i != 0){
                    String uid = result.substring(i+1);
                    // The worker lookup reply comes back on mhandler, where message 106 parses the
                    // worker id.
                    QRCodeDao.getInstance().getWorkerUserId(this,uid,mhandler,progress);
                }else{
                    progress.dismiss();
                }

            }else if(result.contains("/qc/")){//劳动力邀请二维码
                // The code id is the last non-empty path segment: "a/qc/77" and "a/qc/77/" both
                // give "77", because split drops trailing empty strings.
                String[] split = result.split("/");
                if(split.length>0){
                    String cid = split[split.length-1];
                    progress.show();
                    QRCodeDao.getInstance().validateQrCode(this,cid,mhandler,progress);
                }
            }else if(result.contains("deviceSn=")){    //打卡机二维码处理
                // For "x?deviceSn=TOK&qrcode=ABC", the part after "deviceSn=" splits on "&" into
                // "TOK" and "qrcode=ABC". The access token is "TOK" and the code is "ABC". With
                // fewer than two parts, a toast is shown and scanning resumes before any progress
                // dialog opens.
                String[] split = result.split("deviceSn=");
                String[] deviceParams = split.length > 1 ? split[1].split("&") : new String[0];
                if (deviceParams.length < 2) {
                    CommonUtilsKt.showShortToast(this,"不可识别二维码");
                    restartPreview();
                    return;
                }
                String accessToken = deviceParams[0];

                String[] qrcodePair = deviceParams[1].split("=");
                // The code is taken as the last "="-separated piece, so a part with no "=" is used
                // whole.
                String qrcode = qrcodePair[qrcodePair.length-1];
                progress.show();
                QRCodeDao.getInstance().dakajiQrCode(this, qrcode,accessToken, mhandler,progress);
            }else if(result.contains("qrcode=")){    //打卡机二维码处理
                String[] split = result.split("qrcode=");
                // This path sends an empty access token together with the text after the last
                // "qrcode=".
                String accessToken = "";

                String qrcode = split[split.length-1];
                progress.show();
                QRCodeDao.getInstance().dakajiQrCode(this,qrcode,accessToken, mhandler,progress);
            }else{
                progress.show();
                // Text matching none of the patterns is sent whole to newDakajiQrCode.
                QRCodeDao.getInstance().newDakajiQrCode(this,result, mhandler, progress);
            }

        }
    }


    /**** 解析二维码转化方法处理 ****/
    private void getQrDataToMap(String result) {
        Map<String, String> vcode = new HashMap<>();

        String itemData = "";//维护一个item数据返回
        String key = null;//维护一个key数据返回

        // Characters build up in itemData until a ':' turns the buffer into the key, or a '\n'
        // stores the key and buffer as one entry. For example, "a:1\nb:2\n" gives {a=1, b=2}. Text
        // after the last newline is not stored.
        for (int i = 0; i < result.length(); i++) {
            if (result.charAt(i) == ':') {
                key = itemData;
                itemData = "";
            } else if (result.charAt(i) == '\n') {
                vcode.put(key, itemData);
                itemData = "";
            } else {
                itemData += result.charAt(i);
            }
        }

        Gson gson = new Gson();
        gson.toJson(vcode);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the camera fails, the method returns without creating a handler, so
            // nothing is decoded until a later start or restartPreview.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            return;
        }
        // An existing handler is kept, so a repeated call does not start a second decoder.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next start() register the callback again instead of opening
        // the camera on a dead surface.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void initBeepSound() {
        // On IOException the player is set to null, so later scans vibrate but make no sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed as soon as the data source is set.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding on completion lets the next start() play the beep again from the
            // beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        // Sound needs both the ringer check and a player that prepared successfully. Vibration
        // depends only on the flag set in start().
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 500:  //生成邀请二维码校验
                    progress.dismiss();
                    // Gson returns null for a null or empty body, which the null check below
                    // covers.
                    ValidateQrResultBean validateQrResultBean = gson.fromJson((String) msg.obj, ValidateQrResultBean.class);

                    if(validateQrResultBean !=null && validateQrResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                        Intent intent = new Intent(CommonQrMipcaActivityCapture.this, JoinProjectActivity.class);
                        intent.putExtra("project",validateQrResultBean.getResult());
                        startActivity(intent);
                    }else{
                        Utils.finishActivity(CommonQrMipcaActivityCapture.this,progress);
                        if (validateQrResultBean != null) {
                            CommonUtilsKt.showShortToast(CommonQrMipcaActivityCapture.this,validateQrResultBean.getMessage());
                        }
                    }
                    // Scanning resumes whether or not validation succeeded.
                    restartPreview();
                    break;


                case 504: //新打卡机
                    progress.dismiss();
                    DakajiResult dakajiResult = gson.fromJson((String) msg.obj, DakajiResult.class);
                    // On success the device screen opens with no extras; otherwise the server
                    // message is shown. In both cases scanning resumes.
                    if(dakajiResult!=null && dakajiResult.getRetCode().equals(ResultCode.retCode_ok)){
                        Intent intent = new Intent(CommonQrMipcaActivityCapture.this, JoinShebeitActivity.class);
                        startActivity(intent);
                    }else{
                        if (dakajiResult != null) {
                            CommonUtilsKt.showShortToast(CommonQrMipcaActivityCapture.this,dakajiResult.getMessage());
                        }
                    }
                    restartPreview();
                    break;

                // Arrives after message 106 chained the real-name check. A "1" result opens the
                // labour screen, any other value shows a toast, and both outcomes close the
                // scanner.
                case 101: //判断有无实名认证
                    progress.dismiss();
                    IsAutonymBean autonymInfo = gson.fromJson((String) msg.obj, IsAutonymBean.class);
                    if(autonymInfo !=null){
                        if(autonymInfo.getRetCode().equals(ResultCode.retCode_ok)){
                            //1认证2未认证
                            String autonymStr = autonymInfo.getResult().getIsAutonym();
                            if("1".equals(autonymStr)){
                                Intent intent = new Intent(CommonQrMipcaActivityCapture.this, LabourIndexActivity.class);
                                // The int id becomes a string extra: 42 becomes "42".
                                intent.putExtra("userId",""+uifUserId);
                                intent.putExtra("dataSource","1");
                                startActivity(intent);
                            }else{
                                CommonUtilsKt.showShortToast(CommonQrMipcaActivityCapture.this,"该劳工未进行实名认证！");
                            }
                            finish();
                        }else{
                            CommonUtilsKt.showShortToast(CommonQrMipcaActivityCapture.this,autonymInfo.getMessage());
                        }
                    }
                    break;

                case 106:  //解析得到劳工id
                    progress.dismiss();

                    LabourUserResultBean workerInfo = gson.fromJson((String) msg.obj,LabourUserResultBean.class);

                    if(workerInfo!=null){
                        if(workerInfo.getRetCode().equals(ResultCode.retCode_ok)){

                            LabourUserResultBean.LabourUserResultInfo result = workerInfo.getResult();
                            if(result !=null){
                                // The id is stored for message 101, and the check it triggers
                                // replies on the same handler as case 101.
                                uifUserId = result.getUifUserId();
                                QRCodeDao.getInstance().isAutonym(CommonQrMipcaActivityCapture.this,uifUserId,mhandler,progress);
                            }else{
                                progress.dismiss();
                            }

                        }else{
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(CommonQrMipcaActivityCapture.this,workerInfo.getMessage());
                        }
                    }else{
                        progress.dismiss();
                    }


                    // Scanning resumes even while the chained check from the success branch is
                    // still pending.
                    restartPreview();
                    break;
            }
            return false;
        }
    });


    /**
     * 相册二维码识别
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and a cancelled picker returns null data,
        // which is also ignored.
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        try {
            CodeUtils.analyzeBitmap(UriToPathUtils.getPath(this, uri),
                    new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            LogUtils.e("解析结果:" + result);

                            // Gallery images are only accepted as invitation codes: the last path
                            // segment goes to validateQrCode, and anything else shows a toast and
                            // closes the screen.
                            if(result.contains("/qc/")){    //生成的二维码直接进行人员
                                String[] split = result.split("/");
                                String cid = split[split.length-1];

                                progress.show();
                                QRCodeDao.getInstance().validateQrCode(CommonQrMipcaActivityCapture.this,cid,mhandler,progress);
                            }else{
                                CommonUtilsKt.showShortToast(CommonQrMipcaActivityCapture.this,"不可识别二维码");
                                finish();
                            }

                        }

                        @Override
                        public void onAnalyzeFailed() {
                            // A failed decode shows a toast and closes the scanner.
                            CommonUtilsKt.showLongToast(CommonQrMipcaActivityCapture.this,"解析二维码失败");
                            finish();
                        }
                    });

        } catch (Exception e) {
            // A thrown exception only shows a toast; unlike the failure callback, it leaves the
            // scanner open.
            e.printStackTrace();
            CommonUtilsKt.showLongToast(CommonQrMipcaActivityCapture.this,"解析二维码失败");
        }

    }

    /**
     * 恢复扫描
     */
    private void restartPreview(){
        // With a live handler, preview and decoding are restarted on it. When the handler was
        // cleared, for example by onPause, a new CaptureActivityHandler is created instead.
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }else{
            handler = new CaptureActivityHandler(CommonQrMipcaActivityCapture.this, decodeFormats, characterSet);
        }
    }

}
