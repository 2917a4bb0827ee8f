/*
 * Builds the site dashboard: a live camera preview at the top and panels for the video, dust,
 * spray, curing room, tower, lifter, meterbox, vehicle, safety hat and discharge data. Each resume
 * or reshow checks the phone-state permission and asks organDao for the site data. In handler's
 * 504 case it resets the panel order, then fills, disables and moves down, or removes each panel,
 * depending on settingVisible and on whether the reply carries that data. Playback goes through
 * mEZPlayer and mHandler: startRealPlay attaches the player to the SurfaceView, handleMessage
 * reacts to player and timer messages, and a one-second timer drives the flow label until
 * stopRealPlay. Panel taps open detail activities with the device serials and lists saved while
 * the panels were filled.
 */
package com.jalmenex.project.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.activities.wisdomSite.DischargingPlatformActivity;
import com.jalmenex.project.activities.wisdomSite.DistributionMonitorActivity;
import com.jalmenex.project.activities.wisdomSite.EnvironmentMonitorActivity;
import com.jalmenex.project.activities.wisdomSite.FacilityAddActivity;
import com.jalmenex.project.activities.wisdomSite.FullscreenPlayActivity;
import com.jalmenex.project.activities.wisdomSite.LifterActivity;
import com.jalmenex.project.activities.wisdomSite.PersonnelLocationActivity;
import com.jalmenex.project.activities.wisdomSite.RaiseRoomActivity;
import com.jalmenex.project.activities.wisdomSite.SmartSprayActivity;
import com.jalmenex.project.activities.wisdomSite.TowerCraneActivity;
import com.jalmenex.project.activities.wisdomSite.VehicleIdentificationActivity;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResult;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.cameralist.EZCameraListActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.OpenHintDialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.yanzhenjie.permission.AndPermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 智慧工地
 */
public class ZhgdFragment extends BaseFragment
        implements View.OnClickListener, SurfaceHolder.Callback, Handler.Callback {

    /**
     * Container whose child order is the panel order on screen; deleteTheAdd and the
     * get*ResultInfo methods remove and re-add its children to reorder it.
     */
    private LinearLayout ll_parent;
    /**
     * Footer that must stay the last child of ll_parent. deleteTheAdd adds it last, and the 504
     * case appends it again whenever a panel was moved to the end after it.
     */
    private View view_boutton;
    private LinearLayout ll_sp;
    private RelativeLayout rl_hjzs, mRlSmartSpray, mRlRaiseRoom;
    private RelativeLayout rl_td, rl_sjj, rl_pdx, rl_zxjccl, rl_qhjk;
    private View hjzs_layout, mSmartSprayLayout, td_layout, sjj_layout, pd_layout, cljc_layout;
    private LinearLayout mRaiseLayout;
    private View mRaisePlaceholder;
    private TextView pm_two_point_five, pm_ten_point_five, pm_klw, pm_zy, pm_wd, pm_sd, pm_fs;
    private LinearLayout ll_kt_hjzs, ll_kt_td, ll_kt_sjj, ll_kt_pdx, ll_kt_cljc, mOpenSpray, mOpenRaise;
    private TextView mTvSprayName, mTvSprayNum, mTvSprayLocation;
    private ImageView mIvSprayIndicate, mIvSprayToggle, mIvSprayArrow;
    private ImageButton mIvRaiseAdd;
    private ImageView mIvTemperature, mIvHumidity, mIvRaiseArrow;
    private TextView mTvTemperature, mTvHumidity, mRlRaiseName;
    private ImageView img_tp, img_jcc_bs, img_pz_bg;
    private TextView tv_cph;
    private TextView cljc_jsy, cljc_clys, cljc_ytl, cljc_cplx, cljc_time;

    private DialogProgress progress;
    private ImageView img_hjzs, img_td_xz, img_sjj_xz, img_pd_zx, img_zxjccl_xz, img_wkt_xz;
    private TextView textView;
    private ImageView img_td_yxzt, img_ssj_yxzt;
    private TextView td_dz, td_gd, td_lj, td_fd, td_fs, td_qqd;
    private TextView tv_td_name, tv_td_sbh;
    private TextView tv_sjj_name, tv_sjj_sbh;
    private RelativeLayout mDischarging;
    private LinearLayout mDischargingLayout, ll_kt_xlpt;
    private TextView mDischargingName, mTvDischargingState, mTvDischargingWeight;
    private ImageView mIvDischargingState, mIvDischargingArrow;
    private TextView sjj_jsy, sjj_gd, sjj_zz, sjj_yxsd, sjj_qmzt, sjj_hmzt;
    private TextView pd_gl, pd_dn, pd_a_dl, pd_a_dy, pd_b_dl, pd_b_dy, pd_c_dl, pd_c_dy;
    private TextView tv_pd_name;
    private RelativeLayout mPersonnelLocation;
    private LinearLayout mPersonnelLayout;
    private LinearLayout ll_kt_rydw;
    private TextView mTvPeopleNum, mTvFenceWarnNum, mTvSosWarnNum, mTvStrandedWarnNum, mTvKwhWarnNum, mTvHatWarnNum;
    private ImageView mIvPersonnelArrow;
    /**
     * Spray switch state, "0" or "1", as read from the spray device. onClick sends the opposite
     * value, and resultSucCode flips the stored state only after a success reply.
     */
    private String toggle_status;

    private RelativeLayout titalview;

    private TitleBarUtils titleBarUtils;
    /**
     * This field and the serial and list fields below are set only while a panel is filled, and
     * are read only as extras when its detail screen opens. A later reply that lacks the panel
     * leaves the previous values in place.
     */
    private String tdDevsn;
    private ArrayList<String> towerList;
    private String sjjDevsn;
    private ArrayList<String> sjjLifterList;
    private String pdDevsn;
    private ArrayList<String> meterboxList;
    private String mDischargingDeviceSn;
    /**
     * Module names from Utils.isSettingVisible, matched against string resources such as
     * R.string.tower_monitor. A panel is kept only when its name is in this list. When it is null
     * or empty, the panel getters and showWktGn do nothing.
     */
    private List<String> settingVisible;
    private ArrayList<String> mDischargingDeviceSnList;
    private Activity mActivity;
    /**
     * Two-decimal pattern for the tower and lifter numbers: 35.7f formats as "35.70".
     */
    private DecimalFormat df;
    /**
     * Parses the JSON string carried in msg.obj for both reply cases of handler.
     */
    private Gson gson = new Gson();
    private LinearLayout ll_kt_spjk;
    private TextView tv_jk_wz;
    private TextView mRealPlayFlowTv;

    private ImageButton mRealPlayBtn, mRealPlaySoundBtn;
    private Button mRealPlayQualityBtn;
    private RelativeLayout loading_layout;
    private TextView realplay_tip_tv;
    private TitleBar mLandscapeTitleBar;
    private CheckTextButton mFullscreenButton;
    private SurfaceView mRealPlaySv = null;
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Camera of the current load. getVideoResultInfo sets it, and every 504 reply clears it first.
     * startRealPlay, the quality calls and the fullscreen button read it.
     */
    private WisdomSiteResultBean.VideoResultInfo videoResultInfo = null;
    /**
     * Orientation that the layout code works from. Only the landscape back button writes it, and
     * it sets it back to portrait.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private LocalInfo mLocalInfo = null;
    /**
     * Player flow counter taken at the previous sample; updateRealPlayFlowTv subtracts it to get
     * the growth per tick.
     */
    private long mStreamFlow = 0;
    /**
     * Timer and task that post MSG_PLAY_UI_UPDATE every second while a preview plays;
     * stopUpdateTimer sets both back to null.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    private PopupWindow mQualityPopupWindow = null;
    /**
     * Level last confirmed by the SDK call in setQualityMode, which writes it on a worker thread.
     * setVideoLevel copies it into videoResultInfo and onto the quality button.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    private EZPlayer mEZPlayer = null;
    /**
     * What codes for mHandler. The same handler is given to the player, and handleMessage also
     * acts on codes 102 and 114.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_AUTO_START_PLAY = 202;
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    public static final int MSG_PREVIEW_START_PLAY = 207;
    private Handler mHandler = null;
    /**
     * Playback state. startRealPlay sets STOP, handlePlaySuccess sets PLAYING and stopRealPlay
     * sets PLAY, which the play button treats as the stopped state.
     */
    private int mStatus = REALPLAY_STATUS_INIT;
    private int mRecordSecond = 0;
    private boolean mIsRecording = false;
    private static final int REALPLAY_STATUS_INIT = 0;
    private static final int REALPLAY_STATUS_PLAY = 2;
    private static final int REALPLAY_STATUS_STOP = 1;
    private static final int REALPLAY_STATUS_PLAYING = 3;
    private Boolean isFurll = false;
    /**
     * Preview height over width, 0.5625 = 9/16; passed to getPlayViewLp.
     */
    private float mRealRatio = 0.5625f;
    /**
     * Every entry must be granted before initData loads anything; onHiddenChanged requests them
     * with code 200.
     */
    String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };
    private boolean isCheckPermission = true;
    /**
     * True once a reply carried a spray device, even one with an empty device list; the toggle
     * button ignores taps while it is false.
     */
    private boolean isOpenSpray;
    /**
     * Spray device of the latest reply. It is kept for the detail screen and the manual toggle,
     * and the 504 case checks it for null when deciding on the footer.
     */
    private WisdomSiteResultBean.SprayDeviceBean mSprayDevice;
    /**
     * Curing-room device of the latest reply. Its id list is passed to RaiseRoomActivity, and the
     * 504 case checks it for null when deciding on the footer.
     */
    private WisdomSiteResultBean.StandardCuringDevice mRaiseDevice;
    private Snackbar mSnackbar;
    private OrganDao organDao;
    /**
     * Dust device code passed to EnvironmentMonitorActivity. It is set only when a reply carries
     * dust data, so it keeps the last value otherwise.
     */
    private String dustInfoCode;

    /**
     * The layout is inflated with a null root, so container does not supply layout params to the
     * root view. Views and the landscape title bar are set up before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wisdom_site_activity, null);
        initView(view);
        initTitleBar(view);
        return view;
    }

    /**
     * Runs after onAttach, so mActivity is already set for the dialog and the preference reads. It
     * looks up every panel's views inside that panel's include, registers the surface callback,
     * and routes panel rows, "open" texts and player buttons to onClick.
     */
    protected void initView(View view) {
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(mActivity, R.style.DialogTheme);
        df = new DecimalFormat("0.00");
        titleBarUtils = new TitleBarUtils(view);
        titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(mActivity));
        titalview = view.findViewById(R.id.title_bar);
        ll_parent = view.findViewById(R.id.ll_parent);
        view_boutton = view.findViewById(R.id.view_boutton);
        rl_qhjk = view.findViewById(R.id.rl_qhjk);
        tv_jk_wz = view.findViewById(R.id.tv_jk_wz);
        TextView tv_kt_sp = view.findViewById(R.id.kt_sp);
        img_wkt_xz = view.findViewById(R.id.img_wkt_xz);
        ll_kt_spjk = view.findViewById(R.id.ll_kt_spjk);

        mRealPlaySv = (SurfaceView) view.findViewById(R.id.realplay_sv);
        mRealPlayBtn = (ImageButton) view.findViewById(R.id.realplay_play_btn);
        mRealPlaySoundBtn = (ImageButton) view.findViewById(R.id.realplay_sound_btn);
        mRealPlayQualityBtn = (Button) view.findViewById(R.id.realplay_quality_btn);
        mRealPlayFlowTv = (TextView) view.findViewById(R.id.realplay_flow_tv);
        mFullscreenButton = view.findViewById(R.id.fullscreen_button);
        loading_layout = view.findViewById(R.id.realplay_loading_rl);
        realplay_tip_tv = view.findViewById(R.id.realplay_tip_tv);
        mRealPlaySh = mRealPlaySv.getHolder();
        mRealPlaySh.addCallback(this);
        // The label reads "0k/s" until the first timer sample replaces it.
        mRealPlayFlowTv.setText("0k/s");
        mRealPlayBtn.setOnClickListener(this);
        mRealPlaySoundBtn.setOnClickListener(this);
        mRealPlayQualityBtn.setOnClickListener(this);
        mRealPlayFlowTv.setOnClickListener(this);
        // Handler(this) sends messages to handleMessage on the main looper, because onCreateView
        // runs on the main thread. Messages posted from the timer and worker threads are therefore
        // handled on the main thread.
        mHandler = new Handler(this);

        ll_sp = view.findViewById(R.id.ll_sp);

        hjzs_layout = view.findViewById(R.id.hjzs_layout);
        rl_hjzs = hjzs_layout.findViewById(R.id.rl_hjzs);
        pm_two_point_five = hjzs_layout.findViewById(R.id.pm_two_point_five);
        pm_ten_point_five = hjzs_layout.findViewById(R.id.pm_ten_point_five);
        pm_klw = hjzs_layout.findViewById(R.id.pm_klw);
        pm_zy = hjzs_layout.findViewById(R.id.pm_zy);
        pm_wd = hjzs_layout.findViewById(R.id.pm_wd);
        pm_sd = hjzs_layout.findViewById(R.id.pm_sd);
        pm_fs = hjzs_layout.findViewById(R.id.pm_fs);
        ll_kt_hjzs = hjzs_layout.findViewById(R.id.ll_kt_hjzs);
        TextView tv_kt_hjzs = hjzs_layout.findViewById(R.id.kt_hjzs);
        img_hjzs = hjzs_layout.findViewById(R.id.img_hjzs);


        mSmartSprayLayout = view.findViewById(R.id.smart_spray_layout);
        mRlSmartSpray = mSmartSprayLayout.findViewById(R.id.rl_smart_spray);
        mIvSprayArrow = mSmartSprayLayout.findViewById(R.id.spray_arrow_right);
        mIvSprayIndicate = mSmartSprayLayout.findViewById(R.id.include_iv_spray_indicate);
        mTvSprayName = mSmartSprayLayout.findViewById(R.id.include_tv_spray_name);
        mTvSprayNum = mSmartSprayLayout.findViewById(R.id.include_tv_spray_num);
        mTvSprayLocation = mSmartSprayLayout.findViewById(R.id.include_tv_spray_location);
        mIvSprayToggle = mSmartSprayLayout.findViewById(R.id.include_iv_spray_toggle);
        mOpenSpray = mSmartSprayLayout.findViewById(R.id.ll_open_spray);
        TextView ktSpray = mSmartSprayLayout.findViewById(R.id.kt_spray);

        mRaiseLayout = view.findViewById(R.id.raise_room_layout);
        mRlRaiseRoom = mRaiseLayout.findViewById(R.id.rl_raise_room);
        mRlRaiseName = mRaiseLayout.findViewById(R.id.include_raise_td_name);
        mIvRaiseArrow = mRaiseLayout.findViewById(R.id.include_raise_arrow_right);
        mIvTemperature = mRaiseLayout.findViewById(R.id.include_raise_iv_temperature);
        mTvTemperature = mRaiseLayout.findViewById(R.id.include_raise_tv_temperature);
        mIvHumidity = mRaiseLayout.findViewById(R.id.include_raise_iv_humidity);
        mTvHumidity = mRaiseLayout.findViewById(R.id.include_raise_tv_humidity);
        mIvRaiseAdd = mRaiseLayout.findViewById(R.id.include_raise_iv_add);
        mOpenRaise = mRaiseLayout.findViewById(R.id.include_raise_open_spray);
        TextView ktRaise = mRaiseLayout.findViewById(R.id.kt_raise);

        mRaisePlaceholder = mRaiseLayout.findViewById(R.id.raise_placeholder);

        td_layout = view.findViewById(R.id.td_layout);
        rl_td = td_layout.findViewById(R.id.rl_td);
        td_dz = td_layout.findViewById(R.id.tv_dz);
        td_gd = td_layout.findViewById(R.id.td_gd);
        td_lj = td_layout.findViewById(R.id.td_lj);
        td_fd = td_layout.findViewById(R.id.td_fd);
        td_fs = td_layout.findViewById(R.id.td_fs);
        td_qqd = td_layout.findViewById(R.id.td_qqd);
        img_td_yxzt = td_layout.findViewById(R.id.img_yxzt);
        tv_td_name = td_layout.findViewById(R.id.tv_td_name);
        tv_td_sbh = td_layout.findViewById(R.id.tv_td_sbh);
        img_td_xz = td_layout.findViewById(R.id.img_td_xz);
        ll_kt_td = td_layout.findViewById(R.id.ll_kt_td);
        TextView tv_kt_td = td_layout.findViewById(R.id.kt_td);

        sjj_layout = view.findViewById(R.id.sjj_layout);
        rl_sjj = sjj_layout.findViewById(R.id.rl_sjj);
        sjj_jsy = sjj_layout.findViewById(R.id.sjj_jsy);
        sjj_gd = sjj_layout.findViewById(R.id.sjj_gd);
        sjj_zz = sjj_layout.findViewById(R.id.sjj_zz);
        sjj_yxsd = sjj_layout.findViewById(R.id.sjj_yxsd);
        sjj_qmzt = sjj_layout.findViewById(R.id.sjj_qmzt);
        sjj_hmzt = sjj_layout.findViewById(R.id.sjj_hmzt);
        img_ssj_yxzt = sjj_layout.findViewById(R.id.img_ssj_yxzt);
        tv_sjj_name = sjj_layout.findViewById(R.id.tv_sjj_name);
        tv_sjj_sbh = sjj_layout.findViewById(R.id.tv_sjj_sbh);
        img_sjj_xz = sjj_layout.findViewById(R.id.img_sjj_xz);
        ll_kt_sjj = sjj_layout.findViewById(R.id.ll_kt_sjj);
        TextView tv_kt_sjj = sjj_layout.findViewById(R.id.kt_sjj);

        pd_layout = view.findViewById(R.id.pd_layout);
        rl_pdx = pd_layout.findViewById(R.id.rl_pdx);
        pd_gl = pd_layout.findViewById(R.id.pd_gl);
        pd_dn = pd_layout.findViewById(R.id.pd_dn);
        pd_a_dl = pd_layout.findViewById(R.id.pd_a_dl);
        pd_a_dy = pd_layout.findViewById(R.id.pd_a_dy);
        pd_b_dl = pd_layout.findViewById(R.id.pd_b_dl);
        pd_b_dy = pd_layout.findViewById(R.id.pd_b_dy);
        pd_c_dl = pd_layout.findViewById(R.id.pd_c_dl);
        pd_c_dy = pd_layout.findViewById(R.id.pd_c_dy);
        tv_pd_name = pd_layout.findViewById(R.id.tv_pd_name);
        img_pd_zx = pd_layout.findViewById(R.id.img_pd_zx);
        ll_kt_pdx = pd_layout.findViewById(R.id.ll_kt_pdx);
        TextView tv_kt_pdx = pd_layout.findViewById(R.id.kt_pdx);

        // 车辆进场
        cljc_layout = view.findViewById(R.id.cljc_layout);
        // Unlike the other vehicle views, the row and its arrow are looked up from the root view
        // rather than from cljc_child_layout.
        rl_zxjccl = view.findViewById(R.id.rl_zxjccl);
        View cljc_child_layout = view.findViewById(R.id.cljc_child_layout);
        img_tp = cljc_child_layout.findViewById(R.id.img_tp);
        img_jcc_bs = cljc_child_layout.findViewById(R.id.img_jcc_bs);
        img_pz_bg = cljc_child_layout.findViewById(R.id.img_pz_bg);
        tv_cph = cljc_child_layout.findViewById(R.id.tv_cph);
        cljc_jsy = cljc_child_layout.findViewById(R.id.cljc_jsy);
        cljc_clys = cljc_child_layout.findViewById(R.id.cljc_clys);
        cljc_ytl = cljc_child_layout.findViewById(R.id.cljc_ytl);
        cljc_cplx = cljc_child_layout.findViewById(R.id.cljc_cplx);
        cljc_time = cljc_child_layout.findViewById(R.id.cljc_time);
        img_zxjccl_xz = view.findViewById(R.id.img_zxjccl_xz);
        ll_kt_cljc = cljc_child_layout.findViewById(R.id.ll_kt_cljc);
        TextView tv_kt_cljc = cljc_child_layout.findViewById(R.id.kt_cljc);

        mPersonnelLayout = view.findViewById(R.id.personnel_location_layout);
        mPersonnelLocation = mPersonnelLayout.findViewById(R.id.rl_personnel_location);
        mIvPersonnelArrow = mPersonnelLayout.findViewById(R.id.personnel_location_arrow_right);
        mTvPeopleNum = mPersonnelLayout.findViewById(R.id.personnel_location_tv_people_num);
        mTvFenceWarnNum = mPersonnelLayout.findViewById(R.id.personnel_location_tv_fence_warn_num);
        mTvSosWarnNum = mPersonnelLayout.findViewById(R.id.personnel_location_tv_sos_warn_num);
        mTvStrandedWarnNum = mPersonnelLayout.findViewById(R.id.personnel_location_tv_stranded_warn_num);
        mTvKwhWarnNum = mPersonnelLayout.findViewById(R.id.personnel_location_tv_kwh_warn_num);
        mTvHatWarnNum = mPersonnelLayout.findViewById(R.id.personnel_location_tv_hat_warn_num);
        ll_kt_rydw = mPersonnelLayout.findViewById(R.id.ll_open_personnel_location);
        TextView tv_kt_personnel_location = mPersonnelLayout.findViewById(R.id.kt_personnel_location);

        mDischargingLayout = view.findViewById(R.id.discharging_platform_layout);
        mDischarging = mDischargingLayout.findViewById(R.id.rl_discharging_platform);
        mDischargingName = mDischargingLayout.findViewById(R.id.discharging_platform_tv_name);
        mIvDischargingArrow = mDischargingLayout.findViewById(R.id.discharging_platform_arrow_right);
        mIvDischargingState = mDischargingLayout.findViewById(R.id.discharging_platform_iv_state);
        mTvDischargingWeight = mDischargingLayout.findViewById(R.id.discharging_platform_tv_weight);
        mTvDischargingState = mDischargingLayout.findViewById(R.id.discharging_platform_tv_state);
        ll_kt_xlpt = mDischargingLayout.findViewById(R.id.ll_open_discharging_platform);
        TextView tv_kt_discharging_platform = mDischargingLayout.findViewById(R.id.kt_discharging_platform);

        // Panel rows, "open" texts and player buttons all share this fragment as listener, and
        // onClick tells them apart by view id.
        rl_qhjk.setOnClickListener(this);
        rl_hjzs.setOnClickListener(this);
        rl_td.setOnClickListener(this);
        rl_sjj.setOnClickListener(this);
        rl_pdx.setOnClickListener(this);
        rl_zxjccl.setOnClickListener(this);
        mRlSmartSpray.setOnClickListener(this);
        mIvSprayToggle.setOnClickListener(this);
        mRlRaiseRoom.setOnClickListener(this);
        mIvRaiseAdd.setOnClickListener(this);
        mPersonnelLocation.setOnClickListener(this);
        mDischarging.setOnClickListener(this);
        tv_kt_hjzs.setOnClickListener(this);
        tv_kt_td.setOnClickListener(this);
        tv_kt_sjj.setOnClickListener(this);
        tv_kt_pdx.setOnClickListener(this);
        tv_kt_sp.setOnClickListener(this);
        tv_kt_cljc.setOnClickListener(this);
        ktSpray.setOnClickListener(this);
        ktRaise.setOnClickListener(this);
        tv_kt_personnel_location.setOnClickListener(this);
        tv_kt_discharging_platform.setOnClickListener(this);

    }


    /**
     * Sets up the title bar that updateOperatorUI shows in landscape in place of titalview, along
     * with the channel label textView. The back button only resets the orientation fields and asks
     * the activity for portrait.
     */
    private void initTitleBar(View rootView) {
        mLandscapeTitleBar = (TitleBar) rootView.findViewById(R.id.title_bar_landscape);
        textView = rootView.findViewById(R.id.realplay_ratio_tv);
        Resources res = getResources();
        mLandscapeTitleBar.setStyle(Color.rgb(255, 255, 255),
                res.getDrawable(R.color.dark_bg_70p),
                res.getDrawable(R.drawable.message_back_selector));


        CheckTextButton btnBack = new CheckTextButton(mActivity);
        btnBack.setBackground(res.getDrawable(R.drawable.common_title_back_selector));
        mLandscapeTitleBar.addLeftView(btnBack);
        btnBack.setOnClickListener(v -> {
            isFurll = false;
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        });
    }


    /**
     * Keeps the host for the whole attachment, and onDetach clears it. The host must be an
     * Activity for this cast to hold. handler ignores replies once getActivity() returns null.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (Activity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Reloads the site data on every resume, then rewrites the title from the stored project name.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(mActivity));
    }

    /**
     * Loads nothing while a permission is missing or the fragment has no host. The host is cast to
     * HomeActivity, and its SDK is initialised first when initLib is false. settingVisible is
     * refreshed before the request, so the reply is matched against the current settings. handler
     * and progress are passed to organDao, and handler's 504 case is where the progress dialog is
     * dismissed.
     */
    protected void initData() {
        if (checkPermissions(NEEDED_PERMISSIONS)) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity != null) {
                if (!homeActivity.initLib) {
                    homeActivity.initEzOpenSDK();
                }
                settingVisible = Utils.isSettingVisible(mActivity, getString(R.string.smart_site), "");
                organDao.getIntelligentSite(mActivity, handler, progress);
                progress.show();
            }
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     **/
    private boolean checkPermissions(String[] permissions) {
        // An empty or null list counts as granted. Otherwise &= keeps checking every entry, and a
        // single denial makes the result false.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 200, the one onHiddenChanged uses, is handled here; other codes go to the base
        // class. initData runs once for each granted entry, and NEEDED_PERMISSIONS holds one
        // entry, so it runs once. Each denied entry shows a Snackbar whose action opens the app's
        // permission settings.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        initData();
                    } else {
                        // A new Snackbar is built only when none exists or the previous one is no
                        // longer shown, so repeated denials reuse a visible bar instead of
                        // stacking new ones.
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(tv_cph, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> AndPermission.permissionSetting(mActivity).execute());
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The old player is stopped, released and dropped, so the next startRealPlay creates
            // one from the newly fetched videoResultInfo.
            if (mEZPlayer != null) {
                mEZPlayer.stopRealPlay();
                mEZPlayer.release();
            }
            mEZPlayer = null;
            // Without the permission, the load waits for the request result;
            // onRequestPermissionsResult calls initData after a grant.
            if (!checkPermissions(NEEDED_PERMISSIONS)) {
                ActivityCompat.requestPermissions(mActivity, NEEDED_PERMISSIONS, 200);
            } else {
                initData();
            }
            titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(mActivity));
        }
    }

    /**
     * Stops playback and the flow timer, clears the flow label and disables the player buttons.
     * The player object is kept. InitDate enables the buttons again when the next reply carries a
     * camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRealPlayFlowTv != null) {
            mRealPlayFlowTv.setText("");
        }
        mFullscreenButton.setEnabled(false);
        mRealPlayBtn.setEnabled(false);
        mRealPlaySoundBtn.setEnabled(false);
        stopRealPlay();
        // The play icon matches the stopped status that stopRealPlay has just set.
        mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
    }

    //切换屏幕
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    //添加全屏
    private void fullScreen(boolean enable) {
        // Full screen sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS. Leaving it clears both flags, so the two always change together.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        if (enable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(lp);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().setAttributes(lp);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    //屏幕切换
    private void updateOperatorUI() {
        // Portrait shows the normal title bar and hides the landscape bar and channel label.
        // Landscape does the reverse and turns on full screen. Either way, any open quality popup
        // is closed.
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
     * Layout size first, then the chrome, both derived from mOrientation.
     */
    private void onOrientationChanged() {
        setRealPlaySvLayout();
        updateOperatorUI();
    }

    /**
     * getVideoResultInfo calls this each time a reply carries a camera. It refreshes the screen
     * sizes in LocalInfo, shows the loading overlay and starts playback, and enables the buttons
     * that onPause disabled. It then replaces the fullscreen listener, which reads videoResultInfo
     * when tapped rather than when set.
     */
    private void InitDate() {
        getScreenParameter();
        if (videoResultInfo != null) {
            loading_layout.setVisibility(View.VISIBLE);
            startRealPlay();
        }
        mFullscreenButton.setEnabled(true);
        mRealPlayBtn.setEnabled(true);
        mRealPlaySoundBtn.setEnabled(true);
        mFullscreenButton.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, FullscreenPlayActivity.class);
            intent.putExtra("videoResultInfo", videoResultInfo);
            startActivity(intent);
        });
    }


    //获取屏幕分辨率
    private void getScreenParameter() {
        // Stores the screen size in the shared LocalInfo instance, which setRealPlaySvLayout and
        // the sound state read. The navigation bar height is taken as 25 dp rounded up: at density
        // 3.0, ceil(75.0) = 75 px.
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(25 * this.getResources().getDisplayMetrics().density));
    }


    //开始播放
    private void startRealPlay() {
        // STOP is set before any check, so from here a play-button tap takes the stop branch, even
        // when this call returns early.
        mStatus = REALPLAY_STATUS_STOP;

        setRealPlayLoadingUI();

        if (videoResultInfo == null) {
            return;
        }
        if (mEZPlayer == null) {
            Log.e("DeviceSerial=", videoResultInfo.getDeviceSerial() + "通道=" + videoResultInfo.getChannelNo());
            // The channel number string must parse as an int, for example "1" gives 1. A player is
            // created only when none exists, so later starts reuse it until onHiddenChanged drops
            // it for the next camera.
            mEZPlayer = BaseApplication.getOpenSDK().createPlayer(videoResultInfo.getDeviceSerial(), Integer.parseInt(videoResultInfo.getChannelNo()));
        }
        // When createPlayer gives no player, the tip text replaces the loading overlay and nothing
        // is started.
        if (mEZPlayer == null) {
            realplay_tip_tv.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            return;
        }
        // The handler and the current holder are attached before the start. If the surface does
        // not exist yet, the holder is null, and surfaceCreated attaches the surface once it is
        // created.
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.startRealPlay();
        // Sound is closed only when LocalInfo exists and records sound off. With no LocalInfo yet,
        // the preview starts with sound open.
        if (null != mLocalInfo && !mLocalInfo.isSoundOpen()) {
            mEZPlayer.closeSound();
        } else {
            mEZPlayer.openSound();
        }

    }

    /**
     * Puts the preview into its loading look, hiding and re-showing the surface in one pass and
     * showing the stop icon.
     */
    private void setRealPlayLoadingUI() {
        mRealPlaySv.setVisibility(View.INVISIBLE);
        mRealPlaySv.setVisibility(View.VISIBLE);
        mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
    }

    //车辆进场信息
    private void upCljcData(VehicleResultInfo getVehicleInfo) {
        // Fills the vehicle panel from one record. Entry type 0 and 1 pick the two badge images,
        // and any other value hides the badge.
        cljc_jsy.setText(getVehicleInfo.getCehicleTypeValue());
        switch (getVehicleInfo.getInOutType()) {
            case 0:
                img_jcc_bs.setVisibility(View.VISIBLE);
                img_jcc_bs.setImageResource(R.mipmap.icon_jin);
                break;
            case 1:
                img_jcc_bs.setVisibility(View.VISIBLE);
                img_jcc_bs.setImageResource(R.mipmap.icon_chu);
                break;
            default:
                img_jcc_bs.setVisibility(View.GONE);
                break;
        }
        // An empty colour value leaves the colour text and the plate background from the previous
        // load unchanged. A known plate value picks its background image, and only the 黑牌 case
        // switches the plate number to white text. An unknown value clears the background and uses
        // color_1.
        String colorTypeValue = getVehicleInfo.getColorTypeValue();
        if (!TextUtils.isEmpty(colorTypeValue)) {
            cljc_clys.setText(colorTypeValue);
            switch (colorTypeValue) {
                case "蓝牌":
                    img_pz_bg.setImageResource(R.mipmap.bg_pai_lan);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
                    break;
                case "黄牌":
                    img_pz_bg.setImageResource(R.mipmap.bg_pai_huang);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
                    break;
                case "白牌":
                    img_pz_bg.setImageResource(R.mipmap.bg_pai_bai);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
                    break;
                case "黑牌":
                    img_pz_bg.setImageResource(R.mipmap.bg_pai_hei);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.white));
                    break;
                case "绿牌":
                    img_pz_bg.setImageResource(R.mipmap.bg_pai_lv);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
                    break;
                case "黄绿牌":
                    img_pz_bg.setImageResource(R.mipmap.bg_pai_huanglv);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
                    break;
                default:
                    img_pz_bg.setImageDrawable(null);
                    tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
                    break;
            }
        }


        DisPlayImgHelper.displayBlendImg(mActivity, img_tp, getVehicleInfo.getImageFile());
        tv_cph.setText(getVehicleInfo.getLicense());
        // A null stop date shows an empty string rather than the text "null".
        Object stopDate = getVehicleInfo.getStopDate();
        cljc_ytl.setText(stopDate != null ? stopDate + "" : "");
        cljc_cplx.setText(getVehicleInfo.getLicenseTypeValue());
        cljc_time.setText(getVehicleInfo.getCreateTime());
    }

    /**
     * Dispatches taps by view id. Panel rows without data are disabled by the getters, so their
     * taps do not reach here. Detail screens get the serial and list saved at the last fill, which
     * are null if that panel never had data. Every "kt_" text opens the same service dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_hjzs) {//环境质量
            Intent intent = new Intent(mActivity, EnvironmentMonitorActivity.class);
            intent.putExtra("dustInfoCode", dustInfoCode);
            startActivity(intent);
        } else if (id == R.id.rl_smart_spray) {//智能喷淋
            Intent intent = new Intent(mActivity, SmartSprayActivity.class);
            if (mSprayDevice != null) {
                intent.putExtra("sprayId", mSprayDevice.getId());
                intent.putStringArrayListExtra("sprayDeviceList", (ArrayList<String>) mSprayDevice.getSprayDeviceList());
            }
            startActivity(intent);
        } else if (id == R.id.rl_raise_room) {//标养室
            Intent intent = new Intent(mActivity, RaiseRoomActivity.class);
            if (mRaiseDevice != null) {
                intent.putExtra("raiseId", mRaiseDevice.getId());
                intent.putIntegerArrayListExtra("raiseDeviceList", (ArrayList<Integer>) mRaiseDevice.getAllIds());
            }
            startActivity(intent);
        } else if (id == R.id.include_raise_iv_add) {//加号
            Intent intent = new Intent(mActivity, FacilityAddActivity.class);
            intent.putExtra("originFlag", "raise");
            startActivity(intent);
        } else if (id == R.id.include_iv_spray_toggle) {//手动启停
            if (isOpenSpray) {
                if (mSprayDevice != null && mSprayDevice.getSprayDeviceList() != null && mSprayDevice.getSprayDeviceList().size() > 0) {
                    // "0" requests "1" and "1" requests "0". The icons change only when
                    // resultSucCode sees a success reply, not at the moment of the tap.
                    if ("0".equals(toggle_status)) {
                        organDao.sprayRuleManualOpen(mActivity, handler, progress, this.mSprayDevice.getId(), "1");
                    } else if ("1".equals(toggle_status)) {
                        organDao.sprayRuleManualOpen(mActivity, handler, progress, this.mSprayDevice.getId(), "0");
                    }
                    progress.show();
                } else {
                    // A device with a missing or empty device list shows the add image, and sends
                    // the user to add equipment.
                    mActivity.startActivity(new Intent(mActivity, FacilityAddActivity.class));
                }
            }
        } else if (id == R.id.rl_td) { //塔吊
            Intent intent = new Intent(mActivity, TowerCraneActivity.class);
            intent.putExtra("tdDevsn", tdDevsn);
            intent.putStringArrayListExtra("towerList", towerList);
            startActivity(intent);
        } else if (id == R.id.rl_sjj) { //升降机
            Intent intent = new Intent(mActivity, LifterActivity.class);
            intent.putExtra("sjjDevsn", sjjDevsn);
            intent.putStringArrayListExtra("sjjLifterList", sjjLifterList);
            startActivity(intent);
        } else if (id == R.id.rl_pdx) { //配电箱
            Intent intent = new Intent(mActivity, DistributionMonitorActivity.class);
            intent.putExtra("pdDevsn", pdDevsn);
            intent.putStringArrayListExtra("meterboxList", meterboxList);
            startActivity(intent);
        } else if (id == R.id.rl_zxjccl) { //智能进场
            Intent intent = new Intent(mActivity, VehicleIdentificationActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_personnel_location) { //人员定位
            startActivity(new Intent(mActivity, PersonnelLocationActivity.class));
        } else if (id == R.id.rl_discharging_platform) {//卸料平台
            Intent intent = new Intent(mActivity, DischargingPlatformActivity.class);
            intent.putExtra("deviceSn", mDischargingDeviceSn);
            intent.putStringArrayListExtra("deviceSnList", mDischargingDeviceSnList);
            startActivity(intent);
        } else if (id == R.id.kt_sp//开通视频监控
                || id == R.id.kt_pdx
                || id == R.id.kt_hjzs
                || id == R.id.kt_td
                || id == R.id.kt_sjj
                || id == R.id.kt_cljc
                || id == R.id.kt_spray
                || id == R.id.kt_raise
                || id == R.id.kt_personnel_location
                || id == R.id.kt_discharging_platform) {
            // All "open" texts share one dialog, whatever the panel.
            openSmartConstructionSiteDialog();
        } else if (id == R.id.rl_qhjk) {
            Intent intent = new Intent(mActivity, EZCameraListActivity.class);
            startActivity(intent);
        } else if (id == R.id.realplay_play_btn) {
            // The play button treats REALPLAY_STATUS_PLAY as stopped. Any other status stops
            // playback, shows the play icon and marks the camera not playing. The stopped status
            // restarts playback with the loading overlay. Without a camera the tap does nothing.
            if (videoResultInfo != null) {
                if (mStatus != REALPLAY_STATUS_PLAY) {
                    stopRealPlay();
                    mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                    videoResultInfo.setPlayState(false);

                } else {
                    mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
                    videoResultInfo.setPlayState(true);
                    loading_layout.setVisibility(View.VISIBLE);
                    startRealPlay();
                }
            }
        } else if (id == R.id.realplay_sound_btn) {
            onSoundBtnClick();
        } else if (id == R.id.realplay_quality_btn) {
            openQualityPopupWindow(mRealPlayQualityBtn);
        }
    }

    private void openSmartConstructionSiteDialog() {
        // The confirm action opens the dialer with Constants.tel filled in. ACTION_DIAL only fills
        // the number, so it needs no call permission.
        OpenHintDialogHelper.createDialog(getContext(), "开通智慧工地服务", true, v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.tel));
            startActivity(intent);

        }).show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
            case MSG_PREVIEW_START_PLAY: {
                // The status is reset to INIT here, but startRealPlay sets it to STOP again
                // straight away.
                mStatus = REALPLAY_STATUS_INIT;
                startRealPlay();
            }
            break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVideoModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                closeQualityPopupWindow();
                com.videogo.util.Utils.showToast(mActivity, "设置失败");
                break;

            case 102://开始播放回调
                handlePlaySuccess(msg);
                Log.d("DeviceSerial", "播放成功");
                break;
            case 114://播放失败回调
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                Log.d("DeviceSerial", "code====" + errorInfo.errorCode);
                stopRealPlay();
                mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                realplay_tip_tv.setVisibility(View.VISIBLE);
                loading_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /**
     * Marks the preview as playing, hides the loading overlay, starts the flow timer and takes the
     * current counter as the baseline. The timer's first message is handled on the main thread
     * after this method returns, so the first rate is measured from this baseline.
     */
    private void handlePlaySuccess(Message msg) {
        mStatus = REALPLAY_STATUS_PLAYING;
        setRealPlaySuccessUI();
        if (mEZPlayer != null) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    private void setRealPlaySuccessUI() {
        loading_layout.setVisibility(View.GONE);
        mRealPlayFlowTv.setVisibility(View.VISIBLE);
        startUpdateTimer();
    }

    /**
     * Closes the popup and shows the new level. Only a playing preview is restarted, by stopping
     * it, pausing 500 ms on the calling thread and starting it again.
     */
    private void handleSetVideoModeSuccess() {
        closeQualityPopupWindow();
        setVideoLevel();
        if (mStatus == REALPLAY_STATUS_PLAYING) {
            stopRealPlay();
            SystemClock.sleep(500);
            startRealPlay();
        }
    }

    /**
     * Copies the confirmed level into videoResultInfo, where openQualityPopupWindow reads it to
     * disable the current option, and labels the quality button. Does nothing without both a
     * camera and a player.
     */
    private void setVideoLevel() {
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

    /**
     * Sets the status that the play button reads as stopped and cancels the flow timer. The player
     * is stopped but kept, so the next startRealPlay reuses it.
     */
    private void stopRealPlay() {
        mStatus = REALPLAY_STATUS_PLAY;
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    /**
     * Cancels any running timer first, so at most one exists. The task runs on the Timer's own
     * thread and only posts MSG_PLAY_UI_UPDATE, at once and then every 1000 ms. The null check
     * stops the posting after onDestroy has cleared mHandler.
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

    /**
     * Fallback for a failed reply or one without a result. For each module in settingVisible, the
     * panel stays in place but is disabled, with its "open" row shown and its values reset. A
     * module missing from the list has its panel removed. Does nothing when the fragment is
     * detached or settingVisible is null or empty.
     */
    private void showWktGn() {
        if (getActivity() == null) {
            return;
        }
        if (settingVisible != null && settingVisible.size() > 0) {
            if (settingVisible.contains(getString(R.string.view_monitor))) {
                rl_qhjk.setEnabled(false);
                img_wkt_xz.setVisibility(View.GONE);
                ll_kt_spjk.setVisibility(View.VISIBLE);
                tv_jk_wz.setText("");
            } else {
                // removeView does nothing for a view that ll_parent no longer holds, so these
                // removals can repeat across loads.
                ll_parent.removeView(ll_sp);
            }

            if (settingVisible.contains(getString(R.string.dust_monitor))) {
                rl_hjzs.setEnabled(false);
                img_hjzs.setVisibility(View.GONE);
                ll_kt_hjzs.setVisibility(View.VISIBLE);
                pm_two_point_five.setText("0");
                pm_ten_point_five.setText("0");
                pm_klw.setText("0");
                pm_zy.setText("0");
                pm_wd.setText("0");
                pm_sd.setText("0");
            } else {
                ll_parent.removeView(hjzs_layout);
            }

            if (settingVisible.contains(getString(R.string.spray_monitor))) {
                isOpenSpray = false;
                mRlSmartSpray.setEnabled(false);
                mIvSprayArrow.setVisibility(View.GONE);
                mOpenSpray.setVisibility(View.VISIBLE);
                mTvSprayName.setText("");
                mTvSprayNum.setText("");
                mTvSprayLocation.setText("");
                mIvSprayToggle.setImageResource(R.mipmap.btn_pl_add);
                mIvSprayIndicate.setImageResource(R.mipmap.img_pl_wqd02);
            } else {
                ll_parent.removeView(mSmartSprayLayout);
            }

            if (settingVisible.contains(getString(R.string.standard_curing_monitor))) {
                mOpenRaise.setVisibility(View.VISIBLE);
                mIvRaiseArrow.setVisibility(View.GONE);
                mRlRaiseRoom.setEnabled(false);
                mRaisePlaceholder.setVisibility(View.GONE);
                mIvRaiseAdd.setVisibility(View.VISIBLE);
                mIvRaiseAdd.setEnabled(false);

                mIvTemperature.setImageResource(R.mipmap.icon_wd_gray);
                mTvTemperature.setText("0");
                mIvHumidity.setImageResource(R.mipmap.icon_sd_gray);
                mTvHumidity.setText("0");
                mRlRaiseName.setText("标养室");
            } else {
                ll_parent.removeView(mRaiseLayout);
            }
            if (settingVisible.contains(getString(R.string.tower_monitor))) {
                rl_td.setEnabled(false);
                img_td_xz.setVisibility(View.GONE);
                ll_kt_td.setVisibility(View.VISIBLE);
                td_dz.setText("0");
                td_gd.setText("0");
                td_lj.setText("0");
                td_fd.setText("0");
                td_fs.setText("0");
                td_qqd.setText("0");
                tv_td_name.setText("塔吊监测");
                tv_td_sbh.setText("(实时)");
                img_td_yxzt.setImageResource(R.mipmap.img_td_wtb);
            } else {
                ll_parent.removeView(td_layout);
            }

            if (settingVisible.contains(getString(R.string.lifter_monitor))) {
                rl_sjj.setEnabled(false);
                img_sjj_xz.setVisibility(View.GONE);
                ll_kt_sjj.setVisibility(View.VISIBLE);
                sjj_jsy.setText("");
                sjj_gd.setText("0");
                sjj_zz.setText("0");
                sjj_yxsd.setText("0");
                sjj_qmzt.setText("关闭");
                sjj_hmzt.setText("关闭");
                tv_sjj_name.setText("升降机监测");
                tv_sjj_sbh.setText("(实时)");
                img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_wtb);
            } else {
                ll_parent.removeView(sjj_layout);
            }

            if (settingVisible.contains(getString(R.string.electric_monitor))) {
                rl_pdx.setEnabled(false);
                img_pd_zx.setVisibility(View.GONE);
                ll_kt_pdx.setVisibility(View.VISIBLE);
                pd_gl.setText("0");
                pd_dn.setText("0");
                pd_a_dl.setText("0");
                pd_b_dl.setText("0");
                pd_c_dl.setText("0");
                pd_a_dy.setText("0");
                pd_b_dy.setText("0");
                pd_c_dy.setText("0");
                tv_pd_name.setText("配电箱监测");
            } else {
                ll_parent.removeView(pd_layout);
            }

            if (settingVisible.contains(getString(R.string.vehicle_monitor))) {
                rl_zxjccl.setEnabled(false);
                img_zxjccl_xz.setVisibility(View.GONE);
                ll_kt_cljc.setVisibility(View.VISIBLE);
                img_jcc_bs.setVisibility(View.GONE);
                cljc_jsy.setText("");
                cljc_cplx.setText("");
                cljc_clys.setText("");
                cljc_ytl.setText("");
                cljc_time.setText("");
                tv_cph.setText("");
            } else {
                ll_parent.removeView(cljc_layout);
            }

            if (settingVisible.contains(getString(R.string.safety_hat))) {
                mPersonnelLocation.setEnabled(false);
                mIvPersonnelArrow.setVisibility(View.GONE);
                ll_kt_rydw.setVisibility(View.VISIBLE);
                mTvPeopleNum.setText("0");
                mTvFenceWarnNum.setText("0");
                mTvSosWarnNum.setText("0");
                mTvStrandedWarnNum.setText("0");
                mTvKwhWarnNum.setText("0");
                mTvHatWarnNum.setText("0");
            } else {
                ll_parent.removeView(mPersonnelLayout);
            }

            if (settingVisible.contains(getString(R.string.discharge_monitor))) {
                mDischarging.setEnabled(false);
                mIvDischargingArrow.setVisibility(View.GONE);
                ll_kt_xlpt.setVisibility(View.VISIBLE);
                mIvDischargingState.setImageResource(R.mipmap.img_xlpt_wtb);
                mDischargingName.setText("卸料平台");
                mTvDischargingWeight.setText("0 吨");
                mTvDischargingState.setText("正常");
            } else {
                ll_parent.removeView(mDischargingLayout);
            }
        }

    }


    /**
     * Also drops any update message already queued on mHandler, so no stale flow text is drawn
     * after the stop.
     */
    private void stopUpdateTimer() {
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
     * Runs on every timer tick delivered as MSG_PLAY_UI_UPDATE.
     */
    private void updateRealPlayUI() {
        checkRealPlayFlow();
    }

    /**
     * Sizes the preview SurfaceView through the SDK helper getPlayViewLp and copies only the width
     * and height into new RelativeLayout params. The candidate height is width × 0.5625, so a 1080
     * px wide screen gives 607 px. In portrait, the height cap subtracts the navigation bar
     * height, for example 2340 − 75 = 2265 px.
     */
    private void setRealPlaySvLayout() {

        if (mLocalInfo == null) {
            // LocalInfo is filled here if InitDate has not run yet, for example when the
            // configuration changes before any camera loads.
            getScreenParameter();
        }

        int previewWidth = mLocalInfo.getScreenWidth();
        int maxHeight = mOrientation == Configuration.ORIENTATION_PORTRAIT ? mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight() : mLocalInfo.getScreenHeight();

        int previewHeight = (int) (mLocalInfo.getScreenWidth() * 0.5625f);
        RelativeLayout.LayoutParams lp = com.videogo.util.Utils.getPlayViewLp(mRealRatio,
                mOrientation,
                mLocalInfo.getScreenWidth(),
                previewHeight,
                previewWidth,
                maxHeight);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lp.width, lp.height);
        mRealPlaySv.setLayoutParams(layoutParams);
    }

    private void onSoundBtnClick() {
        // Does nothing until getScreenParameter has run and a player exists.
        if (mLocalInfo == null || mEZPlayer == null) {
            return;
        }

        // The sound state lives in LocalInfo, not in this fragment, so it carries over to the next
        // startRealPlay, which opens or closes sound from it.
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
     * Builds a new popup each time, after closing any old one. The option matching the stored
     * level is disabled: 3 disables the fluent button, 2 the balanced one and 1 the HD one. Any
     * other level leaves all three enabled.
     */
    private void openQualityPopupWindow(View viewLocation) {
        if (mEZPlayer == null) {
            return;
        }
        closeQualityPopupWindow();
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.realplay_quality_items, null, true);
        TextView hdQualityBtn = (TextView) layout.findViewById(R.id.quality_hd_btn);
        hdQualityBtn.setOnClickListener(mOnPopWndClickListener);
        TextView balancedQualityBtn = (TextView) layout.findViewById(R.id.quality_balanced_btn);
        balancedQualityBtn.setOnClickListener(mOnPopWndClickListener);
        TextView flunetQualityBtn = (TextView) layout.findViewById(R.id.quality_flunet_btn);
        flunetQualityBtn.setOnClickListener(mOnPopWndClickListener);

        if (videoResultInfo.getVideoLevel() == 3) {
            flunetQualityBtn.setEnabled(false);
        } else if (videoResultInfo.getVideoLevel() == 2) {
            balancedQualityBtn.setEnabled(false);
        } else if (videoResultInfo.getVideoLevel() == 1) {
            hdQualityBtn.setEnabled(false);
        }

        flunetQualityBtn.setVisibility(View.VISIBLE);
        balancedQualityBtn.setVisibility(View.VISIBLE);
        hdQualityBtn.setVisibility(View.VISIBLE);
        // Three items of 35 dp each; at density 3.0 that is about 315 px.
        int height = com.videogo.util.Utils.dip2px(mActivity, 35 * 3);
        mQualityPopupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mQualityPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // The field is cleared before the nested close, so closeQualityPopupWindow
                    // finds null and does not dismiss a second time.
                    @Override
                    public void onDismiss() {
                        mQualityPopupWindow = null;
                        closeQualityPopupWindow();
                    }

                });

        try {

            // showAsDropDown places the popup below the anchor. Pulling it up by its own height,
            // the anchor's height and 8 dp shows it above the button with a gap, moved 5 dp to the
            // left. With a 120 px anchor at density 3.0: offsetY = −(315 + 120 + 24) = −459.
            int offsetX = -com.videogo.util.Utils.dip2px(mActivity,5);
            int offsetY = -(height + viewLocation.getHeight() + com.videogo.util.Utils.dip2px(mActivity, 8));
            mQualityPopupWindow.showAsDropDown(viewLocation,offsetX,offsetY);
        } catch (Exception e) {
            e.printStackTrace();
            closeQualityPopupWindow();
        }
    }

    /**
     * Once the field is null, repeated calls do nothing, which is why the dismiss listener can
     * call this again.
     */
    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            mQualityPopupWindow.dismiss();
            mQualityPopupWindow = null;
        }
    }

    /**
     * Maps each popup option to its level and sends it to setQualityMode; the popup closes only
     * once the result message arrives.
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

    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Without a network, nothing is sent and the popup stays open.
        if (!ConnectionDetector.isNetworkAvailable(mActivity)) {
            com.videogo.util.Utils.showToast(mActivity, "设置失败，请检查您的网络");
            return;
        }
        if (mEZPlayer != null) {
            // setVideoLevel is a network call, so it runs on its own thread. The result comes back
            // to the main thread through mHandler, and is dropped once onDestroy has cleared it.
            new Thread() {
                @Override
                public void run() {
                    try {
                        BaseApplication.getOpenSDK().setVideoLevel(videoResultInfo.getDeviceSerial(), Integer.parseInt(videoResultInfo.getChannelNo()), mode.getVideoLevel());
                        // The new mode is stored only after the SDK call returns without an
                        // exception.
                        mCurrentQulityMode = mode;
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    } catch (BaseException e) {
                        // On failure, the mode is left as it was.
                        e.printStackTrace();
                        // handle error
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_FAIL;
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Samples only while the flow label is visible, which setRealPlaySuccessUI makes it once
     * playback succeeds.
     */
    private void checkRealPlayFlow() {
        if (mEZPlayer != null && mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
            long realtimeFlow = mEZPlayer.getStreamFlow();
            updateRealPlayFlowTv(realtimeFlow);
        }
    }

    /**
     * Each tick shows how much the counter grew since the previous tick, divided by 1024. For
     * example, previous 102400 and now 307200 gives 204800 / 1024 = "200.00 k/s ". A counter that
     * went backwards shows 0.00. The new reading becomes the next baseline.
     */
    private void updateRealPlayFlowTv(long realtimeFlow) {
        long diff = realtimeFlow - mStreamFlow;
        if (diff < 0) {
            diff = 0;
        }
        float rate = diff / 1024f;
        String flow = String.format("%.2f k/s ", rate);
        mRealPlayFlowTv.setText(flow);
        mStreamFlow = realtimeFlow;
    }

    /**
     * Releases the player and drops any queued reply of handler. Clearing mHandler stops the timer
     * task and the quality worker thread from posting further messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        handler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Second Handler, used for organDao replies. Handler(Callback) binds to the looper of the
     * thread that constructs the fragment. Case 500 is the manual spray reply and case 504 the
     * site data, both as JSON strings in msg.obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies arriving after detach are ignored, since getString and the view updates need
            // the activity.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 500://手动启停结果
                    resultSucCode(msg);
                    break;
                case 504: {//智慧工地数据
                    // Cleared first so that a reply without a camera leaves nothing to play.
                    videoResultInfo = null;
                    WisdomSiteResult mWisdomSiteResult = gson.fromJson((String) msg.obj, WisdomSiteResult.class);
                    if (mWisdomSiteResult != null) {
                        if (mWisdomSiteResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            // deleteTheAdd restores the fixed panel order. The getters below then
                            // remove panels that are not configured and move configured panels
                            // without data to the end, in the order they are called here.
                            deleteTheAdd();
                            // With no settings, the panels keep deleteTheAdd's order and whatever
                            // values they showed before.
                            if (settingVisible != null && settingVisible.size() > 0) {
                                WisdomSiteResultBean result = mWisdomSiteResult.getResult();
                                if (result != null) {
                                    // Each getter fills or rearranges its own panel and records
                                    // device data; the returned objects only feed the footer check
                                    // below.
                                    WisdomSiteResultBean.VideoResultInfo getVideoInfo = getVideoResultInfo(result);
                                    WisdomSiteResultBean.DustResultInfo getDustInfo = getDustResultInfo(result);
                                    getSprayResultInfo(result);
                                    getCuringResultInfo(result);
                                    WisdomSiteResultBean.TowerResultInfo getTowerInfo = getTowerResultInfo(result);
                                    WisdomSiteResultBean.LifterResultInfo getLifterInfo = getLifterResultInfo(result);
                                    WisdomSiteResultBean.MeterboxResultInfo getMeterboxInfo = getMeterboxResultInfo(result);
                                    VehicleResultInfo getVehicleInfo = getVehicleResultInfo(result);
                                    WisdomSiteResultBean.SafetyHatBean getSafetyHatInfo = getPersonnelInfo(result);
                                    WisdomSiteResultBean.DischargeDeviceBean getDischargeDeviceBean = getDischargeDeviceBean(result);
                                    // 有未开通的模块时，把底部视图移到最后
                                    if (getVideoInfo == null || getDustInfo == null || getTowerInfo == null || getLifterInfo == null
                                            || getMeterboxInfo == null || getVehicleInfo == null || mSprayDevice == null
                                            || mRaiseDevice == null || getSafetyHatInfo == null || getDischargeDeviceBean == null) {
                                        // The footer must be removed before it is added again,
                                        // because addView throws IllegalStateException for a view
                                        // that already has a parent.
                                        ll_parent.removeView(view_boutton);
                                        ll_parent.addView(view_boutton);
                                    }

                                } else {
                                    // A success code with no result body falls back to the
                                    // disabled-panel layout.
                                    showWktGn();
                                }
                            }
                        } else {
                            showWktGn();
                            CommonUtilsKt.showShortToast(mActivity, mWisdomSiteResult.getMessage());
                        }
                    } else {
                        showWktGn();
                    }
                    // The progress dialog closes on every path of this case, including an
                    // unparsable or failed reply.
                    progress.dismiss();
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Three cases, shared by the other panel getters. If the module is enabled and the reply has
     * data, the panel is filled. If it is enabled but the data is missing, the panel is disabled,
     * its "open" row is shown and it moves to the end. If the module is not enabled, the panel is
     * removed. The returned device is null in the last two cases.
     */
    private WisdomSiteResultBean.DischargeDeviceBean getDischargeDeviceBean(WisdomSiteResultBean result) {
        WisdomSiteResultBean.DischargeDeviceBean mDischargeDevice = null;
        if (settingVisible.contains(getString(R.string.discharge_monitor))) {
            // The row is made clickable before the data is checked; the else branch below undoes
            // this when there is no device.
            ll_kt_xlpt.setVisibility(View.GONE);
            mIvDischargingArrow.setVisibility(View.VISIBLE);
            mDischarging.setEnabled(true);
            mDischargeDevice = result.getDischargeDevice();
            if (mDischargeDevice != null) {
                String status = mDischargeDevice.getStatus();
                // Status "0" and "1" pick the state icon and text; any other value keeps what was
                // shown before.
                if ("0".equals(status)) {
                    mIvDischargingState.setImageResource(R.mipmap.img_xlpt_zc);
                    mTvDischargingState.setText("正常");
                } else if ("1".equals(status)) {
                    mIvDischargingState.setImageResource(R.mipmap.img_xlpt_yc);
                    mTvDischargingState.setText("异常");
                }
                mDischargingName.setText(mDischargeDevice.getName());
                String strWeight;
                // Zero or negative weights show "0 吨".
                if (mDischargeDevice.getWeight() > 0) {
                    strWeight = mDischargeDevice.getWeight() + " 吨";
                } else {
                    strWeight = "0 吨";
                }
                SpannableString weightText = new SpannableString(strWeight);
                // The last two characters, the space and the unit, get text_color_6, and the
                // number before them gets text_color_red. "12.5 吨" has length 6, so the spans are
                // 0–4 and 4–6.
                weightText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_color_red), 0, strWeight.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                weightText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_color_6), strWeight.length() - 2, strWeight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mTvDischargingWeight.setText(weightText);
                mDischargingDeviceSn = mDischargeDevice.getDevsn();
                mDischargingDeviceSnList = (ArrayList<String>) mDischargeDevice.getDevsnList();
            } else {
                ll_kt_xlpt.setVisibility(View.VISIBLE);
                mIvDischargingArrow.setVisibility(View.GONE);
                mDischarging.setEnabled(false);
                ll_parent.removeView(mDischargingLayout);
                ll_parent.addView(mDischargingLayout);

            }

        } else {
            ll_parent.removeView(mDischargingLayout);
        }
        return mDischargeDevice;
    }


    /**
     * Same three cases as getDischargeDeviceBean. With data, the six counters are shown as plain
     * numbers.
     */
    private WisdomSiteResultBean.SafetyHatBean getPersonnelInfo(WisdomSiteResultBean result) {
        WisdomSiteResultBean.SafetyHatBean getSafetyHatInfo = null;
        if (settingVisible.contains(getString(R.string.safety_hat))) {
            ll_kt_rydw.setVisibility(View.GONE);
            mIvPersonnelArrow.setVisibility(View.VISIBLE);
            mPersonnelLocation.setEnabled(true);
            getSafetyHatInfo = result.getSafetyHat();
            if (getSafetyHatInfo != null) {
                mTvPeopleNum.setText(String.valueOf(getSafetyHatInfo.getCountNum()));
                mTvFenceWarnNum.setText(String.valueOf(getSafetyHatInfo.getElectronicFence()));
                mTvSosWarnNum.setText(String.valueOf(getSafetyHatInfo.getSos()));
                mTvStrandedWarnNum.setText(String.valueOf(getSafetyHatInfo.getStay()));
                mTvKwhWarnNum.setText(String.valueOf(getSafetyHatInfo.getLowElectricity()));
                mTvHatWarnNum.setText(String.valueOf(getSafetyHatInfo.getNotWear()));
            } else {
                ll_kt_rydw.setVisibility(View.VISIBLE);
                mIvPersonnelArrow.setVisibility(View.GONE);
                mPersonnelLocation.setEnabled(false);
                ll_parent.removeView(mPersonnelLayout);
                ll_parent.addView(mPersonnelLayout);
            }
        } else {
            ll_parent.removeView(mPersonnelLayout);
        }
        return getSafetyHatInfo;
    }

    /**
     * The vehicle record, when present, goes to upCljcData. Without it, the panel is disabled and
     * moved to the end, and its text fields are cleared. The plate number and photo keep their
     * previous content in that case.
     */
    private VehicleResultInfo getVehicleResultInfo(WisdomSiteResultBean result) {
        VehicleResultInfo getVehicleInfo = null;
        if (settingVisible.contains(getString(R.string.vehicle_monitor))) {
            getVehicleInfo = result.getVehicle();
            if (getVehicleInfo != null) {
                rl_zxjccl.setEnabled(true);
                img_zxjccl_xz.setVisibility(View.VISIBLE);
                ll_kt_cljc.setVisibility(View.GONE);
                upCljcData(getVehicleInfo);
            } else {
                rl_zxjccl.setEnabled(false);
                img_zxjccl_xz.setVisibility(View.GONE);
                ll_kt_cljc.setVisibility(View.VISIBLE);
                img_jcc_bs.setVisibility(View.GONE);
                ll_parent.removeView(cljc_layout);
                ll_parent.addView(cljc_layout);
                cljc_jsy.setText("");
                cljc_clys.setText("");
                cljc_cplx.setText("");
                cljc_time.setText("");
                cljc_ytl.setText("");
            }
        } else {
            ll_parent.removeView(cljc_layout);
        }
        return getVehicleInfo;
    }

    /**
     * Same three cases: data goes to upZndxData, and without data every value resets to "0" and
     * the panel moves to the end.
     */
    private WisdomSiteResultBean.MeterboxResultInfo getMeterboxResultInfo(WisdomSiteResultBean result) {
        WisdomSiteResultBean.MeterboxResultInfo meterboxInfo = null;
        if (settingVisible.contains(getString(R.string.electric_monitor))) {
            //配电箱检测
            meterboxInfo = result.getMeterboxInfo();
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
                pd_gl.setText("0");
                pd_dn.setText("0");
                pd_a_dl.setText("0");
                pd_b_dl.setText("0");
                pd_c_dl.setText("0");
                pd_a_dy.setText("0");
                pd_b_dy.setText("0");
                pd_c_dy.setText("0");
                tv_pd_name.setText("配电箱监测");
            }
        } else {
            ll_parent.removeView(pd_layout);
        }
        return meterboxInfo;
    }

    /**
     * Same three cases: data goes to upSjjData, and without data the values, door texts and state
     * image return to their defaults.
     */
    private WisdomSiteResultBean.LifterResultInfo getLifterResultInfo(WisdomSiteResultBean result) {
        WisdomSiteResultBean.LifterResultInfo getLifterInfo = null;
        if (settingVisible.contains(getString(R.string.lifter_monitor))) {
            //升降机监测
            getLifterInfo = result.getLifterInfo();
            if (getLifterInfo != null) {
                rl_sjj.setEnabled(true);
                img_sjj_xz.setVisibility(View.VISIBLE);
                ll_kt_sjj.setVisibility(View.GONE);
                upSjjData(getLifterInfo);
            } else {
                rl_sjj.setEnabled(false);
                img_sjj_xz.setVisibility(View.GONE);
                ll_kt_sjj.setVisibility(View.VISIBLE);
                ll_parent.removeView(sjj_layout);
                ll_parent.addView(sjj_layout);
                sjj_jsy.setText("");
                sjj_gd.setText("0");
                sjj_zz.setText("0");
                sjj_yxsd.setText("0");
                sjj_qmzt.setText("关闭");
                sjj_hmzt.setText("关闭");
                tv_sjj_name.setText("升降机监测");
                tv_sjj_sbh.setText("(实时)");
                img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_wtb);
            }
        } else {
            ll_parent.removeView(sjj_layout);
        }
        return getLifterInfo;
    }

    /**
     * Same three cases: data goes to upTdData, and without data the values return to "0" and the
     * state image to img_td_wtb.
     */
    private WisdomSiteResultBean.TowerResultInfo getTowerResultInfo(WisdomSiteResultBean result) {
        WisdomSiteResultBean.TowerResultInfo getTowerInfo = null;
        if (settingVisible.contains(getString(R.string.tower_monitor))) {
            //塔吊监测
            getTowerInfo = result.getTowerInfo();
            if (getTowerInfo != null) {
                rl_td.setEnabled(true);
                img_td_xz.setVisibility(View.VISIBLE);
                ll_kt_td.setVisibility(View.GONE);
                upTdData(getTowerInfo);
            } else {
                rl_td.setEnabled(false);
                img_td_xz.setVisibility(View.GONE);
                ll_kt_td.setVisibility(View.VISIBLE);
                ll_parent.removeView(td_layout);
                ll_parent.addView(td_layout);
                td_dz.setText("0");
                td_gd.setText("0");
                td_lj.setText("0");
                td_fd.setText("0");
                td_fs.setText("0");
                td_qqd.setText("0");
                tv_td_name.setText("塔吊监测");
                tv_td_sbh.setText("(实时)");
                img_td_yxzt.setImageResource(R.mipmap.img_td_wtb);
            }
        } else {
            ll_parent.removeView(td_layout);
        }
        return getTowerInfo;
    }

    /**
     * A device with an empty id list still counts as present. Its panel stays in place with the
     * add button enabled, but the row is disabled. Only a non-empty id list enables the row and
     * the placeholder and shows live values. A null device also shows the "open" row and moves the
     * panel to the end.
     */
    private void getCuringResultInfo(WisdomSiteResultBean result) {

        if (settingVisible.contains(getString(R.string.standard_curing_monitor))) {
            //标养室
            mRaiseDevice = result.getStandardCuringDevice();
            if (mRaiseDevice != null) {
                mOpenRaise.setVisibility(View.GONE);
                List<Integer> allIds = mRaiseDevice.getAllIds();
                if (allIds != null && allIds.size() > 0) {
                    mIvRaiseArrow.setVisibility(View.VISIBLE);
                    mRlRaiseRoom.setEnabled(true);
                    mRaisePlaceholder.setVisibility(View.VISIBLE);
                    mIvRaiseAdd.setVisibility(View.GONE);
                    mIvTemperature.setImageResource(R.mipmap.icon_wd_by);
                    mTvTemperature.setText(mRaiseDevice.getTemperature());
                    mIvHumidity.setImageResource(R.mipmap.icon_sd_by);
                    mTvHumidity.setText(mRaiseDevice.getHumidity());
                    mRlRaiseName.setText(mRaiseDevice.getDeviceName());
                } else {
                    mRlRaiseRoom.setEnabled(false);
                    mIvRaiseArrow.setVisibility(View.GONE);
                    mRaisePlaceholder.setVisibility(View.GONE);
                    mIvRaiseAdd.setVisibility(View.VISIBLE);
                    mIvRaiseAdd.setEnabled(true);
                    mIvTemperature.setImageResource(R.mipmap.icon_wd_gray);
                    mTvTemperature.setText("0");
                    mIvHumidity.setImageResource(R.mipmap.icon_sd_gray);
                    mTvHumidity.setText("0");
                    mRlRaiseName.setText("标养室");
                }
            } else {
                mOpenRaise.setVisibility(View.VISIBLE);
                mIvRaiseArrow.setVisibility(View.GONE);
                mRlRaiseRoom.setEnabled(false);
                mRaisePlaceholder.setVisibility(View.GONE);
                mIvRaiseAdd.setVisibility(View.VISIBLE);
                mIvRaiseAdd.setEnabled(true);
                ll_parent.removeView(mRaiseLayout);
                ll_parent.addView(mRaiseLayout);
                mIvTemperature.setImageResource(R.mipmap.icon_wd_gray);
                mTvTemperature.setText("0");
                mIvHumidity.setImageResource(R.mipmap.icon_sd_gray);
                mTvHumidity.setText("0");
                mRlRaiseName.setText("标养室");
            }

        } else {
            ll_parent.removeView(mRaiseLayout);
        }
    }

    /**
     * A non-null device sets isOpenSpray even when its list is empty, so the toggle still reacts
     * and leads to FacilityAddActivity. toggle_status is updated only when the list is non-empty.
     * Status "0" and "1" pick the toggle and indicator icons, the same ones resultSucCode uses.
     */
    private void getSprayResultInfo(WisdomSiteResultBean result) {
        if (settingVisible.contains(getString(R.string.spray_monitor))) {
            //智能喷淋
            mSprayDevice = result.getSprayDevice();
            if (mSprayDevice != null) {
                isOpenSpray = true;
                mRlSmartSpray.setEnabled(true);
                mIvSprayArrow.setVisibility(View.VISIBLE);
                mOpenSpray.setVisibility(View.GONE);
                List<String> sprayDeviceList = mSprayDevice.getSprayDeviceList();
                if (sprayDeviceList != null && sprayDeviceList.size() > 0) {
                    mTvSprayName.setText(mSprayDevice.getDeviceName());
                    mTvSprayNum.setText(mSprayDevice.getDeviceSn());
                    mTvSprayLocation.setText(mSprayDevice.getInstallAddr());
                    toggle_status = mSprayDevice.getStatus();
                    if ("0".equals(toggle_status)) {
                        mIvSprayToggle.setImageResource(R.mipmap.btn_pl_open);
                        mIvSprayIndicate.setImageResource(R.mipmap.img_pl_wqd02);
                    } else if ("1".equals(toggle_status)) {
                        mIvSprayToggle.setImageResource(R.mipmap.btn_pl_close);
                        mIvSprayIndicate.setImageResource(R.mipmap.img_pl_zc);
                    }
                } else {
                    mTvSprayName.setText("");
                    mTvSprayNum.setText("");
                    mTvSprayLocation.setText("");
                    mRlSmartSpray.setEnabled(false);
                    mIvSprayArrow.setVisibility(View.GONE);
                    mIvSprayToggle.setImageResource(R.mipmap.btn_pl_add);
                    mIvSprayIndicate.setImageResource(R.mipmap.img_pl_wqd02);
                }

            } else {
                isOpenSpray = false;
                mRlSmartSpray.setEnabled(false);
                mIvSprayArrow.setVisibility(View.GONE);
                mOpenSpray.setVisibility(View.VISIBLE);
                ll_parent.removeView(mSmartSprayLayout);
                ll_parent.addView(mSmartSprayLayout);
                mTvSprayName.setText("");
                mTvSprayNum.setText("");
                mTvSprayLocation.setText("");
                mIvSprayToggle.setImageResource(R.mipmap.btn_pl_add);
                mIvSprayIndicate.setImageResource(R.mipmap.img_pl_wqd02);
            }
        } else {
            ll_parent.removeView(mSmartSprayLayout);
        }

    }

    /**
     * dustInfoCode is saved only when dust data is present, so a later reply without it keeps the
     * old code for EnvironmentMonitorActivity.
     */
    private WisdomSiteResultBean.DustResultInfo getDustResultInfo(WisdomSiteResultBean result) {
        WisdomSiteResultBean.DustResultInfo getDustInfo = null;
        if (settingVisible.contains(getString(R.string.dust_monitor))) {
            //环境质量
            getDustInfo = result.getDustInfo();
            if (getDustInfo != null) {
                rl_hjzs.setEnabled(true);
                img_hjzs.setVisibility(View.VISIBLE);
                ll_kt_hjzs.setVisibility(View.GONE);
                dustInfoCode = getDustInfo.getCode();
                upHjzsData(getDustInfo);
            } else {
                rl_hjzs.setEnabled(false);
                img_hjzs.setVisibility(View.GONE);
                ll_kt_hjzs.setVisibility(View.VISIBLE);
                ll_parent.removeView(hjzs_layout);
                ll_parent.addView(hjzs_layout);
                pm_two_point_five.setText("0");
                pm_ten_point_five.setText("0");
                pm_klw.setText("0");
                pm_zy.setText("0");
                pm_wd.setText("0");
                pm_sd.setText("0");
            }
        } else {
            ll_parent.removeView(hjzs_layout);
        }
        return getDustInfo;
    }

    /**
     * A camera in the reply becomes videoResultInfo and starts playback through InitDate on every
     * reply. Without one, the video panel is disabled and moved to the end.
     */
    private WisdomSiteResultBean.VideoResultInfo getVideoResultInfo(WisdomSiteResultBean result) {
        WisdomSiteResultBean.VideoResultInfo getVideoInfo = null;
        if (settingVisible.contains(getString(R.string.view_monitor))) {

            getVideoInfo = result.getVideo();
            if (getVideoInfo != null) {
                //视频监控
                rl_qhjk.setEnabled(true);
                img_wkt_xz.setVisibility(View.VISIBLE);
                ll_kt_spjk.setVisibility(View.GONE);
                videoResultInfo = getVideoInfo;
                // A null channel name shows "(未连接)"; otherwise the name is shown in brackets and
                // copied to the landscape label.
                tv_jk_wz.setText(getVideoInfo.getChannelName() == null ? "(未连接)" : "(" + getVideoInfo.getChannelName() + ")");
                textView.setText(getVideoInfo.getChannelName());
                InitDate();
            } else {
                rl_qhjk.setEnabled(false);
                img_wkt_xz.setVisibility(View.GONE);
                ll_kt_spjk.setVisibility(View.VISIBLE);
                ll_parent.removeView(ll_sp);
                ll_parent.addView(ll_sp);
                tv_jk_wz.setText("");
            }
        } else {
            ll_parent.removeView(ll_sp);
        }
        return getVideoInfo;
    }


    //处理数据
    private void resultSucCode(Message msg) {
        // Handles the manual spray reply. On success, the stored state and the icons flip to the
        // other state, without asking the server again. A retCode containing "333333" shows the
        // message and reloads the whole site; other codes only show the message. An unparsable
        // reply just closes the dialog.
        CommonResultBean mWisdomSiteResult = gson.fromJson((String) msg.obj, CommonResultBean.class);
        if (mWisdomSiteResult != null) {
            if (ResultCode.retCode_ok.equals(mWisdomSiteResult.getRetCode())) {
                if ("1".equals(toggle_status)) {
                    mIvSprayToggle.setImageResource(R.mipmap.btn_pl_open);
                    mIvSprayIndicate.setImageResource(R.mipmap.img_pl_wqd02);
                    toggle_status = "0";
                } else if ("0".equals(toggle_status)) {
                    mIvSprayToggle.setImageResource(R.mipmap.btn_pl_close);
                    mIvSprayIndicate.setImageResource(R.mipmap.img_pl_zc);
                    toggle_status = "1";
                }
            } else if (mWisdomSiteResult.getRetCode().contains("333333")) {
                CommonUtilsKt.showShortToast(mActivity, mWisdomSiteResult.getMessage());
                organDao.getIntelligentSite(mActivity, handler, progress);
                progress.show();
            } else {
                CommonUtilsKt.showShortToast(mActivity, mWisdomSiteResult.getMessage());
            }
        }
        progress.dismiss();
    }

    //删除布局
    private void deleteTheAdd() {
        // Removes and re-adds the ten panels and the footer so every load starts from the same
        // order, with the footer last. Any other children of ll_parent stay ahead of these views.
        ll_parent.removeView(ll_sp);
        ll_parent.removeView(hjzs_layout);
        ll_parent.removeView(mSmartSprayLayout);
        ll_parent.removeView(mRaiseLayout);
        ll_parent.removeView(td_layout);
        ll_parent.removeView(sjj_layout);
        ll_parent.removeView(pd_layout);
        ll_parent.removeView(cljc_layout);
        ll_parent.removeView(mPersonnelLayout);
        ll_parent.removeView(mDischargingLayout);
        ll_parent.removeView(view_boutton);
        ll_parent.addView(ll_sp);
        ll_parent.addView(hjzs_layout);
        ll_parent.addView(mSmartSprayLayout);
        ll_parent.addView(mRaiseLayout);
        ll_parent.addView(td_layout);
        ll_parent.addView(sjj_layout);
        ll_parent.addView(pd_layout);
        ll_parent.addView(cljc_layout);
        ll_parent.addView(mPersonnelLayout);
        ll_parent.addView(mDischargingLayout);
        ll_parent.addView(view_boutton);
    }


    //塔吊信息
    private void upTdData(WisdomSiteResultBean.TowerResultInfo getTowerInfo) {
        // Numeric strings are parsed with Float.parseFloat and shown with two decimals; an empty
        // value shows "0". The serial and list are kept for TowerCraneActivity.
        String weight = getTowerInfo.getWeight();
        String height = getTowerInfo.getHeight();
        String momper = getTowerInfo.getMomper();
        String scope = getTowerInfo.getScope();
        String ws = getTowerInfo.getWs();
        String oblique = getTowerInfo.getOblique();
        // Two decimals, as on the monitors: "35.7" shows "35.70".
        td_dz.setText(StringUtils.isEmpty(weight) ? "0" : df.format(Float.parseFloat(weight)));
        td_gd.setText(StringUtils.isEmpty(height) ? "0" : df.format(Float.parseFloat(height)));
        td_lj.setText(StringUtils.isEmpty(momper) ? "0" : df.format(Float.parseFloat(momper)));
        td_fd.setText(StringUtils.isEmpty(scope) ? "0" : df.format(Float.parseFloat(scope)));
        td_fs.setText(StringUtils.isEmpty(ws) ? "0" : df.format(Float.parseFloat(ws)));
        td_qqd.setText(StringUtils.isEmpty(oblique) ? "0" : df.format(Float.parseFloat(oblique)));
        tdDevsn = getTowerInfo.getDevsn();
        towerList = (ArrayList<String>) getTowerInfo.getTowerList();
        tv_td_name.setText(getTowerInfo.getName());
        tv_td_sbh.setText("(实时)");
        // "normal", "warn" and "danger" each have their own state image; anything else, including
        // an empty level, shows img_td_wtb.
        String level = getTowerInfo.getLevel();
        if (!TextUtils.isEmpty(level)) {
            switch (level) {
                case "normal":
                    img_td_yxzt.setImageResource(R.mipmap.img_td_zc);
                    break;
                case "warn":
                    img_td_yxzt.setImageResource(R.mipmap.img_td_yj);
                    break;
                case "danger":
                    img_td_yxzt.setImageResource(R.mipmap.img_td_bj);
                    break;
                default:
                    img_td_yxzt.setImageResource(R.mipmap.img_td_wtb);
                    break;
            }
        } else {
            img_td_yxzt.setImageResource(R.mipmap.img_td_wtb);
        }
    }

    //升降机信息
    private void upSjjData(WisdomSiteResultBean.LifterResultInfo getLifterInfo) {
        // Height, weight and speed follow the same rule as the tower values. The serial and list
        // are kept for LifterActivity.
        String height = getLifterInfo.getHeight();
        String weight = getLifterInfo.getWeight();
        String speed = getLifterInfo.getSpeed();
        // Two decimals, like the tower crane values: "12.8" shows "12.80".
        sjj_gd.setText(StringUtils.isEmpty(height) ? "0" : df.format(Float.parseFloat(height)));
        sjj_zz.setText(StringUtils.isEmpty(weight) ? "0" : df.format(Float.parseFloat(weight)));
        sjj_yxsd.setText(StringUtils.isEmpty(speed) ? "0" : df.format(Float.parseFloat(speed)));

        sjjDevsn = getLifterInfo.getDevsn();
        sjj_jsy.setText(getLifterInfo.getDriver());
        sjjLifterList = (ArrayList<String>) getLifterInfo.getLifterList();
        tv_sjj_name.setText(getLifterInfo.getName());
        tv_sjj_sbh.setText("(实时)");
        String fdoor = getLifterInfo.getFdoor();
        // Only "1" shows the open text; any other value, including null, shows the closed text.
        sjj_qmzt.setText("1".equals(fdoor) ? "打开" : "关闭");
        String bdoor = getLifterInfo.getBdoor();
        sjj_hmzt.setText("1".equals(bdoor) ? "打开" : "关闭");
        String level = getLifterInfo.getLevel();
        // Compared with equals, so a null level falls through to img_sjj_wtb.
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


    //环境质量信息获取
    private void upHjzsData(WisdomSiteResultBean.DustResultInfo getDustInfo) {
        // Values are shown exactly as received, without number formatting; an empty value shows
        // "0". pm_fs is written only here, not in the reset paths.
        String pm25 = getDustInfo.getPm25();//pm2.5
        String pm10 = getDustInfo.getPm10();//pm10
        String tsp = getDustInfo.getTsp();//扬尘
        String noise = getDustInfo.getNoise();//噪音
        String temperature = getDustInfo.getTemperature();//温度
        String humidity = getDustInfo.getHumidity();//湿度
        String windSpeed = getDustInfo.getWindSpeed();//风速

        pm_two_point_five.setText(StringUtils.isEmpty(pm25) ? "0" : pm25);
        pm_ten_point_five.setText(StringUtils.isEmpty(pm10) ? "0" : pm10);
        pm_klw.setText(StringUtils.isEmpty(tsp) ? "0" : tsp);
        pm_zy.setText(StringUtils.isEmpty(noise) ? "0" : noise); //噪音
        pm_wd.setText(StringUtils.isEmpty(temperature) ? "0" : temperature);
        pm_sd.setText(StringUtils.isEmpty(humidity) ? "0" : humidity);//湿度
        pm_fs.setText(StringUtils.isEmpty(windSpeed) ? "0" : windSpeed);//风速
    }

    //配电箱信息
    private void upZndxData(WisdomSiteResultBean.MeterboxResultInfo getMeterboxInfo) {

        // Values are shown as received, with "0" for an empty value. The serial and list are kept
        // for DistributionMonitorActivity.
        String kw = getMeterboxInfo.getKw();
        String kwh = getMeterboxInfo.getKwh();
        String aa = getMeterboxInfo.getAa();
        String ba = getMeterboxInfo.getBa();
        String ca = getMeterboxInfo.getCa();
        String av = getMeterboxInfo.getAv();
        String bv = getMeterboxInfo.getBv();
        String cv = getMeterboxInfo.getCv();


        pd_gl.setText(StringUtils.isEmpty(kw) ? "0" : kw);//用电功率
        pd_dn.setText(StringUtils.isEmpty(kwh) ? "0" : kwh); //电能
        pd_a_dl.setText(StringUtils.isEmpty(aa) ? "0" : aa);//A电流
        pd_b_dl.setText(StringUtils.isEmpty(ba) ? "0" : ba);//B电流
        pd_c_dl.setText(StringUtils.isEmpty(ca) ? "0" : ca);//C电流
        pd_a_dy.setText(StringUtils.isEmpty(av) ? "0" : av);//A电压
        pd_b_dy.setText(StringUtils.isEmpty(bv) ? "0" : bv);//B电压
        pd_c_dy.setText(StringUtils.isEmpty(cv) ? "0" : cv);//C电压
        tv_pd_name.setText(getMeterboxInfo.getName());
        pdDevsn = getMeterboxInfo.getDevsn();
        meterboxList = (ArrayList<String>) getMeterboxInfo.getMeterboxList();
    }

}
