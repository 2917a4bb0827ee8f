/*
 * Shows a construction-site dashboard of six cards (live video, environment, tower crane, lifter,
 * distribution box, vehicle) built from a JSON string passed in the starting Intent, and plays one
 * camera channel through the EZ open SDK. onResume calls initData, which hands the JSON to the
 * `handler` field. Its 504 case parses the JSON with Gson, restores the card order in ll_parent,
 * then fills or blanks each card the settings list allows and starts playback through InitDate.
 * Playback state lives in mStatus, mEZPlayer and the play flag kept on videoResultInfo, and SDK
 * player messages reach handleMessage through mHandler. A one-second Timer drives the traffic
 * readout, quality changes run on a worker thread that reports back through mHandler, and onStop
 * and onDestroy stop and release the player.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.jalmenex.project.activities.wisdomSite.DistributionMonitorActivity;
import com.jalmenex.project.activities.wisdomSite.EnvironmentMonitorActivity;
import com.jalmenex.project.activities.wisdomSite.FullscreenPlayActivity;
import com.jalmenex.project.activities.wisdomSite.LifterActivity;
import com.jalmenex.project.activities.wisdomSite.TowerCraneActivity;
import com.jalmenex.project.activities.wisdomSite.VehicleIdentificationActivity;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResult;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.EZCameraListActivity;
import com.jalmenex.project.cameralist.RealPlaySquareInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.HandlerMessageUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * 智慧工地页面
 **/

public class ZhgdViewActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Handler.Callback {

    /**
     * Set first thing in onCreate and used as the Context by listeners, dialogs, toasts and the
     * quality worker thread.
     */
    private Activity mActivity;
    /**
     * One Gson instance, reused for each parse of the JSON in the 504 case of `handler`.
     */
    private Gson gson = new Gson();
    private OrganDao organDao;
    private DialogProgress progress;
    private TitleBarUtils titleBarUtils;
    /**
     * Pattern "0.00", built in initView. Every numeric reading shown on a card goes through it, so
     * "220" shows as "220.00" and "3.1" as "3.10".
     */
    private DecimalFormat df;
    /**
     * Vertical container whose child order is rewritten on each parse. removeView followed by
     * addView moves a card to the end, and removeView alone takes it off the screen.
     */
    private LinearLayout ll_parent;
    /**
     * Filler view kept below the cards. It is moved back to the last position whenever a card has
     * been moved to the end.
     */
    private View view_boutton;
    private View hjzs_layout;
    private View sjj_layout;
    private View td_layout;
    private View pd_layout;
    private View cljc_layout;
    private RelativeLayout rl_hjzs;
    private RelativeLayout rl_sjj;
    private RelativeLayout rl_td;
    private RelativeLayout rl_pdx;
    private RelativeLayout rl_zxjccl;
    private RelativeLayout rl_qhjk;
    private TextView pm_two_point_five;
    private TextView pm_ten_point_five;
    private TextView pm_klw;
    private TextView pm_zy;
    private TextView pm_wd;
    private TextView pm_sd;
    private TextView pm_fs;
    private LinearLayout ll_kt_spjk;
    private LinearLayout ll_kt_cljc;
    private TextView kt_cljc;
    private TextView kt_sp;
    private LinearLayout ll_kt_hjzs;
    private TextView kt_hjzs;
    private LinearLayout ll_kt_td;
    private TextView kt_td;
    private LinearLayout ll_kt_sjj;
    private TextView kt_sjj;
    private LinearLayout ll_kt_pdx;
    private TextView kt_pdx;
    private TextView td_dz;
    private TextView td_gd;
    private TextView td_lj;
    private TextView td_fd;
    private TextView td_fs;
    private TextView td_qqd;
    private TextView sjj_jsy;
    private TextView sjj_gd;
    private TextView sjj_zz;
    private TextView sjj_yxsd;
    private TextView sjj_qmzt;
    private TextView sjj_hmzt;
    private ImageView img_td_yxzt; //塔吊运行状态
    private ImageView img_ssj_yxzt; //升降机运行状态
    /**
     * Set only by upTdData and upSjjData, and null until a parse brings that module's data.
     * onClick sends them as extras to the detail screens.
     */
    private String tdDevsn;
    private String sjjDevsn;
    /**
     * Set by the 504 case from the dust data and sent to EnvironmentMonitorActivity when the
     * environment card is tapped.
     */
    private String dustInfoCode;
    private TextView pd_gl;
    private TextView pd_dn;
    private TextView pd_a_dl;
    private TextView pd_b_dl;
    private TextView pd_c_dl;
    private TextView pd_a_dy;
    private TextView pd_b_dy;
    private TextView pd_c_dy;
    private TextView cljc_jsy;
    private TextView cljc_clys;
    private TextView cljc_cplx;
    private TextView cljc_ytl;
    private TextView cljc_time;
    /**
     * Set by upZndxData and forwarded with meterboxList when the distribution card opens its
     * detail screen.
     */
    private String pdDevsn;// 配电箱的devsn
    private String fbjr;//分包进入
    private TextView tv_cph;
    private TextView tv_pd_name;
    private TextView tv_td_name;
    private TextView tv_sjj_name;
    private TextView tv_td_sbh;
    private TextView tv_sjj_sbh;
    private TextView tv_pd_sbh;
    private TextView tv_jk_wz;
    private ImageView img_tp;
    private ImageView img_pz_bg;
    private ImageView img_hjzs;
    private ImageView img_td_xz;
    private ImageView img_sjj_xz;
    private ImageView img_pd_zx;
    private ImageView img_zxjccl_xz;
    private ImageView img_wkt_xz;

    private Button mRealPlayQualityBtn;// 清晰度

    /**
     * The three lists are taken straight from the parsed result and passed on as string-array
     * extras by onClick.
     */
    private ArrayList<String> towerList;
    private ArrayList<String> sjjLifterList;
    private ArrayList<String> meterboxList;
    /**
     * Raw JSON from the "json" Intent extra. It is never changed after onCreate, and every
     * onResume parses it again.
     */
    private String json;

    public static final int MSG_SET_VEDIOMODE_FAIL = 106;//设置视频质量失败

    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;//设置视频质量成功
    /**
     * WISDOM PLAY UI 更新
     **/
    public static final int MSG_PLAY_UI_UPDATE = 200;
    /**
     * WISDOM 自动开始播放
     **/
    public static final int MSG_AUTO_START_PLAY = 202;
    /**
     * WISDOM 关闭云台提示
     **/
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    /**
     * WISDOM 隐藏云台方向图片
     **/
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;
    /**
     * WISDOM 隐藏竖屏页循环动画
     */
    public static final int MSG_HIDE_PAGE_ANIM = 205;
    /**
     * WISDOM 播放刷新
     */
    public static final int MSG_PLAY_UI_REFRESH = 206;
    /**
     * WISDOM 预览播放
     */
    public static final int MSG_PREVIEW_START_PLAY = 207;

    private RealPlaySquareInfo mRealPlaySquareInfo = null;
    private LinearLayout ll_sp;

    /**
     * Channel currently shown on the video card. Only a parse that finds video data assigns it,
     * and it never goes back to null. It also carries the play flag and the quality level, both of
     * which outlive onStop and onResume.
     */
    private WisdomSiteResultBean.VideoResultInfo videoResultInfo = null;

    /**
     * 播放窗口
     **/
    private SurfaceView mRealPlaySv = null;
    private SurfaceHolder mRealPlaySh = null;
    private RelativeLayout mRealPlayPlayRl;

    /**
     * 底部视频控制栏
     **/
    private LinearLayout mRealPlayRecordLy;
    private ImageView mRealPlayRecordIv;
    private TextView mRealPlayRecordTv;
    private WaveLoadingView mWaveLoadingView;
    private ImageButton mRealPlayBtn;// 开始播放
    private ImageButton mRealPlaySoundBtn;// 声音
    private TextView mRealPlayFlowTv;
    private RelativeLayout titalview;//标题栏
    private CheckTextButton mFullscreenButton;//全屏按钮
    private TextView textView;

    /**
     * Read by setRealPlaySvLayout and updateOperatorUI. Only the landscape back button writes to
     * it, and it writes portrait.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Shared SDK singleton. getScreenP fills it with the screen size and a bar height, and it also
     * holds the sound on/off flag used by startRealPlay and onSoundBtnClick.
     */
    private LocalInfo mLocalInfo = null;

    /**
     * 流量统计相关
     */
    private long mStreamFlow = 0;
    /**
     * Only one timer at a time: startUpdateTimer cancels the old one before creating a new one.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;

    private TitleBar mLandscapeTitleBar;// 横屏顶部标题栏
    private CheckTextButton mFullScreenTitleBarBackBtn;// 横屏标题栏返回按钮
    private RelativeLayout loading_layout;//加载页面
    private TextView realplay_tip_tv;// 提示

    // QualityPopupWindow Data
    private PopupWindow mQualityPopupWindow = null;
    /**
     * Level named in the quality button label. The quality worker thread writes it and the main
     * thread reads it in setVideoLevel.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;


    /**
     * EZPlayer实例
     **/
    private EZPlayer mEZPlayer = null;
    /**
     * 主页面消息处理Handler
     **/
    private Handler mHandler = null;

    // 播放状态：0 初始，1 开始，2 停止，3 播放中
    private int mStatus = 0;
    private int mRecordSecond = 0;// 录像计时秒数
    private boolean mIsRecording = false;

    /**
     * Height-to-width ratio 9/16, passed as the first argument to the SDK play-view layout helper
     * in setRealPlaySvLayout.
     */
    private float mRealRatio = 0.5625f;

    /**
     * Separate from mHandler: this handler only processes the parse request that initData sends
     * with what 504. It is built during construction, so it runs on the main thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 504:
                    String result = (String) msg.obj;
                    // Gson returns null for a null JSON string, and that case ends in showWktGn
                    // below.
                    WisdomSiteResult wisdomSiteResult = gson.fromJson(result, WisdomSiteResult.class);
                    if (wisdomSiteResult != null) {
                        String retCode = wisdomSiteResult.getRetCode();
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            // On success the seven children are first put back in their fixed
                            // order, so a card that an earlier parse moved to the end starts again
                            // from its normal slot.
                            deleteTheAdd();
                            // With a null or empty settings list nothing below runs. The cards
                            // keep the order deleteTheAdd gave them and are neither filled nor
                            // blanked, but progress is still dismissed.
                            if (settingVisible != null && settingVisible.size() > 0) {

                                WisdomSiteResultBean resultBean = wisdomSiteResult.getResult();
                                if (resultBean != null) {

                                    // These locals record which modules had data, for the final
                                    // check below. Only the video info is also copied into the
                                    // field.
                                    WisdomSiteResultBean.VideoResultInfo videoResultInfo = null;
                                    WisdomSiteResultBean.DustResultInfo dustInfo = null;
                                    WisdomSiteResultBean.TowerResultInfo towerInfo = null;
                                    WisdomSiteResultBean.LifterResultInfo lifterInfo = null;
                                    WisdomSiteResultBean.MeterboxResultInfo meterboxInfo = null;
                                    VehicleResultInfo vehicleInfo = null;

                                    // 视频可见集合包含“视频监控”模块显示
                                    if (settingVisible.contains(getString(R.string.view_monitor))) {
                                        videoResultInfo = resultBean.getVideo();
                                        if (videoResultInfo != null) {
                                            ll_sp.setVisibility(View.VISIBLE);
                                            rl_qhjk.setEnabled(true);
                                            img_wkt_xz.setVisibility(View.VISIBLE);
                                            ll_kt_spjk.setVisibility(View.GONE);
                                            ZhgdViewActivity.this.videoResultInfo = videoResultInfo;
                                            // 视频组件
                                            tv_jk_wz.setText(videoResultInfo.getChannelName() == null ? "(未连接)" : "(" + videoResultInfo.getChannelName() + ")");
                                            textView.setText(videoResultInfo.getChannelName());
                                            // Starts the player for this channel. Every parse that
                                            // has video calls it, so each onResume reaches
                                            // playback through here.
                                            InitDate();
                                        } else {
                                            ll_sp.setVisibility(View.GONE);
                                            rl_qhjk.setEnabled(false);
                                            img_wkt_xz.setVisibility(View.GONE);
                                            ll_kt_spjk.setVisibility(View.VISIBLE);
                                            // removeView then addView places the card at the end
                                            // of ll_parent, below every card that has data.
                                            ll_parent.removeView(ll_sp);
                                            ll_parent.addView(ll_sp);
                                            tv_jk_wz.setText("");
                                        }
                                    } else {
                                        ll_parent.removeView(ll_sp);
                                    }

                                    // 扬尘可见集合包含“扬尘监测”模块显示
                                    if (settingVisible.contains(getString(R.string.dust_monitor))) {
                                        dustInfo = resultBean.getDustInfo();
                                        if (dustInfo != null) {
                                            rl_hjzs.setEnabled(true);
                                            img_hjzs.setVisibility(View.VISIBLE);
                                            ll_kt_hjzs.setVisibility(View.GONE);
                                            // Kept only for the extra sent to the environment
                                            // detail screen.
                                            dustInfoCode = dustInfo.getCode();
                                            upHjzsData(dustInfo);
                                        } else {
                                            rl_hjzs.setEnabled(false);
                                            img_hjzs.setVisibility(View.GONE);
                                            ll_kt_hjzs.setVisibility(View.VISIBLE);
                                            // hjzs组件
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

                                    // 塔吊可见集合包含“塔吊监测”模块显示
                                    if (settingVisible.contains(getString(R.string.tower_monitor))) {
                                        towerInfo = resultBean.getTowerInfo();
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
                                            td_dz.setText("0");
                                            td_gd.setText("0");
                                            td_lj.setText("0");
                                            td_fd.setText("0");
                                            td_fs.setText("0");
                                            td_qqd.setText("0");
                                            // The default title and "(实时)" replace any device name
                                            // and serial that an earlier fill wrote into this
                                            // card.
                                            tv_td_name.setText("塔吊监测");
                                            tv_td_sbh.setText("(实时)");
                                            img_td_yxzt.setImageResource(R.mipmap.img_td_wtb);
                                        }
                                    } else {
                                        ll_parent.removeView(td_layout);
                                    }

                                    // 升降机可见集合包含“升降机”模块显示
                                    if (settingVisible.contains(getString(R.string.lifter_monitor))) {
                                        lifterInfo = resultBean.getLifterInfo();
                                        if (lifterInfo != null) {
                                            rl_sjj.setEnabled(true);
                                            img_sjj_xz.setVisibility(View.VISIBLE);
                                            ll_kt_sjj.setVisibility(View.GONE);
                                            upSjjData(lifterInfo);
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
                                            // Both door labels are reset to 关闭, the same text
                                            // upSjjData shows for any value other than "1".
                                            sjj_qmzt.setText("关闭");
                                            sjj_hmzt.setText("关闭");
                                            tv_sjj_name.setText("升降机监测");
                                            tv_sjj_sbh.setText("(实时)");
                                            img_ssj_yxzt.setImageResource(R.mipmap.img_sjj_wtb);
                                        }
                                    } else {
                                        ll_parent.removeView(sjj_layout);
                                    }

                                    // 配电箱可见集合包含“电监测”模块显示
                                    if (settingVisible.contains(getString(R.string.electric_monitor))) {
                                        meterboxInfo = resultBean.getMeterboxInfo();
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

                                    // 智能车辆可见集合包含“车辆控制”模块显示
                                    if (settingVisible.contains(getString(R.string.vehicle_monitor))) {
                                        vehicleInfo = resultBean.getVehicle();
                                        if (vehicleInfo != null) {
                                            rl_zxjccl.setEnabled(true);
                                            img_zxjccl_xz.setVisibility(View.VISIBLE);
                                            ll_kt_cljc.setVisibility(View.GONE);
                                            upCljcData(vehicleInfo);
                                        } else {
                                            rl_zxjccl.setEnabled(false);
                                            img_zxjccl_xz.setVisibility(View.GONE);
                                            ll_kt_cljc.setVisibility(View.VISIBLE);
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

                                    // 有模块没有数据时，把底部视图移到最后
                                    if (videoResultInfo == null || dustInfo == null || towerInfo == null || lifterInfo == null || meterboxInfo == null || vehicleInfo == null) {
                                        ll_parent.removeView(view_boutton);
                                        ll_parent.addView(view_boutton);
                                    }
                                } else {
                                    // A successful code with no result body blanks the allowed
                                    // cards in the same way as a failed parse.
                                    showWktGn();
                                }
                            }
                        } else {
                            // A non-OK code skips the reorder step and shows the server's message
                            // as a short toast.
                            showWktGn();
                            CommonUtilsKt.showShortToast(mActivity, wisdomSiteResult.getMessage());
                        }
                    } else {
                        showWktGn();
                    }
                    // Reached after all three branches. An exception thrown while filling a card
                    // would skip it.
                    progress.dismiss();
                    break;
            }
            return false;
        }
    });

    /**
     * Detaches the six cards and the filler, then appends them again in a fixed order: video,
     * environment, tower, lifter, distribution, vehicle, filler. removeView on a view that is not
     * currently a child does nothing, so cards that an earlier parse removed come back too.
     */
    private void deleteTheAdd() {
        ll_parent.removeView(ll_sp);
        ll_parent.removeView(hjzs_layout);
        ll_parent.removeView(td_layout);
        ll_parent.removeView(sjj_layout);
        ll_parent.removeView(pd_layout);
        ll_parent.removeView(cljc_layout);
        ll_parent.removeView(view_boutton);

        ll_parent.addView(ll_sp);
        ll_parent.addView(hjzs_layout);
        ll_parent.addView(td_layout);
        ll_parent.addView(sjj_layout);
        ll_parent.addView(pd_layout);
        ll_parent.addView(cljc_layout);
        ll_parent.addView(view_boutton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_site_activity);
        mActivity = this;
        json = getIntent().getStringExtra("json");
        fbjr = getIntent().getStringExtra("fbjr");
        initView();
        initTitleBar();
    }

    /**
     * Looks up every card and its child views, routes their clicks to this activity and creates
     * mHandler. Card children are searched inside their own card view, so each lookup stays within
     * that card. rl_zxjccl and img_zxjccl_xz are instead searched from the whole window.
     */
    private void initView() {
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(mActivity, R.style.DialogTheme);
        df = new DecimalFormat("0.00");
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setMiddleTitleText(SesSharedReferences.getprojName(mActivity));

        titalview = (RelativeLayout) findViewById(R.id.title_bar);
        ll_parent = findViewById(R.id.ll_parent);
        view_boutton = findViewById(R.id.view_boutton);
        rl_qhjk = findViewById(R.id.rl_qhjk);
        tv_jk_wz = findViewById(R.id.tv_jk_wz);
        kt_sp = findViewById(R.id.kt_sp);
        img_wkt_xz = findViewById(R.id.img_wkt_xz);
        ll_kt_spjk = findViewById(R.id.ll_kt_spjk);

        // 获取控件
        mRealPlayPlayRl = findViewById(R.id.realplay_play_rl);
        mRealPlaySv = findViewById(R.id.realplay_sv);

        mRealPlayRecordLy = findViewById(R.id.realplay_record_ly);
        mRealPlayRecordIv = findViewById(R.id.realplay_record_iv);
        mRealPlayRecordTv = findViewById(R.id.realplay_record_tv);
        mWaveLoadingView = findViewById(R.id.waveLoadingView);

        mRealPlayBtn = findViewById(R.id.realplay_play_btn);// 播放/停止
        mRealPlaySoundBtn = findViewById(R.id.realplay_sound_btn);// 声音
        mRealPlayQualityBtn = findViewById(R.id.realplay_quality_btn);// 清晰度
        mRealPlayFlowTv = findViewById(R.id.realplay_flow_tv);
        mFullscreenButton = (CheckTextButton) findViewById(R.id.fullscreen_button);
        loading_layout = (RelativeLayout) findViewById(R.id.realplay_loading_rl);
        realplay_tip_tv = (TextView) findViewById(R.id.realplay_tip_tv);
        // The holder is taken once here. surfaceCreated and surfaceDestroyed replace or clear it
        // later.
        mRealPlaySh = mRealPlaySv.getHolder();

        mRealPlayFlowTv.setText("0k/s");

        mRealPlayBtn.setOnClickListener(this);
        mRealPlaySoundBtn.setOnClickListener(this);
        mRealPlayQualityBtn.setOnClickListener(this);
        mRealPlayFlowTv.setOnClickListener(this);

        // mHandler has to exist before any start or stop call, because stopUpdateTimer
        // dereferences it.
        mHandler = new Handler(this);

        ll_sp = (LinearLayout) findViewById(R.id.ll_sp);

        hjzs_layout = findViewById(R.id.hjzs_layout);
        rl_hjzs = hjzs_layout.findViewById(R.id.rl_hjzs);
        pm_two_point_five = hjzs_layout.findViewById(R.id.pm_two_point_five);
        pm_ten_point_five = hjzs_layout.findViewById(R.id.pm_ten_point_five);
        pm_klw = hjzs_layout.findViewById(R.id.pm_klw);
        pm_zy = hjzs_layout.findViewById(R.id.pm_zy);
        pm_wd = hjzs_layout.findViewById(R.id.pm_wd);
        pm_sd = hjzs_layout.findViewById(R.id.pm_sd);
        pm_fs = hjzs_layout.findViewById(R.id.pm_fs);
        ll_kt_hjzs = hjzs_layout.findViewById(R.id.ll_kt_hjzs);
        kt_hjzs = hjzs_layout.findViewById(R.id.kt_hjzs);
        img_hjzs = hjzs_layout.findViewById(R.id.img_hjzs);

        td_layout = findViewById(R.id.td_layout);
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
        kt_td = td_layout.findViewById(R.id.kt_td);

        sjj_layout = findViewById(R.id.sjj_layout);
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
        kt_sjj = sjj_layout.findViewById(R.id.kt_sjj);

        pd_layout = findViewById(R.id.pd_layout);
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
        tv_pd_sbh = pd_layout.findViewById(R.id.tv_pd_sbh);
        img_pd_zx = pd_layout.findViewById(R.id.img_pd_zx);
        ll_kt_pdx = pd_layout.findViewById(R.id.ll_kt_pdx);
        kt_pdx = pd_layout.findViewById(R.id.kt_pdx);

        cljc_layout = findViewById(R.id.cljc_layout);
        rl_zxjccl = findViewById(R.id.rl_zxjccl);
        // The vehicle readings, plate image and plate text all live inside this nested child
        // layout.
        View cljc_child_layout = findViewById(R.id.cljc_child_layout);
        img_tp = cljc_child_layout.findViewById(R.id.img_tp);
        img_pz_bg = cljc_child_layout.findViewById(R.id.img_pz_bg);
        tv_cph = cljc_child_layout.findViewById(R.id.tv_cph);
        cljc_jsy = cljc_child_layout.findViewById(R.id.cljc_jsy);
        cljc_clys = cljc_child_layout.findViewById(R.id.cljc_clys);
        cljc_ytl = cljc_child_layout.findViewById(R.id.cljc_ytl);
        cljc_cplx = cljc_child_layout.findViewById(R.id.cljc_cplx);
        cljc_time = cljc_child_layout.findViewById(R.id.cljc_time);
        img_zxjccl_xz = findViewById(R.id.img_zxjccl_xz);
        ll_kt_cljc = cljc_child_layout.findViewById(R.id.ll_kt_cljc);
        kt_cljc = cljc_child_layout.findViewById(R.id.kt_cljc);

        // Disabled cards receive no clicks, so a tap only reaches onClick for a card that a parse
        // has enabled with data.
        rl_qhjk.setOnClickListener(this);
        rl_hjzs.setOnClickListener(this);
        rl_td.setOnClickListener(this);
        rl_sjj.setOnClickListener(this);
        rl_pdx.setOnClickListener(this);
        rl_zxjccl.setOnClickListener(this);
        kt_hjzs.setOnClickListener(this);
        kt_td.setOnClickListener(this);
        kt_sjj.setOnClickListener(this);
        kt_pdx.setOnClickListener(this);
        kt_sp.setOnClickListener(this);
        kt_cljc.setOnClickListener(this);

    }

    /**
     * Labels of the modules the settings allow. Both the parse and showWktGn compare them against
     * string resources, and each initData refreshes the list.
     */
    private List<String> settingVisible;

    /**
     * Reloads the allowed-module list for the smart-site key, then passes the stored JSON to
     * `handler` as message 504 through HandlerMessageUtils. The parse and all UI work happen in
     * that handler's callback.
     */
    private void initData() {
        settingVisible = Utils.isSettingVisible(mActivity, mActivity.getString(R.string.smart_site), "");
        HandlerMessageUtils.sendSucMsg(handler, 504, json);
    }

    /**
     * Fallback when the JSON gives no usable result. Each allowed card is disabled, shows its
     * ll_kt_* panel and has its readings reset, and each card not allowed is removed. Unlike the
     * success path it moves nothing, so the order stays whatever ll_parent already has. It does
     * nothing when the list is null or empty.
     */
    private void showWktGn() {
        if (settingVisible != null && settingVisible.size() > 0) {
            // 视频可见集合包含“视频监控”模块显示
            if (settingVisible.contains(getString(R.string.view_monitor))) {
                rl_qhjk.setEnabled(false);
                img_wkt_xz.setVisibility(View.GONE);
                ll_kt_spjk.setVisibility(View.VISIBLE);
                tv_jk_wz.setText("");
            } else {
                ll_parent.removeView(ll_sp);
            }
            // 扬尘可见集合包含“扬尘监测”模块显示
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

            // 塔吊可见集合包含“塔吊监测”模块显示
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

            // 升降机可见集合包含“升降机”模块显示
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

            // 配电箱可见集合包含“电监测”模块显示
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

            // 智能车辆可见集合包含“车辆控制”模块显示
            if (settingVisible.contains(getString(R.string.vehicle_monitor))) {
                rl_zxjccl.setEnabled(false);
                img_zxjccl_xz.setVisibility(View.GONE);
                ll_kt_cljc.setVisibility(View.VISIBLE);
                cljc_jsy.setText("");
                cljc_cplx.setText("");
                cljc_clys.setText("");
                cljc_ytl.setText("");
                cljc_time.setText("");
                tv_cph.setText("");
            } else {
                ll_parent.removeView(cljc_layout);
            }
        }
    }

    /**
     * 初始化横屏标题栏
     */
    private void initTitleBar() {
        // Builds the landscape title bar with white text on a 70% dark background and adds a back
        // button to it. It also binds textView, which the 504 case fills with the channel name, so
        // it must run before any parse. onCreate calls it before onResume can run.
        mLandscapeTitleBar = findViewById(R.id.title_bar_landscape);
        textView = (TextView) findViewById(R.id.realplay_ratio_tv);
        mLandscapeTitleBar.setStyle(Color.rgb(255, 255, 255), getResources().getDrawable(R.color.dark_bg_70p), getResources().getDrawable(R.drawable.message_back_selector));

        mFullScreenTitleBarBackBtn = new CheckTextButton(mActivity);
        mFullScreenTitleBarBackBtn.setBackground(getResources().getDrawable(R.drawable.common_title_back_selector));
        mLandscapeTitleBar.addLeftView(mFullScreenTitleBarBackBtn);

        mFullScreenTitleBarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the back button only requests portrait. The layout switch itself
                // happens when onConfigurationChanged runs.
                isFurll = false;
                mOrientation = Configuration.ORIENTATION_PORTRAIT;
                mActivity.setRequestedOrientation(mOrientation);
            }
        });
    }

    /**
     * 全屏切换：设置或清除窗口的全屏标志
     */
    private void fullScreen(boolean enabled) {
        // FLAG_FULLSCREEN is set with |= and cleared with &= ~ on a copy of the attributes, so the
        // other window flags keep their bits. FLAG_LAYOUT_NO_LIMITS is added or cleared together
        // with it.
        if (enabled) {
            WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(attr);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().setAttributes(attr);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 更新竖屏/横屏UI
     */
    private void updateOperatorUI() {
        // Portrait shows the normal title bar and hides the landscape bar and the channel label;
        // landscape does the reverse. Either way the quality popup is closed, because its anchor
        // moves.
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

    private void onOrientationChanged() {
        // The surface size is applied first, then the bars, and both read mOrientation.
        setRealPlaySvLayout();
        updateOperatorUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mOrientation is not taken from newConfig here. The field keeps whatever value the
        // landscape back button last set.
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    private RelativeLayout.LayoutParams svParams;
    private Boolean isFurll = false;

    /**
     * Records the surface's layout params, refreshes the screen metrics, shows the loading overlay
     * and starts playback. It then points the full-screen button at FullscreenPlayActivity with
     * the current channel. Each parse with video data calls it, so the listener is set again every
     * time.
     */
    private void InitDate() {
        svParams = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
        mRealPlaySquareInfo = new RealPlaySquareInfo();

        getScreenP();
        if (videoResultInfo != null) {
            setStartloading();
            startRealPlay();
        }

        mFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FullscreenPlayActivity.class);
                intent.putExtra("videoResultInfo", videoResultInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取屏幕参数
     */
    private void getScreenP() {
        // Stores the display size in the shared LocalInfo, plus a bar height of 25 dp rounded up
        // to pixels. For example, density 2.75 gives ceil(68.75) = 69. setRealPlaySvLayout
        // subtracts that height in portrait.
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mLocalInfo.setScreenWidthHeight(metrics.widthPixels, metrics.heightPixels);

        int barHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        mLocalInfo.setNavigationBarHeight(barHeight);
    }

    private void setStartloading() {
        loading_layout.setVisibility(View.VISIBLE);
    }

    public void setStopLoading() {
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * 开始播放
     */
    private void startRealPlay() {
        // Sets status 1 and the stop icon. The player is created on the first call only and reused
        // afterwards. mHandler and the current holder are bound before starting, so the player's
        // messages reach handleMessage. channelNo is read with Integer.valueOf, so a non-numeric
        // channel string throws NumberFormatException here.
        mStatus = 1;
        setRealPlayLoadingUI();
        if (videoResultInfo != null) {

            // Created once. Later calls reuse this player whatever channel videoResultInfo holds
            // at that point.
            if (null == mEZPlayer) {
                Log.e("DeviceSerial=", videoResultInfo.getDeviceSerial() + "通道=" + videoResultInfo.getChannelNo());
                mEZPlayer = BaseApplication.getOpenSDK().createPlayer(videoResultInfo.getDeviceSerial(), Integer.valueOf(videoResultInfo.getChannelNo()));
            }
            if (null == mEZPlayer) {
                // If the SDK returns no player, the tip text appears and the loading overlay
                // hides. mStatus stays 1, which the play button treats as playing.
                realplay_tip_tv.setVisibility(View.VISIBLE);
                setStopLoading();
                return;
            }
            // The handler and surface are bound on every start, so a holder replaced by
            // surfaceCreated is picked up.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
            // Sound follows the sound flag LocalInfo holds.
            if (null != mLocalInfo && !mLocalInfo.isSoundOpen()) {
                mEZPlayer.closeSound();
            } else {
                mEZPlayer.openSound();
            }
        }
    }

    /**
     * 设置loading界面ui
     */
    private void setRealPlayLoadingUI() {
        // Sets the surface invisible and then visible in one pass, and switches the play button to
        // its stop icon.
        mRealPlaySv.setVisibility(View.INVISIBLE);
        mRealPlaySv.setVisibility(View.VISIBLE);
        mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
    }

    /**
     * Maps the plate colour string to a background image. Only 黑牌 gets white text and every other
     * colour uses color_1. An unknown or null colour clears the background image. A null stop date
     * shows as empty text, and the picture is loaded through DisPlayImgHelper.
     */
    private void upCljcData(VehicleResultInfo vehicleInfo) {
        cljc_jsy.setText(vehicleInfo.getCehicleTypeValue());
        String colorTypeValue = vehicleInfo.getColorTypeValue();
        cljc_clys.setText(colorTypeValue);
        if ("蓝牌".equals(colorTypeValue)) {
            img_pz_bg.setImageResource(R.mipmap.bg_pai_lan);
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
        } else if ("黄牌".equals(colorTypeValue)) {
            img_pz_bg.setImageResource(R.mipmap.bg_pai_huang);
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
        } else if ("白牌".equals(colorTypeValue)) {
            img_pz_bg.setImageResource(R.mipmap.bg_pai_bai);
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
        } else if ("黑牌".equals(colorTypeValue)) {
            img_pz_bg.setImageResource(R.mipmap.bg_pai_hei);
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else if ("绿牌".equals(colorTypeValue)) {
            img_pz_bg.setImageResource(R.mipmap.bg_pai_lv);
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
        } else if ("黄绿牌".equals(colorTypeValue)) {
            img_pz_bg.setImageResource(R.mipmap.bg_pai_huanglv);
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
        } else {
            tv_cph.setTextColor(mActivity.getResources().getColor(R.color.color_1));
            img_pz_bg.setImageDrawable(null);
        }
        DisPlayImgHelper.displayBlendImg(mActivity, img_tp, vehicleInfo.getImageFile());
        tv_cph.setText(vehicleInfo.getLicense());
        cljc_ytl.setText(vehicleInfo.getStopDate() != null ? "" + vehicleInfo.getStopDate() : "");
        cljc_cplx.setText(vehicleInfo.getLicenseTypeValue());
        cljc_time.setText(vehicleInfo.getCreateTime());
    }

    /**
     * Each of the eight readings follows one rule. A value that StringUtils.isEmpty reports as
     * empty shows "0". Any other value is parsed as a float and shown with two decimals, so
     * "231.5" becomes "231.50". A string Float.parseFloat cannot read throws NumberFormatException
     * out of this method. The serial and the list are saved afterwards for the detail screen.
     */
    private void upZndxData(WisdomSiteResultBean.MeterboxResultInfo resultItem) {
        String kw = resultItem.getKw();
        if (!StringUtils.isEmpty(kw)) {
            pd_gl.setText(df.format(Float.parseFloat(kw)));
        } else {
            pd_gl.setText("0");
        }
        String kwh = resultItem.getKwh();
        if (!StringUtils.isEmpty(kwh)) {
            pd_dn.setText(df.format(Float.parseFloat(kwh)));
        } else {
            pd_dn.setText("0");
        }
        String aa = resultItem.getAa();
        if (!StringUtils.isEmpty(aa)) {
            pd_a_dl.setText(df.format(Float.parseFloat(aa)));
        } else {
            pd_a_dl.setText("0");
        }
        String ba = resultItem.getBa();
        if (!StringUtils.isEmpty(ba)) {
            pd_b_dl.setText(df.format(Float.parseFloat(ba)));
        } else {
            pd_b_dl.setText("0");
        }
        String ca = resultItem.getCa();
        if (!StringUtils.isEmpty(ca)) {
            pd_c_dl.setText(df.format(Float.parseFloat(ca)));
        } else {
            pd_c_dl.setText("0");
        }
        String av = resultItem.getAv();
        if (!StringUtils.isEmpty(av)) {
            pd_a_dy.setText(df.format(Float.parseFloat(av)));
        } else {
            pd_a_dy.setText("0");
        }
        String bv = resultItem.getBv();
        if (!StringUtils.isEmpty(bv)) {
            pd_b_dy.setText(df.format(Float.parseFloat(bv)));
        } else {
            pd_b_dy.setText("0");
        }
        String cv = resultItem.getCv();
        if (!StringUtils.isEmpty(cv)) {
            pd_c_dy.setText(df.format(Float.parseFloat(cv)));
        } else {
            pd_c_dy.setText("0");
        }
        tv_pd_name.setText(resultItem.getName());
        pdDevsn = resultItem.getDevsn();
        meterboxList = (ArrayList<String>) resultItem.getMeterboxList();
    }

    /**
     * Applies the same empty-or-two-decimals rule to six readings, then stores the serial and list
     * for TowerCraneActivity. The level picks the status image: "normal", "warn" and "danger" each
     * have one, and any other value, including null, gets the default image.
     */
    private void upTdData(WisdomSiteResultBean.TowerResultInfo resultItem) {
        String weight = resultItem.getWeight();
        if (!StringUtils.isEmpty(weight)) {
            td_dz.setText(df.format(Float.parseFloat(weight)));
        } else {
            td_dz.setText("0");
        }
        String height = resultItem.getHeight();
        if (!StringUtils.isEmpty(height)) {
            td_gd.setText(df.format(Float.parseFloat(height)));
        } else {
            td_gd.setText("0");
        }
        String momper = resultItem.getMomper();
        if (!StringUtils.isEmpty(momper)) {
            td_lj.setText(df.format(Float.parseFloat(momper)));
        } else {
            td_lj.setText("0");
        }
        String scope = resultItem.getScope();
        if (!StringUtils.isEmpty(scope)) {
            td_fd.setText(df.format(Float.parseFloat(scope)));
        } else {
            td_fd.setText("0");
        }
        String ws = resultItem.getWs();
        if (!StringUtils.isEmpty(ws)) {
            td_fs.setText(df.format(Float.parseFloat(ws)));
        } else {
            td_fs.setText("0");
        }
        String oblique = resultItem.getOblique();
        if (!StringUtils.isEmpty(oblique)) {
            td_qqd.setText(df.format(Float.parseFloat(oblique)));
        } else {
            td_qqd.setText("0");
        }
        tdDevsn = resultItem.getDevsn();
        towerList = (ArrayList<String>) resultItem.getTowerList();

        tv_td_name.setText(resultItem.getName());
        // A null serial shows as "(null)" because string concatenation turns null into that text.
        tv_td_sbh.setText("(" + tdDevsn + ")");
        String level = resultItem.getLevel();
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
     * The driver text is set as given. Height, weight and speed follow the empty-or-two-decimals
     * rule. Each door label shows 打开 only for exactly "1"; anything else, including null, shows
     * 关闭. The level maps to lifter images the same way the tower card maps its own.
     */
    private void upSjjData(WisdomSiteResultBean.LifterResultInfo resultItem) {
        sjj_jsy.setText(resultItem.getDriver());
        String height = resultItem.getHeight();
        if (!StringUtils.isEmpty(height)) {
            sjj_gd.setText(df.format(Float.parseFloat(height)));
        } else {
            sjj_gd.setText("0");
        }
        String weight = resultItem.getWeight();
        if (!StringUtils.isEmpty(weight)) {
            sjj_zz.setText(df.format(Float.parseFloat(weight)));
        } else {
            sjj_zz.setText("0");
        }
        String speed = resultItem.getSpeed();
        if (!StringUtils.isEmpty(speed)) {
            sjj_yxsd.setText(df.format(Float.parseFloat(speed)));
        } else {
            sjj_yxsd.setText("0");
        }
        sjjDevsn = resultItem.getDevsn();
        sjjLifterList = (ArrayList<String>) resultItem.getLifterList();

        tv_sjj_name.setText(resultItem.getName());
        tv_sjj_sbh.setText("(" + sjjDevsn + ")");

        if ("1".equals(resultItem.getFdoor())) {
            sjj_qmzt.setText("打开");
        } else {
            sjj_qmzt.setText("关闭");
        }
        if ("1".equals(resultItem.getBdoor())) {
            sjj_hmzt.setText("打开");
        } else {
            sjj_hmzt.setText("关闭");
        }

        String level = resultItem.getLevel();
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
     * Applies the empty-or-two-decimals rule to seven readings, wind speed included. dustInfoCode
     * is set by the caller, not here.
     */
    private void upHjzsData(WisdomSiteResultBean.DustResultInfo resultItem) {
        String pm25 = resultItem.getPm25();
        if (!StringUtils.isEmpty(pm25)) {
            pm_two_point_five.setText(df.format(Float.parseFloat(pm25)));
        } else {
            pm_two_point_five.setText("0");
        }
        String pm10 = resultItem.getPm10();
        if (!StringUtils.isEmpty(pm10)) {
            pm_ten_point_five.setText(df.format(Float.parseFloat(pm10)));
        } else {
            pm_ten_point_five.setText("0");
        }
        String tsp = resultItem.getTsp();
        if (!StringUtils.isEmpty(tsp)) {
            pm_klw.setText(df.format(Float.parseFloat(tsp)));
        } else {
            pm_klw.setText("0");
        }
        String noise = resultItem.getNoise();
        if (!StringUtils.isEmpty(noise)) {
            pm_zy.setText(df.format(Float.parseFloat(noise)));
        } else {
            pm_zy.setText("0");
        }
        String temperature = resultItem.getTemperature();
        if (!StringUtils.isEmpty(temperature)) {
            pm_wd.setText(df.format(Float.parseFloat(temperature)));
        } else {
            pm_wd.setText("0");
        }
        String humidity = resultItem.getHumidity();
        if (!StringUtils.isEmpty(humidity)) {
            pm_sd.setText(df.format(Float.parseFloat(humidity)));
        } else {
            pm_sd.setText("0");
        }
        String windSpeed = resultItem.getWindSpeed();
        if (!StringUtils.isEmpty(windSpeed)) {
            pm_fs.setText(df.format(Float.parseFloat(windSpeed)));
        } else {
            pm_fs.setText("0");
        }
    }


    /**
     * Routes card taps to the detail screens, adding the serials and lists that the up*Data
     * methods saved. Every ll_kt_* button opens the same dialog. The play button branches on
     * mStatus: 2 means stopped, so the stream restarts; 0, 1 or 3 stop it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.rl_hjzs) {
            intent = new Intent(mActivity, EnvironmentMonitorActivity.class);
            intent.putExtra("dustInfoCode", dustInfoCode);
            startActivity(intent);
        } else if (id == R.id.rl_td) {
            intent = new Intent(mActivity, TowerCraneActivity.class);
            intent.putExtra("tdDevsn", tdDevsn);
            intent.putStringArrayListExtra("towerList", towerList);
            startActivity(intent);
        } else if (id == R.id.rl_sjj) {
            intent = new Intent(mActivity, LifterActivity.class);
            intent.putExtra("sjjDevsn", sjjDevsn);
            intent.putStringArrayListExtra("sjjLifterList", sjjLifterList);
            startActivity(intent);
        } else if (id == R.id.rl_pdx) {
            intent = new Intent(mActivity, DistributionMonitorActivity.class);
            intent.putExtra("pdDevsn", pdDevsn);
            intent.putStringArrayListExtra("meterboxList", meterboxList);
            startActivity(intent);
        } else if (id == R.id.rl_zxjccl) {
            intent = new Intent(mActivity, VehicleIdentificationActivity.class);
            startActivity(intent);
        } else if (id == R.id.kt_sp) {
            openSmartConstructionSiteDialog();
        } else if (id == R.id.kt_hjzs) {
            openSmartConstructionSiteDialog();
        } else if (id == R.id.kt_td) {
            openSmartConstructionSiteDialog();
        } else if (id == R.id.kt_sjj) {
            openSmartConstructionSiteDialog();
        } else if (id == R.id.kt_pdx) {
            openSmartConstructionSiteDialog();
        } else if (id == R.id.kt_cljc) {
            openSmartConstructionSiteDialog();
        } else if (id == R.id.rl_qhjk) {
            // Opens the camera list without extras.
            Intent intent_video = new Intent(mActivity, EZCameraListActivity.class);
            startActivity(intent_video);
        } else if (id == R.id.realplay_play_btn) {
            if (null != videoResultInfo) {
                if (mStatus != 2) {
                    stopRealPlay();
                    mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                    // The play flag is saved on videoResultInfo so that onResume keeps the user's
                    // choice after leaving and returning.
                    videoResultInfo.setPlayState(false);
                } else {
                    mRealPlayBtn.setBackgroundResource(R.drawable.play_stop_selector);
                    videoResultInfo.setPlayState(true);
                    setStartloading();
                    startRealPlay();
                }
            }
        } else if (id == R.id.realplay_sound_btn) {
            onSoundBtnClick();
        } else if (id == R.id.realplay_quality_btn) {
            openQualityPopupWindow(mRealPlayQualityBtn);
        }
    }

    /**
     * Shows an inflated layout in an AlertDialog with a transparent background and 80-pixel
     * spacing left and right. Touching outside does not close it; tapping tv_hd does. The dialog
     * is a local, so the click listener captures it as an effectively final variable.
     */
    private void openSmartConstructionSiteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View inflate = View.inflate(mActivity, R.layout.smart_construction_site_dialog, null);
        dialog.setView(inflate, 80, 0, 80, 0);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_hd = inflate.findViewById(R.id.tv_hd);
        tv_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        // The JSON is parsed again first, then the saved play flag is applied. false stops the
        // stream and shows the play icon; true shows loading and starts it. mStatus is set only to
        // pick the branch, since stopRealPlay and startRealPlay overwrite it. Nothing happens here
        // until a parse has stored a video channel.
        super.onResume();
        initData();
        if (null != videoResultInfo) {
            if (!videoResultInfo.isPlayState()) {
                mStatus = 0;
            } else {
                mStatus = 2;
            }

            if (mStatus != 2) {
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
    protected void onStop() {
        // Stopping also cancels the flow timer, because stopRealPlay calls stopUpdateTimer.
        super.onStop();
        // The stored play state is kept, so onResume starts the stream again.
        stopRealPlay();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_UI_REFRESH:
                break;
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                // 设置视频质量成功
                handleSetVedioModeSuccess();
                break;
            case MSG_SET_VEDIOMODE_FAIL:
                // 设置视频质量失败
                closeQualityPopupWindow();
                com.videogo.util.Utils.showToast(mActivity, "设置失败");
                break;
            case 102:
                // 播放成功
                handlePlaySuccess(msg);
                break;
            case 114:
                // 播放失败
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                // Status becomes 2 here, so the next tap on the play button starts the stream
                // again.
                stopRealPlay();
                mRealPlayBtn.setBackgroundResource(R.drawable.play_play_selector);
                setStopLoading();
                com.videogo.util.Utils.showToast(mActivity, "播放失败");
                break;
            case MSG_AUTO_START_PLAY:
                //开始播放
                startRealPlay();
                break;
            case MSG_PREVIEW_START_PLAY:
                // The status is reset before starting, and startRealPlay sets it to 1 straight
                // away.
                mStatus = 0;
                startRealPlay();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Rebinds the player to the new holder and keeps the holder for the next startRealPlay.
        if (null != mEZPlayer) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Unbinds the player before the surface goes away and clears mRealPlaySh, so a start
        // before the next surfaceCreated passes null to the player.
        if (null != mEZPlayer) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    private void handlePlaySuccess(Message msg) {
        // Status 3 means playing. The player's current byte count becomes the baseline, so the
        // first timer tick shows only bytes received after this point.
        mStatus = 3;
        setRealPlaySuccessUI();
        if (null != mEZPlayer) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    /**
     * 处理预览成功消息
     */
    private void setRealPlaySuccessUI() {
        // Hides the loading overlay, shows the flow text that checkRealPlayFlow depends on, and
        // starts the one-second ticks.
        setStopLoading();
        mRealPlayFlowTv.setVisibility(View.VISIBLE);
        startUpdateTimer();
    }

    /**
     * 设置清晰度成功事件响应
     */
    private void handleSetVedioModeSuccess() {
        // Closes the popup and relabels the button. If a stream is playing (status 3), it is
        // stopped, this thread sleeps 500 ms, and the stream starts again under the level just
        // set.
        closeQualityPopupWindow();
        setVideoLevel();
        if (mStatus == 3) {
            stopRealPlay();
            SystemClock.sleep(500);
            startRealPlay();
        }
    }

    /**
     * 设置清晰度
     */
    private void setVideoLevel() {
        // Copies the chosen level into videoResultInfo, which openQualityPopupWindow reads to
        // disable one button, and sets the button label. A level that matches none of the three
        // leaves the label as it was. It returns early when there is no channel or no player.
        if (videoResultInfo == null || null == mEZPlayer)
            return;
        videoResultInfo.setVideoLevel(mCurrentQulityMode.getVideoLevel());
        if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            mRealPlayQualityBtn.setText("流畅");
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            mRealPlayQualityBtn.setText("均衡");
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            mRealPlayQualityBtn.setText("高清");
        }
    }


    /**
     * 停止播放
     */
    private void stopRealPlay() {
        // The status and the timer are reset even without a player. Calling it twice changes
        // nothing further for either.
        mStatus = 2;

        stopUpdateTimer();
        if (null != mEZPlayer) {
            mEZPlayer.stopRealPlay();
        }
    }


    /**
     * 开启更新播放信息时间器
     */
    private void startUpdateTimer() {
        // Cancels any running timer first so that only one exists. Ticks fire at 0 ms and then
        // every 1000 ms on the Timer thread. Each tick only posts MSG_PLAY_UI_UPDATE, so the UI
        // work runs in handleMessage on the main thread.
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // mHandler is read into a local once, so the null test and the send use the same
                // value even if onDestroy clears the field in between.
                Handler h = mHandler;
                if (h != null) {
                    h.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1 * 1000);
    }

    /**
     * 停止播放信息更新定时器
     */
    private void stopUpdateTimer() {
        // Also drops ticks that are queued but not yet handled. onDestroy calls this before
        // setting mHandler to null; a call after that would throw NullPointerException.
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
     * 更新播放信息
     */
    private void updateRealPlayUI() {
        // The flow readout updates on every tick. The record time updates only while mIsRecording
        // is true.
        checkRealPlayFlow();
        if (mIsRecording) {
            updateRecordTime();
        }
    }

    /**
     * 更新录像时间
     */
    private void updateRecordTime() {
        // Flipping the icon's visibility on each one-second tick makes it blink. The text is built
        // from mRecordSecond; for example, 125 gives (125 % 3600) / 60 = 2 and (125 % 3600) % 60 =
        // 5, shown as "02:05".
        if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
            mRealPlayRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mRealPlayRecordIv.setVisibility(View.VISIBLE);
        }

        int hour = (mRecordSecond % (60 * 60)) / 60;
        int minute = (mRecordSecond % (60 * 60)) % 60;
        String timeText = String.format("%02d:%02d", hour, minute);
        mRealPlayRecordTv.setText(timeText);
    }

    /**
     * 设置SurefaceView布局
     */
    private void setRealPlaySvLayout() {

        // Fills the screen metrics on first use. In portrait the bar height is subtracted, so a
        // 2340-pixel screen with a 69-pixel bar gives 2271. The reference height is width ×
        // 0.5625, so 1080 gives 607.5, which is truncated to 607. The width and height from the
        // SDK helper are applied to the surface in new params.
        if (mLocalInfo == null) {
            getScreenP();
        }

        int screenWidth = mLocalInfo.getScreenWidth();
        int height;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            height = mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight();
        } else {
            height = mLocalInfo.getScreenHeight();
        }
        RelativeLayout.LayoutParams lp = com.videogo.util.Utils.getPlayViewLp(mRealRatio, mOrientation, mLocalInfo.getScreenWidth(), (int) (mLocalInfo.getScreenWidth() * 0.5625f), screenWidth, height);

        RelativeLayout.LayoutParams button_reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        RelativeLayout.LayoutParams svLayoutParams = new RelativeLayout.LayoutParams(lp.width, lp.height);
        mRealPlaySv.setLayoutParams(svLayoutParams);

    }


    /**
     * 声音开启按钮点击
     */
    private void onSoundBtnClick() {
        // Flips the sound flag in the shared LocalInfo, swaps the icon and applies the change to
        // the player. startRealPlay reads the same flag, so the choice survives restarts. Nothing
        // changes before a player exists.
        if (null != mLocalInfo && null != mEZPlayer) {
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
    }

    /**
     * 打开清晰度设置POPUP WINDOW
     */
    private void openQualityPopupWindow(View v) {
        // A player is only ever created while videoResultInfo is set, so the channel is non-null
        // past this check.
        if (null == mEZPlayer) {
            return;
        }
        closeQualityPopupWindow();

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.realplay_quality_items, null, true);
        TextView fluentBtn = (TextView) layout.findViewById(R.id.quality_hd_btn);
        fluentBtn.setOnClickListener(mOnPopWndClickListener);
        TextView balancedBtn = (TextView) layout.findViewById(R.id.quality_balanced_btn);
        balancedBtn.setOnClickListener(mOnPopWndClickListener);
        TextView hdBtn = (TextView) layout.findViewById(R.id.quality_flunet_btn);
        hdBtn.setOnClickListener(mOnPopWndClickListener);

        // Stored levels 3, 2 and 1 each disable one of the three buttons. Any other stored level
        // leaves all three enabled.
        if (videoResultInfo.getVideoLevel() == 3) {
            hdBtn.setEnabled(false);
        } else if (videoResultInfo.getVideoLevel() == 2) {
            balancedBtn.setEnabled(false);
        } else if (videoResultInfo.getVideoLevel() == 1) {
            fluentBtn.setEnabled(false);
        }

        hdBtn.setVisibility(View.VISIBLE);
        balancedBtn.setVisibility(View.VISIBLE);
        fluentBtn.setVisibility(View.VISIBLE);

        // Three rows of 35 dp each make a popup height of 105 dp.
        int popWndHeightPx = com.videogo.util.Utils.dip2px(mActivity, 35 * 3);
        mQualityPopupWindow = new PopupWindow(layout,// 设置布局文件
                ViewGroup.LayoutParams.WRAP_CONTENT, // 设置宽度
                popWndHeightPx, // 设置高度
                true);
        // A background drawable is set so that the focusable popup can also close on touches
        // outside it.
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The field is cleared first, so the closeQualityPopupWindow call inside this
                // listener does not call dismiss again.
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });

        try {
            // The x offset shifts the popup left by 5 dp. The negative y offset, popup height plus
            // anchor height plus 8 dp, places it above the button. At density 2 with an 80-pixel
            // anchor, that is -(210 + 80 + 16) = -306 pixels.
            mQualityPopupWindow.showAsDropDown(v, -com.videogo.util.Utils.dip2px(mActivity, 5.0f), -(popWndHeightPx + v.getHeight() + com.videogo.util.Utils.dip2px(mActivity, 8.0f)));
        } catch (Exception e) {
            e.printStackTrace();
            // If showing throws, the popup is dismissed and the field cleared, so a later open
            // starts clean.
            closeQualityPopupWindow();
        }
    }

    /**
     * Quality Button Click Event
     **/
    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps the clicked view id to a level and calls setQualityMode. The popup closes
            // later, when the success or failure message is handled.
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

    /**
     * 关闭清晰度选择POPUP WNDOW
     */
    private void closeQualityPopupWindow() {
        // Does nothing when no popup is open. updateOperatorUI and openQualityPopupWindow both
        // call it for that reason.
        if (mQualityPopupWindow != null) {
            mQualityPopupWindow.dismiss();
            mQualityPopupWindow = null;
        }
    }

    /**
     * 设置清晰度
     */
    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Refuses with a toast when there is no network. Otherwise the SDK call runs on a new
        // thread, off the main thread, and the outcome comes back through mHandler as
        // MSG_SET_VEDIOMODE_SUCCESS or MSG_SET_VEDIOMODE_FAIL. Nothing happens without a player.
        if (!ConnectionDetector.isNetworkAvailable(mActivity)) {
            com.videogo.util.Utils.showToast(mActivity, "设置失败，请检查您的网络");
            return;
        }
        if (null != mEZPlayer) {
            Thread setVideoLevelThread = new Thread() {
                public void run() {
                    try {
                        BaseApplication.getOpenSDK().setVideoLevel(videoResultInfo.getDeviceSerial(), Integer.valueOf(videoResultInfo.getChannelNo()), mode.getVideoLevel());
                        // The mode is recorded only after the SDK call returns without an
                        // exception.
                        mCurrentQulityMode = mode;
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        Handler h = mHandler;
                        if (h != null) {
                            h.sendMessage(msg);
                        }
                    } catch (BaseException e) {
                        // On a BaseException the recorded mode falls back to FLUNET before the
                        // failure is reported.
                        mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_FAIL;
                        Handler h = mHandler;
                        if (h != null) {
                            h.sendMessage(msg);
                        }
                    }
                }
            };
            setVideoLevelThread.start();
        }
    }

    /**
     * 检查播放的流量
     */
    private void checkRealPlayFlow() {
        long flow;
        // The stream is read only while the flow text is visible, and setRealPlaySuccessUI is what
        // makes it visible.
        if (null != mEZPlayer && mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
            flow = mEZPlayer.getStreamFlow();
            updateRealPlayFlowTv(flow);
        }
    }

    /**
     * 更新播放流量
     */
    private void updateRealPlayFlowTv(long flow) {
        float streamSize = 0;
        long serverFlow = 0;
        long tempFlow = flow;
        String flowSize = null;

        // The difference from the previous reading gives bytes per tick. For example, 1,000,000
        // followed by 1,102,400 gives 102,400 / 1024 = 100.00, shown as "100.00 k/s ". A reading
        // lower than the last one shows 0.00, and the baseline moves to the new value either way.
        serverFlow = (tempFlow - mStreamFlow);
        if (serverFlow < 0) {
            serverFlow = 0;
        }

        streamSize = (float) serverFlow / (float) 1024;
        flowSize = String.format("%.2f" + " k/s ", streamSize);

        mRealPlayFlowTv.setText(flowSize);
        mStreamFlow = tempFlow;
    }

    @Override
    public void onDestroy() {
        // The timer is stopped while mHandler still exists, then the player is released. Clearing
        // mHandler afterwards makes late timer ticks and quality results skip their send.
        super.onDestroy();
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        mHandler = null;
    }
}
