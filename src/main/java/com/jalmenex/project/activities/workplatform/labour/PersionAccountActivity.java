/*
 * Shows one worker's attendance records for a chosen day and marks days of that month on a
 * calendar. Startup reads the worker, group and date from the Intent, limits the calendar to the
 * current month up to the day before today when the date falls in this month, and asks AccountDao
 * for both the day's records and the month's marked days. Both replies return to one Handler as
 * JSON strings, coded 500 for the day and 100 for the month, which fill the shared record list and
 * the calendar marks. Selecting a calendar day or picking a date rewrites timeString and reloads
 * the day, while the flag field lets the first programmatic scroll keep the Intent's date.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.PersionAccountAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.MonthErrorBean;
import com.jalmenex.project.bean.persionbean.AccountTime;
import com.jalmenex.project.bean.persionbean.PersionAccount_Result;
import com.jalmenex.project.bean.persionbean.PersionAccountinfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in initView as its own calendar listener, so calendar selections arrive through
 * onCalendarSelect.
 */
public class PersionAccountActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener{
    /**
     * Page 1 makes the 500 reply replace the list instead of appending to it; a pull-down resets
     * it to 1 and each allowed pull-up adds one.
     */
    private int currentPage = 1;
    private boolean isMore = true;
    /**
     * timeString is the day currently shown, sent by initData; time is the Intent's date or today,
     * used only while setting up.
     */
    private String timeString, time;
    private String bzjr;

    private PullToRefreshListView pull_list;
    private LinearLayout haveData;
    private TitleBarUtils titleBarUtils;
    private TextView groupname,timeview;//切换时间
    private TextView persion_name,discription;//人名，描述信息
    private ListView gridMain;
    private TextView dkCount, gsNum;//打卡数，工时
    private RoundImageView ivTp;
    private Gson gson;
    private AccountDao accountDao;
    private DialogProgress progress;
    private PersionAccountAdapter adapter;
    private PersionAccount_Result persionAccount_result;
    /**
     * The same instance is handed to the adapter and cleared or appended to by the Handler.
     */
    private List<AccountTime> list = new ArrayList();
    private MonthErrorBean monthError;
    /**
     * Day numbers as strings from the month reply, each parsed into one calendar mark by initDate.
     */
    private List<String> result;
    private CalendarView cal;
    private String groupn;
    private String job;
    private String showface;
    private String peoplename;
    private int workid;
    private int groupid;
    private int status;
    /**
     * Year, month and day parts of time; initErrorData zero-pads the month element in place.
     */
    private String[] split;
    /**
     * True only while initView's scrollToCalendar call runs, so onCalendarSelect can tell that
     * first selection apart.
     */
    private boolean flag = false;
    private long time2;
    private int today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_account);
        initView();
        initTitle();
        // initErrorData reads split, which initView fills, so it must run after initView.
        initErrorData();
        setEventClick();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        String tag = getIntent().getStringExtra("tag");
        // From the month screen the summary text is blanked, though its click listener below is
        // still set.
        if (tag!=null&&tag.equals("PeopleMonthActivity")) {
            titleBarUtils.setRightText("");
        } else {
            titleBarUtils.setRightText("月汇总");
        }
        titleBarUtils.setMiddleTitleText("个人日考勤统计");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the month summary for the day shown now, sending the group id as a string
                // and tag "month".
                Intent monthIntent = new Intent(PersionAccountActivity.this, LabourSalaryAndDetailActivity.class);
                monthIntent.putExtra("time", timeString);
                monthIntent.putExtra("id", workid);
                monthIntent.putExtra("workGroupId", ""+groupid);
                monthIntent.putExtra("tag", "month");
                monthIntent.putExtra("status",status);
                startActivity(monthIntent);
            }
        });
    }

    private void initView() {
        gson = new Gson();
        accountDao = new AccountDao();
        groupn = getIntent().getStringExtra("groupname");
        bzjr = getIntent().getStringExtra("bzjr");
        job = getIntent().getStringExtra("job");
        showface = getIntent().getStringExtra("showface");
        peoplename = getIntent().getStringExtra("peoplename");
        // workid and groupid fall back to 1 and status to 0 when the Intent lacks them.
        workid = getIntent().getIntExtra("workid",1);
        groupid = getIntent().getIntExtra("groupid",1);
        status = getIntent().getIntExtra("status",0);
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        Calendar cd = Calendar.getInstance();
        int year = cd.get(Calendar.YEAR);
        int month = cd.get(Calendar.MONTH);
        today = cd.get(Calendar.DATE);
        time = getIntent().getStringExtra("time");
        // With no date passed, today is used: split holds unpadded parts such as a month of 3,
        // while time is zero-padded by the formatter.
        if (StringUtils.isEmpty(time)) {
            split = new String[3];
            split[0] = String.valueOf(year); //año
            split[1] = String.valueOf(month + 1);//mes
            split[2] = String.valueOf(today);//dia
            time = new SimpleDateFormat("yyyy-MM-dd").format(cd.getTime());
        }else{
            // A passed date is split on hyphens and its parts parsed as integers below, so it must
            // be year-month-day with numeric parts.
            split=time.split("-");
        }
        groupname = findViewById(R.id.item_account_group_name);
        // The job is appended only when the bzjr extra equals "bzjr".
        if ("bzjr".equals(bzjr)) {
            groupname.setText(groupn + "" + " | " + job);
        } else {
            groupname.setText(groupn);
        }
        persion_name = findViewById(R.id.leader_name);
        dkCount = findViewById(R.id.kada_count);
        gsNum = findViewById(R.id.gongshi);
        haveData = findViewById(R.id.ishavedata);
        ivTp = findViewById(R.id.iv_tp);
        // Both branches set the placeholder first, so it stays visible unless the remote face
        // replaces it.
        if (TextUtils.isEmpty(showface)) {
            ivTp.setImageResource(R.mipmap.img_worker100);
        } else {
            ivTp.setImageResource(R.mipmap.img_worker100);
            DisPlayImgHelper.displayBlendImg(this, ivTp, showface);
        }
        cal = findViewById(R.id.calendarView);
        cal.setWeekStarWithMon();
        // Limits selection only for the current year and month: on day 15 days 1 to 14 are
        // selectable; on day 1 the end stays 1, since today-1 would give 0.
        if (split!=null&&split.length>1&&year==Integer.parseInt(split[0])&&month+1==Integer.parseInt(split[1])) {
            cal.setRange(Integer.parseInt(split[0]),Integer.parseInt(split[1]), 1,Integer.parseInt(split[0]),Integer.parseInt(split[1]), today==1?today:today-1);
        }
        persion_name.setText(peoplename);
        timeview = findViewById(R.id.account_text);
        timeview.setEnabled(false);
        discription = findViewById(R.id.direcition);
        timeview.setText(time);
        timeString = time;
        timeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateAndTimerPicker.Builder(PersionAccountActivity.this, false, true)
                        .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] datas) {
                        String s=datas[0]+"-"+datas[1]+"-"+datas[2];
                        Date curDate = new Date(System.currentTimeMillis());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String nowdate = formatter.format(curDate);
                        // A negative StringUtils.dateDiff between the pick and today's date
                        // rejects it with a toast; otherwise the pick becomes timeString and the
                        // day reloads, while the month marks are left as they were.
                        if (StringUtils.dateDiff(s,nowdate,"yyyy-MM-dd","d")<0){
                            CommonUtilsKt.showShortToast(PersionAccountActivity.this,"选择时间不能超过当前时间");
                        }else{
                            timeview.setText(s);
                            timeString =s;
                            initData();
                        }
                    }
                }).create().show();
            }
        });
        pull_list = findViewById(R.id.presion_dakalist);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(0));
        gridMain.setDivider(null);
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(false);
        // The adapter works on the same list the Handler changes, so setData in the Handler
        // refreshes it.
        adapter = new PersionAccountAdapter(this, list);
        gridMain.setAdapter(adapter);
        cal.setOnCalendarSelectListener(this);
        // Set before scrollToCalendar, whose own onCalendarSelect is the only event the flag is for.
        flag = true;
        cal.scrollToCalendar(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
        // A day outside the range (today) is not selected and fires no event: load it here.
        if (flag) {
            flag = false;
            initData();
        }
    }

    /**
     * 设置被记录的日历
     */
    private void initDate() {
        // Marks use split's year and month, the month requested by initErrorData, whatever month
        // the calendar shows later.
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);

        // Keyed by each mark's toString, so repeated day strings collapse into one mark.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (result!=null) {
            for (int i = 0; i < result.size(); i++) {
                int day = Integer.parseInt(result.get(i));
                // Every returned day is marked in one opaque red with no scheme text.
                map.put(getSchemeCalendar(year, month,day, Color.argb(255, 255, 53, 53), "").toString(),
                        getSchemeCalendar(year, month,day, Color.argb(255, 255, 53, 53), ""));
            }
        }
        // With no result the map is empty and no day is marked.
        cal.setSchemeDate(map);
    }

    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month,int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without network the pull is ended at once so the header does not keep spinning.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                } else {
                    // Restarting at page 1 makes the reply replace the shown records instead of
                    // appending.
                    isMore = true;
                    currentPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                } else {
                    if (isMore) {
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(getApplicationContext(), "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * One Handler serves both AccountDao requests, and msg.obj is the raw JSON reply; returning
     * false also lets the Handler's own handleMessage run.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // Both requests share one dialog, so whichever reply comes first dismisses it.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // Both refresh states are ended because a load can start from either gesture
                    // or from initData directly.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    persionAccount_result = gson.fromJson((String) msg.obj, PersionAccount_Result.class);
                    // A failed parse or a retCode other than ok leaves the list and counts
                    // unchanged.
                    if (persionAccount_result != null&&persionAccount_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        PersionAccountinfo accountInfo = persionAccount_result.getResult();
                        // Page 1 replaces the previous day's records; later pages append to them.
                        if (currentPage == 1 && list.size() > 0) {
                            list.clear();
                        }
                        int signCount = accountInfo.getSignCount();
                        String workShiftsRevise = accountInfo.getWorkShiftsRevise();
                        // Hours show "0.0" when the reply has no value.
                        gsNum.setText(workShiftsRevise==null?"0.0":workShiftsRevise);
                        dkCount.setText(signCount+"");
                        List<AccountTime> timedetail = new ArrayList<AccountTime>();
                        // Null or empty times adds nothing, so on page 1 the list ends up empty.
                        if (accountInfo.getTimes() != null) {
                            timedetail = accountInfo.getTimes();
                            if (timedetail.size() > 0) {
                                list.addAll(timedetail);
                            }
                        }
                        adapter.setData(list);
                        gridMain.setFooterDividersEnabled(false);
                    }
                    break;
                case 100:
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    monthError = gson.fromJson((String) msg.obj, MonthErrorBean.class);
                    // Only an ok month reply replaces result and redraws the marks; otherwise
                    // earlier marks stay.
                    if (monthError != null&&monthError.getRetCode().equals(ResultCode.retCode_ok)) {
                        result = monthError.getResult();
                        initDate();
                    }
                    break;
            }
            return false;
        }
    });

    public void initData() {
        // progress is created in initView before any load runs.
        if (this.progress != null) {
            this.progress.show();
        }
        // The reply comes back as message 500 on myHandler.
        accountDao.getPersionAccount(this, timeString, workid, groupid, myHandler, progress);
    }

    public void initErrorData() {
        if (this.progress != null) {
            this.progress.show();
        }
        // Pads a one-digit month, so 3 becomes "03" and the query reads year-03; later parses
        // still give 3.
        if (split[1].length()==1){
            split[1]="0"+split[1];
        }
        // This local shadows the field, so the shown day is not changed by the month request.
        String timeString=split[0]+"-"+split[1];
        accountDao.getCurrMonth(this, timeString, workid, myHandler, progress);
    }

    /**
     * Taps on days outside the range set in initView are ignored.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // During initView's scrollToCalendar this branch keeps the Intent's day rather than the
        // calendar's, and clearing flag stops initView from loading a second time.
        if (timeString!=null&&flag) {
            timeview.setText(timeString);
            flag=false;
        }else{
            // Zero-pads month and day, so month 7 day 5 gives year-07-05, matching the yyyy-MM-dd
            // form used elsewhere.
            timeString=calendar.getYear()+"-"+(calendar.getMonth()<10?"0"+calendar.getMonth():calendar.getMonth())+"-"+(calendar.getDay()<10?"0"+calendar.getDay():calendar.getDay());
            timeview.setText(timeString);
        }
        // Every selection, including the first programmatic one, reloads the day's records.
        initData();
    }
}
