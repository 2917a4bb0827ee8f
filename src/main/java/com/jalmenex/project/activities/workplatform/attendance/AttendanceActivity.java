/*
 * Shows the signed-in user's attendance (clock-in) records for today or a chosen past date, and
 * lets them clock in at a position from the AMap location client. onCreate resolves the manager
 * id, builds the title bar and views, asks for coarse location permission, then loads today's
 * records. A successful fix stores lat, lng and address for saveAttend and reveals the punch area.
 * The list request and the save request both answer through one Handler, and the isGet and isSave
 * flags decide which of the two a message with what 500 belongs to. Paging state (currentPage,
 * isMore) and the picked date (chooseDate, isToday) are shared by pull-to-refresh, the date picker
 * and that Handler.
 */
package com.jalmenex.project.activities.workplatform.attendance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.AttendanceAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.AttendListResultBean;
import com.jalmenex.project.bean.AttendListResultDetailInfo;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AttendDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener for the punch area and date selector, and as the AMap location
 * listener, so every callback lands on this one instance.
 */
public class AttendanceActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
    private TitleBarUtils titleBarUtils;
    private Gson gson = new Gson();
    private AttendDao attendDao; //考勤接口
    private View empty; //空盒子
    private ImageView emptyImg; //空盒子图片
    private TextView emptyTxt; //空盒子文字
    /**
     * Accumulates records across pages; it is cleared only when page 1 arrives with data, or when
     * an empty result comes for a day that is not today.
     */
    private ArrayList<AttendListResultDetailInfo> attendList; //上班打卡记录列表
    private PullToRefreshListView attendanceList; //考勤记录
    private LinearLayout layoutPush; //上班打卡点
    /**
     * Page numbers start at 1; pull-up raises it before the request and an offline failure lowers
     * it back, so the next attempt asks for the same page.
     */
    private int currentPage = 1; //当前页
    /**
     * Turned false once the accumulated list reaches the server's total count, which stops further
     * pull-up requests until a reset to page 1.
     */
    private boolean isMore = true; //是否还有更多
    /**
     * Set just before each list request and cleared when the Handler consumes the reply; the
     * Handler checks it before isSave, so a list reply is never taken for a save reply.
     */
    private boolean isGet = false; //获取上下班考勤记录
    private boolean isSave = false; //上下班打卡
    /**
     * Derived from the todayFlag passed to getAttendList; on an empty result it chooses between
     * the empty box and a toast.
     */
    private boolean today = false; //是否今天在打卡记录
    private TextView date; //日期
    private String systemTime; //当前系统时间
    private String systemDate; //当前日期
    /**
     * Both stay null until the date picker is used, and pull-to-refresh passes them on unchanged,
     * so a refresh before any pick sends a null day and flag.
     */
    private String chooseDate; //选择日期
    private String isToday; //是否是今天
    private String manager; //管理员id
    private AttendanceAdapter adapter; //上下班打卡adapter
    private TextView addressText; //显示定位位置框
    /**
     * Held in yyyy-MM-dd HH:mm:ss form so onClick can measure seconds since the last accepted
     * punch.
     */
    private String pre_click_time = null; //上次点击打卡的时间
    /**
     * Null until the first successful location fix; saveAttend sends whatever values are present.
     */
    private String address, lat, lng; //打出卡的位置信息
    private DialogProgress progress; //加载框
    private DialogProgress saveProgress;
    private Snackbar mSnackbar;
    /**
     * 定位
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Only coarse location is requested; request code 200 used with it must match the case in
     * onRequestPermissionsResult.
     */
    String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        // Order matters: initTitle reads manager from getPreData, initView displays systemTime and
        // systemDate from getSystemTime, and getAttendList needs progress and the list view
        // created in initView.
        getPreData();
        init();
        initTitle();
        getSystemTime(); //获取系统时间
        initView();//初始化view
        requestLocation(); //定位
        // Flag "1" marks a request for today, which makes an empty reply show the empty box.
        getAttendList(SesSharedReferences.getUserId(this), "", "1"); //获取当天考勤记录
        setEventClick();
    }

    /*获取前页面的数据*/
    private void getPreData() {
        // Takes the manager id from the launching intent and falls back to the stored manager id
        // when the extra is missing or empty.
        manager = getIntent().getStringExtra("manager");
        if(TextUtils.isEmpty(manager)){
            manager = SesSharedReferences.getManagerId(this);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        requestPermissonUtils = new RequestPermissonUtils(this);
        attendDao = AttendDao.getInstance();
        if (attendList == null) {
            attendList = new ArrayList<>();
        }
    }

    /*标题栏设置*/
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("考勤");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //当前用户是管理员时显示考勤记录入口
        if (!TextUtils.isEmpty(manager)&& manager.equals(SesSharedReferences.getUserId(this))) {
            titleBarUtils.setRightText("考勤记录");
            titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAttendanceAvtivity(AttendanceRecordActivity.class);
                }
            });
        }
    }

    /**
     * 获取当前系统时间和日期
     */
    private void getSystemTime() {
        try {
            Date currentD = new Date(System.currentTimeMillis());
            String hour = currentD.getHours() + "";
            String minute = currentD.getMinutes() + "";
            // Pads hour and minute to two digits: 9 and 5 give "09:05", while 14 and 30 stay
            // "14:30"; values come from the device's default time zone.
            systemTime = ((Integer.parseInt(hour) <= 9) ? "0" + hour : hour) + ":" +
                    ((Integer.parseInt(minute) <= 9) ? "0" + minute : minute);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // systemDate uses yyyy-MM-dd, the same pattern the date picker comparison and dateDiff
            // rely on.
            systemDate = formatter.format(currentD);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /*初始化view*/
    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (saveProgress == null) {
            saveProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        attendanceList = (PullToRefreshListView) findViewById(R.id.attendance_listview);
        attendanceList.setPullRefreshEnabled(true);
        attendanceList.setPullLoadEnabled(false);
        adapter = new AttendanceAdapter(this);
        attendanceList.getRefreshableView().setAdapter(adapter);
        layoutPush = (LinearLayout) findViewById(R.id.layout_push);
        layoutPush.setOnClickListener(this);
        TextView systemShowTime = (TextView) findViewById(R.id.system_time);
        systemShowTime.setText(systemTime); //系统当前时间的显示
        date = (TextView) findViewById(R.id.date);
        // Shows "today", the date and the weekday that StringUtils derives from systemDate.
        date.setText("今天" + "    " + systemDate + "  " + StringUtils.getWeekOfDate(systemDate)); //设置日期
        RelativeLayout storageImg = (RelativeLayout) findViewById(R.id.change_date); //选择日期
        storageImg.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.address); //显示项目部定位地址信息
        empty = findViewById(R.id.empty);
        emptyImg = (ImageView) findViewById(R.id.empty_icon);
        emptyTxt = (TextView) findViewById(R.id.empty_msg);
    }

    /*请求定位权限*/
    private void requestLocation() {
        // Location starts at once when no runtime request is needed or permission is already held;
        // otherwise it starts later from onRequestPermissionsResult.
        if (requestPermissonUtils.lacksVersion()) {//版本判断
            //检查权限
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            } else {
                location();
            }
        } else {
            location();
        }
    }

    /*获取考勤信息*/
    private void getAttendList(String userId, String searchDay, String todayFlag){
        // When offline, both refresh animations are ended and a page raised by pull-up is rolled
        // back, e.g. a failed request for page 3 leaves currentPage at 2; it never drops below 1.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            attendanceList.onPullUpRefreshComplete();
            attendanceList.onPullDownRefreshComplete();
            if (currentPage > 1) {
                currentPage--;
            }
            return;
        }

        // Only the exact string "1" counts as today; null or "" both give false.
        if ("1".equals(todayFlag)){
            today = true;
        } else{
            today = false;
        }

        // The flag must be set before the call so the Handler routes the reply here; pages are
        // requested 20 records at a time.
        isGet = true;
        progress.show();
        attendDao.getAttendList(this, "", SesSharedReferences.getPid(this) + "", "", searchDay,
                todayFlag, currentPage + "", "20", handler, progress);
    }

    /**
     * 设置点击事件及下拉刷新,上拉加载.
     */
    private void setEventClick() {
        attendanceList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from page 1 and re-enables paging before fetching
                // the date last picked.
                currentPage = 1;
                isMore = true;
                getAttendList("", chooseDate, isToday);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the next page only while isMore holds; otherwise it shows a toast and
                // ends the pull-up animation itself, because no reply will arrive to end it.
                if (isMore) {
                    currentPage++;
                    getAttendList("", chooseDate, isToday);
                } else {
                    CommonUtilsKt.showShortToast(AttendanceActivity.this, "暂无更多数据");
                    attendanceList.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 页面跳转
     */
    private void gotoAttendanceAvtivity(Class<?> cls) {
        Intent attendanceIntent = new Intent(this, AttendanceRecordActivity.class);
        startActivity(attendanceIntent);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_push: //保存
                // Status "2" blocks clocking in, with a toast saying the project group is closed.
                if ("2".equals(SesSharedReferences.getStatus(this))){//关闭项目
                    CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法打卡");
                } else{
                    // Taps are throttled to one save per 30 seconds: with the last accepted tap at
                    // 10:00:00, a tap at 10:00:20 gives 20 and is refused, while one at 10:00:45
                    // gives 45, is accepted and becomes the new reference. The time is recorded
                    // before saveAttend, even if that save then stops for lack of network.
                    if (pre_click_time == null){
                        pre_click_time = getNowTime();
                        saveAttend();
                    } else{
                        String click_time = getNowTime();
                        long diffTime = StringUtils.dateDiff(pre_click_time, click_time, "yyyy-MM-dd HH:mm:ss", "s");
                        if (diffTime < 30){
                            CommonUtilsKt.showShortToast(this, "您已经打过卡了，先休息一下吧");
                        } else{
                            pre_click_time = getNowTime();
                            saveAttend();
                        }
                    }
                }
                break;
            case R.id.change_date: //选择日期
                showDatePicker();
                break;
        }
    }

    public void showDatePicker(){
        new DateAndTimerPicker.Builder(this, false, true)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] time) {
                        // The picker returns year, month and day at indices 0 to 2, which are
                        // joined with dashes into chooseDate.
                        String year = time[0];
                        String month = time[1];
                        String day = time[2];
                        // The previous selection is kept so that picking a future date can be
                        // reverted.
                        String prevDate = chooseDate;
                        String prevIsToday = isToday;
                        chooseDate = year + "-" + month + "-" + day;
                        String week = StringUtils.getWeekOfDate(chooseDate);//获取对应的星期
                        // Days from the chosen date to systemDate; picking tomorrow gives -1, so
                        // any negative value means a future date.
                        long diffTime = StringUtils.dateDiff(chooseDate, systemDate, "yyyy-MM-dd", "d"); //计算选择的日期与当前日期相差的天数
                        if (diffTime < 0) { //表示选择的时间在系统当前时间之后,非法
                            CommonUtilsKt.showShortToast(AttendanceActivity.this, "选择时间不能超过当前时间");
                            chooseDate = prevDate;
                            isToday = prevIsToday;
                            today = false;
                        } else{
                            // Today is recognised by exact string match, so the picker's month and
                            // day must be formatted like systemDate.
                            if (chooseDate.equals(systemDate)){ //选择的时间与跟当前日期相等
                                isToday = "1";
                                today = true;
                                date.setText("今天" + "       " + chooseDate + "    " + week);
                                // The punch area shows only when today is selected.
                                layoutPush.setVisibility(View.VISIBLE);
                            } else{
                                isToday = "";
                                today = false;
                                date.setText(chooseDate + "    " + week);
                                layoutPush.setVisibility(View.GONE);
                            }
                            //重新获取考勤记录
                            currentPage = 1;
                            isMore = true;
                            // The reload passes an empty flag, so getAttendList sets today to
                            // false here even when today's date was picked, and an empty result
                            // then takes the toast branch rather than the empty box.
                            getAttendList(SesSharedReferences.getUserId(AttendanceActivity.this) + "", chooseDate, "");
                        }
                    }
                })
                .create()
                .show();
    }
    /**
     * 上下班打卡
     */
    private void saveAttend() {
        // Offline taps return with no request and no progress dialog.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // Set before the call so the Handler treats the next reply as the save result.
        isSave = true;
        saveProgress.show();
        LogUtils.e("lat:" + lat);
        LogUtils.e("lng:" + lng);
        LogUtils.e("address:" + address);
        // Longitude is passed before latitude in this call.
        attendDao.attendSave(this, SesSharedReferences.getPid(this) + "", lng,
                lat, address, handler, saveProgress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // Each entry in grantResults is handled: a grant starts location, and a denial
                // shows a long Snackbar whose action opens the app's permission settings; a
                // Snackbar already showing is shown again rather than rebuilt.
                if (grantResults.length > 0) {
                    for (int tempRequest : grantResults) {
                        if (tempRequest == PackageManager.PERMISSION_GRANTED) {
                            //同意权限
                            location();
                        } else {
                            //权限被拒绝
                            if (mSnackbar == null || !mSnackbar.isShown()) {
                                mSnackbar = Snackbar.make(layoutPush,
                                        "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction
                                        ("设置", view -> {
                                            //设置权限
                                            AndPermission.permissionSetting(AttendanceActivity.this).execute();
                                        });
                            }
                            mSnackbar.show();
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 定位
     */
    private void location() {
        // Client and options are created once and reused when location is restarted; high accuracy
        // mode is set only on creation.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
        }
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        mlocationClient.setLocationListener(this);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 counts as a fix; coordinates are kept as strings for the save request.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            //获取纬度
            lat = amapLocation.getLatitude() + "";
            //获取经度
            lng = amapLocation.getLongitude() + "";
            //地址信息
            address = amapLocation.getAddress();
            // Location stops after the first fix, so each start gives a single reading, which then
            // reveals the address and punch area.
            mlocationClient.stopLocation();
            addressText.setVisibility(View.VISIBLE);
            layoutPush.setVisibility(View.VISIBLE);
            addressText.setText(address);
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            if (amapLocation != null) {
                amapLocation.getErrorCode();
                amapLocation.getErrorInfo();
            }
            // On failure, or on a null result, the punch area is hidden, so clocking in needs a
            // successful fix first.
            CommonUtilsKt.showShortToast(this, "定位失败");
            mlocationClient.stopLocation();
            addressText.setVisibility(View.GONE);
            layoutPush.setVisibility(View.GONE);
        }
    }

    /**
     * 处理加载数据
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages with what 500 are handled, and returning false lets the Handler's own
            // handleMessage run as well.
            if (msg.what == 500) {
                if (isGet) {
                    isGet = false;
                    progress.dismiss();
                    attendanceList.onPullUpRefreshComplete();
                    attendanceList.onPullDownRefreshComplete();
                    AttendListResultBean result = gson.fromJson((String) msg.obj, AttendListResultBean.class);
                    if (result != null) {
                        // A reply whose retCode is not ok only ends the spinners, leaving the list
                        // as it was.
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (result.getResult().getCount() != 0) {
                                // Page 1 replaces earlier rows, while later pages append.
                                if (currentPage == 1 && attendList.size() > 0) {
                                    attendList.clear();
                                }
                                attendanceList.setVisibility(View.VISIBLE);
                                addressText.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                // Records are read from the first element of the result list.
                                ArrayList<AttendListResultDetailInfo> detailResultList = result.getResult().getList().get(0).getRecords();
                                attendList.addAll(detailResultList);
                                LogUtils.e("拉取的数据：" + attendList.size());
                                // With a count of 45 and pages of 20, the list reaches 45 after
                                // page 3, so isMore becomes false.
                                if (attendList.size() >= result.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(attendList);
                            } else{
                                // An empty result for today shows the empty box; for other days it
                                // shows a toast and clears rows from a previous query so stale
                                // data is not shown.
                                if (today){
                                    showEmpty();
                                } else{
                                    empty.setVisibility(View.GONE);
                                    attendanceList.setVisibility(View.VISIBLE);
                                    CommonUtilsKt.showShortToast(AttendanceActivity.this, "暂无打卡记录");
                                    if (attendList != null && attendList.size() > 0){
                                        attendList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                } else if (isSave) {
                    isSave = false;
                    saveProgress.dismiss();
                    CommonResultBean result = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (result != null) {
                        // A successful save shows the server's message and reloads today's records
                        // from page 1, where flag "1" sets today back to true; a failed save shows
                        // nothing.
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(AttendanceActivity.this, result.getMessage());
                            //获取上下班考勤记录
                            currentPage = 1;
                            isMore = true;
                            getAttendList(SesSharedReferences.getUserId(AttendanceActivity.this), "", "1");
                        }
                    }
                }
            }
            return false;
        }
    });

    /*空盒子显示*/
    private void showEmpty(){
        // Hides the address as well as the list, so the empty box replaces both.
        attendanceList.setVisibility(View.GONE);
        addressText.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_attend);
        emptyTxt.setText("您今天还没有打卡哦");
    }

    /*获取当前时间*/
    private String getNowTime(){
        Date currentD = new Date(System.currentTimeMillis());
        // The pattern must match the one passed to dateDiff in onClick.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and end are paired across onResume and onPause under the same
        // canonical class name.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and destroyed before super.onDestroy, and the field is
        // cleared so later code sees no client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
}
