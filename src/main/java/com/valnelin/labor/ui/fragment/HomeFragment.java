/*
 * Drives the worker home screen. initView fires a batch of presenter requests, and each answer
 * comes back through an overloaded httpCallback that updates views or starts the next request.
 * Once the real-name answer is positive, initSm loads the stored project and asks for project
 * details, wage totals, today's sign-in records and the monthly attendance summary. Shared fields
 * such as projId, workerId, year/month/day, selectKq and the two record lists link these callbacks
 * to the calendar, the month picker, the day dialog and the two grid adapters. The screen also
 * handles runtime permissions, the face-attendance launch and installing a downloaded APK update.
 */
package com.valnelin.labor.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.arcsoft.face.FaceEngine;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.valnelin.labor.MyApplication;
import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpFragment;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.ArcfaceBean;
import com.valnelin.labor.bean.UpdateProjStatusBean;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.constans.ResultCode;
import com.valnelin.labor.dialog.MessageDialog;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.dialog.MyReboundScrollView;
import com.valnelin.labor.dialog.interf.DownloadFileCallBack;
import com.valnelin.labor.response.ArcfaceResponse;
import com.valnelin.labor.response.IsAutonymResponse;
import com.valnelin.labor.response.IsAutonymResponseInfo;
import com.valnelin.labor.response.IsNewProjInfo;
import com.valnelin.labor.response.IsNewProjResponse;
import com.valnelin.labor.response.KqWorkerTotalInfo;
import com.valnelin.labor.response.KqWorkerTotalResponse;
import com.valnelin.labor.response.KqWorkerTotalResponseInfo;
import com.valnelin.labor.response.ManagerResponse;
import com.valnelin.labor.response.OpenRecordResponse;
import com.valnelin.labor.response.ProjXxInfo;
import com.valnelin.labor.response.ProjXxResponse;
import com.valnelin.labor.response.ReadyByProjIdResponse;
import com.valnelin.labor.response.SystemMesgInfo;
import com.valnelin.labor.response.SystemMesgResponse;
import com.valnelin.labor.response.UpdateSystemMesgResponse;
import com.valnelin.labor.response.VersionResponse;
import com.valnelin.labor.response.WageStatisticsInfo;
import com.valnelin.labor.response.WageStatisticsResponse;
import com.valnelin.labor.response.WorkerInfoResponse;
import com.valnelin.labor.response.WorkerInfoResponseInfo;
import com.valnelin.labor.response.WorkerSiglogResponse;
import com.valnelin.labor.response.WorkerSiglogResponseInfo;
import com.valnelin.labor.ui.activity.MainActivity;
import com.valnelin.labor.ui.activity.homeActivity.SystemMesgHomeContract;
import com.valnelin.labor.ui.activity.homeActivity.SystemMesgHomePresenter;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.MobileAttendanceTenActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceBean;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.homeActivity.phoneBook.PhoneBookActivity;
import com.valnelin.labor.ui.activity.homeActivity.projectList.ProjectListActivity;
import com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics.ProjectWageStatisticsActivity;
import com.valnelin.labor.ui.activity.homeActivity.readTheIdentity.ReadTheIdentityActivity;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.CommonQrResultActivity;
import com.valnelin.labor.ui.picker.DateAndTimerPicker;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.FileLoadUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.jalmenex.common.CommonUtilsKt.showShortToast;

/**
 * Acts as the contract's view, receiving every presenter result, and as the calendar's select
 * listener. mPresenter is only used from initViewAndData onward, after initInject has run.
 */
public class HomeFragment extends BaseMvpFragment<SystemMesgHomePresenter> implements SystemMesgHomeContract.View, CalendarView.OnCalendarSelectListener {

    /**
     * Butter Knife binds these views from fragment_home_labor, so they are null until the layout
     * is bound and must not be touched earlier.
     */
    @BindView(R.id.img_txl)
    ImageView img_txl;
    @BindView(R.id.img_xmqh)
    ImageView mImgXmqh;
    @BindView(R.id.rl_xmtxl)
    RelativeLayout mRlXmtxl;
    /**
     * The sign-in entry starts disabled in initView. Only the positive IsAutonymResponse callback
     * enables it, and the ProjXxResponse callback disables it again when the project status is
     * "2".
     */
    @BindView(R.id.rl_qdk)
    LinearLayout mRlQdk;
    @BindView(R.id.rl_bykq_select)
    RelativeLayout mRlBykqSelect;
    @BindView(R.id.my_grid_view)
    MyGridView mMyGridView;
    @BindView(R.id.tv_qdk)
    TextView tv_qdk;
    @BindView(R.id.tv_txl)
    TextView tv_txl;
    @BindView(R.id.ll_w_jl)
    LinearLayout mLlWJl;
    @BindView(R.id.ll_xm_gztj)
    LinearLayout mLlXmGztj;
    @BindView(R.id.img_head)
    XCRoundImageView mImgHead;
    @BindView(R.id.img_jrxm)
    ImageView mImgJrxm;
    @BindView(R.id.ll_xtxx)
    LinearLayout ll_xtxx;
    @BindView(R.id.reboundScrollView)
    MyReboundScrollView reboundScrollView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_xtxx)
    TextView tv_xtxx;
    @BindView(R.id.view_fg)
    View view_fg;
    private Context mContext;
    /**
     * A one-shot flag. The month picker sets it to false before scrolling the calendar, so the
     * next onCalendarSelect call only resets it to true instead of opening the day dialog.
     */
    private boolean isSelect = true;
    private FaceEngine faceEngine = new FaceEngine();
    /**
     * Request code for the unknown-sources settings screen. onActivityResult matches it to retry
     * the APK install.
     */
    private static final int REQUEST_CODE = 10086;
    /**
     * Request code that onRequestPermissionsResult checks before judging the grant results.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    /**
     * checkPermissions needs every entry granted to return true, so adding a permission here makes
     * activeEngine prompt for it as well.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Local face store. initFaceFeature empties it before each face-attendance launch, and the
     * ArcfaceResponse callback refills it.
     */
    private FaceDao faceDao;
    /**
     * Current project id, parsed from the "projId" preference in initSm. It stays 0 when nothing
     * is stored, and every project request and the day dialog are guarded by projId > 0.
     */
    private int projId;
    /**
     * Filled from project details. It stays 0 until getProjXx has answered, yet it is still sent
     * with face lookups and attendance intents.
     */
    private int workerId;
    /**
     * Zero-padded yyyy-MM-dd of the last tapped calendar day, sent with the sign-in record request
     * for the dialog.
     */
    private String kqWorkDate;
    /**
     * Id of the notice currently shown. The close button sends it back through updateSystemMesg.
     */
    private String systemMesgId;
    /**
     * Year-month chosen in the month picker. It is null until the picker is used, and initSm
     * passes it on as it is.
     */
    private String kqWorkerDate;
    private FileLoadUtils fileLoadUtils;

    //日历距离当前的年月日
    private int oldYear;
    /**
     * Starts at the current month and is then overwritten by each picker choice. It presets the
     * picker and decides which day the calendar scrolls to.
     */
    private int oldMonth;

    //实时考勤
    private boolean selectKq = false;
    /**
     * True sends the next WorkerSiglogResponse to the day dialog's grid, false to the home grid. A
     * pull-to-refresh at the top sets it back to false.
     */
    private MyGridView gridView;
    /**
     * Views inside the most recently opened day dialog. Each calendar tap replaces them, so an
     * answer always fills the newest dialog.
     */
    private LinearLayout ll_w_jl;
    private int year;
    /**
     * Today's date, read once from the calendar in initView. It blocks taps on later days of this
     * month and fills missing parts of the month in initData.
     */
    private int month;
    private int day;
    /**
     * A view in the host activity, not in this fragment. The VersionResponse callback shows or
     * hides it.
     */
    private LinearLayout layZH;


    @Override
    protected int getLayout() {
        return R.layout.fragment_home_labor;
    }

    @Override
    protected void initInject() {
        // Hands the fragment to the fragment component for injection before any presenter call is
        // made.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        // mContext must be set first because initView, checkPermissions and the adapters all read
        // it.
        mContext = getBindingActivity();
        initView();
        activeEngine();
        df = new DecimalFormat("######0.00");
        faceDao = new FaceDao(mContext);
        // These two views are looked up in the host activity's layout, so the activity must
        // already have inflated them.
        TextView tvMessageTip = getActivity().findViewById(R.id.img_message_num);
        layZH = getActivity().findViewById(R.id.l_zh);
        //查询聊天离线消息
        int offMsgCount = JMessageClient.getAllUnReadMsgCount();
        // The badge only appears when the chat client reports unread messages. The cached
        // friend-request count is added only after that check, so friend requests alone never show
        // it.
        if (offMsgCount > 0) {
            tvMessageTip.setVisibility(View.VISIBLE);
            offMsgCount = offMsgCount + SharePreferenceManager.getCachedNewFriendNum();
            // Example: 95 unread messages plus 7 friend requests make 102, which shows as "99+". A
            // total of 40 shows as "40".
            if (offMsgCount > 99) {
                tvMessageTip.setText("99+");
            } else {
                tvMessageTip.setText(offMsgCount + "");
            }
        }

    }

    /**
     * Requests the whole NEEDED_PERMISSIONS set when any entry is missing. The answer arrives in
     * onRequestPermissionsResult under ACTION_REQUEST_PERMISSIONS.
     */
    public void activeEngine() {
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(getBindingActivity(), NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        }
    }

    /**
     * A null or empty array counts as granted. Otherwise each check is ANDed in without stopping
     * early, so a single denial makes the result false.
     */
    private boolean checkPermissions(String[] neededPermissions) {
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            allGranted &= ContextCompat.checkSelfPermission(mContext, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);

            }
            if (!isAllGranted) {
                activeEngine();
                showShortToast(mContext, getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Wires pull-to-refresh, computes today's dates and labels, fires the first request batch and
     * prepares the updater whose download callback leads into installApk.
     */
    private void initView() {
        reboundScrollView.setOnReboundEndListener(new MyReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                // A refresh from the top must route the reloaded records to the home grid, so the
                // dialog flag is cleared before the batch is fired again.
                selectKq = false;
                getSystemMessage();
            }

            @Override
            public void onReboundBottomComplete() {

            }
        });

        // Both entries stay disabled until the real-name check passes in the IsAutonymResponse
        // callback.
        mRlQdk.setEnabled(false);
        mRlXmtxl.setEnabled(false);
        year = mCalendarView.getCurYear();
        month = mCalendarView.getCurMonth();
        day = mCalendarView.getCurDay();
        // Month and day are zero-padded for the server. Month 3 and day 5 give a string ending in
        // "-03-05", while 11 and 12 give "-11-12".
        jrKqWorkDate = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
        mCalendarView.setOnCalendarSelectListenerLabor(this);
        oldYear = year;
        oldMonth = month;
        mTvJrkqTime.setText("(" + year + "年" + month + "月" + day + "日" + ")");
        mTvKqY.setText(year + "." + month + "  >");
        // First request batch. Its isAutonym answer is what starts initSm and, through it, the
        // project requests.
        getSystemMessage();
        fileLoadUtils = new FileLoadUtils(mContext, new DownloadFileCallBack() {
            @Override
            public void fileCallBack(File path) {
                // On Android O and later, installing needs the unknown-sources permission for this
                // package. Without it, the settings screen opens with REQUEST_CODE, and
                // onActivityResult retries from a fixed file path.
                newFile = path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                    if (hasInstallPermission) {
                        installApk(path);
                    } else {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    installApk(path);
                }
            }
        });
    }

    /**
     * Reloads project data when a SWITCH_PROJECT broadcast arrives. It only receives once
     * registerBoradcastReceiver has been called.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.BROADCAST_TYPE.SWITCH_PROJECT.equals(action)) {
                initSm();
            }
        }
    };


    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.BROADCAST_TYPE.SWITCH_PROJECT);
        // The receiver is registered on mContext, which is the host activity, not on the fragment.
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code of 10 reloads the project and the request batch, whatever the request
        // code. ProjectListActivity is started with 10 from onClick.
        if (resultCode == 10) {
            initSm();
            getSystemMessage();
        }
        if (requestCode == REQUEST_CODE) {
            // -1 is Activity.RESULT_OK. The retry uses the fixed zgz.apk name under the app's
            // external files directory, not newFile, and shows a toast if that file is absent.
            if (resultCode == -1) {
                File file = new File(mContext.getExternalFilesDir(null).getPath());
                if (!file.exists()) {
                    file.mkdir();
                }
                File filePath = new File(file + "/zgz.apk");
                try {
                    if (filePath.exists()) {
                        installApk(filePath);
                    } else {
                        showShortToast(mContext, "未知系统错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void installApk(File file) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.jalmenex.zgz.provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            // Older releases accept a plain file URI, so no grant flag is needed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads everything tied to the stored project. isNewProj is asked first on every call.
     * Integer.parseInt expects the preference to hold digits only.
     */
    private void initSm() {
        mPresenter.isNewProj();
        String value = (String) MySharedPreferences.getValue(mContext, "projId", "");
        if (!StringUtils.isEmpty(value)) {
            // Example: the field holds 0 and the preference holds "12". The month label resets to
            // the current month, projId becomes 12, and the four requests below are sent for
            // project 12.
            if (projId != Integer.parseInt(value)) {
                mTvKqY.setText(year + "." + month + "  >");
            }
            projId = Integer.parseInt(value);
        } else {
            // With no stored project, projId keeps its previous value, so the requests below still
            // run if a project had been loaded earlier.
            mImgXmqh.setVisibility(View.GONE);
        }
        if (projId > 0) {
            mPresenter.getProjXx(projId);
            mPresenter.getWageStatistics(projId);
            mPresenter.getWorkerSiglog(projId, jrKqWorkDate);
            mPresenter.getKqWorkerTotal(projId, kqWorkerDate);
        }
    }

    /**
     * Six requests that do not depend on the project. Their answers arrive through separate
     * httpCallback overloads in whatever order the presenter delivers them.
     */
    private void getSystemMessage() {
        mPresenter.settingVersion();
        mPresenter.settingVersionLabor();
        mPresenter.getAllManager();
        mPresenter.systemMesgHome();
        mPresenter.getGyzl();
        mPresenter.isAutonym();

    }

    /**
     * A new adapter is built on every call. It reads kqWorkTimeList directly, so the
     * WorkerSiglogResponse callback must set that list before calling here.
     */
    private void initJrKq() {
        MyAdapter myAdapter = new MyAdapter();
        mMyGridView.setAdapter(myAdapter);
    }

    @OnClick({R.id.img_xmqh, R.id.rl_xmtxl, R.id.rl_qdk, R.id.rl_bykq_select, R.id.ll_xm_gztj, R.id.img_jrxm, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_xmqh:
                Intent intent = new Intent(mContext, ProjectListActivity.class);
                // Request code 10 pairs with the result code 10 test in onActivityResult, which
                // reloads the chosen project.
                startActivityForResult(intent, 10);
                break;
            case R.id.rl_xmtxl:
                Intent intentPhone = new Intent(mContext, PhoneBookActivity.class);
                startActivity(intentPhone);
                break;
            case R.id.rl_qdk:
                initFaceFeature();
                break;
            case R.id.rl_bykq_select:
                showBirthdayPickerView();
                break;
            case R.id.ll_xm_gztj:
                Intent lableIntent = new Intent(mContext, ProjectWageStatisticsActivity.class);
                // name, salary and headUrl come from earlier WorkerInfoResponse and ProjXxResponse
                // answers. They are null if those answers have not yet arrived.
                lableIntent.putExtra("name", name);
                lableIntent.putExtra("salary", salary);
                lableIntent.putExtra("headUrl", headUrl);
                startActivity(lableIntent);
                break;
            case R.id.img_jrxm:
                startActivity(new Intent(mContext, CommonQrResultActivity.class));
                break;
            case R.id.img_close:
                // The notice bar hides only after the server confirms, in the
                // UpdateSystemMesgResponse callback.
                mPresenter.updateSystemMesg(systemMesgId);
                break;
        }
    }

    /**
     * Returns silently without READ_PHONE_STATE because the IMEI read needs it. Both branches call
     * getFacialFeature; the only difference is that stored faces are deleted first when there are
     * any.
     */
    private void initFaceFeature() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String imei = CommUtils.getImei(mContext);
        List<FaceBean> allFace = faceDao.findAllFace();
        if (allFace != null && allFace.size() > 0) {
            faceDao.deleteAllFace();
            getFacialFeature(imei);
        } else {
            getFacialFeature(imei);
        }
    }

    /**
     * Asks for the project's face data and starts MobileAttendanceActivity at once, without
     * waiting. The ArcfaceResponse callback writes the faces into faceDao later.
     */
    private void getFacialFeature(String imei) {
        if (projId > 0) {
            ArcfaceBean arcfaceBean = new ArcfaceBean();
            arcfaceBean.setProjId(projId);
            arcfaceBean.setDeviceId(imei);
            arcfaceBean.setWorkerId(workerId);
            mPresenter.getAllLabor(arcfaceBean);

            Intent intentMo = new Intent(mContext, MobileAttendanceActivity.class);
            intentMo.putExtra("workerId", workerId);
            startActivity(intentMo);
        } else {
            showShortToast(mContext, "暂无项目");
        }
    }

    /**
     * Turns the month's abnormal shifts into calendar marks. Each shift's day comes from the third
     * dash-separated part of its reportDate, and the year and month come from workDate.
     */
    private void initData(List<KqWorkerTotalInfo> workerShifts, String workDate) {
        Map<String, Calendar> data = new HashMap<String, Calendar>();
        int scheme;
        if (workerShifts != null && workerShifts.size() > 0) {
            String[] split = workDate.split("-");
            for (int i = 0; i < workerShifts.size(); i++) {
                String schemes = null;
                int abnormalWorkType = workerShifts.get(i).getStatus();
                String reportDate = workerShifts.get(i).getReportDate();
                String[] reportDateSplit = reportDate.split("-");
                int reDate = Integer.parseInt(reportDateSplit[2]);
                // Status codes 1 to 4 each get a one-character label and an opaque ARGB color. Any
                // other code gets a null label and a fully transparent color (alpha 0), which
                // leaves the mark invisible.
                switch (abnormalWorkType) {
                    case 1:
                        schemes = "迟";
                        scheme = 0xff6f6f6f;
                        break;
                    case 2:
                        schemes = "退";
                        scheme = 0xffff9c4d;
                        break;
                    case 3:
                        schemes = "缺";
                        scheme = 0xff46626e;
                        break;
                    case 4:
                        schemes = "旷";
                        scheme = 0xffff6666;
                        break;
                    default:
                        scheme = 0x00ffffff;
                        break;
                }
                int y = 0;
                int m = 0;
                // If workDate has fewer than two parts, y and m stay 0 and fall back to the
                // current year and month. For example, a reportDate ending in "-09" then marks day
                // 9 of this month.
                if (split.length > 1) {
                    y = Integer.parseInt(split[0]);
                    m = Integer.parseInt(split[1]);
                }
                if (y <= 0) {
                    y = year;
                }
                if (m <= 0) {
                    m = month;
                }
                // Entries are keyed by the calendar's toString, so two shifts on the same day
                // produce one mark, and the later shift in the list wins.
                data.put(getSchemeCalendar(y, m, reDate, scheme, schemes).toString(), getSchemeCalendar(y, m, reDate, scheme, schemes));
            }
        }
        // This is called even for an empty list, so a month with no abnormal shifts clears any
        // marks left from a previous month.
        mCalendarView.setSchemeDate(data);
    }

    /**
     * Builds a marker calendar for one day. The color and text become the scheme shown on that
     * day.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Opens a year-month picker preset to the last chosen month. On a choice, it updates the
     * label, scrolls the calendar and reloads that month's summary.
     */
    private void showBirthdayPickerView() {
        new DateAndTimerPicker.Builder(mContext, false, false, oldYear, oldMonth, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] dateAndTime) {
                        oldYear = Integer.parseInt(dateAndTime[0]);
                        oldMonth = Integer.parseInt(dateAndTime[1]);
                        mTvKqY.setText(dateAndTime[0] + "." + dateAndTime[1] + "  >");
                        // The scroll below fires onCalendarSelect, and this flag makes that call a
                        // no-op instead of opening the day dialog.
                        isSelect = false;
                        // In the current month the calendar lands on today. Any other month lands
                        // on day 1, so no later day of this month is ever selected by the scroll.
                        if (year == oldYear && month == oldMonth) {
                            mCalendarView.scrollToCalendar(oldYear, oldMonth, day, true);
                        } else {
                            mCalendarView.scrollToCalendar(oldYear, oldMonth, 1, true);
                        }
                        // Built from the picker's strings as they are, so any padding depends on
                        // the picker's output.
                        kqWorkerDate = dateAndTime[0] + "-" + dateAndTime[1];
                        if (projId > 0) {
                            mPresenter.getKqWorkerTotal(projId, kqWorkerDate);
                        } else {
                            // With no project, the five counters are zeroed locally instead of
                            // asking the server.
                            mTvCd.setText("0");
                            mTvZt.setText("0");
                            mTvQk.setText("0");
                            mTvKg.setText("0");
                            mTvBysgzs.setText("0");
                        }

                    }
                }).create().show();
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only days after today within the current month are ignored. With no project, a tap does
        // nothing.
        if (isSelect) {
            if ((calendar.getYear() == year && calendar.getMonth() == month && calendar.getDay() > day)) {
                return;
            } else {
                if (projId > 0) {
                    selectKq = true;
                    // Same zero-padding as jrKqWorkDate. The request goes out before the dialog
                    // exists, and the WorkerSiglogResponse callback fills the gridView and ll_w_jl
                    // set just below.
                    kqWorkDate = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay());
                    mPresenter.getWorkerSiglog(projId, kqWorkDate);
                    View view = View.inflate(mContext, R.layout.gzt_brkqjl_layout_labor, null);
                    TextView tv_jrkq_time = view.findViewById(R.id.tv_jrkq_time);
                    gridView = view.findViewById(R.id.myGridView);
                    ll_w_jl = view.findViewById(R.id.ll_w_jl_labor);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    // A transparent window background lets the custom layout's own shape show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                    tv_jrkq_time.setText("(" + calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日" + ")");
                }
            }
        } else {
            isSelect = true;
        }
    }

    /**
     * Offers a switch to newPorjId. Confirm stores the id and reports type "1" with it; cancel
     * reports type "2" without a project id. Both go through updateProjStatus.
     */
    private void initSynchronousProjectDialog(int newPorjId) {
        new MessageDialog.Builder(getBindingActivity())
                .setMessage(getResources().getString(R.string.dialog_synchronous_project_context))
                // 确定按钮文本
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setImgBitmap(R.mipmap.img_sm)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // The preference is written before the server call, so the next initSm
                        // already reads the new project even if the update fails.
                        MySharedPreferences.putValue(mContext, "projId", newPorjId + "");
                        UpdateProjStatusBean bean = new UpdateProjStatusBean();
                        bean.setUserId(BaseActivity.getUserId());
                        bean.setType("1");
                        bean.setProjId(newPorjId + "");
                        mPresenter.updateProjStatus(bean);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        UpdateProjStatusBean bean = new UpdateProjStatusBean();
                        bean.setUserId(BaseActivity.getUserId());
                        bean.setType("2");
                        mPresenter.updateProjStatus(bean);
                    }
                })
                .show();
    }

    /**
     * Confirm opens ReadTheIdentityActivity. Cancel only dismisses, so the project features stay
     * disabled until the check passes on a later refresh.
     */
    private void initAuthenticationDialog() {
        new MessageDialog.Builder(getBindingActivity())
                .setMessage(getResources().getString(R.string.dialog_context))
                // 确定按钮文本
                .setConfirm(getResources().getString(R.string.dialog_confirm))
                .setCancel(getResources().getString(R.string.dialog_cancel))
                .setImgBitmap(R.mipmap.img_sm)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, ReadTheIdentityActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Caches the row's child views on the recycled convertView, so getView skips findViewById for
     * reused rows.
     */
    class ViewHolder {
        TextView tv_kq_time;
        TextView tv_bk;
        ImageView img_yddk_bs;
    }

    /**
     * Feeds the home grid from kqWorkTimeList, reading the field on each call rather than keeping
     * its own copy.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return kqWorkTimeList.size();
        }

        @Override
        public Object getItem(int position) {
            return kqWorkTimeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jrdk_item, null);
                holder.tv_kq_time = (TextView) convertView.findViewById(R.id.tv_kq_time);
                holder.img_yddk_bs = (ImageView) convertView.findViewById(R.id.img_yddk_bs);
                holder.tv_bk = (TextView) convertView.findViewById(R.id.tv_bk);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the recycled row showing whatever it showed before.
            WorkerSiglogResponseInfo.WorkerSiglogInfo mdata = kqWorkTimeList.get(position);
            if (mdata != null) {
                String sign_time = mdata.getIoTime();
                if (!StringUtils.isEmpty(sign_time)) {
                    // ioTime is expected as a date and a time separated by a space. Only the part
                    // after the first space is shown.
                    String[] timeSplit = sign_time.split(" ");
                    holder.tv_kq_time.setText(timeSplit[1]);
                } else {
                    holder.tv_kq_time.setText("");
                }
                String verifyMode = mdata.getVerifyMode();
                if (!StringUtils.isEmpty(verifyMode)) {
                    // The marker appears only for these two exact verifyMode strings. isValid "1"
                    // picks one icon, any other non-empty value picks the other, and an empty
                    // isValid keeps the icon the recycled row already had.
                    if ("[\"ARC_FACE\"]".equals(verifyMode) || "[ARC_WORKER_SIGN]".equals(verifyMode)) {
                        holder.img_yddk_bs.setVisibility(View.VISIBLE);
                        String isValid = mdata.getIsValid();
                        if (!StringUtils.isEmpty(isValid)) {
                            if ("1".equals(isValid)) {
                                holder.img_yddk_bs.setImageResource(R.mipmap.icon_dk_mark_in);
                            } else {
                                holder.img_yddk_bs.setImageResource(R.mipmap.icon_dk_mark);
                            }
                        }
                    } else {
                        holder.img_yddk_bs.setVisibility(View.GONE);
                    }
                } else {
                    holder.img_yddk_bs.setVisibility(View.GONE);
                }
                String ioMode = mdata.getIoMode();
                if (!StringUtils.isEmpty(ioMode)) {
                    // Only ioMode "-1" shows the extra label. Empty or any other value hides it.
                    if ("-1".equals(ioMode)) {
                        holder.tv_bk.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_bk.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_bk.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    @Override
    public void httpCallback(SystemMesgResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                SystemMesgInfo dateBean = response.getResult();
                if (dateBean != null) {
                    systemMesgId = dateBean.getId();
                    Date pushEnd = dateBean.getPushEndDate();
                    if (pushEnd != null) {
                        String pushEndDate = new SimpleDateFormat("yyyy-MM-dd").format(pushEnd);
                        Date date = new Date(System.currentTimeMillis());
                        // This local day shadows the field holding today's calendar day. Both
                        // dates are formatted to yyyy-MM-dd before CommUtils.isDate2Bigger
                        // compares them.
                        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        // When the comparison is true, the notice bar with its content replaces
                        // the spacer view; otherwise the spacer shows.
                        if (CommUtils.isDate2Bigger(day, pushEndDate)) {
                            view_fg.setVisibility(View.GONE);
                            ll_xtxx.setVisibility(View.VISIBLE);
                            tv_xtxx.setText(dateBean.getContent());
                        } else {
                            view_fg.setVisibility(View.VISIBLE);
                            ll_xtxx.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(IsAutonymResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                IsAutonymResponseInfo dateBean = response.getResult();
                if (dateBean != null) {
                    if ("0".equals(dateBean.getIsAutonym())) {
                        SharePreferenceManager.setIsAutonym(false);
                        mLlXmGztj.setEnabled(false);
                        mImgXmqh.setVisibility(View.GONE);
                        initAuthenticationDialog();
                    } else {
                        mLlXmGztj.setEnabled(true);
                        mRlQdk.setEnabled(true);
                        mRlQdk.setBackgroundResource(R.drawable.qdk_bg_shape);
                        tv_qdk.setTextColor(Color.RED);
                        mRlXmtxl.setEnabled(true);
                        tv_txl.setTextColor(getResources().getColor(R.color.color_1));
                        img_txl.setImageResource(R.mipmap.icon_txl);
                        SharePreferenceManager.setIsAutonym(true);
                        initSm();
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(IsNewProjResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                IsNewProjInfo dateBean = response.getResult();
                if (dateBean != null) {
                    if (dateBean.getIsNewProj() != 0) {
                        initSynchronousProjectDialog(dateBean.getIsNewProj());
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(BaseResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                initSm();
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(VersionResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                VersionResponse.VersionResponseInfo dataBean = response.getResult();
                if (dataBean != null && "1".equals(dataBean.getLookingLife())) {
                    ((MainActivity) Objects.requireNonNull(getActivity())).setGoneLooking(false);
                    layZH.setVisibility(View.VISIBLE);
                } else {
                    ((MainActivity) Objects.requireNonNull(getActivity())).setGoneLooking(true);
                    layZH.setVisibility(View.GONE);
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void getVersionInfo(VersionResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                VersionResponse.VersionResponseInfo dataBean = response.getResult();
                if (dataBean != null) {
                    if (!StringUtils.isEmpty(dataBean.getVersionNo()) && Integer.parseInt(dataBean.getVersionNo()) > CommUtils.getVersionNumber(mContext)) {
                        String url = dataBean.getDloadUrl().trim();
                        int forcedUpdate = dataBean.getForcedUpdate();
                        // Keeps the URL up to and including its last slash, so ".../files/app.apk"
                        // becomes ".../files/". The download result then reaches the fileCallBack
                        // set in initView.
                        String httpUrl = url.substring(0, url.lastIndexOf("/") + 1);
                        fileLoadUtils.setContent(dataBean.getDescription());
                        fileLoadUtils.showCustomMessage(forcedUpdate, httpUrl, dataBean.getDescription(), dataBean.getVersionName());

                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * The last downloaded file, stored by the download callback. The settings retry in
     * onActivityResult uses a fixed path instead.
     */
    private File newFile;

    @Override
    public void httpCallback(ManagerResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                String managerId = response.getResult();
                if (!StringUtils.isEmpty(managerId)) {
                    // For example, "3,8,15" becomes three ids. A result of only commas splits to
                    // length 0 and leaves MyApplication.allManager unchanged. Arrays.asList gives
                    // a fixed-size list, so adding to it later throws.
                    String[] split = managerId.split(",");
                    if (split.length > 0) {

                        MyApplication.allManager = Arrays.asList(split);
                    }
                }
            } else {
                String message = response.getMessage();
                showShortToast(mContext, message);
            }
        }
    }

    @Override
    public void httpCallback(UpdateSystemMesgResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                // Runs after the close was accepted; this is the reverse of the display branch in
                // the SystemMesgResponse callback.
                ll_xtxx.setVisibility(View.GONE);
                view_fg.setVisibility(View.VISIBLE);
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    //查询是否人脸是否可用
    private int pos = 3;

    @Override
    public void httpCallback(ReadyByProjIdResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                if (response.isResult()) {
                    Intent intent = new Intent(mContext, MobileAttendanceTenActivity.class);
                    startActivity(intent);
                } else {
                    // Starting at 3, three false answers lower pos to 0 with a retry each, and the
                    // fourth false answer shows the toast instead.
                    if (pos == 0) {
                        showShortToast(mContext, "人脸初始化失败，请稍后重试！");
                    } else {
                        pos--;
                        mPresenter.isReadyByProjId(projId);
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * Cached by the WorkerInfoResponse and ProjXxResponse callbacks so that onClick can pass them
     * to the wage-statistics screen.
     */
    private String name;
    private String headUrl;
    private Double salary;


    @Override
    public void httpCallback(ProjXxResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                ProjXxInfo dataBean = response.getResult();
                if (dataBean != null) {
                    // Both this callback and the WorkerInfoResponse one draw into mImgHead, so
                    // whichever answer arrives last decides the picture.
                    headUrl = dataBean.getVerifyFace();
                    CommUtils.displayBlendImgView(mContext, mImgHead, headUrl, R.mipmap.img_user);
                    mTvProjName.setText(dataBean.getProjName());
                    String wdbz = dataBean.getGroupName();
                    mTvWdbz.setText(wdbz);
                    this.salary = dataBean.getSalary();
                    mTvGzdy.setText(this.salary + "/工日");
                    String job = dataBean.getJob();
                    if (StringUtils.isEmpty(job)) {
                        mTvCsgz.setText("");
                    } else {
                        // Jobs longer than three characters are cut. A five-character job shows
                        // its first three characters followed by "...".
                        if (job.length() > 3) {
                            mTvCsgz.setText(job.substring(0, 3) + "...");
                        } else {
                            mTvCsgz.setText(job);
                        }
                    }
                    String kqWorkDate = dataBean.getKqWorkDate();
                    if (!StringUtils.isEmpty(kqWorkDate)) {
                        // Each comma-separated attendance period goes on its own line. This local
                        // kqWorkDate shadows the field of the same name.
                        kqWorkDate = kqWorkDate.replace(",", "\n");
                        mTvKqsd.setText(kqWorkDate);
                    }
                    // workerId becomes usable here for face lookup and attendance intents. The
                    // worker number is persisted for other screens.
                    workerId = dataBean.getWorkerId();
                    String workerNo = dataBean.getWorkerNo();
                    MySharedPreferences.putValue(mContext, "workerNo", workerNo);

                    String status = dataBean.getStatus();
                    // Status "2" disables and greys the phone book and sign-in entries. Other
                    // values leave them as the IsAutonymResponse callback set them.
                    if ("2".equals(status)) {
                        mRlXmtxl.setEnabled(false);
                        img_txl.setImageResource(R.mipmap.icon_txl_zh);
                        tv_txl.setTextColor(getResources().getColor(R.color.w_qdk));
                        mRlQdk.setEnabled(false);
                        mRlQdk.setBackgroundResource(R.drawable.qdk_bg_w_shape);
                        tv_qdk.setTextColor(getResources().getColor(R.color.w_qdk));
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * Taps outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @BindView(R.id.tv_bysgzs)
    TextView mTvBysgzs;

    @BindView(R.id.tv_kg)
    TextView mTvKg;
    @BindView(R.id.tv_cd)
    TextView mTvCd;
    @BindView(R.id.tv_zt)
    TextView mTvZt;
    @BindView(R.id.tv_qk)
    TextView mTvQk;
    @BindView(R.id.tv_kqsd)
    TextView mTvKqsd;

    /**
     * Created in initViewAndData. The pattern always prints two decimals and at least one integer
     * digit, so 1234.5 shows "1234.50" and 0.456 shows "0.46".
     */
    private DecimalFormat df;
    //累计应得
    @BindView(R.id.tv_ljyf)
    TextView mTvLjyf;
    //累计已应发
    @BindView(R.id.tv_ljsf)
    TextView mTvLjsf;
    //累计未应发
    @BindView(R.id.tv_ljwf)
    TextView mTvLjwf;
    @BindView(R.id.tv_bxmgztj_time)
    TextView mTvBxmgztjTime;
    @BindView(R.id.tv_gzdy)
    TextView mTvGzdy;
    @BindView(R.id.tv_csgz)
    TextView mTvCsgz;
    @BindView(R.id.tv_wdbz)
    TextView mTvWdbz;
    @BindView(R.id.tv_project_name)
    TextView mTvProjName;
    @BindView(R.id.txt_name)
    TextView mTvName;

    @Override
    public void httpCallback(WageStatisticsResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                WageStatisticsInfo dataBean = response.getResult();
                if (dataBean != null) {
                    String startDate = dataBean.getStartDate();
                    String endDate = dataBean.getEndDate();
                    mTvBxmgztjTime.setText("(" + startDate + " ~ " + endDate + ")");
                    // A null total shows "0.00" instead of being passed to the formatter.
                    mTvLjyf.setText(dataBean.getTotalShouldMoney() == null ? "0.00" : df.format(dataBean.getTotalShouldMoney()));
                    mTvLjsf.setText(dataBean.getTotalRealityMoney() == null ? "0.00" : df.format(dataBean.getTotalRealityMoney()));
                    mTvLjwf.setText(dataBean.getTotalWithoutMoney() == null ? "0.00" : df.format(dataBean.getTotalWithoutMoney()));
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @BindView(R.id.tv_jrkq_time)
    TextView mTvJrkqTime;
    @BindView(R.id.tv_kq_y)
    TextView mTvKqY;

    /**
     * Set once in initView, so after a refresh the home grid still asks for the day the fragment
     * was set up.
     */
    private String jrKqWorkDate;
    /**
     * Home-grid records and day-dialog records. Both stay null until their first answer, and an
     * empty answer replaces them with an empty list so the adapters can count safely.
     */
    private List<WorkerSiglogResponseInfo.WorkerSiglogInfo> kqWorkTimeList;
    private List<WorkerSiglogResponseInfo.WorkerSiglogInfo> rlKqWorkTimeList;

    @Override
    public void httpCallback(WorkerSiglogResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                WorkerSiglogResponseInfo dataBean = response.getResult();
                if (dataBean != null) {
                    // selectKq is read when the answer arrives, not when the request was made, so
                    // the flag in force at that moment decides which grid is filled.
                    if (selectKq) {
                        rlKqWorkTimeList = dataBean.getKqWorkTimeList();
                        if (rlKqWorkTimeList != null && rlKqWorkTimeList.size() > 0) {
                            ll_w_jl.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            // The dialog grid gets a new adapter reading rlKqWorkTimeList, and its
                            // empty-state view is hidden.
                            JrKqAdapter jrKqAdapter = new JrKqAdapter();
                            gridView.setAdapter(jrKqAdapter);
                        } else {
                            rlKqWorkTimeList = new ArrayList<>();
                            ll_w_jl.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.GONE);
                        }
                    } else {
                        kqWorkTimeList = dataBean.getKqWorkTimeList();
                        if (kqWorkTimeList != null && kqWorkTimeList.size() > 0) {
                            mLlWJl.setVisibility(View.GONE);
                            mMyGridView.setVisibility(View.VISIBLE);
                            initJrKq();
                        } else {
                            kqWorkTimeList = new ArrayList<>();
                            mLlWJl.setVisibility(View.VISIBLE);
                            mMyGridView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    private List<KqWorkerTotalInfo> workerShifts;

    @Override
    public void httpCallback(KqWorkerTotalResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                KqWorkerTotalResponseInfo dataBean = response.getResult();
                if (dataBean != null) {

                    // Counters are turned into text by concatenation, so each value is shown as
                    // the server sent it.
                    mTvCd.setText(dataBean.getLateDuration() + "");
                    mTvZt.setText(dataBean.getEarlyDuration() + "");
                    mTvQk.setText(dataBean.getAbsent() + "");
                    mTvKg.setText(dataBean.getAbsenteeism() + "");
                    mTvBysgzs.setText(dataBean.getWorkShiftsRevise() + "");
                    workerShifts = dataBean.getWorkerShifts();
                    // A null or empty shift list is replaced with an empty one, so initData still
                    // runs and clears last month's marks.
                    if (workerShifts == null || workerShifts.size() <= 0) {
                        workerShifts = new ArrayList<>();
                    }
                    String workDate = dataBean.getKqWorkDate();
                    initData(workerShifts, workDate);
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(ArcfaceResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                ArcfaceResponse.ArcfaceResponseInfo dataBean = response.getResult();
                if (dataBean != null) {
                    String name = dataBean.getName();
                    String feature = dataBean.getFeature();
                    String job = dataBean.getJob();
                    String groupName = dataBean.getGroupName();
                    String featureLength = dataBean.getFeatureLength();
                    String workerNo = dataBean.getWorkerNo();
                    faceDao.addFace(name, workerNo, groupName, job, feature, featureLength, projId + "");
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(WorkerInfoResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                WorkerInfoResponseInfo dateBean = response.getResult();
                if (dateBean != null) {
                    name = dateBean.getName();
                    mTvName.setText(name);
                    String headImg = dateBean.getHeadImg();
                    CommUtils.displayBlendImgView(mContext, mImgHead, headImg, R.mipmap.img_user);
                    String job = dateBean.getJob();
                    if (!StringUtils.isEmpty(job)) {
                        SharePreferenceManager.setMyJob(job);
                    }
                }
            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpCallback(OpenRecordResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                Intent intent = new Intent(mContext, MobileAttendanceActivity.class);
                intent.putExtra("workerId", workerId);
                // On the ok code the activity starts whether or not a result came back. isOpen 1
                // and the result are only added when the result is non-null.
                if (response.getRetCode().equals(ResultCode.retCode_ok)) {
                    OpenRecordResponse.OpenRecordResponseInfo dataBean = response.getResult();
                    if (dataBean != null) {
                        intent.putExtra("isOpen", 1);
                        intent.putExtra("result", dataBean);
                    }
                    startActivity(intent);
                } else if (response.getRetCode().equals("100100")) {
                    intent.putExtra("isOpen", 2);
                    intent.putExtra("sxpireStr", response.getMessage());
                    startActivity(intent);
                } else if (response.getRetCode().equals("100103")) {
                    intent.putExtra("isOpen", 3);
                    intent.putExtra("sxpireStr", response.getMessage());
                    startActivity(intent);
                } else {
                    showShortToast(mContext, response.getMessage());
                }


            } else {
                showShortToast(mContext, response.getMessage());
            }
        }
    }


    @Override
    public void httpError(String err) {
        showShortToast(mContext, err);
    }

    /**
     * Same row cache as ViewHolder, used by the dialog grid's adapter.
     */
    class ViewHolderJr {
        TextView tv_kq_time;
        TextView tv_bk;
        ImageView img_yddk_bs;
    }

    /**
     * Renders rows the same way as MyAdapter but reads rlKqWorkTimeList for the day dialog, so a
     * rendering change has to be made in both adapters.
     */
    public class JrKqAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return rlKqWorkTimeList.size();
        }

        @Override
        public Object getItem(int position) {
            return rlKqWorkTimeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderJr holder = null;
            if (convertView == null) {
                holder = new ViewHolderJr();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jrdk_item, null);
                holder.tv_kq_time = (TextView) convertView.findViewById(R.id.tv_kq_time);
                holder.img_yddk_bs = (ImageView) convertView.findViewById(R.id.img_yddk_bs);
                holder.tv_bk = (TextView) convertView.findViewById(R.id.tv_bk);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderJr) convertView.getTag();
            }
            WorkerSiglogResponseInfo.WorkerSiglogInfo mdata = rlKqWorkTimeList.get(position);
            if (mdata != null) {
                String sign_time = mdata.getIoTime();
                if (!StringUtils.isEmpty(sign_time)) {
                    // Like the home grid, this expects a date and a time separated by a space and
                    // shows only the time part.
                    String[] timeSplit = sign_time.split(" ");
                    holder.tv_kq_time.setText(timeSplit[1]);
                } else {
                    holder.tv_kq_time.setText("");
                }
                String verifyMode = mdata.getVerifyMode();
                if (!StringUtils.isEmpty(verifyMode)) {
                    // Only these two verifyMode strings show the marker. An empty isValid keeps
                    // the icon the recycled row already had.
                    if ("[\"ARC_FACE\"]".equals(verifyMode) || "[ARC_WORKER_SIGN]".equals(verifyMode)) {
                        holder.img_yddk_bs.setVisibility(View.VISIBLE);
                        String isValid = mdata.getIsValid();
                        if (!StringUtils.isEmpty(isValid)) {
                            if ("1".equals(isValid)) {
                                holder.img_yddk_bs.setImageResource(R.mipmap.icon_dk_mark_in);
                            } else {
                                holder.img_yddk_bs.setImageResource(R.mipmap.icon_dk_mark);
                            }
                        }
                    } else {
                        holder.img_yddk_bs.setVisibility(View.GONE);
                    }
                } else {
                    holder.img_yddk_bs.setVisibility(View.GONE);
                }
                String ioMode = mdata.getIoMode();
                if (!StringUtils.isEmpty(ioMode)) {
                    if ("-1".equals(ioMode)) {
                        holder.tv_bk.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_bk.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_bk.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }


}
