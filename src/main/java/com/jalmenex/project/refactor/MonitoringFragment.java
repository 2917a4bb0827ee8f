/*
 * Shows a live camera stream for one device channel on a SurfaceView through the EZ open SDK
 * player, with play/stop, sound and stream-quality controls. setData supplies the channel and
 * starts playback, and startRealPlay creates or reuses mEZPlayer and points its callbacks at
 * mHandler, so player results arrive in handleMessage next to the fragment's own messages. A
 * play-success message starts a one-second Timer whose ticks return through the same handler to
 * show the stream rate. Quality changes run on a worker thread and report back by message,
 * restarting a running stream. mStatus, shared by all of these, decides what the play button and a
 * quality change do.
 */
package com.jalmenex.project.refactor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.FullscreenPlayActivity;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.BaseRootFragment;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so every message posted to mHandler, from the player, the timer or
 * the quality thread, lands in handleMessage.
 */
public class MonitoringFragment extends BaseRootFragment implements Handler.Callback {

    //播放
    public static final int MSG_PREVIEW_START_PLAY = 207;
    public static final int MSG_AUTO_START_PLAY = 202;
    //播放时刷新UI
    public static final int MSG_PLAY_UI_UPDATE = 200;
    //海康设置码流成功
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    //海康设置码流失败
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;

    @BindView(R.id.fragment_monitoring_surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.fragment_monitoring_tv_state)
    TextView mTvState;
    @BindView(R.id.fragment_monitoring_loading_layout)
    ConstraintLayout mLoadingLayout;
    @BindView(R.id.fragment_monitoring_btn_play)
    ImageButton mBtnPlay;
    @BindView(R.id.fragment_monitoring_btn_sound)
    ImageButton mBtnSound;
    @BindView(R.id.fragment_monitoring_btn_quality)
    Button mBtnQuality;
    @BindView(R.id.fragment_monitoring_tv_flow)
    TextView mTvFlow;
    @BindView(R.id.fragment_monitoring_btn_fullScreen)
    CheckTextButton mBtnFullScreen;
    @BindView(R.id.fragment_monitoring_video_titleBar)
    TitleBar mVideoTitleBar;
    @BindView(R.id.fragment_monitoring_tv_ratio)
    TextView mTvRatio;

    /**
     * Kept across stop and start; the only release is in startRealPlay, when the requested device
     * or channel differs from mPlayerSource.
     */
    private EZPlayer mEZPlayer;
    /** The device and channel mEZPlayer was created for, as "serial_channel". */
    private String mPlayerSource;
    /**
     * Created in initView and bound to that thread's looper; the player, the update timer and the
     * quality thread all post to it, so every UI change they cause runs in handleMessage.
     */
    private Handler mHandler;
    //默认高清
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    /**
     * Last cumulative flow reading taken from the player; each timer tick shows the difference
     * from it and then replaces it.
     */
    private long mStreamFlow; //记录当前流量信息
    /**
     * Null until setData receives a non-null item; holds the sound on/off flag that startRealPlay
     * and onSoundBtnClick read and write.
     */
    private LocalInfo mLocalInfo;
    /**
     * Created by startUpdateTimer and cancelled and cleared together with timerTask by
     * stopUpdateTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    private SurfaceHolder surfaceHolder;
    /**
     * 0-播放开始之前 1-播放开始 2-停止播放 3-播放成功
     */
    private int mStatus;
    private PopupWindow mQualityPopupWindow = null;

    /**
     * The channel currently shown; startRealPlay and the play button do nothing while it is null.
     */
    private WisdomSiteResultBean.VideoResultInfo videoInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitoring;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Taken once here and handed to the player on every start.
        surfaceHolder = mSurfaceView.getHolder();
        mHandler = new Handler(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mTvFlow != null)
            mTvFlow.setText("");
        mBtnSound.setEnabled(false);
        mBtnFullScreen.setEnabled(false);
        // Pausing stops the stream and disables the controls; in this class the play button is
        // enabled again only by setData, so playback stays off until setData runs again.
        stopRealPlay();
        mBtnPlay.setEnabled(false);
        mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
    }

    /**
     * A non-null item is stored, its screen metrics written to LocalInfo and playback started at
     * once, with the loading layer shown until a success or failure message; null clears the label
     * and disables the controls but does not stop a stream already playing.
     */
    public void setData(WisdomSiteResultBean.VideoResultInfo videoResultInfo) {
        if (videoResultInfo != null) {
            videoInfo = videoResultInfo;
            mTvRatio.setText(videoResultInfo.getChannelName());
            mLocalInfo = LocalInfo.getInstance();

            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
            // 25 dp converted to pixels and rounded up: at density 2.75 this is 68.75, stored as
            // 69.
            mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));

            mLoadingLayout.setVisibility(View.VISIBLE);
            startRealPlay();
            mBtnPlay.setEnabled(true);
            mBtnSound.setEnabled(true);
            mBtnFullScreen.setEnabled(true);

            // This replaces the debouncing listener the view binding set on this button, so
            // full-screen clicks open the activity with this channel instead of reaching
            // onViewClicked.
            mBtnFullScreen.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), FullscreenPlayActivity.class);
                intent.putExtra("videoResultInfo", videoResultInfo);
                startActivity(intent);
            });
        } else {
            mTvRatio.setText("");
            mLoadingLayout.setVisibility(View.GONE);
            mBtnPlay.setEnabled(false);
            mBtnSound.setEnabled(false);
            mBtnFullScreen.setEnabled(false);
        }

    }

    /**
     * 开始播放视频流。
     */
    private void startRealPlay() {
        if (videoInfo != null) {
            // Status 1 marks a start in progress until the success message moves it to 3 or the
            // failure message, through stopRealPlay, to 2.
            mStatus = 1;
            mSurfaceView.setVisibility(View.VISIBLE);
            mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
            // The player is created once per device and channel and then reused; a later setData
            // with another device or channel releases it for a new one. Integer.parseInt throws
            // NumberFormatException on a non-numeric channel number.
            if (mEZPlayer != null && !(videoInfo.getDeviceSerial() + "_" + videoInfo.getChannelNo()).equals(mPlayerSource)) {
                mEZPlayer.stopRealPlay();
                mEZPlayer.release();
                mEZPlayer = null;
            }
            if (mEZPlayer == null) {
                Log.e("DeviceSerial=",videoInfo.getDeviceSerial() + "通道="+videoInfo.getChannelNo());
                mEZPlayer = BaseApplication.getOpenSDK().createPlayer(videoInfo.getDeviceSerial(),Integer.parseInt(videoInfo.getChannelNo()));
                mPlayerSource = videoInfo.getDeviceSerial() + "_" + videoInfo.getChannelNo();
            }
            // When createPlayer returns null, the state text replaces the loading layer and no
            // handler or surface is attached.
            if (mEZPlayer == null) {
                mTvState.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                return;
            }
            // Handler and surface are attached on each start, for a reused player as well as a new
            // one.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(surfaceHolder);

            mEZPlayer.startRealPlay();
            // With no LocalInfo the sound is opened; otherwise the stored flag decides.
            if (null != mLocalInfo && !mLocalInfo.isSoundOpen()) {
                mEZPlayer.closeSound();
            } else {
                mEZPlayer.openSound();
            }
        }


    }


    @OnClick({R.id.fragment_monitoring_btn_play, R.id.fragment_monitoring_btn_sound, R.id.fragment_monitoring_btn_quality, R.id.fragment_monitoring_tv_flow, R.id.fragment_monitoring_btn_fullScreen})
    public void onViewClicked(View view) {
        // Only play, sound and quality have branches; clicks arriving for the flow text or the
        // full-screen id fall through with no effect.
        int id = view.getId();
        if (id == R.id.fragment_monitoring_btn_play) {
            if (videoInfo != null) {
                // Any status but 2 (before play, starting or playing) counts as active, so a click
                // stops; only a stopped stream restarts, and the choice is written back to
                // videoInfo's play state.
                if (mStatus != 2) {
                    stopRealPlay();
                    mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
                    videoInfo.setPlayState(false);
                } else {
                    mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
                    videoInfo.setPlayState(true);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    startRealPlay();
                }
            }
        } else if (id == R.id.fragment_monitoring_btn_sound) {
            onSoundBtnClick();
        } else if (id == R.id.fragment_monitoring_btn_quality) {
            openQualityPopupWindow(mBtnQuality);
        }
    }

    /**
     * 打开声音响应。
     */
    private void onSoundBtnClick() {
        // Before setData, or when no player could be created, the click does nothing; otherwise
        // the flag, the icon and the player's sound are switched together.
        if (mLocalInfo != null && mEZPlayer != null) {
            if (mLocalInfo.isSoundOpen()) {
                mLocalInfo.setSoundOpen(false);
                mBtnSound.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_off_selector);
                mEZPlayer.closeSound();
            } else {
                mLocalInfo.setSoundOpen(true);
                mBtnSound.setBackgroundResource(R.drawable.ezopen_vertical_preview_sound_selector);
                mEZPlayer.openSound();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The bound views are cleared with the fragment's view, so a reply or callback that comes
        // after it changes nothing.
        if (getView() == null) {
            return false;
        }
        switch (msg.what) {
            // Sets status 3, hides the loading layer and starts the rate timer; the current
            // cumulative flow becomes the baseline, so the first tick does not count flow received
            // before this point.
            case 102:
                //直播成功
                Log.d("DeviceSerial","播放成功");
                mStatus = 3;
                mLoadingLayout.setVisibility(View.GONE);
                startUpdateTimer();
                if(mEZPlayer!=null){
                    mStreamFlow = mEZPlayer.getStreamFlow();
                }
                break;
            case MSG_PLAY_UI_UPDATE:
                // Skipped while the rate text is hidden, and the baseline is then not advanced.
                if (mEZPlayer != null && mTvFlow.getVisibility() == View.VISIBLE) {
                    long currentStreamFlow = mEZPlayer.getStreamFlow();
                    // Example: a baseline of 10240 and a reading of 30720 give 20480, divided by
                    // 1024 and shown as 20.00 k/s since ticks are one second apart; a reading
                    // below the baseline is shown as 0.00.
                    long flow = currentStreamFlow - mStreamFlow;
                    if (flow < 0) {
                        flow = 0;
                    }
                    float fflow = (float) flow / 1024;
                    mTvFlow.setText(String.format("%.2f k/s ", fflow));
                    mStreamFlow = currentStreamFlow;
                }
                break;
            case 114:
                //直播失败
                int code = ((ErrorInfo) msg.obj).errorCode;
                Log.d("DeviceSerial","code===="+code);
                stopRealPlay();
                mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
                mTvState.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                break;
            case MSG_AUTO_START_PLAY:
                //再次开始播放
                startRealPlay();
                break;
            case MSG_PREVIEW_START_PLAY:
                // Resets the status to 0 before starting.
                mStatus = 0;
                startRealPlay();
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                closeQualityPopupWindow();
                // setVideoLevel updates the label and videoInfo; a stream at status 3 is then
                // stopped and started again, with a 500 ms pause on the handler's thread between
                // the two.
                setVideoLevel();
                if (mStatus == 3) {
                    stopRealPlay();
                    SystemClock.sleep(500);
                    startRealPlay();
                }
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                closeQualityPopupWindow();
                Utils.showToast(getActivity(), "设置失败");
                break;
        }

        // false is returned in every case, including the detached-view one.
        return false;
    }

    private void startUpdateTimer() {
        // Any earlier timer is cancelled first, so repeated success messages never leave two
        // timers running.
        stopUpdateTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    // The tick runs on the Timer's own thread, so it only posts a message and the
                    // text is updated in handleMessage.
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        // First tick immediately, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopUpdateTimer() {
        // Removing queued updates keeps a tick posted just before cancellation from refreshing the
        // rate after the stream stops.
        mHandler.removeMessages(MSG_PLAY_UI_UPDATE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 设置视频清晰度显示文字
     */
    private void setVideoLevel() {
        if (videoInfo != null && mEZPlayer != null) {
            // The level stored here is what openQualityPopupWindow later reads to disable one
            // entry; a level matching none of the three branches leaves the label unchanged.
            videoInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
            if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                mBtnQuality.setText("流畅");
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                mBtnQuality.setText("均衡");
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                mBtnQuality.setText("高清");
            }
        }
    }

    /**
     * 码流选项框的点击监听
     */
    private View.OnClickListener mOnPopWndClickListener = v -> {
        // Each entry requests its level; the popup stays open until the success or failure message
        // closes it.
        int id = v.getId();
        if (id == R.id.quality_hd_btn) {
            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
        } else if (id == R.id.quality_balanced_btn) {
            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
        } else if (id == R.id.quality_flunet_btn) {
            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
        }
    };

    /**
     * 打开码流选择窗口。
     */
    private void openQualityPopupWindow(View v) {
        // No popup is offered before a player exists.
        if (mEZPlayer == null) {
            return;
        }
        // An open popup is dismissed first, so at most one exists.
        closeQualityPopupWindow();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup popViewGroup = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_items, null, true);

        TextView hdText = (TextView) popViewGroup.findViewById(R.id.quality_hd_btn);
        hdText.setOnClickListener(mOnPopWndClickListener);
        TextView balancedText = (TextView) popViewGroup.findViewById(R.id.quality_balanced_btn);
        balancedText.setOnClickListener(mOnPopWndClickListener);
        TextView flunetText = (TextView) popViewGroup.findViewById(R.id.quality_flunet_btn);
        flunetText.setOnClickListener(mOnPopWndClickListener);
        // The entry disabled depends on videoInfo's stored level; any value other than 1, 2 or 3
        // leaves all three entries enabled.
        if (videoInfo.getVideoLevel() == 3) {
            flunetText.setEnabled(false);
        } else if (videoInfo.getVideoLevel() == 2) {
            balancedText.setEnabled(false);
        } else if (videoInfo.getVideoLevel() == 1) {
            hdText.setEnabled(false);
        }
        //半屏
        flunetText.setVisibility(View.VISIBLE);
        balancedText.setVisibility(View.VISIBLE);
        hdText.setVisibility(View.VISIBLE);
        // Used as the popup's height, passed as the third PopupWindow argument.
        int popupWidth = Utils.dip2px(getActivity(), 105); //固定高度
        {
            // 创建弹出窗口。
            mQualityPopupWindow = new PopupWindow(popViewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, popupWidth, true);
            // 设置窗口背景图，点击其他地方消失
            mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Clearing the field before calling closeQualityPopupWindow keeps it from dismissing
            // the same window again; the next open builds a new one.
            mQualityPopupWindow.setOnDismissListener(() -> {
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            });

            // 显示弹出窗口
            try {
                // The y offset lifts the window from below the anchor to above it by the popup
                // height, the anchor height and 8 dp: at density 2 with an 80 px button, -(210 +
                // 80 + 16) = -306 px, leaving a 16 px gap above the button; x moves 10 px left.
                mQualityPopupWindow.showAsDropDown(v, -Utils.dip2px(getActivity(), 5),
                        -(popupWidth + v.getHeight() + Utils.dip2px(getActivity(), 8)));
            } catch (Exception e) {
                // A failed show is logged and the window dismissed and cleared.
                e.printStackTrace();
                closeQualityPopupWindow();
            }
        }
    }

    /**
     * 关闭码流选择窗口。
     */
    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            mQualityPopupWindow.dismiss();
            mQualityPopupWindow = null;
        }
    }

    /**
     * 设置视频清晰度
     */
    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Without a network or a player no request is sent; only the network case shows a message.
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            Utils.showToast(getActivity(), "设置失败，请检查您的网络");
            return;
        }
        if (mEZPlayer == null) {
            return;
        }
        // The SDK call runs on a new thread and its outcome returns as a message, so the popup,
        // label and restart are handled in handleMessage.
        Thread thrSetMode = new Thread() {
            @Override
            public void run() {
                try {
                    BaseApplication.getOpenSDK().setVideoLevel(videoInfo.getDeviceSerial(), Integer.parseInt(videoInfo.getChannelNo()), mode.getVideoLevel());
                    // mCurrentQulityMode changes only after setVideoLevel returns without a
                    // BaseException.
                    mCurrentQulityMode = mode;
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                    mHandler.sendMessage(msg);
                } catch (BaseException e) {
                    // On failure the stored mode is left as it was.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = MSG_SET_VEDIOMODE_FAIL;
                    mHandler.sendMessage(msg);
                }
            }
        };
        thrSetMode.start();
    }

    /**
     * 停止播放
     */
    private void stopRealPlay() {
        // Status is set to 2 first, so the play button's next click restarts; the player is
        // stopped but kept for startRealPlay to reuse.
        mStatus = 2;
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }
}
