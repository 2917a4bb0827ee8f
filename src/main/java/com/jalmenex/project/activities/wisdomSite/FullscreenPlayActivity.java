/*
 * Shows a full-screen live stream for one camera channel, passed in the launching Intent as a
 * serialized VideoResultInfo, and lets the user switch picture quality and toggle sound. onCreate
 * binds the views, then InitDate stores the screen metrics and starts an EZPlayer, which draws
 * onto the SurfaceView and reports back through the activity's Handler. Player results,
 * quality-change results and one-second timer ticks all arrive as messages in handleMessage on the
 * main thread. That method drives the loading view, the mStatus field and the restart after a
 * quality change. Teardown order matters: the timer must be stopped while the handler still
 * exists.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.AudioPlayUtil;
import com.jalmenex.project.cameralist.RealPlaySquareInfo;
import com.jalmenex.project.cameralist.RockerView;
import com.jalmenex.project.cameralist.result_dro.TokenClass;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

public class FullscreenPlayActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {

    private String TAG = "EZRealPlayActivityOne";

    //@camerainfo 序列化对象
    private WisdomSiteResultBean.VideoResultInfo mCameraInfo = null;

    /**
     * Created once in startRealPlay and reused across later restarts; released only in onDestroy.
     * While it is null, most methods return early.
     */
    private EZPlayer mEZPlayer = null;

    /**
     * Used both as the EZPlayer's callback target and as the path from the worker thread and the
     * timer thread back to the main thread. It is set to null in onDestroy, which is why senders
     * check it before posting.
     */
    private Handler mHandler = null;

    private SurfaceView mRealPlaySv = null;
    private SurfaceHolder mRealPlaySh = null;

    private boolean mIsRecording = false;

    /**
     * Seconds counted while recording. The timer task advances it only when the device's OSD clock
     * string changes, not on every tick.
     */
    private int mRecordSecond = 0;
    /**
     * Last OSD time string seen by the timer task; each tick compares the new string against it.
     */
    private String mRecordTime = null;

    private ImageButton mRealPlayBtn = null;
    private ImageButton mRealPlaySoundBtn = null;
    private TextView mRealPlayRecordTv = null;
    private ImageView mRealPlayRecordIv = null;
    private LinearLayout mRealPlayRecordLy = null;
    private Button mRealPlayQualityBtn = null;
    private TextView mRealPlayFlowTv = null;

    private TitleBar mLandscapeTitleBar = null;

    /**
     * Starts as landscape and is never reassigned in this class, so updateOperatorUI takes the
     * full-screen branch and setRealPlaySvLayout uses the full screen height.
     */
    private int mOrientation = Configuration.ORIENTATION_LANDSCAPE;

    private LocalInfo mLocalInfo = null;

    private RealPlaySquareInfo mRealPlaySquareInfo = null;

    private CheckTextButton mFullscreenButton = null;

    /**
     * Cumulative byte count from the player at the previous sample; the displayed rate is the
     * difference between two samples.
     */
    private long mStreamFlow = 0;

    private Timer mUpdateTimer = null;//定时器，更新时间
    private TimerTask mUpdateTimerTask = null;//更新计时的任务

    private PopupWindow mQualityPopupWindow = null;
    /**
     * Written on the worker thread in setQualityMode and read on the main thread only after the
     * result message arrives.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    private CheckTextButton mFullScreenTitleBarBackBtn;

    /**
     * Set to 1 by startRealPlay, 2 by stopRealPlay, 3 by handlePlaySuccess and 0 by
     * MSG_PREVIEW_START_PLAY; only status 3 makes a quality change restart the stream.
     */
    private int mStatus = 0;//由于播放这里错误，下次回来也不能播放，所以加一个变量0已经停止了，1是正在播，2是播放被停止了，3是播放成功

    private TextView realplay_tip_tv;//设备暂时离线的提示

    private LinearLayout jietu;//截图
    private LinearLayout luxiang;//录像


    private RelativeLayout loading_layout;        //loadingview
    private WaveLoadingView mWaveLoadingView;            //loading控件

    /**
     * Height-to-width ratio passed to Utils.getPlayViewLp; 0.5625 is 9/16.
     */
    private float mRealRatio = 0.5625f;

    private TextView textView;

    private AudioPlayUtil mAudioPlayUtil = null;


    /**
     * Message codes defined here share the handler with codes sent by the EZPlayer, so new values
     * must not collide with 102 or 114, which handleMessage also handles.
     */
    public final static int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_AUTO_START_PLAY = 202;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    public static final int MSG_HIDE_PAGE_ANIM = 205;
    public static final int MSG_PLAY_UI_REFRESH = 206;
    public static final int MSG_PREVIEW_START_PLAY = 207;

    //设置视频质量
    public final static int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public final static int MSG_SET_VEDIOMODE_FAIL = 106;


    private RelativeLayout.LayoutParams svParams;

    private TokenClass tokenClass;

    //云台部分控件声明
    private ImageView luxiangview;//云台录像
    private ImageView yuntai_luxiang;//云台录像
    private ImageView yuntai_jietu;//云台截图
    private ImageView video_out;//缩小
    private ImageView video_in;//放大
    private LinearLayout old_luxiang, conture_layout, yuntai;
    private RockerView control_view;
    private RelativeLayout yuntai_layout;
    private ImageView close_control_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_play_activity);

        Intent intent = getIntent();
        mCameraInfo = (WisdomSiteResultBean.VideoResultInfo) intent.getSerializableExtra("videoResultInfo");
        mAudioPlayUtil = AudioPlayUtil.getInstance(getApplication());

        // The surface callback is registered before any player exists; surfaceCreated later hands
        // the holder to the player once it has been created.
        mRealPlaySv = (SurfaceView) findViewById(R.id.realplay_sv);
        mRealPlaySh = mRealPlaySv.getHolder();
        mRealPlaySh.addCallback(this);

        mRealPlayBtn = (ImageButton) findViewById(R.id.realplay_play_btn);
        mRealPlaySoundBtn = (ImageButton) findViewById(R.id.realplay_sound_btn);
        mRealPlayQualityBtn = (Button) findViewById(R.id.realplay_quality_btn);
        mRealPlayFlowTv = (TextView) findViewById(R.id.realplay_flow_tv);
        mFullscreenButton = (CheckTextButton) findViewById(R.id.fullscreen_button);
        mRealPlayFlowTv.setText("0k/s");


        yuntai = (LinearLayout) findViewById(R.id.yuntai);
        jietu = (LinearLayout) findViewById(R.id.jietu);
        luxiang = (LinearLayout) findViewById(R.id.luxiang);

        old_luxiang = (LinearLayout) findViewById(R.id.old_luxiang);
        luxiangview = (ImageView) findViewById(R.id.luxiangview);

        mRealPlayRecordLy = (LinearLayout) findViewById(R.id.realplay_record_ly);
        mRealPlayRecordTv = (TextView) findViewById(R.id.realplay_record_tv);
        mRealPlayRecordIv = (ImageView) findViewById(R.id.realplay_record_iv);

        //云台对应的控件
        conture_layout = (LinearLayout) findViewById(R.id.conture_layout);
        control_view = (RockerView) findViewById(R.id.myConture_layout);
        close_control_view = (ImageView) findViewById(R.id.control_close);
        yuntai_layout = (RelativeLayout) findViewById(R.id.yuntai_layout);
        yuntai_luxiang = (ImageView) findViewById(R.id.yuntai_luxiang);
        yuntai_jietu = (ImageView) findViewById(R.id.yuntai_jietu);
        video_out = (ImageView) findViewById(R.id.video_out);
        video_in = (ImageView) findViewById(R.id.video_in);

        loading_layout = (RelativeLayout) findViewById(R.id.realplay_loading_rl);
        mWaveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        realplay_tip_tv = (TextView) findViewById(R.id.realplay_tip_tv);


        tokenClass = new TokenClass();

        // The handler must exist before InitDate runs, because startRealPlay attaches it to the
        // player.
        mHandler = new Handler(this);

        // Order matters: InitDate fills in the LocalInfo screen size that setRealPlaySvLayout
        // reads, and initTitleBar looks up mLandscapeTitleBar and textView, which updateOperatorUI
        // uses.
        InitDate();
        initTitleBar();
        setRealPlaySvLayout();
        updateOperatorUI();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void InitDate() {
        svParams = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
        mRealPlaySquareInfo = new RealPlaySquareInfo();

        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The screen size is kept in the shared LocalInfo singleton, where the surface layout
        // calculation reads it.
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        // Bar height taken as 25 dp rounded up; at density 3.0 this is 75 px. In portrait it is
        // subtracted from the usable height.
        int statusBarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        mLocalInfo.setNavigationBarHeight(statusBarHeight);

        // The loading view is shown before playback starts; it is hidden again on play success or
        // on the error message.
        if (mCameraInfo != null) {
            setStartloading();
            startRealPlay();
        }
    }

    private void initTitleBar() {
        mLandscapeTitleBar = (TitleBar) findViewById(R.id.title_bar_landscape);
        textView = (TextView) findViewById(R.id.realplay_ratio_tv);
        textView.setText(mCameraInfo.getChannelName());
        mLandscapeTitleBar.setStyle(Color.rgb(255, 255, 255), getResources().getDrawable(R.color.dark_bg_70p),
                getResources().getDrawable(R.drawable.message_back_selector));

        mFullScreenTitleBarBackBtn = new CheckTextButton(this);
        mFullScreenTitleBarBackBtn.setBackground(getResources().getDrawable(R.drawable.common_title_back_selector));
        // the back key has no picture of its own, so it says what it does
        mFullScreenTitleBarBackBtn.setText("返回");
        mFullScreenTitleBarBackBtn.setTextColor(Color.WHITE);
        mLandscapeTitleBar.addLeftView(mFullScreenTitleBarBackBtn);


        mFullScreenTitleBarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setStartloading() {
        loading_layout.setVisibility(View.VISIBLE);
    }

    public void setStopLoading() {
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes and reapplies them, then adds
     * or clears FLAG_LAYOUT_NO_LIMITS, so the second call undoes everything the first one set.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void updateOperatorUI() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen(false);
            mLandscapeTitleBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

        } else {
            fullScreen(true);
            mLandscapeTitleBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks Utils.getPlayViewLp for a surface size from the 9:16 ratio, the orientation, a default
     * size of full width by width*0.5625 and the available area. For example, a width of 1080
     * gives a default height of 607. Only the width and height of the result are kept, in fresh
     * LayoutParams.
     */
    private void setRealPlaySvLayout() {
        int screenWidth = mLocalInfo.getScreenWidth();
        // In portrait the bar height from InitDate is removed from the usable height; in landscape
        // the full height is used.
        int screenHeight = (mOrientation == Configuration.ORIENTATION_PORTRAIT) ? (mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight()) : mLocalInfo.getScreenHeight();
        float ratio = 0.5625f;
        RelativeLayout.LayoutParams svParams = Utils.getPlayViewLp(mRealRatio, mOrientation, mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * ratio), screenWidth, screenHeight);
        svParams = new RelativeLayout.LayoutParams(svParams.width, svParams.height);
        mRealPlaySv.setLayoutParams(svParams);
    }

    /**
     * Called once per timer tick while recording. It blinks the record icon by flipping its
     * visibility and shows mm:ss. Hours are dropped by the modulo 3600: 3725 s leaves 125, so
     * minute 2 and second 5, shown as 02:05.
     */
    private void updateRecordTime() {
        if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
            mRealPlayRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mRealPlayRecordIv.setVisibility(View.VISIBLE);
        }

        int minute = mRecordSecond % 3600 / 60;
        int second = mRecordSecond % 3600 % 60;

        String recTimetime = String.format("%02d:%02d", minute, second);
        mRealPlayRecordTv.setText(recTimetime);
    }

    private void stopRealPlayRecord() {
        // The record icon is reset even when no player exists. The recording itself is stopped
        // only if one is running, with a sound cue, and the record bar is then hidden.
        luxiangview.setBackgroundResource(R.mipmap.icon_videotape);
        if (mEZPlayer == null) {
            return;
        }

        if (mIsRecording) {
            mAudioPlayUtil.playAudioFile(2);
            mEZPlayer.stopLocalRecord();
            mRealPlayRecordLy.setVisibility(View.GONE);
            mIsRecording = false;
        }
    }

    private void stopRealPlay() {
        // Status 2 is set first, so a quality result that arrives later does not trigger a
        // restart. Then the timer stops, then any recording, then the stream. The player object is
        // kept for the next startRealPlay.
        mStatus = 2;//直接设置为2

        stopUpdateTimer();
        if (mEZPlayer != null) {
            stopRealPlayRecord();
            mEZPlayer.stopRealPlay();

        }
    }

    /**
     * Toggles the shared LocalInfo sound flag together with the icon and the player. startRealPlay
     * reads the same flag, so the choice carries over to later restarts.
     */
    private void onSoundBtnClick() {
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


    private void openQualityPopupWindow(View view) {
        if (mEZPlayer == null) {
            return;
        }
        //先关闭清晰度设置窗口
        closeQualityPopupWindow();
        // Any popup already open is closed first, so at most one is held in mQualityPopupWindow.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_items, null, true);

        TextView hdBtn = (TextView) layout.findViewById(R.id.quality_hd_btn);
        hdBtn.setOnClickListener(mOnPopWndClickListener);
        TextView balancedBtn = (TextView) layout.findViewById(R.id.quality_balanced_btn);
        balancedBtn.setOnClickListener(mOnPopWndClickListener);
        TextView flunetBtn = (TextView) layout.findViewById(R.id.quality_flunet_btn);
        flunetBtn.setOnClickListener(mOnPopWndClickListener);


        // Disables one of the three buttons according to the level stored in the camera bean: 3
        // disables fluent, 2 balanced, 1 HD. Any other value leaves all three enabled.
        if (mCameraInfo.getVideoLevel() == 3) {
            flunetBtn.setEnabled(false);
        } else if (mCameraInfo.getVideoLevel() == 2) {
            balancedBtn.setEnabled(false);
        } else if (mCameraInfo.getVideoLevel() == 1) {
            hdBtn.setEnabled(false);
        }
        flunetBtn.setVisibility(View.VISIBLE);
        balancedBtn.setVisibility(View.VISIBLE);
        hdBtn.setVisibility(View.VISIBLE);

        int h = Utils.dip2px(this, 105);
        mQualityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, h, true);
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The field is cleared before closeQualityPopupWindow is called, so that call finds null
        // and does not dismiss a second time.
        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });
        int yoff = 0;
        // A negative y offset moves the popup from below the anchor to above it, by popup height
        // plus anchor height plus an 8 dp gap. With h at 210 px, an anchor of 80 px and 16 px for
        // 8 dp, yoff is -306.
        int off = h + view.getHeight() + Utils.dip2px(this, 8);
        yoff = -off;

        // If showing fails, the window is dismissed and cleared so the next open starts fresh.
        try {
            int xoff = -Utils.dip2px(this, 5);
            mQualityPopupWindow.showAsDropDown(view, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
            closeQualityPopupWindow();
        }
    }



    /**
     * Maps each of the three popup ids to a level. The popup itself is closed later by the
     * handler, once the result message arrives.
     */
    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.quality_hd_btn) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            } else if (id == R.id.quality_balanced_btn) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
            } else if (id == R.id.quality_flunet_btn) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
            }
        }
    };

    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            mQualityPopupWindow.dismiss();
            mQualityPopupWindow = null;
        }
    }


    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Network and player are checked on the caller's thread. The SDK setVideoLevel call then
        // runs on a new thread, and its outcome comes back to the main thread as
        // MSG_SET_VEDIOMODE_SUCCESS or MSG_SET_VEDIOMODE_FAIL.
        if (!ConnectionDetector.isNetworkAvailable(FullscreenPlayActivity.this)) {
            Utils.showToast(FullscreenPlayActivity.this, "设置失败，请检查您的网络");
            return;
        }
        if (mEZPlayer == null) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    //设置视频质量接口
                    BaseApplication.getOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), Integer.valueOf(mCameraInfo.getChannelNo()), mode.getVideoLevel());
                    mCurrentQulityMode = mode;

                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    LogUtil.e(TAG, "setQualityMode success");
                } catch (BaseException e) {
                    // On failure the current mode falls back to FLUNET, so setVideoLevel then
                    // labels the button with that level.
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
        }.start();
    }


    /**
     * Reads the player's byte count only while the flow text is visible; setRealPlaySuccessUI
     * hides that text.
     */
    private void checkRealPlayFlow() {
        if (mEZPlayer == null) {
            return;
        }
        if (mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
            long flow = mEZPlayer.getStreamFlow();
            updateRealPlayFlowTv(flow);
        }
    }

    private void updateRealPlayFlowTv(long flow) {
        // The rate is the bytes since the last sample divided by 1024. With samples one second
        // apart, going from 102400 to 204800 bytes shows "100.00 k/s ". A smaller new value is
        // clamped to 0 instead of showing a negative rate.
        long present_flow = flow - mStreamFlow;

        if (present_flow < 0) {
            present_flow = 0;
        }
        float present_bit_rate = present_flow / 1024.0f;
        String flowStr = String.format("%.2f k/s ", present_bit_rate);
        mRealPlayFlowTv.setText(flowStr);

        mStreamFlow = flow;
    }


    private void startRealPlay() {
        // Status 1 and the loading UI are set even when no camera is present. The player is
        // created once per activity from the device serial and the parsed channel number. If the
        // SDK returns null, the tip text is shown and loading stops.
        mStatus = 1;
        setRealPlayLoadingUI();

        if (mCameraInfo == null) {
            return;
        }
        if (mEZPlayer == null) {
            Log.e("DeviceSerial=", mCameraInfo.getDeviceSerial() + "通道=" + mCameraInfo.getChannelNo());

            mEZPlayer = BaseApplication.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), Integer.valueOf(mCameraInfo.getChannelNo()));
        }

        if (mEZPlayer == null) {
            realplay_tip_tv.setVisibility(View.VISIBLE);
            setStopLoading();
            return;
        }


        // The handler is attached before starting, so the player's result codes reach
        // handleMessage. mRealPlaySh is null after surfaceDestroyed; surfaceCreated then passes
        // the new holder to the player.
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.startRealPlay();
        // Sound follows the LocalInfo flag; if there is no LocalInfo, sound is opened.
        if (null != mLocalInfo && !mLocalInfo.isSoundOpen()) {
            mEZPlayer.closeSound();
        } else {
            mEZPlayer.openSound();
        }
    }

    private void setRealPlayLoadingUI() {
        mRealPlaySv.setVisibility(View.INVISIBLE);
        mRealPlaySv.setVisibility(View.VISIBLE);
        mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the player and the field in step with the new surface, so a player created earlier
        // starts drawing once the surface exists.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }

        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player's surface is cleared when the surface goes away, and the field is nulled
        // until surfaceCreated provides a new holder.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }

        mRealPlaySh = null;
    }

    /**
     * Runs on the main thread for each timer tick; it updates the flow rate and, while recording,
     * the record time.
     */
    private void updateRealPlayUI() {

        checkRealPlayFlow();

        if (mIsRecording) {
            updateRecordTime();
        }
    }


    private void handlePlaySuccess(Message msg) {
        LogUtil.d(TAG, "handlePlaySuccess");

        // Status 3 marks the stream as playing. The current byte count becomes the baseline, so
        // the first rate sample starts from this point.
        mStatus = 3;
        setRealPlaySuccessUI();

        if (mEZPlayer != null) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    private void setRealPlaySuccessUI() {

        setStopLoading();


        mRealPlayFlowTv.setVisibility(View.GONE);


        startUpdateTimer();
    }

    private void startUpdateTimer() {
        // Any earlier timer is stopped first, so only one runs at a time. The task runs on the
        // Timer's own thread, at once and then every 1000 ms. It changes no views itself; it only
        // updates the record counters and posts MSG_PLAY_UI_UPDATE to the main thread.
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mEZPlayer != null) {
                    if (mIsRecording) {

                        // Using the device's on-screen clock means that if the stream stalls, the
                        // OSD string stops changing and the record time stops advancing.
                        Calendar c = mEZPlayer.getOSDTime();
                        if (c != null) {
                            String tempStr = Utils.OSD2Time(c);
                            if (!TextUtils.equals(tempStr, mRecordTime)) {//判断OSD时间是否改变
                                ++mRecordSecond;
                                mRecordTime = tempStr;
                            }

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
        // Pending UI-update messages are removed first, so no tick is handled after the stop. This
        // needs mHandler to be non-null, which is why onDestroy calls this method before clearing
        // the handler.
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
     * Stores the chosen level back into the camera bean, which openQualityPopupWindow reads next
     * time to decide which button to disable, and then labels the quality button. Does nothing
     * when either the camera or the player is missing.
     */
    private void setVideoLevel() {
        if (mCameraInfo == null || mEZPlayer == null) {
            return;
        }
        mCameraInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());//设置当前视频清晰度的参数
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
        // When the stream is playing (status 3), it is stopped and then started again 500 ms later
        // through MSG_AUTO_START_PLAY. Otherwise only the label changes.
        if (mStatus == 3) {//正在播放时重新开始播放
            stopRealPlay();
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_START_PLAY, 500);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing are dropped. The method returns
        // false for every code.
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 102://播放成功
                handlePlaySuccess(msg);
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                closeQualityPopupWindow();
                setVideoLevel();
                Utils.showToast(this, "设置失败");
                break;
            // Shows the tip text and hides loading; mStatus keeps the value 1 set by
            // startRealPlay.
            case 114:
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                realplay_tip_tv.setVisibility(View.VISIBLE);
                setStopLoading();
                break;
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
            case MSG_PREVIEW_START_PLAY:
                // Status 0 is set here, and startRealPlay then sets it to 1 straight away.
                mStatus = 0;//这里才加载
                startRealPlay();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped, the player is released, and the handler is cleared.
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        // Cleared last, so worker and timer sends that come after this are skipped by their null
        // checks; stopUpdateTimer above still needed the handler to be non-null.
        mHandler = null;
    }
}
