/*
 * Shows a site dashboard with live camera video and up to five data sections: video, dust, tower,
 * lifter and meter box. onResume calls initData, which passes the inner `handler` to
 * OrganDao.getIntelligentSite. The handler's 504 branch parses the JSON reply, fills each section
 * or marks it unavailable, and calls InitDate when a video entry exists. Playback goes through one
 * reused EZPlayer whose results reach handleMessage via mHandler. After a successful start, a
 * one-second Timer posts MSG_PLAY_UI_UPDATE to refresh the stream-flow label. Quality changes run
 * on a worker thread and report back through the same mHandler; onDestroy stops the timer and
 * releases the player.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResult;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.EZCameraListActivity;
import com.jalmenex.project.cameralist.RealPlaySquareInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

public class WisdomSiteActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Handler.Callback {

    /**
     * Posted by the worker thread in setQualityMode after the SDK call returns or throws.
     * handleMessage turns the success message into a label update and a restart, and the failure
     * message into a closed popup and a toast.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    /**
     * 播放相关消息 *
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    /**
     * handleMessage restarts playback for this message without touching mStatus;
     * MSG_PREVIEW_START_PLAY below resets mStatus to 0 first.
     */
    public static final int MSG_AUTO_START_PLAY = 202;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    public static final int MSG_HIDE_PAGE_ANIM = 205;
    public static final int MSG_PLAY_UI_REFRESH = 206;
    public static final int MSG_PREVIEW_START_PLAY = 207;
    /**
     * Receives the site summary, and only for what == 504, with obj holding the JSON string. Each
     * of the five sections follows one pattern. With data, its row is enabled, its marker image
     * shown, its ll_kt_* prompt hidden and its views filled. Without data, the row is disabled,
     * the prompt shown and the section's layout moved to the end of ll_parent. Sections are
     * checked in the order video, dust, tower, lifter, meter box. If dust and lifter are both
     * missing, hjzs_layout and then sjj_layout end up last, in that order.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 504) {
                // The dialog was shown by initData before the request, so it is closed before any
                // parsing or branching.
                progress.dismiss();
                String json = (String) msg.obj;
                // A null parse result takes the outer else branch below and marks every section
                // unavailable.
                WisdomSiteResult result = gson.fromJson(json, WisdomSiteResult.class);
                if (result != null){
                    // Only a retCode equal to ResultCode.retCode_ok fills sections. Any other code
                    // marks every section unavailable and toasts the server's message.
                    if (result.getRetCode().equals(ResultCode.retCode_ok)){
                        WisdomSiteResultBean resultBean = result.getResult();
                        if (resultBean != null){
                            WisdomSiteResultBean.VideoResultInfo videoResultInfo = resultBean.getVideo();
                            if (videoResultInfo != null) {
                                // rl_qhjk opens the camera list in onClick; a disabled row does
                                // not fire its click listener, so the list is reachable only while
                                // a video entry exists.
                                rl_qhjk.setEnabled(true);
                                img_wkt_xz.setVisibility(View.VISIBLE);
                                ll_kt_spjk.setVisibility(View.GONE);
                                // The local variable shadows the field, so the field is set
                                // through the qualified name. InitDate, startRealPlay and the play
                                // button all read the field, so it must be stored before InitDate
                                // runs.
                                WisdomSiteActivity.this.videoResultInfo = videoResultInfo;
                                // A channel named Gate shows as "(Gate)"; a null name shows the
                                // fixed "(未连接)" text instead.
                                tv_jk_wz.setText(videoResultInfo.getChannelName() == null ? "(未连接)" : "(" + videoResultInfo.getChannelName() + ")");
                                // textView is the landscape-only label found in initTitleBar;
                                // updateOperatorUI shows it only when mOrientation is not
                                // portrait.
                                textView.setText(videoResultInfo.getChannelName());
                                // Runs on every summary, and so after every onResume. It restarts
                                // playback unless the user paused it (mStatus 2).
                                InitDate();
                            } else {
                                rl_qhjk.setEnabled(false);
                                img_wkt_xz.setVisibility(View.GONE);
                                ll_kt_spjk.setVisibility(View.VISIBLE);
                                // addView of a view that already has a parent throws
                                // IllegalStateException, so the view is detached first. The pair
                                // moves ll_sp to the last position of ll_parent rather than adding
                                // a second copy.
                                ll_parent.removeView(ll_sp);
                                ll_parent.addView(ll_sp);
                            }

                            WisdomSiteResultBean.DustResultInfo dustInfo = resultBean.getDustInfo();
                            if (dustInfo != null) {
                                rl_hjzs.setEnabled(true);
                                img_hjzs.setVisibility(View.VISIBLE);
                                ll_kt_hjzs.setVisibility(View.GONE);
                                // Kept for onClick, which passes it to EnvironmentMonitorActivity.
                                // It keeps the value from the last summary that carried dust data.
                                dustInfoCode = dustInfo.getCode();
                                upHjzsData(dustInfo);
                            } else {
                                rl_hjzs.setEnabled(false);
                                img_hjzs.setVisibility(View.GONE);
                                ll_kt_hjzs.setVisibility(View.VISIBLE);
                                ll_parent.removeView(hjzs_layout);
                                ll_parent.addView(hjzs_layout);
                            }

                            WisdomSiteResultBean.TowerResultInfo towerInfo = resultBean.getTowerInfo();
                            if (towerInfo != null) {
                                rl_td.setEnabled(true);
                                img_td_xz.setVisibility(View.VISIBLE);
                                ll_kt_td.setVisibility(View.GONE);
                                upTdData(towerInfo);
                            } else {
                                rl_td.setEnabled(false);
                                img_td_xz.setVisibility(View.GONE);
                                ll_kt_td.setVisibility(View.VISIBLE);
                                ll_parent.removeView(td_layout);
                                ll_parent.addView(td_layout);
                            }

                            WisdomSiteResultBean.LifterResultInfo lifterInfo = resultBean.getLifterInfo();
                            if (lifterInfo != null){
                                rl_sjj.setEnabled(true);
                                img_sjj_xz.setVisibility(View.VISIBLE);
                                ll_kt_sjj.setVisibility(View.GONE);
                                upSjjData(lifterInfo);
                            }else {
                                rl_sjj.setEnabled(false);
                                img_sjj_xz.setVisibility(View.GONE);
                                ll_kt_sjj.setVisibility(View.VISIBLE);
                                ll_parent.removeView(sjj_layout);
                                ll_parent.addView(sjj_layout);
                            }

                            WisdomSiteResultBean.MeterboxResultInfo meterboxInfo = resultBean.getMeterboxInfo();
                            if (meterboxInfo != null) {
                                rl_pdx.setEnabled(true);
                                img_pd_zx.setVisibility(View.VISIBLE);
                                ll_kt_pdx.setVisibility(View.GONE);
                                upZndxData(meterboxInfo);
                            } else {
                                rl_pdx.setEnabled(false);
                                img_pd_zx.setVisibility(View.GONE);
                                ll_kt_pdx.setVisibility(View.VISIBLE);
                                ll_parent.removeView(pd_layout);
                                ll_parent.addView(pd_layout);
                            }

                            // When any section is missing, view_boutton is moved after the
                            // sections already moved above, so it stays the last child. With all
                            // five present, the layout order is not touched.
                            if (videoResultInfo == null || dustInfo == null || towerInfo == null || lifterInfo == null || meterboxInfo == null){
                                ll_parent.removeView(view_boutton);
                                ll_parent.addView(view_boutton);
                            }
                        }else {
                            // A reply with an ok code but no result body disables every section.
                            // It does not reorder the layout.
                            showWktGn();
                        }
                    }else {
                        showWktGn();
                        // The toast text is whatever message the server returned with the non-ok
                        // code.
                        CommonUtilsKt.showShortToast(mContext,result.getMessage());
                    }
                }else {
                    showWktGn();
                }
            }
            return false;
        }
    });
    private TitleBarUtils titleBarUtils;
    /**
     * ll_parent holds the section layouts that the summary handler reorders; ll_sp is the video
     * section moved to the end when no video entry exists.
     */
    private LinearLayout ll_parent, ll_sp;
    private SurfaceView mRealPlaySv = null;
    /**
     * Replaced by surfaceCreated and set to null by surfaceDestroyed. startRealPlay hands whatever
     * it holds to the player.
     */
    private SurfaceHolder mRealPlaySh = null;
    private RelativeLayout.LayoutParams svParams;
    /****
     * 播放参数
     ****/
    private RealPlaySquareInfo mRealPlaySquareInfo = null;
    /**
     * Pulled from the layout in initView, and only assigned there in this class.
     */
    private RelativeLayout mRealPlayPlayRl;
    private LinearLayout mRealPlayRecordLy;
    private ImageView mRealPlayRecordIv;
    private TextView mRealPlayRecordTv;
    /**
     * Looked up in initView and only assigned there in this class.
     */
    private WaveLoadingView mWaveLoadingView;
    private ImageButton mRealPlayBtn;
    private ImageButton mRealPlaySoundBtn;
    private TextView tv_jk_wz, kt_sp;
    private Button mRealPlayQualityBtn;
    private ImageView img_wkt_xz;
    private TextView mRealPlayFlowTv;
    /**
     * Null until a summary with video data arrives. onResume, onClick and startRealPlay all check
     * it before use, and its play state carries pause or play across onResume.
     */
    private WisdomSiteResultBean.VideoResultInfo videoResultInfo = null;
    /**
     * Read by updateOperatorUI and setRealPlaySvLayout. In this class it is only assigned
     * portrait, both here and by the landscape back button.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private LocalInfo mLocalInfo = null;
    //视频流量
    private long mStreamFlow = 0;
    /**
     * Replaced by startUpdateTimer and cancelled and nulled by stopUpdateTimer, so at most one
     * timer from this class is live at a time.
     */
    private Timer mUpdateTimer = null;
    //定时器
    private TimerTask mUpdateTimerTask = null;

    /**
     * The landscape title bar, styled in initTitleBar. updateOperatorUI shows it only outside
     * portrait, in place of titalview.
     */
    private TitleBar mLandscapeTitleBar;
    // 横竖屏切换按钮
    private CheckTextButton mFullscreenButton;
    //返回箭头
    private CheckTextButton mFullScreenTitleBarBackBtn;
    //竖屏
    private RelativeLayout titalview;
    //清晰度
    private PopupWindow mQualityPopupWindow = null;
    /**
     * Starts at HD and changes only after the SDK accepts a new level in setQualityMode;
     * setVideoLevel reads it to pick the button label.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    /**
     * Created lazily in startRealPlay and reused while mPlayerSource matches the current device
     * and channel.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Holds the key the current player was built for: serial D1 and channel 2 give "D1_2". A
     * different key makes startRealPlay release the old player and build a new one.
     */
    private String mPlayerSource = null;
    /**
     * Created in initView with this activity as callback. onDestroy sets it to null, after which
     * the timer task and the quality worker thread drop their posts.
     */
    private Handler mHandler = null;
    /********播放状态*********/
    private int mStatus = 0;
    private TextView textView;
    /**
     * Used only by updateRecordTime to build the mm:ss text.
     */
    private int mRecordSecond = 0;
    /**
     * Gates the blinking record time in updateRealPlayUI.
     */
    private boolean mIsRecording = false;
    private RelativeLayout loading_layout;
    /**
     * Each row opens a detail screen from onClick. The summary handler enables a row only while
     * its section has data.
     */
    private RelativeLayout rl_hjzs, rl_td, rl_sjj, rl_pdx, rl_qhjk;
    private TextView realplay_tip_tv, tv_pd_name, tv_pd_sbh, tv_td_name,tv_td_sbh, tv_sjj_name, tv_sjj_sbh;
    /**********横屏时回退键*************/
    private Boolean isFurll = false;
    /**************主要是横竖屏切换时2个画面比例不一样，横屏是宽高的比例,切换成该比例****************/
    private float mRealRatio = 0.5625f;
    /**
     * Filled from the section beans by casting their getters to ArrayList. onClick passes them
     * unchanged as string-array extras to the detail activities.
     */
    private ArrayList<String> meterboxList, towerList, sjjLifterList;
    private String dustInfoCode;
    private ImageView img_sjj_xz, img_td_xz, img_pd_zx, img_hjzs, img_ssj_yxzt, img_td_yxzt;
    private LinearLayout ll_kt_spjk, ll_kt_hjzs, ll_kt_td, ll_kt_sjj, ll_kt_pdx;
    private TextView kt_hjzs, kt_td, kt_sjj, kt_pdx;
    private TextView pm_two_point_five, pm_ten_point_five, pm_klw, pm_zy, pm_wd, pm_sd,
            pm_fs, pd_gl, pd_dn, pd_a_dl, pd_a_dy, pd_b_dl, pd_b_dy, pd_c_dl,pd_c_dy,
            td_dz, td_gd, td_lj, td_fd, td_fs, td_qqd, sjj_jsy, sjj_gd, sjj_zz, sjj_yxsd, sjj_qmzt, sjj_hmzt;
    /**
     * The section containers. The summary handler detaches and re-adds them to move unavailable
     * sections to the end of ll_parent.
     */
    private View hjzs_layout, td_layout, sjj_layout, pd_layout, view_boutton;
    private DialogProgress progress;
    private OrganDao organDao;
    private Gson gson = new Gson();
    /**
     * Device serials from the tower, lifter and meter-box sections, passed as extras by onClick.
     */
    private String tdDevsn,sjjDevsn,pdDevsn;
    private Context mContext;
    /**
     * Formats readings with exactly two decimals: "12.5" becomes 12.50 and "220.456" becomes
     * 220.46.
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. mContext is set before initView because initView reads the project
        // name through it. df exists before any summary can be parsed, and initTitleBar assigns
        // textView before the summary handler writes to it. No data is requested here; onResume,
        // which follows onCreate, calls initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_site_activity);
        mContext = this;
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        df = new DecimalFormat("0.00");
        initView();
        initTitleBar();
    }

    /**
     * The dialog is shown before the request, and both it and `handler` go to OrganDao. The
     * summary handler dismisses the dialog when the 504 message arrives.
     */
    private void initData() {
        progress.show();
        organDao.getIntelligentSite(mContext, handler, progress);
    }

    /**
     * Marks all five sections unavailable without moving any layout. The summary handler uses it
     * for a null parse, a non-ok code or an empty result body.
     */
    private void showWktGn(){
        rl_qhjk.setEnabled(false);
        img_wkt_xz.setVisibility(View.GONE);
        ll_kt_spjk.setVisibility(View.VISIBLE);
        rl_hjzs.setEnabled(false);
        img_hjzs.setVisibility(View.GONE);
        ll_kt_hjzs.setVisibility(View.VISIBLE);
        rl_td.setEnabled(false);
        img_td_xz.setVisibility(View.GONE);
        ll_kt_td.setVisibility(View.VISIBLE);
        rl_sjj.setEnabled(false);
        img_sjj_xz.setVisibility(View.GONE);
        ll_kt_sjj.setVisibility(View.VISIBLE);
        rl_pdx.setEnabled(false);
        img_pd_zx.setVisibility(View.GONE);
        ll_kt_pdx.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the landscape title bar: white text, a 70% dark background and a custom back button
     * added on the left.
     */
    private void initTitleBar() {
        mLandscapeTitleBar = (TitleBar) findViewById(R.id.title_bar_landscape);
        textView = (TextView) findViewById(R.id.realplay_ratio_tv);
        mLandscapeTitleBar.setStyle(Color.rgb(255, 255, 255), getResources().getDrawable(R.color.dark_bg_70p), getResources().getDrawable(R.drawable.message_back_selector));
        mFullScreenTitleBarBackBtn = new CheckTextButton(this);
        mFullScreenTitleBarBackBtn.setBackground(getResources().getDrawable(R.drawable.common_title_back_selector));
        mLandscapeTitleBar.addLeftView(mFullScreenTitleBarBackBtn);

        // The back button is meant for the landscape bar. It clears isFurll, sets mOrientation to
        // portrait and asks the system for portrait orientation.
        mFullScreenTitleBarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFurll = false;
                mOrientation = Configuration.ORIENTATION_PORTRAIT;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * Sets flags with OR and clears them with AND against the complement, so other window flags
     * are kept. FLAG_LAYOUT_NO_LIMITS goes through addFlags and clearFlags in the same on and off
     * pairing.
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
     * Portrait shows the normal title bar and leaves fullscreen; any other orientation hides it,
     * shows the landscape bar and ratio label and enters fullscreen. The quality popup is closed
     * either way because its anchor may move.
     */
    private void updateOperatorUI() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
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
     * The video view is resized before the title bars are swapped, so both reflect the new
     * mOrientation.
     */
    private void onOrientationChanged() {
        setRealPlaySvLayout();
        updateOperatorUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // setRealPlaySvLayout reads mLocalInfo, which InitDate assigns when the first video entry
        // arrives.
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    /******
     * 加载视图*
     *******/
    private void initView() {
        // The portrait title bar's back icon finishes the activity, and its middle text is the
        // project name from SesSharedReferences.
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titalview = (RelativeLayout) findViewById(R.id.title_bar);
        titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(mContext));
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        view_boutton = findViewById(R.id.view_boutton);
        rl_qhjk = (RelativeLayout) findViewById(R.id.rl_qhjk);
        tv_jk_wz = (TextView) findViewById(R.id.tv_jk_wz);
        kt_sp = (TextView) findViewById(R.id.kt_sp);
        img_wkt_xz = (ImageView) findViewById(R.id.img_wkt_xz);
        ll_kt_spjk = (LinearLayout) findViewById(R.id.ll_kt_spjk);
        mRealPlayPlayRl = (RelativeLayout) findViewById(R.id.realplay_play_rl);
        mRealPlaySv = (SurfaceView) findViewById(R.id.realplay_sv);
        mRealPlayRecordLy = (LinearLayout) findViewById(R.id.realplay_record_ly);
        mRealPlayRecordIv = (ImageView) findViewById(R.id.realplay_record_iv);
        mRealPlayRecordTv = (TextView) findViewById(R.id.realplay_record_tv);
        mWaveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        mRealPlayBtn = (ImageButton) findViewById(R.id.realplay_play_btn);
        mRealPlaySoundBtn = (ImageButton) findViewById(R.id.realplay_sound_btn);
        mRealPlayQualityBtn = (Button) findViewById(R.id.realplay_quality_btn);
        mRealPlayFlowTv = (TextView) findViewById(R.id.realplay_flow_tv);
        mFullscreenButton = (CheckTextButton) findViewById(R.id.fullscreen_button);
        loading_layout = (RelativeLayout) findViewById(R.id.realplay_loading_rl);
        realplay_tip_tv = (TextView) findViewById(R.id.realplay_tip_tv);
        // Registering this activity on the holder routes surface creation and destruction to
        // surfaceCreated and surfaceDestroyed, which rebind the player's surface.
        mRealPlaySh = mRealPlaySv.getHolder();
        mRealPlaySh.addCallback(this);
        mRealPlayFlowTv.setText("0k/s");

        mRealPlayBtn.setOnClickListener(this);
        mRealPlaySoundBtn.setOnClickListener(this);
        mRealPlayQualityBtn.setOnClickListener(this);
        mRealPlayFlowTv.setOnClickListener(this);
        // mHandler must exist before any player or timer starts. stopUpdateTimer calls
        // removeMessages on it without a null check.
        mHandler = new Handler(this);

        ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
        hjzs_layout = findViewById(R.id.hjzs_layout);
        // Each section's child views are looked up inside its own container rather than through
        // the activity.
        rl_hjzs = (RelativeLayout) hjzs_layout.findViewById(R.id.rl_hjzs);
        pm_two_point_five = (TextView) hjzs_layout.findViewById(R.id.pm_two_point_five);
        pm_ten_point_five = (TextView) hjzs_layout.findViewById(R.id.pm_ten_point_five);
        pm_klw = (TextView) hjzs_layout.findViewById(R.id.pm_klw);
        pm_zy = (TextView) hjzs_layout.findViewById(R.id.pm_zy);
        pm_wd = (TextView) hjzs_layout.findViewById(R.id.pm_wd);
        pm_sd = (TextView) hjzs_layout.findViewById(R.id.pm_sd);
        pm_fs = (TextView) hjzs_layout.findViewById(R.id.pm_fs);
        ll_kt_hjzs = (LinearLayout) hjzs_layout.findViewById(R.id.ll_kt_hjzs);
        kt_hjzs = (TextView) hjzs_layout.findViewById(R.id.kt_hjzs);
        img_hjzs = (ImageView) hjzs_layout.findViewById(R.id.img_hjzs);

        td_layout = findViewById(R.id.td_layout);
        rl_td = (RelativeLayout) td_layout.findViewById(R.id.rl_td);
        td_dz = (TextView) td_layout.findViewById(R.id.tv_dz);
        td_gd = (TextView) td_layout.findViewById(R.id.td_gd);
        td_lj = (TextView) td_layout.findViewById(R.id.td_lj);
        td_fd = (TextView) td_layout.findViewById(R.id.td_fd);
        td_fs = (TextView) td_layout.findViewById(R.id.td_fs);
        td_qqd = (TextView) td_layout.findViewById(R.id.td_qqd);
        img_td_yxzt = (ImageView) td_layout.findViewById(R.id.img_yxzt);
        tv_td_name = (TextView) td_layout.findViewById(R.id.tv_td_name);
        tv_td_sbh = (TextView) td_layout.findViewById(R.id.tv_td_sbh);
        img_td_xz = (ImageView) td_layout.findViewById(R.id.img_td_xz);
        ll_kt_td = (LinearLayout) td_layout.findViewById(R.id.ll_kt_td);
        kt_td = (TextView) td_layout.findViewById(R.id.kt_td);

        sjj_layout = findViewById(R.id.sjj_layout);
        rl_sjj = (RelativeLayout) sjj_layout.findViewById(R.id.rl_sjj);
        sjj_jsy = (TextView) sjj_layout.findViewById(R.id.sjj_jsy);
        sjj_gd = (TextView) sjj_layout.findViewById(R.id.sjj_gd);
        sjj_zz = (TextView) sjj_layout.findViewById(R.id.sjj_zz);
        sjj_yxsd = (TextView) sjj_layout.findViewById(R.id.sjj_yxsd);
        sjj_qmzt = (TextView) sjj_layout.findViewById(R.id.sjj_qmzt);
        sjj_hmzt = (TextView) sjj_layout.findViewById(R.id.sjj_hmzt);
        img_ssj_yxzt = (ImageView) sjj_layout.findViewById(R.id.img_ssj_yxzt);
        tv_sjj_name = (TextView) sjj_layout.findViewById(R.id.tv_sjj_name);
        tv_sjj_sbh = (TextView) sjj_layout.findViewById(R.id.tv_sjj_sbh);
        img_sjj_xz = (ImageView) sjj_layout.findViewById(R.id.img_sjj_xz);
        ll_kt_sjj = (LinearLayout) sjj_layout.findViewById(R.id.ll_kt_sjj);
        kt_sjj = (TextView) sjj_layout.findViewById(R.id.kt_sjj);

        pd_layout = findViewById(R.id.pd_layout);
        rl_pdx = (RelativeLayout) pd_layout.findViewById(R.id.rl_pdx);
        pd_gl = (TextView) pd_layout.findViewById(R.id.pd_gl);
        pd_dn = (TextView) pd_layout.findViewById(R.id.pd_dn);
        pd_a_dl = (TextView) pd_layout.findViewById(R.id.pd_a_dl);
        pd_a_dy = (TextView) pd_layout.findViewById(R.id.pd_a_dy);
        pd_b_dl = (TextView) pd_layout.findViewById(R.id.pd_b_dl);
        pd_b_dy = (TextView) pd_layout.findViewById(R.id.pd_b_dy);
        pd_c_dl = (TextView) pd_layout.findViewById(R.id.pd_c_dl);
        pd_c_dy = (TextView) pd_layout.findViewById(R.id.pd_c_dy);
        tv_pd_name = (TextView) pd_layout.findViewById(R.id.tv_pd_name);
        tv_pd_sbh = (TextView) pd_layout.findViewById(R.id.tv_pd_sbh);
        img_pd_zx = (ImageView) pd_layout.findViewById(R.id.img_pd_zx);
        ll_kt_pdx = (LinearLayout) pd_layout.findViewById(R.id.ll_kt_pdx);
        kt_pdx = (TextView) pd_layout.findViewById(R.id.kt_pdx);

        // Row clicks and all kt_* prompts share onClick. The prompts all open the same dialog.
        rl_qhjk.setOnClickListener(this);
        rl_hjzs.setOnClickListener(this);
        rl_td.setOnClickListener(this);
        rl_sjj.setOnClickListener(this);
        rl_pdx.setOnClickListener(this);
        kt_hjzs.setOnClickListener(this);
        kt_td.setOnClickListener(this);
        kt_sjj.setOnClickListener(this);
        kt_pdx.setOnClickListener(this);
        kt_sp.setOnClickListener(this);
    }

    /******
     * 初始化音视频*
     *******/
    private void InitDate() {
        // Runs each time a summary with video data arrives. It refreshes the screen size in the
        // LocalInfo singleton and decides whether to restart playback.
        svParams = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
        mRealPlaySquareInfo = new RealPlaySquareInfo();
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mLocalInfo.setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);
        // 25 dp converted to pixels and rounded up: density 3.0 gives 75, density 1.5 gives 37.5
        // and so 38. setRealPlaySvLayout subtracts this in portrait.
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * getResources().getDisplayMetrics().density));


        if (videoResultInfo != null) {
            // The play state becomes true unless the user paused (mStatus 2); onResume later reads
            // it back to decide between starting and stopping.
            videoResultInfo.setPlayState(mStatus != 2);
            if (mStatus != 2) {
                // Stopping first cancels the flow timer and halts any running stream, so
                // startRealPlay always begins from a stopped player.
                stopRealPlay();
                setStartloading();
                startRealPlay();
            }
        }
        // The listener is set again on every summary and captures the field, so the fullscreen
        // screen gets the most recent video entry.
        mFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FullscreenPlayActivity.class);
                intent.putExtra("videoResultInfo", videoResultInfo);
                startActivity(intent);
            }
        });

    }

    private void setStartloading() {
        loading_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Called when play succeeds, when an error message arrives and when player creation fails.
     */
    public void setStopLoading() {
        loading_layout.setVisibility(View.GONE);
    }

    /******
     * 播放*
     *******/
    private void startRealPlay() {
        // mStatus 1 marks a start in progress. stopRealPlay sets 2, handlePlaySuccess sets 3, and
        // onResume and MSG_PREVIEW_START_PLAY reset it to 0.
        mStatus = 1;
        setRealPlayLoadingUI();
        if (videoResultInfo != null) {
            // The player is created once per device and channel and then reused across stop and
            // start. The handler and surface must be attached before startRealPlay, so results
            // arrive in handleMessage and frames have a target.
            if (mEZPlayer != null && !(videoResultInfo.getDeviceSerial() + "_" + videoResultInfo.getChannelNo()).equals(mPlayerSource)) {
                mEZPlayer.stopRealPlay();
                mEZPlayer.release();
                mEZPlayer = null;
            }
            if (mEZPlayer == null) {
                Log.e("DeviceSerial=",videoResultInfo.getDeviceSerial()+"通道="+videoResultInfo.getChannelNo());
                // The channel number arrives as a string and is parsed with Integer.valueOf, so it
                // must be a decimal integer or a NumberFormatException is thrown.
                mEZPlayer = BaseApplication.getOpenSDK().createPlayer(videoResultInfo.getDeviceSerial(), Integer.valueOf(videoResultInfo.getChannelNo()));
                mPlayerSource = videoResultInfo.getDeviceSerial() + "_" + videoResultInfo.getChannelNo();
            }
            // If the SDK returns no player, the tip is shown and loading hidden, and mStatus stays
            // 1.
            if (mEZPlayer == null) {
                realplay_tip_tv.setVisibility(View.VISIBLE);
                setStopLoading();
                return;
            }
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
            // Sound follows the flag stored in LocalInfo: closed only when that flag is off,
            // opened otherwise, including when mLocalInfo is null.
            if (null != mLocalInfo && !mLocalInfo.isSoundOpen()) {
                mEZPlayer.closeSound();
            } else {
                mEZPlayer.openSound();
            }
        }
    }

    /**
     * 设置播放加载界面*
     */
    private void setRealPlayLoadingUI() {
        mRealPlaySv.setVisibility(View.INVISIBLE);
        mRealPlaySv.setVisibility(View.VISIBLE);
        // The stop icon marks the control as playing; the play button in onClick and the error
        // case swap it back to the play icon.
        mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
    }

    /**
     * Each reading follows the same rule. A non-empty string is parsed with Float.parseFloat and
     * shown through df, and an empty one shows "0". For example, "3.1" shows 3.10. A non-numeric
     * string makes Float.parseFloat throw NumberFormatException.
     */
    private void upZndxData(WisdomSiteResultBean.MeterboxResultInfo meterboxResultInfo) {
        String KW = meterboxResultInfo.getKw();
        if (!StringUtils.isEmpty(KW)) {
            pd_gl.setText(df.format(Float.parseFloat(KW)));
        } else {
            pd_gl.setText("0");
        }

        String kwh = meterboxResultInfo.getKwh();
        if (!StringUtils.isEmpty(kwh)) {
            pd_dn.setText(df.format(Float.parseFloat(kwh)));
        } else {
            pd_dn.setText("0");
        }


        String Aa = meterboxResultInfo.getAa();
        if (!StringUtils.isEmpty(Aa)) {
            pd_a_dl.setText(df.format(Float.parseFloat(Aa)));
        } else {
            pd_a_dl.setText("0");
        }

        String Ba = meterboxResultInfo.getBa();
        if (!StringUtils.isEmpty(Ba)) {
            pd_b_dl.setText(df.format(Float.parseFloat(Ba)));
        } else {
            pd_b_dl.setText("0");
        }

        String Ca = meterboxResultInfo.getCa();
        if (!StringUtils.isEmpty(Ca)) {
            pd_c_dl.setText(df.format(Float.parseFloat(Ca)));
        } else {
            pd_c_dl.setText("0");
        }

        String AV = meterboxResultInfo.getAv();
        if (!StringUtils.isEmpty(AV)) {
            pd_a_dy.setText(df.format(Float.parseFloat(AV)));
        } else {
            pd_a_dy.setText("0");
        }

        String BV = meterboxResultInfo.getBv();
        if (!StringUtils.isEmpty(BV)) {
            pd_b_dy.setText(df.format(Float.parseFloat(BV)));
        } else {
            pd_b_dy.setText("0");
        }

        String CV = meterboxResultInfo.getCv();
        if (!StringUtils.isEmpty(CV)) {
            pd_c_dy.setText(df.format(Float.parseFloat(CV)));
        } else {
            pd_c_dy.setText("0");
        }

        // The name is shown, while the serial and list are kept for the meter-box click in
        // onClick.
        tv_pd_name.setText(meterboxResultInfo.getName());
        pdDevsn = meterboxResultInfo.getDevsn();
        meterboxList = (ArrayList<String>)meterboxResultInfo.getMeterboxList();
    }

    /**
     * Same parse-and-format rule as upZndxData for six tower readings, then name, serial and
     * status image.
     */
    private void upTdData(WisdomSiteResultBean.TowerResultInfo towerResultInfo) {
        String weight = towerResultInfo.getWeight();
        if (!StringUtils.isEmpty(weight)) {
            td_dz.setText(df.format(Float.parseFloat(weight)));
        } else {
            td_dz.setText("0");
        }

        String height = towerResultInfo.getHeight();
        if (!StringUtils.isEmpty(height)) {
            td_gd.setText(df.format(Float.parseFloat(height)));
        } else {
            td_gd.setText("0");
        }

        String momper = towerResultInfo.getMomper();
        if (!StringUtils.isEmpty(momper)) {
            td_lj.setText(df.format(Float.parseFloat(momper)));
        } else {
            td_lj.setText("0");
        }

        String scope = towerResultInfo.getScope();
        if (!StringUtils.isEmpty(scope)) {
            td_fd.setText(df.format(Float.parseFloat(scope)));
        } else {
            td_fd.setText("0");
        }

        String WS = towerResultInfo.getWs();
        if (!StringUtils.isEmpty(WS)) {
            td_fs.setText(df.format(Float.parseFloat(WS)));
        } else {
            td_fs.setText("0");
        }

        String oblique = towerResultInfo.getOblique();
        if (!StringUtils.isEmpty(oblique)) {
            td_qqd.setText(df.format(Float.parseFloat(oblique)));
        } else {
            td_qqd.setText("0");
        }

        tdDevsn = towerResultInfo.getDevsn();
        towerList = (ArrayList<String>) towerResultInfo.getTowerList();
        tv_td_name.setText(towerResultInfo.getName());
        // The serial is shown wrapped in parentheses, so serial T7 displays as "(T7)".
        tv_td_sbh.setText("("+tdDevsn+")");
        String level = towerResultInfo.getLevel();
        // The constant is on the left of equals, so a null level is safe. Anything other than
        // normal, warn or danger, including null, gets the fallback image.
        if ("normal".equals(level)) {
            img_td_yxzt.setImageResource(R.mipmap.img_td_zc);
        } else if ("warn".equals(level)) {
            img_td_yxzt.setImageResource(R.mipmap.img_td_yj);
        } else if ("danger".equals(level)) {
            img_td_yxzt.setImageResource(R.mipmap.img_td_bj);
        } else {
            img_td_yxzt.setImageResource(R.mipmap.img_td_wtb);
        }
    }

    /**
     * Readings use the shared parse-and-format rule, except the driver text, which is shown as
     * given.
     */
    private void upSjjData(WisdomSiteResultBean.LifterResultInfo lifterResultInfo) {
        String driver = lifterResultInfo.getDriver();
        sjj_jsy.setText(driver);

        String height = lifterResultInfo.getHeight();
        if (!StringUtils.isEmpty(height)) {
            sjj_gd.setText(df.format(Float.parseFloat(height)));
        } else {
            sjj_gd.setText("0");
        }

        String weight = lifterResultInfo.getWeight();
        if (!StringUtils.isEmpty(weight)) {
            sjj_zz.setText(df.format(Float.parseFloat(weight)));
        } else {
            sjj_zz.setText("0");
        }

        String speed = lifterResultInfo.getSpeed();
        if (!StringUtils.isEmpty(speed)) {
            sjj_yxsd.setText(df.format(Float.parseFloat(speed)));
        } else {
            sjj_yxsd.setText("0");
        }

        sjjDevsn = lifterResultInfo.getDevsn();
        sjjLifterList = (ArrayList<String>) lifterResultInfo.getLifterList();
        tv_sjj_name.setText(lifterResultInfo.getName());
        tv_sjj_sbh.setText("("+sjjDevsn+")");

        // Only the exact string "1" shows 打开. Any other value, null included, shows 关闭; the back
        // door below follows the same rule.
        if ("1".equals(lifterResultInfo.getFdoor())) {
            sjj_qmzt.setText("打开");
        } else {
            sjj_qmzt.setText("关闭");
        }

        if ("1".equals(lifterResultInfo.getBdoor())) {
            sjj_hmzt.setText("打开");
        } else {
            sjj_hmzt.setText("关闭");
        }

        // The level maps to a status image the same way as in upTdData, with one fallback for
        // unknown or null levels.
        String level = lifterResultInfo.getLevel();
        if ("normal".equals(level)) {
            img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_zc);
        } else if ("warn".equals(level)) {
            img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_yj);
        } else if ("danger".equals(level)) {
            img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_bj);
        } else {
            img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_wtb);
        }
    }

    /**
     * Seven dust-section readings, each parsed and shown with two decimals, or "0" when empty.
     */
    private void upHjzsData(WisdomSiteResultBean.DustResultInfo dustResultInfo) {
        String pm25 = dustResultInfo.getPm25();
        if (!StringUtils.isEmpty(pm25)) {
            pm_two_point_five.setText(df.format(Float.parseFloat(pm25)));
        } else {
            pm_two_point_five.setText("0");
        }

        String pm10 = dustResultInfo.getPm10();
        if (!StringUtils.isEmpty(pm10)) {
            pm_ten_point_five.setText(df.format(Float.parseFloat(pm10)));
        } else {
            pm_ten_point_five.setText("0");
        }

        String tsp = dustResultInfo.getTsp();
        if (!StringUtils.isEmpty(tsp)) {
            pm_klw.setText(df.format(Float.parseFloat(tsp)));
        } else {
            pm_klw.setText("0");
        }

        String noise = dustResultInfo.getNoise();
        if (!StringUtils.isEmpty(noise)) {
            pm_zy.setText(df.format(Float.parseFloat(noise)));
        } else {
            pm_zy.setText("0");
        }

        String temperature = dustResultInfo.getTemperature();
        if (!StringUtils.isEmpty(temperature)) {
            pm_wd.setText(df.format(Float.parseFloat(temperature)));
        } else {
            pm_wd.setText("0");
        }

        String humidity = dustResultInfo.getHumidity();
        if (!StringUtils.isEmpty(humidity)) {
            pm_sd.setText(df.format(Float.parseFloat(humidity)));
        } else {
            pm_sd.setText("0");
        }

        String windSpeed = dustResultInfo.getWindSpeed();
        if (!StringUtils.isEmpty(windSpeed)) {
            pm_fs.setText(df.format(Float.parseFloat(windSpeed)));
        } else {
            pm_fs.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Disabled rows do not deliver clicks, so the extras come from the most recent summary
        // that carried that section.
        switch (v.getId()) {
            case R.id.rl_hjzs: //环境监测
                intent = new Intent(mContext,EnvironmentMonitorActivity.class);
                intent.putExtra("dustInfoCode", dustInfoCode);
                startActivity(intent);
                break;

            case R.id.rl_td: //塔吊
                intent = new Intent(mContext,TowerCraneActivity.class);
                intent.putExtra("tdDevsn", tdDevsn);
                intent.putStringArrayListExtra("towerList", towerList);
                startActivity(intent);
                break;

            case R.id.rl_sjj: //施工升降机
                intent = new Intent(mContext,LifterActivity.class);
                intent.putExtra("sjjDevsn", sjjDevsn);
                intent.putStringArrayListExtra("sjjLifterList", sjjLifterList);
                startActivity(intent);
                break;

            case R.id.rl_pdx: //配电箱监测
                intent = new Intent(mContext,DistributionMonitorActivity.class);
                intent.putExtra("pdDevsn", pdDevsn);
                intent.putStringArrayListExtra("meterboxList", meterboxList);
                startActivity(intent);
                break;

            case R.id.kt_sp: //开通视频
            case R.id.kt_hjzs: //开通环境监测
            case R.id.kt_td: //开通塔吊
            case R.id.kt_sjj: //开通升降机
            case R.id.kt_pdx://开通配电箱
                openSmartConstructionSiteDialog();
                break;

            case R.id.rl_qhjk://切换监控
                intent = new Intent(mContext, EZCameraListActivity.class);
                startActivity(intent);
                break;

            // Only mStatus 2 counts as paused and starts playback. Every other state, including a
            // start still in progress, stops it. The play state stored here is what onResume
            // restores.
            case R.id.realplay_play_btn:
                if (videoResultInfo != null) {
                    if (mStatus == 2) {
                        mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
                        videoResultInfo.setPlayState(true);
                        setStartloading();
                        startRealPlay();
                    } else {
                        stopRealPlay();
                        mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                        videoResultInfo.setPlayState(false);
                    }
                }
                break;

            // Does nothing until a player exists.
            case R.id.realplay_sound_btn:
                onSoundBtnClick();
                break;

            case R.id.realplay_quality_btn:
                openQualityPopupWindow(mRealPlayQualityBtn);
                break;

        }
    }

    /**
     * A transparent window background lets the inflated layout draw its own shape. The view gets
     * 80 px spacing on left and right, and touching outside does not close it; tv_hd is the
     * in-dialog control that dismisses it.
     */
    private void openSmartConstructionSiteDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View inflate = View.inflate(mContext, R.layout.smart_construction_site_dialog, null);
        alertDialog.setView(inflate, 80, 0, 80, 0);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tv_hd = (TextView) inflate.findViewById(R.id.tv_hd);
        tv_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The summary is requested again on every resume, so section values and video playback refresh
     * whenever the user returns from a detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取播放状态*
        initData();

        // Restores the user's last choice. A stored play state of true resets mStatus to 0 and
        // starts; false sets mStatus to 2 and stops. When the summary arrives later, InitDate sees
        // the same mStatus and restarts only if it is not 2.
        if (videoResultInfo != null) {
            if (videoResultInfo.isPlayState()) {
                mStatus = 0;
            } else {
                mStatus = 2;
            }
            if (mStatus == 2) {
                stopRealPlay();
                mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
            } else {
                mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
                setStartloading();
                startRealPlay();
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Messages reaching a finishing activity are ignored so no view or player is touched
        // during teardown.
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case MSG_PREVIEW_START_PLAY:
                mStatus = 0;
                startRealPlay();
                break;
            // Reported by the player after startRealPlay; handlePlaySuccess moves mStatus to 3 and
            // starts the flow timer.
            case 102: // 播放成功
                handlePlaySuccess(msg);
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
            // On this player message, playback stops (mStatus 2), loading hides, the tip text
            // appears and the button shows the play icon, so the next press starts again.
            case 114:
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                stopRealPlay();
                setStopLoading();
                realplay_tip_tv.setVisibility(View.VISIBLE);
                mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                closeQualityPopupWindow();
                Utils.showToast(WisdomSiteActivity.this, "设置失败");
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A recreated surface is handed to an existing player, and the holder is kept for the next
        // startRealPlay.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is detached before the surface goes away, and the field is cleared so a later
        // start does not pass a dead holder.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /********
     * 开始播放*
     *********/
    private void handlePlaySuccess(Message msg) {
        // The flow counter is sampled here so the first per-second rate measures from the moment
        // play succeeded.
        mStatus = 3;
        setRealPlaySuccessUI();
        if (mEZPlayer != null) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    /***
     * 播放成功*
     *******/
    private void setRealPlaySuccessUI() {

        // Showing the flow label matters: checkRealPlayFlow updates it only while it is visible.
        setStopLoading();
        mRealPlayFlowTv.setVisibility(View.VISIBLE);
        startUpdateTimer();
    }

    private void handleSetVedioModeSuccess() {

        // Runs on the main thread through mHandler. The label is refreshed first, then a stream
        // that is playing (mStatus 3) is stopped, paused 500 ms on this thread and started so the
        // new level takes effect.
        closeQualityPopupWindow();
        setVideoLevel();
        // 正在播放时，关闭重开
        if (mStatus == 3) {
            stopRealPlay();
            SystemClock.sleep(500);
            startRealPlay();
        }
    }

    private void setVideoLevel() {

        // The level is copied into the video entry, which openQualityPopupWindow reads to disable
        // the current option. The label changes only when the level matches one of the three known
        // constants.
        if (videoResultInfo != null && mEZPlayer != null) {
            videoResultInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
            if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                mRealPlayQualityBtn.setText("流畅");
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                mRealPlayQualityBtn.setText("均衡");
            } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                mRealPlayQualityBtn.setText("高清");
            }
        }
    }

    /*********
     * 停止播放*
     **********/
    private void stopRealPlay() {
        // mStatus becomes 2 even without a player, so the play button and onResume treat the video
        // as paused.
        mStatus = 2;
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    /**
     * The old timer is cancelled first, so repeated successes leave one timer. It fires at once
     * and then every 1000 ms on its own thread and posts to mHandler, which moves the UI work to
     * the main thread.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    private void stopUpdateTimer() {
        // Queued updates are removed as well as the timer, so no refresh runs after a stop.
        // mHandler must be non-null here, which is why onDestroy calls this before clearing it.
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
     * Called once per timer tick through MSG_PLAY_UI_UPDATE.
     */
    private void updateRealPlayUI() {
        checkRealPlayFlow();
        // 录像时长更新,1秒更新一次
        if (mIsRecording) {
            updateRecordTime();
        }
    }

    private void updateRecordTime() {

        // The record icon toggles each tick, so it blinks once every two seconds.
        if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
            mRealPlayRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mRealPlayRecordIv.setVisibility(View.VISIBLE);
        }

        // With mRecordSecond 125: hour is 125, minute 2 and second 5, giving "02:05".
        int hour = mRecordSecond % 3600;
        int minute = hour / 60;
        int second = hour % 60;
        String timeStr = String.format("%02d:%02d", minute, second);
        mRealPlayRecordTv.setText(timeStr);
    }

    private void setRealPlaySvLayout() {

        // In portrait the navigation-bar height from InitDate is subtracted from the screen
        // height; other orientations use the full height.
        int width = mLocalInfo.getScreenWidth();
        int height = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            height = mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight();
        } else {
            height = mLocalInfo.getScreenHeight();
        }

        // The default height is the screen width times 0.5625: a width of 1080 gives 607.5, cast
        // to 607. Utils.getPlayViewLp picks the final size from this, the ratio and the available
        // space.
        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(mRealRatio, mOrientation, mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 0.5625f), width, height);

        // A fresh params object is built and only the computed width and height are copied onto it
        // before it is applied.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lp.height);
        rl.width = lp.width;
        rl.height = lp.height;
        mRealPlaySv.setLayoutParams(rl);
    }

    /*********
     * 声音*
     **********/
    private void onSoundBtnClick() {

        // Toggles the flag stored in LocalInfo, the button icon and the player's sound together.
        // startRealPlay reads the same flag when the next stream begins.
        if (mLocalInfo == null || mEZPlayer == null) {
            return;
        }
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

    /*********
     * 清晰度*
     **********/
    private void openQualityPopupWindow(View anchor) {
        // Any existing popup is closed first, so only one is open at a time.
        if (mEZPlayer == null) {
            // 未开始预览不允许设置清晰度
            return;
        }
        closeQualityPopupWindow();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.realplay_quality_items, null, true);
        TextView hd_btn = (TextView) layout.findViewById(R.id.quality_hd_btn);
        hd_btn.setOnClickListener(mOnPopWndClickListener);
        TextView balanced_btn = (TextView) layout.findViewById(R.id.quality_balanced_btn);
        balanced_btn.setOnClickListener(mOnPopWndClickListener);
        TextView flunet_btn = (TextView) layout.findViewById(R.id.quality_flunet_btn);
        flunet_btn.setOnClickListener(mOnPopWndClickListener);

        // The option matching the stored level is disabled: 3 disables the fluent button, 2 the
        // balanced one and 1 the HD one. Any other value leaves all three enabled.
        if (videoResultInfo.getVideoLevel() == 3) {
            flunet_btn.setEnabled(false);
        } else if (videoResultInfo.getVideoLevel() == 2) {
            balanced_btn.setEnabled(false);
        } else if (videoResultInfo.getVideoLevel() == 1) {
            hd_btn.setEnabled(false);
        }

        flunet_btn.setVisibility(View.VISIBLE);
        balanced_btn.setVisibility(View.VISIBLE);
        hd_btn.setVisibility(View.VISIBLE);

        // Three 35 dp rows. At density 2 this gives 210 px; with a 60 px anchor the y offset is
        // -(210 + 60 + 16) = -286, placing the popup above the button.
        int height = Utils.dip2px(this, 35 * 3);
        mQualityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The field is nulled before closeQualityPopupWindow runs, so dismissing from outside does
        // not call dismiss a second time.
        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });

        // If showing fails, the exception is printed and the field is cleared through
        // closeQualityPopupWindow.
        try {
            mQualityPopupWindow.showAsDropDown(anchor, -Utils.dip2px(this, 5), -(height + anchor.getHeight() + Utils.dip2px(this, 8)));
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

    /**
     * Each option only starts the request. The popup stays open until the success or failure
     * message closes it in handleMessage.
     */
    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quality_hd_btn:
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                    break;
                case R.id.quality_balanced_btn:
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                    break;
                case R.id.quality_flunet_btn:
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                    break;
                default:
                    break;
            }
        }
    };

    private void setQualityMode(final EZConstants.EZVideoLevel mode) {

        // With no network the request is not attempted and a toast is shown. Without a player
        // nothing happens.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            Utils.showToast(WisdomSiteActivity.this, "设置失败，请检查您的网络");
            return;
        }
        if (mEZPlayer != null) {
            // The SDK call runs on a worker thread. Both outcomes are reported through mHandler
            // until onDestroy clears it, so UI changes happen on the main thread.
            // mCurrentQulityMode is written from this thread.
            Thread th = new Thread() {
                public void run() {
                    try {
                        BaseApplication.getOpenSDK().setVideoLevel(videoResultInfo.getDeviceSerial(), Integer.valueOf(videoResultInfo.getChannelNo()), mode.getVideoLevel());
                        mCurrentQulityMode = mode;
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } catch (BaseException e) {
                        // On any SDK error, the stored mode is left as it was.
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_FAIL;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            };
            th.start();
        }
    }

    /**
     * Runs every tick, but does nothing until play success has made the flow label visible.
     */
    private void checkRealPlayFlow() {

        if (mEZPlayer != null && mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
            updateRealPlayFlowTv(mEZPlayer.getStreamFlow());
        }
    }

    private void updateRealPlayFlowTv(long streamFlow) {

        // The rate is the change since the last sample divided by 1024. From 1,000,000 to
        // 1,051,200 the change is 51,200, shown as "50.00 k/s ". A smaller new value, as after a
        // new player starts counting, clamps to 0.
        long flow = streamFlow - mStreamFlow;
        if (flow < 0) {
            flow = 0;
        }
        float flowKBs = flow / 1024f;
        String flowStr = String.format("%.2f k/s ", flowKBs);
        mRealPlayFlowTv.setText(flowStr);
        // Storing the sample makes the next tick measure only the following second.
        mStreamFlow = streamFlow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update timer is stopped and the player is released here.
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        // Clearing mHandler makes the timer task and the quality worker thread skip posting to a
        // destroyed activity.
        mHandler = null;
    }

}
