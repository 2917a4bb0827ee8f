/*
 * Runs a camera barcode/QR scanner and acts on the decoded text. The camera opens once the preview
 * surface exists, either in surfaceCreated or in start() when the surface is already alive. A
 * CaptureActivityHandler drives decoding and reports results to handleDecode, and onPause stops
 * the handler and closes the camera. Text containing "/uc/U" sends its last path segment to
 * scanLabor, and the worker reply opens WorkersDataActivity. Text containing "/qc/" is validated,
 * the project is fetched, and a dialog asks whether to join. Failed or declined steps call
 * restartPreviewAndDecode so scanning resumes, and successful ones finish the activity.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.bean.KqWorkerAuditBean;
import com.valnelin.labor.bean.ValidateBean;
import com.valnelin.labor.dialog.MessageDialog;
import com.valnelin.labor.response.GetProjXxResponse;
import com.valnelin.labor.response.SaveBaseResponse;
import com.valnelin.labor.response.ValidateResponse;
import com.valnelin.labor.response.WorkerUserBaseResponse;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.entity.InfoModel;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.camera.CameraManager;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.decoding.CaptureActivityHandler;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.decoding.InactivityTimer;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.RequestPermissonUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.valnelin.labor.utils.zxing.ViewfinderView;
import com.jalmenex.common.CommonUtilsKt;

import java.io.IOException;
import java.util.Vector;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 二维码/条码扫描
 */
public class CommonQrResultActivity extends BaseMvpActivity<CommonQrResultPresenter> implements CommonQrResultContract.View, SurfaceHolder.Callback {
    /**
     * Null whenever the camera is not running: it is created in initCamera and cleared in onPause.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; start() uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both this and characterSet are reset to null in start() before initCamera passes them to a
     * new handler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every start(); false when the ringer is not in normal mode, which suppresses
     * the beep but not the vibration.
     */
    private boolean playBeep;
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds for each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    private Context mContext;
    /**
     * Project id saved from the validate reply and read later when the user confirms joining in
     * the dialog.
     */
    private String projXxId;
    private TitleBarUtils titleBarUtils;
    @BindView(R.id.preview_view)
    SurfaceView mPreviewView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView mViewfinderView;
    @BindView(R.id.tv_sdt)
    TextView mTvSdt;
    String[] PERMISSIONS = {Manifest.permission.CAMERA};

    @Override
    protected int getLayout() {
        return R.layout.common_qr_result_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("二维码/条码");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // CameraManager.get() is used by start() and the flash button, so the singleton is
        // initialized here before either can run.
        CameraManager.init(mContext);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        requestPermisson();
        mTvSdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraManager.get().flashHandler(mTvSdt);
            }
        });
    }

    private void requestPermisson() {
        // Requests the camera permission with code 200 only when lacksVersion() holds and the
        // permission is actually missing; that code is matched in onRequestPermissionsResult.
        if (RequestPermissonUtils.lacksVersion()) {
            LogUtils.e("请求权限");
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(CommonQrResultActivity.this, PERMISSIONS, 200);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests with other codes go to the base class. For code 200, each denied entry shows a
        // toast, and a granted entry is only logged.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        LogUtils.e("拒绝权限");
                    } else {
                        CommonUtilsKt.showShortToast(mContext, "相机权限被禁止");
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the camera that onPause closed is reopened.
        start();
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and frees the beep player before the base class tears down.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void start() {
        SurfaceHolder surfaceHolder = mPreviewView.getHolder();
        // When the surface already exists, as after a pause, the camera opens at once; otherwise
        // surfaceCreated opens it once this callback is registered.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is what camera preview needs on older platforms; newer ones ignore
            // the setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(mContext.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening the driver throws, the method returns before a handler exists, so no decoding
        // starts.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept, so repeated calls never create a second decoder.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the camera driver closes, and it is nulled so the next
        // initCamera builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }


    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;

    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }

    public void handleDecode(Result rawResult, Bitmap barcode) {
        // The decoded text is trimmed. "/uc/U" is checked before "/qc/", so text containing both
        // takes the worker branch. For example, "x/uc/U42" passes "U42" to scanLabor, and
        // "x/qc/AB" passes "AB" inside a ValidateBean.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = rawResult.getText().trim();
        LogUtils.e("扫描结果= " + resultString);
        if (StringUtils.isEmpty(resultString)) {
            CommonUtilsKt.showShortToast(mContext, "Scan failed!");
            finish();
        } else if (resultString.contains("/uc/U")) {
            int lastSlash = resultString.lastIndexOf("/");
            mPresenter.scanLabor(resultString.substring(lastSlash + 1));
        } else if (resultString.contains("/qc/")) {
            // Project codes are handled only when getIsAutonym() is true; otherwise the user is
            // offered ReadTheIdentityActivity instead.
            if (SharePreferenceManager.getIsAutonym()) {
                int lastSlash = resultString.lastIndexOf("/");
                ValidateBean bean = new ValidateBean(resultString.substring(lastSlash + 1));
                mPresenter.getValidate(bean);
            } else {
                initAuthenticationDialog();
            }
        } else {
            CommonUtilsKt.showShortToast(mContext, "扫描的二维码不能解析");
            finish();
        }
    }

    private void initAuthenticationDialog() {
        new MessageDialog.Builder(CommonQrResultActivity.this)
                .setMessage(getResources().getString(R.string.dialog_context))
                .setConfirm(getResources().getString(R.string.dialog_confirm))
                .setCancel(getResources().getString(R.string.dialog_cancel))
                .setImgBitmap(R.mipmap.img_sm)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Confirming leaves this scanner for ReadTheIdentityActivity; cancelling
                        // only closes the dialog.
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, ReadTheIdentityActivity.class);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 加入项目
     */
    private void initJrxmDialog(String title, String headImg) {
        // Asks the user to join the scanned project. Confirming sends a KqWorkerAuditBean with the
        // current user id and the projXxId saved by the validate step. Cancelling resumes
        // scanning.
        Dialog show = new MessageDialog.Builder(CommonQrResultActivity.this)
                .setMessage("确认加入项目" + title + "？")
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setImg(headImg)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        KqWorkerAuditBean bean = new KqWorkerAuditBean();
                        bean.setUserId(BaseActivity.getUserId());
                        bean.setProjId(projXxId);
                        mPresenter.kqWorkerAudit(bean);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        handler.restartPreviewAndDecode();
                    }
                }).show();
        // Any key event on the dialog, such as back, restarts decoding. Returning false keeps the
        // normal key handling, so back still closes the dialog.
        show.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                handler.restartPreviewAndDecode();
                return false;
            }
        });

    }

    private void playBeepSoundAndVibrate() {
        // mediaPlayer is null when the beep was never set up or its loading failed, so only
        // vibration happens then.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(mContext.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    private void initBeepSound() {
        // The player is built once and reused across decodes; if loading the raw resource throws
        // IOException it is set to null so no beep plays.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds the beep after each play so the next start() plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first creation opens the camera; surfaceDestroyed resets the flag for the next
        // time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
        // Places the flash toggle relative to the framing rectangle. For example, left 100, right
        // 500 and bottom 800 give width 400, centerX 300, and margins of 235 left and 650 top.
        Rect framingRect = CameraManager.get().getFramingRect();
        if (framingRect != null) {
            int bottom = framingRect.bottom;
            int left = framingRect.left;
            int right = framingRect.right;
            int width = right - left;
            int halfWidth = width / 2;
            int centerX = left + halfWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(centerX - 65, bottom - 150, 0, 0);
            mTvSdt.setLayoutParams(layoutParams);
        }
    }

    /**
     * With the flag false, the next start() registers for the surface callback instead of opening
     * the camera.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    public void httpError(String s) {

    }

    @Override
    public void httpCallback(SaveBaseResponse saveBaseResponse) {
        // On success it shows the server's message, if there is one, and finishes. On failure it
        // resumes scanning and shows the error, and a null reply resumes scanning silently.
        if (saveBaseResponse != null) {
            if (saveBaseResponse.isSuccess()) {
                SaveBaseResponse.SaveBaseResponseInfo result = saveBaseResponse.getResult();
                if (result != null) {
                    CommonUtilsKt.showShortToast(mContext, result.getMessage());
                }
                finish();
            } else {
                handler.restartPreviewAndDecode();
                CommonUtilsKt.showShortToast(mContext, saveBaseResponse.getMessage());
            }
        } else {
            handler.restartPreviewAndDecode();
        }
    }

    @Override
    public void httpCallback(ValidateResponse validateResponse) {
        if (validateResponse != null) {
            // On success the returned project id is kept in projXxId, and project details are
            // requested only when that id is non-empty.
            if (validateResponse.isSuccess()) {
                ValidateResponse.ValidateResponseInfo result = validateResponse.getResult();
                if (result != null) {
                    projXxId = result.getProjId();
                    if (!StringUtils.isEmpty(projXxId)) {
                        mPresenter.getProjIdXx(projXxId);
                    }
                } else {
                    handler.restartPreviewAndDecode();

                }
            } else {
                handler.restartPreviewAndDecode();
                CommonUtilsKt.showShortToast(mContext, validateResponse.getMessage());
            }
        } else {
            handler.restartPreviewAndDecode();
        }
    }

    @Override
    public void httpCallback(GetProjXxResponse getProjXxResponse) {
        if (getProjXxResponse != null) {
            if (getProjXxResponse.isSuccess()) {
                GetProjXxResponse.GetProjXxResponseInfo result = getProjXxResponse.getResult();
                // A successful reply opens the join dialog, and scanning stays paused until the
                // user chooses an option there.
                if (result != null) {
                    initJrxmDialog(result.getName(), result.getHeadImg());
                } else {
                    handler.restartPreviewAndDecode();
                }
            } else {
                handler.restartPreviewAndDecode();
                CommonUtilsKt.showShortToast(mContext, getProjXxResponse.getMessage());
            }
        } else {
            handler.restartPreviewAndDecode();
        }
    }

    @Override
    public void httpCallback(WorkerUserBaseResponse workerUserBaseResponse) {
        if (workerUserBaseResponse != null) {
            if (workerUserBaseResponse.isSuccess()) {
                WorkerUserBaseResponse.WorkerUserBaseResponseInfo response = workerUserBaseResponse.getResult();
                if (response != null) {
                    int userId = response.getUserId();
                    // Only a positive user id is looked up; zero or a negative id shows "Scan
                    // failed!" and resumes scanning.
                    if (userId > 0) {
                        // The JMessage user is looked up under the name CommUtils.isZsOrCs builds
                        // from the id; the reply arrives asynchronously in gotResult.
                        JMessageClient.getUserInfo(CommUtils.isZsOrCs(userId), new GetUserInfoCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                                if (responseCode == 0) {
                                    // Stores the found user in the InfoModel singleton before
                                    // WorkersDataActivity is opened.
                                    InfoModel.getInstance().friendInfo = userInfo;
                                    Intent intent = new Intent(mContext, WorkersDataActivity.class);
                                    // Scanning your own code sets isMy to true and scan to false;
                                    // scanning anyone else's code sets scan to true.
                                    if (userInfo.getUserName().equals(JMessageClient.getMyInfo().getUserName())) {
                                        intent.putExtra("isMy", true);
                                        intent.putExtra("scan", false);
                                    } else {
                                        intent.putExtra("scan", true);
                                    }
                                    intent.putExtra("userId", userId);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    handler.restartPreviewAndDecode();
                                }
                            }
                        });
                    }else{
                        CommonUtilsKt.showShortToast(mContext, "Scan failed!");
                        handler.restartPreviewAndDecode();
                    }
                } else {
                    handler.restartPreviewAndDecode();
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, workerUserBaseResponse.getMessage());
                handler.restartPreviewAndDecode();
            }
        } else {
            handler.restartPreviewAndDecode();
        }
    }
}
