/*
 * Lists one camera's recordings for a chosen day in a grid and plays the selected segment on a
 * surface through the EZ SDK player. On create the views are bound, the date title is set to
 * today, a background query for that day's local records starts, and a one-second timer begins.
 * The query answers through the QueryPlayBackListTaskCallback methods, which fill the shared list
 * and start playing its first entry. Player events and timer ticks both arrive on playBackHandler,
 * which moves status between stopped, paused and playing and drives the seekbar and time labels.
 * The pause, sound and seekbar controls all act on the same mPlayer and the selected segment, and
 * the fullscreen and back controls switch orientation, after which the surface and title bars are
 * laid out again.
 */
package com.jalmenex.project.cameralist;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.result_dro.Camerainfo;
import com.jalmenex.project.utils.LiuHaiScreenUtils;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, query-callback, grid-item and seekbar listener, so each of these events
 * lands on a method of this class.
 */
public class PlayBackListActivity extends BaseActivity implements View.OnClickListener, QueryPlayBackListTaskCallback, PlayBackListAdapter.OnHikItemClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Read from the intent extra "Caremainfo" in initData; initTitleBar and initEZPlayer
     * dereference it, so initData must run before either of them.
     */
    private Camerainfo mCameraInfo = null;

    /**
     * Holder of surfaceView; it is handed to the player before each startPlayback so frames are
     * drawn into the visible surface.
     */
    private SurfaceHolder mRealPlaySh = null;
    private DialogProgress progress;
    private PlayBackListAdapter mPlayBackListAdapter = null;
    /**
     * The same instance is given to the adapter in initView, so clearing or adding here and then
     * calling notifyDataSetChanged is what refreshes the grid; entry 0 is the one played
     * automatically.
     */
    private List<CloudPartInfoFile> list = new ArrayList<>();
    /**
     * Created lazily by initEZPlayer, reused for later segments after their playback is stopped,
     * and released in onDestroy.
     */
    private EZPlayer mPlayer = null;
    private EZDeviceRecordFile mDeviceRecordInfo = null;
    private EZCloudRecordFile mCloudRecordInfo = null;
    private String TAG = "PlayBackListActivity";
    /**
     * Copy of the selected device segment's RemoteFileInfo; it is set only for non-cloud segments,
     * and reConnectPlay copies it again.
     */
    private RemoteFileInfo fileInfo;
    private SurfaceView surfaceView;
    private int index = -1;

    private QueryPlayBackLocalListAsyncTask queryPlayBackLocalListAsyncTask;
    /**
     * clickItem and clickCloudFile hold the last chosen segment so pausePlay can restart it from
     * its beginning; currentClickItemFile supplies the begin and end times used for progress and
     * seek math.
     */
    private ClickedListItem clickItem = null;
    private ClickedListItem currentClickItemFile;
    private CloudPartInfoFile clickCloudFile = null;

    /**
     * 控制区域显示时间*
     */
    private int mControlDisplaySec = 0;
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    private TextView beginTimeTV = null;
    private TextView endTimeTV = null;
    private SeekBar progressSeekbar = null;
    private ImageButton pauseBtn = null;
    private ImageButton soundBtn;
    private TextView textView;
    /**
     * True while the pause icon is shown; the pause button flips it, and a finished or failed
     * segment sets it to false so the next press takes the play branch.
     */
    private boolean notPause = true;
    // playback status: 1 stopped, 3 paused, 5 playing
    private int status = 0;
    private boolean notShowControlArea = true;
    private LinearLayout controlArea = null;

    /**
     * Holds the requested orientation; it is set before each setRequestedOrientation call so the
     * layout code run from onConfigurationChanged sees the new value.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    // 16:9
    private float mRealRatio = 0.5625F;

    private LocalInfo localInfo = null;

    private GridView video_view;
    private RelativeLayout rl_loading;
    private TextView tital_text;
    private String timeString;
    private ImageView tital_back, no_video;
    /**
     * Tracks whether the fullscreen button last asked for landscape; the back paths reset it to
     * false.
     */
    private Boolean isFurll = false;
    private RelativeLayout tital_layout;
    private TitleBar mLandscapeTitleBar = null;
    private CheckTextButton mFullScreenTitleBarBackBtn;
    private ScreenOrientationHelper mScreenOrientationHelper;
    private CheckTextButton mFullscreenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_playback_list_page);
        localInfo = LocalInfo.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        localInfo.setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);
        // Converts 25 dp to pixels, rounding up; with a density of 2.75 that is 68.75, stored as
        // 69, and it is subtracted from the height in portrait layout.
        localInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));
        // Order matters: initView creates progress, the adapter and tital_text, which initTitle
        // and initData use, and initData sets mCameraInfo, which initTitleBar reads.
        initView();
        initTitle();
        initData();
        initTitleBar();
        startUpdateTimer();

    }

    /**
     * Selects and starts the first segment of a fresh list, mirroring what a grid click does, so a
     * loaded day begins playing without user input.
     */
    private void defaultVideo() {
        if (list != null && list.size() > 0) {
            initEZPlayer();
            pauseBtn.setBackgroundResource(R.drawable.ez_remote_list_pause_btn_selector);
            CloudPartInfoFile clickCloudFile = list.get(0);
            // Resets the time labels to zero and the segment's length before playback starts.
            timeBucketUIInit(clickCloudFile.getStartMillis(), clickCloudFile.getEndMillis());
            if (currentClickItemFile != null) {
                currentClickItemFile = null;
            }
            // Builds the selection record by hand because no grid click has produced one; position
            // 0 matches list index 0.
            currentClickItemFile = new ClickedListItem();
            currentClickItemFile.setType(1);
            currentClickItemFile.setPosition( 0);
            currentClickItemFile.setIndex(clickCloudFile.getPosition());
            currentClickItemFile.setBeginTime( clickCloudFile.getStartMillis());
            currentClickItemFile.setEndTime(clickCloudFile.getEndMillis());
            this.clickCloudFile = clickCloudFile;
            this.clickItem = currentClickItemFile;

            // Only a device record is started here; when the first entry is a cloud record it just
            // becomes the selection, and the loading overlay stays visible.
            if (!clickCloudFile.isCloud()) {
                fileInfo = list.get(0).getRemoteFileInfo().copy();

                mDeviceRecordInfo = new EZDeviceRecordFile();
                convertCloudPartInfoFile2EZDeviceRecordFile(mDeviceRecordInfo, clickCloudFile);
                rl_loading.setVisibility(View.GONE);
                // The handler is attached before startPlayback so the first-frame, finish and
                // failure messages reach playBackHandler.
                mPlayer.setHandler(playBackHandler);
                mPlayer.setSurfaceHold(mRealPlaySh);
                mPlayer.startPlayback(mDeviceRecordInfo);
            }
        }
    }

    private void initTitleBar() {
        mLandscapeTitleBar = (TitleBar) findViewById(R.id.title_bar_landscape);
        textView = (TextView) findViewById(R.id.realplay_ratio_tv);
        // The channel name is shown both in the landscape ratio label and in the portrait title
        // bar.
        textView.setText(mCameraInfo.getChannelName());
        // upright, the camera's name is the title, as on its 实时预览
        ((TextView) tital_layout.findViewById(R.id.title_middle_textview)).setText(mCameraInfo.getChannelName());
        // Landscape bar style: white text on a 70 percent dark background with the message back
        // selector.
        mLandscapeTitleBar.setStyle(
                Color.rgb(255, 255, 255),
                getResources().getDrawable(R.color.dark_bg_70p),
                getResources().getDrawable(R.drawable.message_back_selector));
        mFullScreenTitleBarBackBtn = new CheckTextButton(this);
        mFullScreenTitleBarBackBtn.setBackground(getResources().getDrawable(R.drawable.common_title_back_selector));
        // the back key has no picture of its own, so it says what it does
        mFullScreenTitleBarBackBtn.setText("返回");
        mFullScreenTitleBarBackBtn.setTextColor(Color.WHITE);
        mLandscapeTitleBar.addLeftView(mFullScreenTitleBarBackBtn);
        mFullScreenTitleBarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving fullscreen from the landscape bar clears isFurll and mOrientation too,
                // so the fullscreen button's next press goes landscape again.
                isFurll = false;
                mOrientation = Configuration.ORIENTATION_PORTRAIT;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

    }

    /**
     * Binds views and wires listeners; the loading overlay is shown until a device segment starts
     * playing.
     */
    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        tital_layout = findViewById(R.id.title_bar);
        tital_back = findViewById(R.id.tital_back);
        tital_text = findViewById(R.id.tital_text);
        surfaceView = findViewById(R.id.realplay_sv);
        surfaceView.setVisibility(View.VISIBLE);
        rl_loading = findViewById(R.id.realplay_loading_rl);
        rl_loading.setVisibility(View.VISIBLE);
        mRealPlaySh = surfaceView.getHolder();
        video_view = findViewById(R.id.view_list);
        no_video = findViewById(R.id.no_video);
        beginTimeTV = (TextView) findViewById(R.id.begin_time_tv);
        endTimeTV = (TextView) findViewById(R.id.end_time_tv);
        // The adapter receives this activity's list itself, which is why later changes need only
        // notifyDataSetChanged.
        mPlayBackListAdapter = new PlayBackListAdapter(this, list);
        mPlayBackListAdapter.setOnHikItemClickListener(this);
        video_view.setAdapter(mPlayBackListAdapter);
        soundBtn = (ImageButton) findViewById(R.id.remote_playback_sound_btn);
        soundBtn.setOnClickListener(this);
        progressSeekbar = (SeekBar) findViewById(R.id.progress_seekbar);
        // With a maximum of 1000 the bar counts in thousandths of the segment; progress 250 on a
        // 600000 ms segment stands for 150000 ms in.
        progressSeekbar.setMax(1000);
        progressSeekbar.setOnSeekBarChangeListener(this);
        pauseBtn = (ImageButton) findViewById(R.id.remote_playback_pause_btn);
        pauseBtn.setOnClickListener(this);
        mFullscreenButton = (CheckTextButton) findViewById(R.id.fullscreen_button);
        mFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between landscape and portrait; the actual relayout happens in
                // onConfigurationChanged once the rotation is applied.
                if (!isFurll) {
                    isFurll = true;
                    mOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    isFurll = false;
                    mOrientation = Configuration.ORIENTATION_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        // Adjusts the title bar height for notched screens through the project utility.
        LiuHaiScreenUtils.modifyTheHeight2(this, tital_layout);
    }

    public void initTitle() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        // timeString holds the selected day as yyyy-MM-dd; initData parses it back into the query
        // date.
        timeString = df.format(new Date());// new Date()为获取当前系统时间
        tital_text.setText(timeString);
        tital_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateAndTimerPicker dateAndTimerPicker = new DateAndTimerPicker.Builder(PlayBackListActivity.this, false, true).
                        setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                            @Override
                            public void onDateAndTimeSelected(String[] date) {
                                String time = date[0] + "-" + date[1] + "-" + date[2];
                                // Compares the picked day with today in the same yyyy-MM-dd form;
                                // a negative difference is rejected with a toast and leaves the
                                // current day and list untouched.
                                long dayDiff = StringUtils.dateDiff(time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())), "yyyy-MM-dd", "d");
                                if (dayDiff < 0) {
                                    CommonUtilsKt.showShortToast(PlayBackListActivity.this, "选择时间不能超过当前时间");
                                    return;
                                }
                                tital_text.setText(time);
                                timeString = time;
                                // Re-runs the whole query for the new day, which clears the list
                                // and grid first.
                                initData();
                            }
                        }).create();
                dateAndTimerPicker.show();
            }
        });
        tital_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts a fresh local-record query for the day in timeString; results come back through
     * queryLocalSucess or one of the no-data or exception callbacks.
     */
    private void initData() {

        // The progress dialog stays up until one of the callbacks dismisses it.
        progress.show();
        // The grid is emptied right away so entries of the previous day are not shown while the
        // new query runs.
        list.clear();
        mPlayBackListAdapter.notifyDataSetChanged();
        mCameraInfo = (Camerainfo) getIntent().getSerializableExtra("Caremainfo");
        // The channel number is parsed from a string, so a non-numeric value throws
        // NumberFormatException here.
        queryPlayBackLocalListAsyncTask = new QueryPlayBackLocalListAsyncTask(mCameraInfo.getDeviceSerial(), Integer.parseInt(mCameraInfo.getChannelNo()), this);
        queryPlayBackLocalListAsyncTask.setQueryDate(getMinDate(timeString));
        // Restricts the query to local records, so queryLocalSucess is the callback that fills the
        // list.
        queryPlayBackLocalListAsyncTask.setOnlyHasLocal(true);
        queryPlayBackLocalListAsyncTask.execute(String.valueOf(100000));

    }

    /**
     * Gets a player ready for a new segment: an existing one has its recording and playback
     * stopped, otherwise one is created for the device and channel and given the verify code
     * stored for that serial.
     */
    private void initEZPlayer() {
        if (mPlayer != null) {
            mPlayer.stopLocalRecord();
            mPlayer.stopPlayback();
        } else {
            mPlayer = BaseApplication.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), Integer.parseInt(mCameraInfo.getChannelNo()));
            mPlayer.setPlayVerifyCode(
                    DataManager.getInstance()
                            .getDeviceSerialVerifyCode(
                                    mCameraInfo.getDeviceSerial()));
        }
        // Sound is switched on for every new segment regardless of the earlier toggle;
        // handleFirstFrame then applies this flag to the player.
        localInfo.setSoundOpen(true);
        mPlayer.openSound();

    }

    /**
     * Parses a yyyy-MM-dd string; on a parse error it prints the trace and returns null, which is
     * passed on as the query date.
     */
    private Date getMinDate(String data) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mOrientation was already set when the rotation was requested, so the layout methods read
        // the target orientation.
        onOrientationChanged();
        LogUtil.e("横竖屏切换", "aa");
        super.onConfigurationChanged(newConfig);
    }

    private void onOrientationChanged() {
        setRemoteListSvLayout();
        updateOperatorUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape any key press returns to portrait and is not passed on; in portrait keys go
        // to the base class.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFurll = false;
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Drives the progress display once a second; the TimerTask runs on the Timer's own thread, so
     * it only posts message 5000 and the view work happens in the handler.
     */
    private void startUpdateTimer() {
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // periodic OSD time update
                sendMessage(5000, 0, 0);
            }
        };

        // No initial delay, then every 1000 ms until stopUpdateTimer cancels it.
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Builds and posts a message to playBackHandler, doing nothing if the handler is null.
     */
    private void sendMessage(int what, int arg1, int arg2) {
        Handler handler = playBackHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            playBackHandler.sendMessage(msg);
        }
    }

    /**
     * Cancels both the Timer and its task and drops the references so no further ticks post to the
     * handler.
     */
    private void stopUpdateTimer() {
        mControlDisplaySec = 0;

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
     * Runs for each timer tick; the OSD time is read only while status is 5, so a paused or
     * stopped segment keeps its last progress and label.
     */
    private void updateRemotePlayUI() {
        if (mControlDisplaySec == 5) {
            mControlDisplaySec = 0;
        }

        if (mPlayer != null && status == 5) {
            Calendar time = mPlayer.getOSDTime();
            if (time != null) {
                handlePlayProgress(time);
            }
        }
    }

    /**
     * Plain Handler bound to the looper of the thread creating the activity, the main thread, so
     * its handlers may touch views; it receives both SDK player events and the timer's 5000 ticks.
     */
    private Handler playBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201: // playback finished
                    Log.e(TAG, "MSG_REMOTEPLAYBACK_PLAY_FINISH");

                    handlePlaySegmentOver();
                    break;
                case 5000:
                    updateRemotePlayUI();
                    break;
                case 206: // playback could not start
                case 4012: // playback failed
                    // arg1 carries the error code; the failure leaves status stopped and sets flag
                    // so the next play press restarts the segment from its beginning.
                    int playFailFlag=msg.arg1;
                    status = 1;
                    notPause = false;
                    flag = true;
                    pauseBtn.setBackgroundResource(R.drawable.remote_list_play_btn_selector);
                    // A failure whose arg1 is 380061, the code the default branch logs, shows no
                    // toast; other failures toast the message object when there is one.
                    if(playFailFlag!=380061&&
                            msg.obj!=null){
                        CommonUtilsKt.showShortToast(PlayBackListActivity.this, msg.obj.toString());
                    }
                    break;
                case 205: // first frame shown
                    status = 5;
                    handleFirstFrame(msg);
                    break;
                default:
                    if(msg.what==380061){
                        Log.e(TAG, "ERROR_CAS_RECORD_SEARCH_START_TIME_ERROR");
                    }

                    break;
            }
        }
    };

    /**
     * Puts the UI into the stopped state at the end of a segment, with the play icon shown and the
     * next play restarting the segment.
     */
    private void  handlePlaySegmentOver(){
            // Copying the end label into the begin label makes the display read the full segment
            // length once playback ends.
            beginTimeTV.setText(endTimeTV.getText());

        notShowControlArea = true;
        status = 1;
        pauseBtn.setBackgroundResource(R.drawable.remote_list_play_btn_selector);
        flag = true;
        notPause = false;

    }
    private void handleFirstFrame(Message msg) {
        // A zero arg1 would divide by zero, so the previous ratio is kept; for 1920 and 1080 the
        // new ratio is 0.5625.
        if (msg.arg1 != 0) {
            mRealRatio = (float) msg.arg2 / msg.arg1;
        }
        setRemoteListSvLayout();
        status = 5;
        notShowControlArea = true;
        mControlDisplaySec = 0;
        // Applies the stored sound choice to the player, which initEZPlayer has just set to on.
        if (localInfo.isSoundOpen()) {  //play process open sound, here to open sound
            if (null != mPlayer) {
                mPlayer.openSound();
            }
        } else {
            if (null != mPlayer) {
                mPlayer.closeSound();
            }
        }
    }

    /**
     * Maps the OSD time to the bar in thousandths of the segment; with begin 0, end 600000 and OSD
     * time 150000 the progress is 1000 times 150000 divided by 600000, giving 250.
     */
    private void handlePlayProgress(Calendar time) {
        long osdTime = time.getTimeInMillis();
        long begin = currentClickItemFile.getBeginTime();
        long end = currentClickItemFile.getEndTime();
        int progress = (int) ((double) (1000 * (osdTime - begin)) / (end - begin));
        progressSeekbar.setProgress(progress);
        LogUtil.i(TAG, "handlePlayProgress, begin time:" + begin + " endtime:"  + end +
                " osdTime:" + time.getTimeInMillis() + " progress:" + progress);
        // The elapsed time is passed in whole seconds, so 150000 ms is shown from 150 seconds.
        String strOsdTime = RemoteListUtil.convToUIDuration((int) ((osdTime - begin) / 1000));
        beginTimeTV.setText(strOsdTime);
    }

    /**
     * Full stop used when pause is pressed on a segment that is not playing; status becomes
     * stopped, so the next press takes the pausePlay path.
     */
    private void pauseStop() {
        status=1;
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer.stopLocalRecord();
        }

    }

    /**
     * Two-state toggle on notPause: a playing segment is paused (status 3) and a paused one
     * resumed (status 5); any other status stops on the first press and goes through pausePlay on
     * the second.
     */
    private void onPlayPauseBtnClick() {
        if (notPause) {
            notPause = false;
            pauseBtn.setBackgroundResource(R.drawable.remote_list_play_btn_selector);
            if (status != 5) {
                pauseStop();
            } else {
                status = 3;
                if (mPlayer != null) {
                    mPlayer.pausePlayback();
                }
            }
        } else {
            notPause = true;
            pauseBtn.setBackgroundResource(R.drawable.ez_remote_list_pause_btn_selector);
            if (status != 3) {
                pausePlay();
            } else {
                if (null != mPlayer) {
                    mPlayer.resumePlayback();
                }

                status = 5;
            }
        }
    }

    /**
     * Inverse of handlePlayProgress: progress 250 on a segment from 0 to 600000 ms gives 0 plus
     * 600000 times 250 divided by 1000, which is 150000 ms; returns null when no segment is
     * selected.
     */
    private Calendar getTimeBarSeekTime() {
        Calendar timeBarSeekTime = null;
        if (currentClickItemFile != null) {
            long begin = currentClickItemFile.getBeginTime();
            long end = currentClickItemFile.getEndTime();
            long progress = progressSeekbar.getProgress();
            long interval = end - begin;
            long playTime = begin + (interval * progress) / 1000;
            timeBarSeekTime = Calendar.getInstance();
            timeBarSeekTime.setTimeInMillis(playTime);
        }
        return timeBarSeekTime;
    }

    /**
     * 从暂停或停止的地方再次播放
     */
    private void pausePlay() {
        // Without flag the start time comes from the player's OSD time first and from the seekbar
        // second.
        if(!flag) {
            Calendar timeBarSeekTime = getTimeBarSeekTime();
            Calendar osdTimeCalendar = null;
            if (mPlayer != null) {
                osdTimeCalendar = mPlayer.getOSDTime();
            }
            Calendar clickTime = Calendar.getInstance();
            long clickTimeLong = 0;
            if (osdTimeCalendar != null) {
                clickTimeLong = osdTimeCalendar.getTimeInMillis();
            } else if (timeBarSeekTime != null) {
                clickTimeLong = timeBarSeekTime.getTimeInMillis();
            } else {
                // Both are missing only when no segment is selected, since the seekbar time is
                // null just then, so only the toast happens and reConnectPlay is skipped.
                CommonUtilsKt.showShortToast(this, "选择播放的视频");
            }
            clickTime.setTimeInMillis(clickTimeLong);
            LogUtil.e(TAG, "pausePlay:" + clickTime);
            if (currentClickItemFile != null) {
                reConnectPlay(currentClickItemFile.getType(), clickTime);
            }
        }else{
            // With flag set the remembered segment is restarted from its beginning, as a grid
            // click would, and only device records are started.
            if (clickItem!=null&&clickCloudFile!=null){
                initEZPlayer();
                pauseBtn.setBackgroundResource(R.drawable.ez_remote_list_pause_btn_selector);
                currentClickItemFile = clickItem;
                timeBucketUIInit(currentClickItemFile.getBeginTime(), currentClickItemFile.getEndTime());
                if(!clickCloudFile.isCloud()){
                    fileInfo = clickCloudFile.getRemoteFileInfo().copy();
                    mDeviceRecordInfo = new EZDeviceRecordFile();
                    convertCloudPartInfoFile2EZDeviceRecordFile(mDeviceRecordInfo,clickCloudFile);
                    mPlayer.setHandler(playBackHandler);
                    mPlayer.setSurfaceHold(mRealPlaySh);
                    mPlayer.startPlayback(mDeviceRecordInfo);
                }
            }
        }
    }

    /**
     * Set when a segment finishes or fails to play. While true, pausePlay restarts clickItem from
     * its start instead of continuing from the OSD or seekbar time.
     */
    private boolean flag = false;

    /**
     * Copies fileInfo so the stored value keeps its original start, then sets the copy's start to
     * clickTime; fileInfo is set only after a device segment was selected.
     */
    private void reConnectPlay(int type, Calendar clickTime) {

        RemoteFileInfo rfi = fileInfo.copy();
        rfi.setStartTime(clickTime);

    }

    /**
     * Flips the stored sound flag, the player's sound and the button icon together; before any
     * player exists the press does nothing.
     */
    private void onSoundBtnClick() {
        if (mPlayer == null) {
            return;
        }

        if (localInfo.isSoundOpen()) {
            localInfo.setSoundOpen(false);
            mPlayer.closeSound();
            soundBtn.setBackgroundResource(R.drawable.sound_off_blue);
        } else {
            localInfo.setSoundOpen(true);
            mPlayer.openSound();
            soundBtn.setBackgroundResource(R.drawable.sound_on_blue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remote_playback_pause_btn:
                onPlayPauseBtnClick();
                break;

            case R.id.remote_playback_sound_btn:
                onSoundBtnClick();
                break;

            default:
                break;
        }
    }



    /**
     * Sizes the surface for the current orientation; in portrait the available height excludes the
     * navigation bar height stored in onCreate.
     */
    private void setRemoteListSvLayout() {

        int realWidth = localInfo.getScreenWidth();
        int realHeight = 0;

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int navigationBarheight = localInfo.getNavigationBarHeight();
            realHeight = localInfo.getScreenHeight() - navigationBarheight;
        } else {
            realHeight = localInfo.getScreenHeight();
        }

        // The fourth argument is a 16:9 box based on the screen width, for example 1080 times
        // 0.5625 giving 607.
        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(mRealRatio, mOrientation, localInfo.getScreenWidth(), (int)(localInfo.getScreenWidth() * 0.5625F),
                realWidth, realHeight);
        // Only the computed width and height are kept, and the surface is centred in its parent.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(lp.width, lp.height);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(rllp);
    }

    /**
     * Portrait shows the normal title bar; landscape hides it and shows the landscape bar with the
     * channel label and a fullscreen window.
     */
    private void updateOperatorUI() {
        if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
            fullScreen(false);
            tital_layout.setVisibility(View.VISIBLE);
            mLandscapeTitleBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }else{
            fullScreen(true);
            tital_layout.setVisibility(View.GONE);
            mLandscapeTitleBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together so the two modes are exact
     * opposites.
     */
    private void fullScreen(boolean enable) {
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
     * Resets the labels for a new segment; end minus begin is cast to int before dividing, so
     * 3600000 ms becomes 3600 seconds, formatted by RemoteListUtil.
     */
    private void timeBucketUIInit(long begin, long end) {
        int interval = (int) (end - begin) / 1000;
        String endString = RemoteListUtil.convToUIDuration(interval);
        beginTimeTV.setText("00:00:00");
        endTimeTV.setText(endString);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the finger lifts, turning the bar's thousandths into an absolute time
     * through getTimeBarSeekTime.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        progressSeekbar.setProgress(seekBar.getProgress());
        Calendar time = getTimeBarSeekTime();


        if (null != mPlayer) {
            mPlayer.seekPlayback(time);
        }

    }
    /**
     * Copies the fields a cloud playback needs; the start and end strings become Calendars through
     * the SDK utility.
     */
    private void convertCloudPartInfoFile2EZCloudRecordFile(EZCloudRecordFile record, CloudPartInfoFile cloudPartInfoFile) {
        record.setCoverPic(cloudPartInfoFile.getPicUrl());
        record.setDownloadPath(cloudPartInfoFile.getDownloadPath());
        record.setFileId(cloudPartInfoFile.getFileId());
        record.setEncryption(cloudPartInfoFile.getKeyCheckSum());
        record.setStartTime(Utils.convert14Calender(cloudPartInfoFile.getStartTime()));
        record.setStopTime(Utils.convert14Calender(cloudPartInfoFile.getEndTime()));
    }
    /**
     * A device record needs only its start and stop times.
     */
    private void convertCloudPartInfoFile2EZDeviceRecordFile(EZDeviceRecordFile deviceRecordFile, CloudPartInfoFile cloudPartInfoFile) {
        deviceRecordFile.setStartTime(Utils.convert14Calender(cloudPartInfoFile.getStartTime()));
        deviceRecordFile.setStopTime(Utils.convert14Calender(cloudPartInfoFile.getEndTime()));
    }
    @Override
    public void queryOnlyHasLocalFile() {

    }

    @Override
    public void queryCloudSucess(List<CloudPartInfoFileEx> data, int maxSize, List<CloudPartInfoFile> localList) {

    }

    /**
     * Appends the returned local segments to the shared list, plays the first one, then refreshes
     * the grid; a null list only dismisses the dialog and shows the grid.
     */
    @Override
    public void queryLocalSucess(List<CloudPartInfoFileEx> data, int maxSize, List<CloudPartInfoFile> localList) {
        progress.dismiss();
        video_view.setVisibility(View.VISIBLE);
        no_video.setVisibility(View.GONE);
        if (localList != null) {
            for (int i = 0; i < localList.size(); i++) {
                list.add(localList.get(i));
            }
            // defaultVideo runs before the grid refresh, so the first segment is already selected
            // when the items are redrawn.
            defaultVideo();
            mPlayBackListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is dismissed only if still showing, then the empty-day image replaces the grid.
     */
    @Override
    public void queryOnlyLocalNoData() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
        video_view.setVisibility(View.GONE);
        no_video.setVisibility(View.VISIBLE);
    }

    @Override
    public void queryLocalNoData() {
        progress.dismiss();
        video_view.setVisibility(View.GONE);
        no_video.setVisibility(View.VISIBLE);
    }

    @Override
    public void queryHasNoData() {

    }

    @Override
    public void queryException() {

    }

    @Override
    public void queryTaskOver(int totalSrcData, int totalData, int returnCode, String queryDate) {

    }

    /**
     * Only the dialog is dismissed; the grid and empty image keep their current visibility.
     */
    @Override
    public void queryLocalException() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Selecting a grid item stops any current playback and starts the chosen segment; device and
     * cloud records both start, each converted to its SDK record type.
     */
    @Override
    public void onHikItemClickListener(CloudPartInfoFile cloudPartInfoFile, ClickedListItem clickedListItem) {
        mPlayBackListAdapter.notifyDataSetChanged();
        initEZPlayer();
        pauseBtn.setBackgroundResource(R.drawable.ez_remote_list_pause_btn_selector);
        currentClickItemFile = clickedListItem;
        clickItem = clickedListItem;
        // Remembered so a later play press after a finish or failure can restart this segment.
        clickCloudFile = cloudPartInfoFile;
        timeBucketUIInit(clickedListItem.getBeginTime(), clickedListItem.getEndTime());
        if (!cloudPartInfoFile.isCloud()) {
            fileInfo = cloudPartInfoFile.getRemoteFileInfo().copy();
            mDeviceRecordInfo = new EZDeviceRecordFile();
            convertCloudPartInfoFile2EZDeviceRecordFile(mDeviceRecordInfo,cloudPartInfoFile);
            rl_loading.setVisibility(View.GONE);
            mPlayer.setHandler(playBackHandler);
            mPlayer.setSurfaceHold(mRealPlaySh);
            mPlayer.startPlayback(mDeviceRecordInfo);
        }else{
            mCloudRecordInfo = new EZCloudRecordFile();
            convertCloudPartInfoFile2EZCloudRecordFile(mCloudRecordInfo,cloudPartInfoFile);
            mPlayer.setHandler(playBackHandler);
            mPlayer.setSurfaceHold(mRealPlaySh);
            mPlayer.startPlayback(mCloudRecordInfo);
        }

    }

    /**
     * Stops the timer first so no more tick messages arrive, then releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopUpdateTimer();
        if (mPlayer!=null){
            mPlayer.release();
        }
    }
}
