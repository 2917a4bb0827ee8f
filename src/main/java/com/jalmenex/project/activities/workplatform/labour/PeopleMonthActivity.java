/*
 * Shows one worker's attendance for a single month: a list of days with their clock-in and
 * clock-out entries, and a header with monthly totals and counts. The worker id, group id, start
 * date and group name come from the launching Intent. initData asks AccountDao for the month
 * containing timeString, and myHandler parses the reply, rebuilds time_list from scratch and fills
 * the header views. Picking another date in the past or present replaces timeString, empties the
 * list and loads again. The request carries only the date, worker and group, so each pull in
 * either direction reloads the same whole month. Tapping a day opens that day's detail screen.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.PeopleMonthAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.personmonth.PersonInfo;
import com.jalmenex.project.bean.personmonth.PersonMonth_result;
import com.jalmenex.project.bean.personmonth.TimeInfo;
import com.jalmenex.project.bean.personmonth.TimeList;
import com.jalmenex.project.bean.personmonth.Timeclass;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PeopleMonthActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private Gson gson;
    private TextView choose_timetxt;
    /**
     * These are the picker's preselected year and month; month is 1-based (March is 3). They start
     * at today's date and change only after a valid pick.
     */
    private int year, month;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /**
     * Both fall back to 1 when the Intent lacks "workid" or "groupid".
     */
    private int workId, groupId;
    /**
     * timeString is the date sent with each request, first taken from the "time" extra and later
     * replaced by the picked yyyy-MM-dd.
     */
    private String timeString, groupname;
    private AccountDao accountDao;
    private PersonMonth_result persionAccount_result;
    private TextView groupname_txt, person_nametxt, worktype_txt;
    private TextView month_chuqin, month_gonshi, month_chidao, month_zaotui, num_chidao, num_zaotui, num_queka, num_kuangg;//次数
    private DialogProgress progress;
    private PeopleMonthAdapter adapter;
    /**
     * Holds one entry per day; it is shared with the adapter, so it is changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<TimeList> time_list = new ArrayList<>();
    private boolean isMore = true;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_month);
        // year and month are set before initView because the date picker built there opens on
        // them.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        // initView must run first: it creates the progress dialog, accountDao, adapter and
        // pull_list that initData, the handler and setEventClick use.
        initView();
        initTitle();
        initData();
        setEventClick();
    }

    private void initTitle() {
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("个人月考勤统计");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        gson = new Gson();
        accountDao = new AccountDao();
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        workId = getIntent().getIntExtra("workid", 1);
        groupId = getIntent().getIntExtra("groupid", 1);
        timeString = getIntent().getStringExtra("time");
        groupname = getIntent().getStringExtra("groupname");
        choose_timetxt = (TextView) findViewById(R.id.daka_date);
        // The label shows the first seven characters of the "time" extra, so "2024-03-15" is shown
        // as "2024-03".
        choose_timetxt.setText(timeString.substring(0, 7));
        choose_timetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new DateAndTimerPicker.Builder(PeopleMonthActivity.this, false, false, year, month)
                        .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                            @Override
                            public void onDateAndTimeSelected(String[] dateAndTime) {
                                String pick_time = "";
                                // The parts are joined as year-month-day; the substrings below
                                // take characters 0–4 and 5–7, so they need a four-digit year and
                                // a two-digit month.
                                pick_time = dateAndTime[0] + "-" + dateAndTime[1] + "-" + dateAndTime[2];
                                //选择时间 不能超过当前时间
                                Date currentTime = new Date(System.currentTimeMillis());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                final String date = formatter.format(currentTime);
                                // A negative day difference from the picked date to today is taken
                                // to mean a future date; the pick is rejected and year, month and
                                // the list stay as they were.
                                long dayDiff = StringUtils.dateDiff(pick_time, date, "yyyy-MM-dd", "d");
                                if (dayDiff < 0) {
                                    CommonUtilsKt.showShortToast(PeopleMonthActivity.this, "选择时间不能超过当前时间");
                                    return;
                                }
                                choose_timetxt.setText(pick_time.substring(0, 4) + "-" + pick_time.substring(5, 7));
                                year = Integer.valueOf(pick_time.substring(0, 4));
                                month = Integer.valueOf(pick_time.substring(5, 7));
                                // The old month's rows are removed before the request so they do
                                // not stay on screen while the new month loads.
                                time_list.clear();
                                adapter.notifyDataSetChanged();
                                // timeString is updated before initData because it is the only
                                // date value the request sends.
                                timeString = pick_time;
                                initData();
                            }
                        })
                        .create().show();
            }
        });
        groupname_txt = (TextView) findViewById(R.id.month_group_name);
        person_nametxt = (TextView) findViewById(R.id.month_person_name);
        worktype_txt = (TextView) findViewById(R.id.month_work_type);
        groupname_txt.setText(groupname);
        month_chuqin = (TextView) findViewById(R.id.month_chuqin);
        month_gonshi = (TextView) findViewById(R.id.month_gonghsi);
        month_chidao = (TextView) findViewById(R.id.month_chidao);
        month_zaotui = (TextView) findViewById(R.id.month_zaotui);
        num_chidao = (TextView) findViewById(R.id.chidao_num);
        num_zaotui = (TextView) findViewById(R.id.zaotui_num);
        num_queka = (TextView) findViewById(R.id.queka_num);
        num_kuangg = (TextView) findViewById(R.id.nocion_num);


        pull_list = (PullToRefreshListView) findViewById(R.id.people_daka_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setDivider(null);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pull_list.setPullLoadEnabled(true);
        // Loading on scroll is turned off, so only an explicit pull-up calls onPullUpToRefresh.
        pull_list.setScrollLoadEnabled(false);
        adapter = new PeopleMonthAdapter(this, time_list);
        gridMain.setAdapter(adapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped day's date goes as "time", and the header texts from the last reply
                // supply the group and worker names; "tag" tells the next screen who opened it.
                Intent intent = new Intent(PeopleMonthActivity.this, PersionAccountActivity.class);
                intent.putExtra("tag", "PeopleMonthActivity");
                intent.putExtra("workid", workId);
                intent.putExtra("time", time_list.get(position).getDate());
                intent.putExtra("groupid", groupId);
                intent.putExtra("groupname", groupname_txt.getText().toString());
                intent.putExtra("peoplename", person_nametxt.getText().toString());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // With no network it only shows a toast; the pull callbacks check the network themselves,
        // so their indicators are completed there.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The reply is handled in myHandler, which acts only on what 500.
        accountDao.getPersionMonthAccount(this, timeString, workId, groupId, myHandler, progress);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(PeopleMonthActivity.this)) {
                    CommonUtilsKt.showShortToast(PeopleMonthActivity.this, Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // This resets the paging fields and reloads; the request itself does not take a
                // page, so the whole month is fetched again.
                isMore = true;
                currentPage = 1;
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(PeopleMonthActivity.this)) {
                    CommonUtilsKt.showShortToast(PeopleMonthActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(PeopleMonthActivity.this, "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

    }

    /**
     * Because it is created as a field with no Looper argument, it is bound to the thread that
     * builds the activity, so UI updates in handleMessage run on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 500) {
                progress.dismiss();
                // Both indicators are completed, because either gesture may have started the
                // request.
                pull_list.onPullDownRefreshComplete();
                pull_list.onPullUpRefreshComplete();
                persionAccount_result = gson.fromJson((String) msg.obj, PersonMonth_result.class);
                if (persionAccount_result != null && persionAccount_result.getRetCode().equals(ResultCode.retCode_ok)) {
                    List<TimeInfo> timeInfos = persionAccount_result.getResult().getList();
                    // Each reply covers the whole month, so the list is always rebuilt rather than
                    // appended to.
                    if (time_list.size() > 0) {
                        time_list.clear();
                    }
                    if (timeInfos.size() > 0) {
                        for (int i = 0; i < timeInfos.size(); i++) {//时间列
                            TimeList timeList = new TimeList();
                            timeList.setDate(timeInfos.get(i).getDate());
                            timeList.setWeek(timeInfos.get(i).getWeek());
                            // Each detail entry is split into two items, the clock-in first and
                            // then the clock-out; a day with two entries gives four items: in1,
                            // out1, in2, out2.
                            for (int j = 0; j < timeInfos.get(i).getDetailVOList().size(); j++) {
                                Timeclass timeclass1 = new Timeclass();
                                Timeclass timeclass2 = new Timeclass();
                                timeclass1.setTime(timeInfos.get(i).getDetailVOList().get(j).getInTime());
                                timeclass1.setStatus(timeInfos.get(i).getDetailVOList().get(j).getInStatus());
                                timeclass2.setTime(timeInfos.get(i).getDetailVOList().get(j).getOutTime());
                                timeclass2.setStatus(timeInfos.get(i).getDetailVOList().get(j).getOutStatus());
                                timeList.getList().add(timeclass1);
                                timeList.getList().add(timeclass2);
                            }
                            time_list.add(timeList);
                        }
                    }
                    // notifyDataSetChanged is called even when the reply has no days, so a month
                    // with no records shows an empty list.
                    adapter.notifyDataSetChanged();

                    // The header reads its values from the reply's worker summary; the job is
                    // shown after a "/".
                    PersonInfo personInfo = persionAccount_result.getResult().getWorkerCount();
                    //设置个人信息
                    groupname_txt.setText(personInfo.getGroupName());
                    person_nametxt.setText(personInfo.getWorkerName());
                    worktype_txt.setText("/" + personInfo.getJob());
                    // Appending "" turns each value into a string, so TextView shows the number
                    // itself and does not treat it as a resource id.
                    month_chuqin.setText(personInfo.getAllCount() + "");
                    month_gonshi.setText(personInfo.getWorkShiftsRevise() + "");
                    month_chidao.setText(personInfo.getLateDuration() + "");
                    month_zaotui.setText(personInfo.getEarlyDuration() + "");
                    num_chidao.setText(personInfo.getLateTimes() + "");
                    num_zaotui.setText(personInfo.getEarlyTimes() + "");
                    num_queka.setText(personInfo.getAbsentTimes() + "");
                    num_kuangg.setText(personInfo.getAbsentDays() + "");

                }


            }
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不让底层的界面处理点击事件，直接返回true
        return true;
    }
}
