/*
 * Plays a live camera stream through the EZ open SDK player on a SurfaceView, with controls for
 * pause and resume, sound, picture quality, snapshots, local recording, pan-tilt-zoom moves and a
 * portrait/landscape switch. The camera arrives as a serializable intent extra read in onCreate;
 * onResume sizes the screen data and starts play, and onStop stops it. The player and this
 * activity's own worker threads and timer post to one Handler whose callback is this activity, so
 * UI work happens on the main thread. Message 102 marks play success and starts a one-second timer
 * that refreshes the stream rate and recording time. mStatus records the playback phase that the
 * play button and quality restart depend on.
 */
package com.jalmenex.project.cameralist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.result_dro.Camerainfo;
import com.jalmenex.project.cameralist.result_dro.TokenClass;
import com.jalmenex.project.utils.LiuHaiScreenUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Serves as click listener for its buttons, as surface callback that hands the live surface to the
 * player, and as Handler.Callback for player messages, timer ticks and quality-change results.
 */
public class EZRealPlayActivityOne extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Handler.Callback {
    private String TAG = EZRealPlayActivityOne.class.getSimpleName();
    /**
     * 相机信息
     */
    private Camerainfo mCameraInfo = null;

    /**
     * 萤石云
     */
    private Gson gson = new Gson();
    /**
     * Created on the first startRealPlay and reused on later restarts; released in onDestroy. Many
     * callers return early while it is still null.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Built in onCreate over handleMessage, so its messages run on the main thread. It is set to
     * null in onDestroy, which is why the worker threads and the timer check it before sending.
     */
    private Handler mHandler = null;

    // 获取控件
    private SurfaceView mRealPlaySv = null;
    /**
     * Replaced in surfaceCreated, cleared in surfaceDestroyed, and handed to the player on every
     * startRealPlay.
     */
    private SurfaceHolder mRealPlaySh = null;
    private ImageButton mRealPlayBtn = null;
    private ImageButton mRealPlaySoundBtn = null;
    private TextView mRealPlayRecordTv = null;
    private ImageView mRealPlayRecordIv = null;
    private LinearLayout mRealPlayRecordLy = null;
    private Button mRealPlayQualityBtn = null;
    private TextView mRealPlayFlowTv = null;
    private CheckTextButton mFullscreenButton;
    /**
     * 屏幕旋转
     */
    private ScreenOrientationHelper mScreenOrientationHelper;
    /**
     * True from a successful startLocalRecordWithFile until stopRealPlayRecord; the timer counts
     * recording seconds only while it is set.
     */
    private boolean mIsRecording = false;
    /**
     * Recorded seconds, reset to 0 when a recording starts and advanced by the timer thread only
     * when the stream's OSD time string changes.
     */
    private int mRecordSecond = 0;
    /**
     * Last OSD time string seen by the timer; a different string means another second of stream
     * time has passed.
     */
    private String mRecordTime = null;
    private String strRecordFile;

    /**
     * SDK singleton holding screen width, height, estimated navigation bar height and the sound-on
     * flag that onSoundBtnClick and startRealPlay share.
     */
    private LocalInfo mLocalInfo = null;
    /**
     * Orientation this activity has requested, set before each setRequestedOrientation call;
     * setRealPlaySvLayout and updateOperatorUI read it instead of the actual configuration.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private RealPlaySquareInfo mRealPlaySquareInfo = null;

    /**
     * Cumulative stream byte count at the previous sample; the next sample minus this gives the
     * bytes received during one timer tick.
     */
    private long mStreamFlow = 0;
    /**
     * Timer and its task are always replaced together in startUpdateTimer and cancelled together
     * in stopUpdateTimer.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;

    // 萤石云延展界面布局
    private LinearLayout yuntai,
            jietu,
            luxiang,
            old_luxiang;
    /**
     * Shows the recording state by switching between the on and off record icons.
     */
    private ImageView luxiangview;
    /**
     * 自定义摇杆
     */
    private LinearLayout conture_layout;
    /**
     * Joystick whose angle selects one of four PTZ directions.
     */
    private RockerView control_view;
    private ImageView close_control_view;

    // 摄像头转向
    private String jingtou_status;
    // 控制云台
    private RelativeLayout yuntai_layout;
    /**
     * The record and snapshot buttons in the PTZ panel call the same handlers as the main ones;
     * video_out and video_in zoom while held down.
     */
    private ImageView yuntai_luxiang,
            yuntai_jietu,
            video_out,
            video_in;

    private TokenClass tokenClass;
    private EzCameraDao ezCameraDao;

    // loading界面
    private RelativeLayout loading_layout;
    private WaveLoadingView mWaveLoadingView;
    /**
     * Portrait title bar, hidden in landscape where mLandscapeTitleBar shows instead.
     */
    private View titalview;

    /**
     * 横竖屏所加内容
     */
    private CheckTextButton mFullScreenTitleBarBackBtn;
    private TitleBar mLandscapeTitleBar = null;
    private TextView textView;

    // 播放窗口
    private RelativeLayout mRealPlayPlayRl = null;
    /**
     * Codes handled by handleMessage: 105 and 106 carry the quality result from setQualityMode,
     * 200 is the timer tick, 202 restarts play after a quality change and 207 restarts play after
     * resetting mStatus to 0.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_AUTO_START_PLAY = 202;
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    public static final int MSG_HIDE_PAGE_ANIM = 205;
    public static final int MSG_PLAY_UI_REFRESH = 206;
    public static final int MSG_PREVIEW_START_PLAY = 207;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;

    public static final int MSG_SET_VEDIOMODE_FAIL = 106;

    /**
     * Height-to-width ratio of the play view, 0.5625 = 9/16, passed to Utils.getPlayViewLp.
     */
    private float mRealRatio = 0.5625f;

    /**
     * Level last requested; written on the worker thread in setQualityMode, where a failure sets
     * it to fluent, and read on the main thread by setVideoLevel to label the button.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    /**
     * Playback phase as the code sets it: 0 before a preview restart, 1 once startRealPlay runs, 2
     * after stopRealPlay, 3 after play success. The play button restarts only from 2, and a
     * quality change restarts play only from 3.
     */
    private int mStatus = 0;

    /**
     * Non-null only while the quality popup is showing; closeQualityPopupWindow relies on that.
     */
    private PopupWindow mQualityPopupWindow = null;

    /**
     * Plays a sound on snapshot and on record start and stop.
     */
    private AudioPlayUtil mAudioPlayUtil = null;

    private RelativeLayout.LayoutParams svParams;

    /**
     * 是否处于横屏
     */
    private Boolean isFurll = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezreal_play_one);
        mAudioPlayUtil = AudioPlayUtil.getInstance(getApplication());
        // 修改xml可以改变预览view大小
        mRealPlaySv = (SurfaceView) findViewById(R.id.realplay_sv);
        mRealPlaySh = mRealPlaySv.getHolder();
        // With this callback registered, surfaceCreated and surfaceDestroyed keep the player bound
        // to the surface that currently exists.
        mRealPlaySh.addCallback(this);

        mRealPlayBtn = (ImageButton) findViewById(R.id.realplay_play_btn);
        mRealPlaySoundBtn = (ImageButton) findViewById(R.id.realplay_sound_btn);
        mRealPlayQualityBtn = (Button) findViewById(R.id.realplay_quality_btn);
        mRealPlayFlowTv = (TextView) findViewById(R.id.realplay_flow_tv);
        mFullscreenButton = (CheckTextButton) findViewById(R.id.fullscreen_button);
        // Shows zero until the first timer tick after play success replaces it.
        mRealPlayFlowTv.setText("0k/s");
        mRealPlayBtn.setOnClickListener(this);
        mRealPlaySoundBtn.setOnClickListener(this);
        mRealPlayQualityBtn.setOnClickListener(this);
        mRealPlayFlowTv.setOnClickListener(this);


        /**
         * 获取延展块控件
         */
        yuntai = findViewById(R.id.yuntai);
        jietu = findViewById(R.id.jietu);
        luxiang = findViewById(R.id.luxiang);
        old_luxiang = findViewById(R.id.old_luxiang);
        luxiangview = findViewById(R.id.luxiangview);
        mRealPlayRecordLy = (LinearLayout) findViewById(R.id.realplay_record_ly);
        mRealPlayRecordTv = (TextView) findViewById(R.id.realplay_record_tv);
        mRealPlayRecordIv = (ImageView) findViewById(R.id.realplay_record_iv);
        conture_layout = findViewById(R.id.conture_layout);
        control_view = findViewById(R.id.myConture_layout);
        close_control_view = findViewById(R.id.control_close);
        yuntai_layout = findViewById(R.id.yuntai_layout);
        yuntai_luxiang = findViewById(R.id.yuntai_luxiang);
        yuntai_jietu = findViewById(R.id.yuntai_jietu);
        video_out = findViewById(R.id.video_out);
        video_in = findViewById(R.id.video_in);
        loading_layout = findViewById(R.id.realplay_loading_rl);
        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        mRealPlayPlayRl = (RelativeLayout) findViewById(R.id.realplay_play_rl);
        yuntai.setOnClickListener(this);
        jietu.setOnClickListener(this);
        luxiang.setOnClickListener(this);
        old_luxiang.setOnClickListener(this);
        control_view.setOnClickListener(this);
        close_control_view.setOnClickListener(this);
        yuntai_luxiang.setOnClickListener(this);
        yuntai_jietu.setOnClickListener(this);


        tokenClass = new TokenClass();
        ezCameraDao = new EzCameraDao();
        // The handler must exist before onResume calls startRealPlay, because it is handed to the
        // player there.
        mHandler = new Handler(this);
        control_view.setBackground(getResources().getDrawable(R.mipmap.img_control));
        // Turns joystick movement into continuous PTZ moves: each angle report starts motion in
        // its sector, and release stops it.
        control_view.setOnAngleChangeListener(new RockerView.OnAngleChangeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void angle(double degree) {
                // Four 90-degree sectors: 100° falls in [45,135) and moves down, 180° moves left,
                // 300° falls in [225,315) and moves up, and anything else, such as 10° or 350°,
                // moves right.
                if (degree >= 45 && degree < 135) {
                    jingtou_status = "down";
                    control_view.setBackground(getResources().getDrawable(R.mipmap.img_control_down));
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                } else if (degree >= 135 && degree < 225) {
                    jingtou_status = "left";
                    control_view.setBackground(getResources().getDrawable(R.mipmap.img_control_left));
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                } else if (degree >= 225 && degree < 315) {

                    jingtou_status = "up";
                    control_view.setBackground(getResources().getDrawable(R.mipmap.img_control_up));
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                } else {
                    jingtou_status = "right";
                    control_view.setBackground(getResources().getDrawable(R.mipmap.img_control_right));
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                }
            }

            @Override
            public void onFinish() {
                // All four directions are stopped rather than just the last one, so whichever
                // sector was active halts. Nothing is sent if the joystick never left a sector
                // (jingtou_status still null); the status is never reset, so after the first move
                // every release sends the four stops.
                control_view.setBackground(getResources().getDrawable(R.mipmap.img_control));
                if (jingtou_status != null) {
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                }
            }
        });

        // Press starts zooming in and lifting stops it; returning false leaves the event for
        // further handling.
        video_out.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case MotionEvent.ACTION_UP:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                }
                return false;
            }
        });

        // Same press-and-hold pattern as video_out, using the zoom-out command.
        video_in.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
                        break;
                    case MotionEvent.ACTION_UP:
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
                        break;
                }
                return false;
            }
        });
        // initTitle reads the camera extra, so it has to run before initTitleBar, which reads the
        // channel name from it.
        initTitle(); // 初始化头布局
        initTitleBar(); //初始化横屏title
    }

    /**
     * 每次页面恢复时，重新初始化数据并开始播放
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Play starts on every resume and stops in onStop, so the stream runs only while the page
        // is in the foreground.
        InitDate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping a pending auto-start keeps a quality-change restart from firing after the page
        // is hidden.
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        stopRealPlay();
    }

    /**
     * 摄像头转向控制命令
     */
    @SuppressLint("CheckResult")
    private void ptzOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        // Each command runs on a new thread of its own, off the main thread. Several quick calls,
        // such as the four stops in onFinish, run on separate threads, so the order in which they
        // reach the device is not fixed.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                boolean ptzCtrl = false;
                try {
                    // Only BaseException is caught; when it is thrown, ptzCtrl stays false and the
                    // log shows false.
                    ptzCtrl = BaseApplication.getOpenSDK().controlPTZ(mCameraInfo.getDeviceSerial(), Integer.valueOf(mCameraInfo.getChannelNo()), command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "controlPTZ ptzCtrl result: " + ptzCtrl);
            }
        });
        thread.start();
    }

    public void initTitle() {
        // The code that follows dereferences this extra without a null check, so callers must
        // supply it under this key.
        mCameraInfo = (Camerainfo) getIntent().getSerializableExtra("com.videogo.EXTRA_DEVICE_INFO");
        titalview = findViewById(R.id.ttal);
        titalview.findViewById(R.id.title_middle_textview).setVisibility(View.VISIBLE);
        titalview.findViewById(R.id.title_left_layout).setVisibility(View.VISIBLE);
        ((TextView) titalview.findViewById(R.id.title_middle_textview)).setText(mCameraInfo.getChannelName());
        ((ImageView) titalview.findViewById(R.id.title_left_imageview)).setImageResource(R.mipmap.back);
        ((ImageView) titalview.findViewById(R.id.title_left_imageview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 适配全面屏
         */
        LiuHaiScreenUtils.modifyTheHeight2(this, titalview);

    }

    //初始化数据
    private void InitDate() {
        // Screen metrics are read again on every resume so setRealPlaySvLayout sizes the view for
        // the current display.
        svParams = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
        mRealPlaySquareInfo = new RealPlaySquareInfo();
        mLocalInfo = LocalInfo.getInstance();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        if (null != mLocalInfo) {
            mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
            // Navigation bar height is estimated as 25dp rounded up; at density 3.0 that is 75 px.
            mLocalInfo.setNavigationBarHeight((int) Math.ceil((25 * this.getResources().getDisplayMetrics().density)));
        }

        // Loading shows and play starts only when camera info came with the intent.
        if (mCameraInfo != null) {
            setStartloading();   //开始placyer时直接加载loading界面
            startRealPlay();
        }

        // The listener is set again on every resume. It toggles isFurll and requests the other
        // orientation; the layout itself changes later, in onConfigurationChanged.
        mFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFurll) {
                    isFurll = true;
                    mOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    EZRealPlayActivityOne.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else { //设置为竖屏
                    isFurll = false;
                    mOrientation = Configuration.ORIENTATION_PORTRAIT;
                    EZRealPlayActivityOne.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

    }

    /**
     * 初始化横屏title
     */
    private void initTitleBar() {
        mLandscapeTitleBar = (TitleBar) findViewById(R.id.title_bar_landscape);
        textView = (TextView) findViewById(R.id.realplay_ratio_tv);
        textView.setText(mCameraInfo.getChannelName());
        mLandscapeTitleBar.setStyle(Color.rgb(
                255, 255, 255),
                getResources().getDrawable(R.color.dark_bg_70p),
                getResources().getDrawable(R.drawable.message_back_selector));
        // In landscape the back button returns to portrait and does not leave the page.
        mFullScreenTitleBarBackBtn = new CheckTextButton(this);
        mFullScreenTitleBarBackBtn.setBackground(getResources().getDrawable(R.drawable.common_title_back_selector));
        // the back key has no picture of its own, so it says what it does
        mFullScreenTitleBarBackBtn.setText("返回");
        mFullScreenTitleBarBackBtn.setTextColor(Color.WHITE);
        mLandscapeTitleBar.addLeftView(mFullScreenTitleBarBackBtn);
        mFullScreenTitleBarBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isFurll = false;
                mOrientation = Configuration.ORIENTATION_PORTRAIT;
                EZRealPlayActivityOne.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });


    }

    /**
     * 显示load界面
     */
    private void setStartloading() {
        loading_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏load界面
     */
    public void setStopLoading() {
        loading_layout.setVisibility(View.GONE);
    }


    /**
     * 横竖屏切换
     */
    private void fullScreen(boolean enable) {
        // Landscape sets FLAG_FULLSCREEN and lets the window extend past the screen decorations;
        // portrait clears both flags, so the status bar comes back.
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }


    /**
     * 设置UI
     */
    private void updateOperatorUI() {
        // Swaps the portrait title for the landscape bar and channel label, and closes any open
        // quality popup on every switch.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen(false);
            titalview.setVisibility(View.VISIBLE);
            mLandscapeTitleBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            fullScreen(true);
            titalview.setVisibility(View.GONE);
            mLandscapeTitleBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
        closeQualityPopupWindow();
    }

    /**
     * 屏幕切换时，设置SurfaceView宽高
     */
    private void onOrientationChanged() {
        // The surface is resized first, then the title bars and window flags are switched.
        setRealPlaySvLayout();
        updateOperatorUI();
    }


    /**
     * 设置播放窗口的宽高
     */
    private void setRealPlaySvLayout() {
        int screenWidth = mLocalInfo.getScreenWidth();
        // Portrait height excludes the estimated navigation bar; landscape uses the full screen
        // height.
        int realHeight = (mOrientation == Configuration.ORIENTATION_PORTRAIT) ? (mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight()) : mLocalInfo.getScreenHeight();
        // The default size is the full width by width × 0.5625; a width of 1080 px gives 607 px,
        // since 607.5 is truncated by the int cast.
        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(mRealRatio, mOrientation, mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 0.5625f), screenWidth, realHeight);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, lp.height);
        // Only the width and height from getPlayViewLp are used; margins and rules in lp are not
        // copied.
        lp2 = new RelativeLayout.LayoutParams(lp.width, lp.height);
        mRealPlaySv.setLayoutParams(lp2);
    }

    /**
     * 屏幕切换时调用这个函数
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Layout follows mOrientation, which is set before each orientation request, and not
        // newConfig.
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.realplay_play_btn) { // 播放操作
            // Any status other than 2 counts as playing here, including the loading phase 1, so a
            // press then stops play; only status 2 restarts it.
            if (mStatus != 2) {
                stopRealPlay();
                mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
            } else {
                mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
                setStartloading();
                startRealPlay();
            }
        } else if (id == R.id.realplay_sound_btn) { // 声音
            onSoundBtnClick();
        } else if (id == R.id.realplay_quality_btn) { // 画质
            openQualityPopupWindow(mRealPlayQualityBtn);
        } else if (id == R.id.realplay_flow_tv || id == R.id.fullscreen_button) { // 质量、全屏
            // 无操作
        } else if (id == R.id.yuntai) {
            // The PTZ panel opens only when the camera reports support as the string "1"; a null
            // value counts as no support.
            if (mCameraInfo.getIsSupportPTZ() != null && mCameraInfo.getIsSupportPTZ().equals("1")) {
                conture_layout.setVisibility(View.GONE);
                yuntai_layout.setVisibility(View.VISIBLE);
            } else {
                CommonUtilsKt.showShortToast(EZRealPlayActivityOne.this, "该设备不支持云台功能");
            }
        } else if (id == R.id.jietu) {
            onCapturePicBtnClick();
        } else if (id == R.id.luxiang) {
            onRecordBtnClick();
        } else if (id == R.id.old_luxiang) { // 历史录像
            // The playback list gets the same camera info under its own extra key.
            Intent intent = new Intent(this, PlayBackListActivity.class);
            intent.putExtra("Caremainfo", mCameraInfo);
            startActivity(intent);
        } else if (id == R.id.myConture_layout) {  //  产生了摇动事件
            // 无操作
        } else if (id == R.id.control_close) {  // 关闭云台控制
            yuntai_layout.setVisibility(View.GONE);
            conture_layout.setVisibility(View.VISIBLE);
        } else if (id == R.id.yuntai_luxiang) {
            onRecordBtnClick();
        } else if (id == R.id.yuntai_jietu) {
            onCapturePicBtnClick();
        }

    }

    /**
     * 控制抓图
     */
    private void onCapturePicBtnClick() {
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, "存储卡不可用");
            return;
        }

        // 剩余空间不足10MB
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, "抓图失败，存储空间已满");
            return;
        }

        // Capture and saving run on a worker thread; only the toast goes back to the UI thread.
        if (mEZPlayer != null) {
            new Thread() {
                @Override
                public void run() {
                    Bitmap valid = null;
                    try {
                        valid = mEZPlayer.capturePicture();
                        if (null != valid) {
                            mAudioPlayUtil.playAudioFile(1);

                            Date d = new Date();
                            // Built from the current time: one directory per day named year,
                            // month, day, and a file named hour, minute, second and milliseconds,
                            // so two captures in the same millisecond would share a name.
                            final String path = Environment.getExternalStorageDirectory().getPath() + "/zhiguanz/CapturePicture/" + String.format("%tY", d) + String.format("%tm", d) + String.format("%td", d) + "/" + String.format("%tH", d) + String.format("%tM", d) + String.format("%tS", d) + String.format("%tL", d) + ".jpg";
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                            // The file has to exist before the media scan below can register it.
                            EZUtils.saveCapturePictrue(path, valid);
                            // 图片保存完成后，主动通知刷新相册
                            MediaScanner mMediaScanner = new MediaScanner(EZRealPlayActivityOne.this);
                            mMediaScanner.scanFile(path, "jpg");
                            EZRealPlayActivityOne.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtilsKt.showShortToast(EZRealPlayActivityOne.this, "已保存至相册" + path);
                                }
                            });
                        }
                    } catch (InnerException e) {
                        e.printStackTrace();
                    } finally {
                        // The bitmap was needed only to write the file, so it is recycled on every
                        // path once capture returned one.
                        if (valid != null) {
                            valid.recycle();
                            valid = null;
                        }
                    }
                    super.run();
                }
            }.start();

        }
    }

    /**
     * 控制录像
     */
    private void onRecordBtnClick() {
        // The same button toggles recording: while recording, a press only stops it and skips the
        // storage checks.
        if (mIsRecording) {
            stopRealPlayRecord();
            return;
        }

        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, "存储卡不可用");
            return;
        }

        // 剩余空间不足10MB
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, "录像中断，存储空间已满");
            return;
        }

        if (mEZPlayer != null) {
            mAudioPlayUtil.playAudioFile(2);
            Date d = new Date();
            // Same time-based naming as snapshots, under the Records directory and with an .mp4
            // extension.
            strRecordFile = Environment.getExternalStorageDirectory().getPath() + "/zhiguanz/Records/" + String.format("%tY", d) + String
                    .format("%tm", d) + String
                    .format("%td", d) + "/" + String
                    .format("%tH", d) + String
                    .format("%tM", d) + String
                    .format("%tS", d) + String
                    .format("%tL", d) + ".mp4";
            // The recording UI changes only when the player reports that recording started.
            if (mEZPlayer.startLocalRecordWithFile(strRecordFile)) {
                handleRecordSuccess(strRecordFile);
            } else {
                handleRecordFail();
            }
        }
    }

    private void handleRecordSuccess(String strRecordFile) {
        if (mCameraInfo == null) {
            return;
        }
        mIsRecording = true;
        luxiangview.setBackgroundResource(R.mipmap.icon_videotape_on);
        mRealPlayRecordLy.setVisibility(View.VISIBLE);
        mRealPlayRecordTv.setText("00:00");
        mRecordSecond = 0;
        // Shows 00:00 and flips the indicator at once; later updates come from the timer through
        // updateRealPlayUI.
        updateRecordTime();
    }

    private void handleRecordFail() {
        Utils.showToast(this, "录像失败");
        if (mIsRecording) {
            stopRealPlayRecord();
        }
    }

    private void updateRecordTime() {

        // Each call flips the indicator, so one call per second from the timer makes it blink.
        if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
            mRealPlayRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mRealPlayRecordIv.setVisibility(View.VISIBLE);
        }


        // Hours are dropped, so minutes wrap every hour: 3725 s gives 3725 % 3600 = 125, which
        // shows as 02:05.
        int minute = (mRecordSecond % (60 * 60)) / 60;
        int second = (mRecordSecond % (60 * 60)) % 60;
        String time = String.format("%02d:%02d", minute, second);
        mRealPlayRecordTv.setText(time);
    }

    private void stopRealPlayRecord() {
        // The icon is reset even when nothing is recording.
        luxiangview.setBackgroundResource(R.mipmap.icon_videotape);
        if ((mEZPlayer == null) || !mIsRecording) {
            return;
        }

        CommonUtilsKt.showShortToast(this, "已保存至相册");
        mAudioPlayUtil.playAudioFile(2);
        mEZPlayer.stopLocalRecord();
        mRealPlayRecordLy.setVisibility(View.GONE);
        mIsRecording = false;
    }

    private void stopRealPlay() {
        // Status 2 is set first so the play button treats the page as stopped. The timer and
        // queued ticks are cancelled, and any recording is closed before the stream stops.
        mStatus = 2;
        stopUpdateTimer();
        if (mEZPlayer != null) {
            stopRealPlayRecord();
            mEZPlayer.stopRealPlay();
        }
    }


    private void onSoundBtnClick() {
        // The flag lives in the shared LocalInfo, so startRealPlay applies the same choice the
        // next time play starts.
        if (mLocalInfo.isSoundOpen()) {
            mLocalInfo.setSoundOpen(false);
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_off_selector);
            mEZPlayer.closeSound();
        } else {
            mLocalInfo.setSoundOpen(true);
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_selector);
            mEZPlayer.openSound();
        }
    }


    /**
     * A tap only requests the level; the popup closes when the 105 or 106 result arrives.
     */
    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.quality_hd_btn) { // 高清
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            } else if (id == R.id.quality_balanced_btn) { // 平衡
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
            } else if (id == R.id.quality_flunet_btn) { // 流畅
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
            }
        }
    };

    /**
     * 打开画质窗口
     *
     * @param anchorView
     */
    private void openQualityPopupWindow(View anchorView) {
        // No popup is shown without a player.
        if (mEZPlayer == null) {
            return;
        }

        closeQualityPopupWindow();
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup popViewGroup = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_items, null, true);

        TextView mHDOptiomTv = (TextView) popViewGroup.findViewById(R.id.quality_hd_btn);
        mHDOptiomTv.setOnClickListener(mOnPopWndClickListener);

        TextView mBalancedOptiomTv = (TextView) popViewGroup.findViewById(R.id.quality_balanced_btn);
        mBalancedOptiomTv.setOnClickListener(mOnPopWndClickListener);

        TextView mFlunetOptionTv = (TextView) popViewGroup.findViewById(R.id.quality_flunet_btn);
        mFlunetOptionTv.setOnClickListener(mOnPopWndClickListener);

        // The camera's current level disables its own item (3 fluent, 2 balanced, 1 HD), so the
        // level already in use can't be chosen again; any other value leaves all three enabled.
        if (mCameraInfo.getVideoLevel() == 3) {
            mFlunetOptionTv.setEnabled(false);
        } else if (mCameraInfo.getVideoLevel() == 2) {
            mBalancedOptiomTv.setEnabled(false);
        } else if (mCameraInfo.getVideoLevel() == 1) {
            mHDOptiomTv.setEnabled(false);
        }
        mFlunetOptionTv.setVisibility(View.VISIBLE);
        mBalancedOptiomTv.setVisibility(View.VISIBLE);
        mHDOptiomTv.setVisibility(View.VISIBLE);

        // Three rows of 35dp each, about 210 px at density 2.0.
        int height = Utils.dip2px(this, 35 * 3);
        mQualityPopupWindow = new PopupWindow(popViewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared before closeQualityPopupWindow runs, so that call finds
                // null and does not dismiss again from inside this dismiss callback.
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });

        try {
            // Negative offsets place the popup above its anchor: up by its own height plus the
            // anchor height plus 8dp, and 5dp to the left.
            mQualityPopupWindow.showAsDropDown(anchorView, -Utils.dip2px(EZRealPlayActivityOne.this, 5), -(height + anchorView.getHeight() + Utils.dip2px(this, 8)));
        } catch (Exception e) {
            e.printStackTrace();
            closeQualityPopupWindow();
        }
    }

    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            mQualityPopupWindow.dismiss();
            mQualityPopupWindow = null;
        }
    }

    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Without a network the request is refused at once with a toast, and no thread is started.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            Utils.showToast(this, "设置失败，请检查您的网络");
            return;
        }

        if (mEZPlayer == null) {
            return;
        }

        // The SDK call runs on a worker thread; the result returns as message 105 or 106, so the
        // UI work runs on the main thread.
        Thread setModeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseApplication.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), Integer.valueOf(mCameraInfo.getChannelNo()), mode.getVideoLevel());
                    mCurrentQulityMode = mode;
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    LogUtil.e(TAG, "setQualityMode success");
                } catch (BaseException e) {
                    // On failure the remembered level becomes fluent, so setVideoLevel labels the
                    // button fluent after the fail message.
                    mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_FAIL;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    LogUtil.e(TAG, "setQualityMode fail");
                }
            }
        });
        setModeThread.start();
    }

    private void checkRealPlayFlow() {
        // No sampling happens while the flow label is hidden; it becomes visible on play success.
        if (mEZPlayer == null || mRealPlayFlowTv.getVisibility() != View.VISIBLE) {
            return;
        }

        long streamFlow = mEZPlayer.getStreamFlow();
        updateRealPlayFlowTv(streamFlow);
    }

    private void updateRealPlayFlowTv(long streamFlow) {

        // The counter is cumulative, so the difference from the previous sample is the bytes
        // received in one tick; a drop is shown as 0 rather than as a negative rate.
        long incrementFlow = streamFlow - mStreamFlow;
        incrementFlow = (incrementFlow < 0 ? 0 : incrementFlow);

        // With one-second ticks the result reads as KB per second: 1,300,000 after 1,100,000 gives
        // 200,000 / 1024 = 195.31 k/s.
        float flow = incrementFlow / 1024.0f;
        String flowStr = String.format("%.2f k/s ", flow);
        mRealPlayFlowTv.setText(flowStr);

        mStreamFlow = streamFlow;
    }

    ///////////////////////////////////////开始实时播放//////////////////////////////////////
    private void startRealPlay() {
        mStatus = 1;
        setRealPlayLoadingUI();
        if (mCameraInfo != null) {
            // The player is created once and kept across later restarts from the play button or a
            // quality change.
            if (mEZPlayer == null) {
                Log.e("DeviceSerial=", mCameraInfo.getDeviceSerial() + "通道=" + mCameraInfo.getChannelNo());
                mEZPlayer = BaseApplication.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), Integer.parseInt(mCameraInfo.getChannelNo()));
            }
            if (mEZPlayer == null) {
                return;
            }
            // Handler and surface are set on every start, since the surface may have been replaced
            // by surfaceCreated since the last start.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
            // Sound follows the shared flag; when LocalInfo is null, sound is opened.
            if (null != mLocalInfo && !mLocalInfo.isSoundOpen()) {
                mEZPlayer.closeSound();
            } else {
                mEZPlayer.openSound();
            }
        }

    }

    private void setRealPlayLoadingUI() {
        mRealPlaySv.setVisibility(View.INVISIBLE);
        mRealPlaySv.setVisibility(View.VISIBLE);
        mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player that already exists is moved onto the new surface at once.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is told the surface is gone so it no longer holds the destroyed one.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    private void updateRealPlayUI() {
        // Runs once per timer tick on the main thread.
        checkRealPlayFlow();
        if (mIsRecording) {
            updateRecordTime();
        }
    }

    private void handlePlaySuccess(Message msg) {
        LogUtil.d(TAG, "handlePlaySuccess");

        mStatus = 3;
        setRealPlaySuccessUI();
        if (null != mEZPlayer) {
            // The counter is sampled here so the first tick shows only the bytes received since
            // play succeeded, not the whole count.
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    private void setRealPlaySuccessUI() {
        setStopLoading();
        mRealPlayFlowTv.setVisibility(View.VISIBLE);
        startUpdateTimer();
    }

    private void startUpdateTimer() {
        // Any earlier timer is stopped first so only one runs. The task starts at once and repeats
        // every 1000 ms on the Timer's own thread; it only counts seconds there and posts a tick
        // for the view work.
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if ((mEZPlayer != null) && mIsRecording) {
                    Calendar c = mEZPlayer.getOSDTime();
                    if (c != null) {
                        String strTime = Utils.OSD2Time(c);
                        // A second is counted only when the stream's OSD time changes, so pauses
                        // in the stream add no recording time.
                        if (!TextUtils.equals(strTime, mRecordTime)) {
                            mRecordSecond++;
                            mRecordTime = strTime;
                        }
                    }
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    private void stopUpdateTimer() {
        // Also drops ticks already queued, so none reaches the UI after the timer stops.
        mHandler.removeMessages(MSG_PLAY_UI_UPDATE);

        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * 设置画质
     */
    private void setVideoLevel() {
        if (null == mCameraInfo || null == mEZPlayer) {
            return;
        }
        // The quality button is enabled only when the camera status is 1.
        if (mCameraInfo.getStatus() == 1) {
            mRealPlayQualityBtn.setEnabled(true);
        } else {
            mRealPlayQualityBtn.setEnabled(false);
        }

        // The camera's stored level follows the chosen one, which openQualityPopupWindow uses to
        // disable the current item.
        mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
        if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            mRealPlayQualityBtn.setText("流畅");
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            mRealPlayQualityBtn.setText("均衡");
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            mRealPlayQualityBtn.setText("高清");
        }
    }

    private void handleSetVedioModeSuccess() {
        closeQualityPopupWindow();

        setVideoLevel();

        // A new level takes effect by restarting the stream, and only while playing (status 3):
        // play stops and an auto-start is posted 500 ms later, which onStop cancels if the page is
        // hidden first.
        if (mStatus == 3) {
            stopRealPlay();
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_START_PLAY, 500);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape any key returns to portrait and skips the default key handling, so Back
        // doesn't close the page there.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            isFurll = false;
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            EZRealPlayActivityOne.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return false;
        }

        switch (msg.what) {
            case MSG_PLAY_UI_UPDATE: {
                updateRealPlayUI();
                break;
            }
            case MSG_PREVIEW_START_PLAY: {
                mStatus = 0;
                startRealPlay();
                break;
            }
            case MSG_AUTO_START_PLAY: {
                startRealPlay();
                break;
            }
            // Code 102 is handled as play success.
            case 102: {// 成功
                handlePlaySuccess(msg);
                break;
            }
            // Code 114 stops play, hides loading, restores the play icon and shows a failure
            // toast.
            case 114: {
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                stopRealPlay();
                setStopLoading();
                mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                Utils.showToast(this, "播放失败");
                break;
            }
            case MSG_SET_VEDIOMODE_SUCCESS: {
                handleSetVedioModeSuccess();
                break;
            }
            case MSG_SET_VEDIOMODE_FAIL: {
                closeQualityPopupWindow();
                setVideoLevel();
                Utils.showToast(this, "设置失败");
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stops first, any recording is closed before the player is released, and the
        // handler is cleared so worker threads still running skip sending.
        stopUpdateTimer();
        if (mEZPlayer != null) {
            stopRealPlayRecord();
            mEZPlayer.release();
        }
        mHandler = null;
    }
}
