/*
 * Shows one project's daily temperature check records: a summary of counts and the normal ratio,
 * then a list of groups, each expandable to its workers and their readings. onCreate reads the
 * project id and settings, then initTitle, initView and initData run in that order. The summary
 * request goes out first, and its reply in the handler starts the group request. The first page of
 * groups then expands the first group and requests its workers. The date strip, the picker and the
 * calendar each rewrite timeStirng, reset group paging and call initData, so every request uses
 * the same date; groupList and childList back the nested adapters and are only changed on the
 * handler's thread.
 */
package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.DateProjTemperatureBean;
import com.jalmenex.project.activities.epidemic.bean.GroupWorkerListBean;
import com.jalmenex.project.activities.epidemic.bean.ProjGroupInfo;
import com.jalmenex.project.activities.epidemic.bean.ProjGroupListBean;
import com.jalmenex.project.activities.epidemic.view.MyListViewUtils;
import com.jalmenex.project.adapter.GalleryAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MyGridViewProject;
import com.jalmenex.project.view.MyProgressView;
import com.jalmenex.project.view.RoundImageView;
import com.jalmenex.project.view.caleaner.Cell;
import com.jalmenex.project.view.caleaner.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 实时监测记录
 */
public class MonitoringRecordActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener {
    private TextView tv_time;
    private ImageView img_arrow;
    private CalendarView calenddarView;
    private RecyclerView view_scrol;
    private TextView tv_jcrs;
    private TextView tv_ycrs;
    private TextView tv_dsyj;
    private TextView tv_fryj;

    private PullToRefreshListView listView;

    private TextView tv_zcbl;

    /**
     * Filled from the day summary reply and passed with each reading to Utils.doubleCompare in
     * MyGridViewAdapter; while either is empty, readings are not colored.
     */
    private String min;//最小值
    private String max;//最大值

    private GalleryAdapter riqiadapter;
    private LinearLayout ishavedata;
    /**
     * Day cells of the shown month, built by DateUtils; the picker replaces the list when the
     * month changes, and each cell's select flag marks the chosen day in the horizontal strip.
     */
    private ArrayList<Cell> list_riqi = new ArrayList<>();
    /**
     * Groups appended page by page; the item click handler keeps at most one of them selected, and
     * the selected one is the row that shows its workers.
     */
    private List<ProjGroupInfo.ProjGroupListInfo> groupList = new ArrayList<>();
    /**
     * Workers of the selected group, appended page by page; each rebuild of the expanded row wraps
     * this same list in a new MyItemAdapter.
     */
    private List<GroupWorkerListBean.GroupWorkerListInfo> childList = new ArrayList<>();
    private View zhanwei;
    private LinearLayout riqi_layout;
    private Context mContext;
    private int day;
    /**
     * Date sent with all three requests and passed to MonitorActivity, built as year-MM-day with
     * the month padded and the day not, so month 3 and day 7 give year-03-7.
     */
    private String timeStirng;
    private DialogProgress progress;
    private MyProgressView myView;
    private ProjectDao projectDao;
    private List<String> settingVisible;
    private int year;
    private int month;
    private MyAdapter myAdapter;
    /**
     * Position the expanded worker list is moved to after each rebuild; it is reset to 0 for a new
     * group and set near the old end when a page is appended.
     */
    private int scrollPos = 0;
    /**
     * Group page to request; every date change or pull-down resets it to 1, and the handler treats
     * page 1 as a fresh list.
     */
    private int pageNo = 1;
    /**
     * Cleared only when a page after the first comes back empty; pull-up stops requesting while it
     * is false.
     */
    private boolean isMore = true;
    /**
     * Worker page for the selected group, reset to 1 whenever another group is expanded or page 1
     * of groups arrives.
     */
    private int childPageNo = 1;
    private int projId;
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitoring_record_activity);
        mContext = this;
        projId = SesSharedReferences.getPid(this);
        // Read before initTitle, which decides from it whether to show the settings text.
        settingVisible = Utils.isSettingVisible(this, this.getString(R.string.work_platform), this.getString(R.string.temperature_check));
        // initTitle must run first: it sets year, month, day and timeStirng and creates progress
        // and projectDao, which initView and initData read.
        initTitle();
        initView();
        initData();
        setGroupEventClick();
    }

    private void initData() {
        // Only the summary is requested here; the group list is requested from the handler once
        // this reply succeeds, so groups always follow the summary for the same date.
        progress.show();
        projectDao.dateProjTemperature(mContext, projId, timeStirng, handler, progress);
    }

    private void initGroup() {
        // The summary reply dismisses the dialog before calling this, and pull-up paging calls it
        // directly, so it is shown only when not already visible.
        if (!progress.isShowing()) {
            progress.show();
        }
        projectDao.projGroupList(mContext, projId, timeStirng, pageNo, handler, progress);
    }

    /**
     * No dialog is shown for workers; the reply is appended to childList, so callers reset
     * childList and childPageNo before loading a new group's first page.
     */
    private void initChild(int groupId) {
        projectDao.groupWorkerList(mContext, groupId, timeStirng, childPageNo, handler, progress);
    }


    /**
     * 标题栏
     */
    private void initTitle() {
        List<String> settingVisible = this.settingVisible;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("实时监测记录");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        if (settingVisible != null && settingVisible.contains(getString(R.string.temperature_setting))) {
            // The settings entry is labelled only when the temperature setting item is in the
            // visible settings list.
            titleBarUtils.setRightText("设置");
        }
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MonitorSettingActivity.class);
                startActivity(intent);
            }
        });

        // Today's date seeds the shown month and the first query date; currentDate keeps that
        // value so the picker can fall back to it.
        Calendar date = Calendar.getInstance();
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DATE);
        currentDate = year + "-" + (month < 10 ? "0" + month : month) + "-" + day;
        timeStirng = currentDate;
        // Created here because initData, which runs right after initView, shows the dialog and
        // uses the dao.
        progress = new DialogProgress(mContext, R.style.DialogTheme);
        projectDao = ProjectDao.getInstance();
    }

    private void initView() {
        calenddarView = findViewById(R.id.calenddarView);
        tv_time = findViewById(R.id.tv_time);
        img_arrow = findViewById(R.id.img_arrow);
        view_scrol = findViewById(R.id.view_scrol);
        myView = findViewById(R.id.progess_view);//正常圆形进度条
        TextView account_persion = findViewById(R.id.account_persion);
        tv_zcbl = findViewById(R.id.account_persionnum);//正常
        TextView tv_mc = findViewById(R.id.tv_mc);
        tv_mc.setText("正常");

        tv_zcbl.setText("0 %");
        account_persion.setVisibility(View.GONE);

        tv_jcrs = findViewById(R.id.tv_jcrs);
        tv_ycrs = findViewById(R.id.tv_ycrs);
        tv_dsyj = findViewById(R.id.tv_dsyj);
        tv_fryj = findViewById(R.id.tv_fryj);
        ishavedata = findViewById(R.id.ishavedata);

        ImageView xiala = findViewById(R.id.xiala);
        riqi_layout = findViewById(R.id.riqi_layout);
        zhanwei = findViewById(R.id.zhanwei);
        listView = findViewById(R.id.listView);
        // Pull-up and scroll-to-end both load the next page of groups through setGroupEventClick.
        listView.setPullLoadEnabled(true);//加载
        listView.setScrollLoadEnabled(true);//滚动到最下加载更多
        listView.setPullRefreshEnabled(true);//刷新
        listView.getRefreshableView().setDivider(null);
        // A transparent selector so tapping a group row shows no highlight.
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        myAdapter = new MyAdapter();
        listView.getRefreshableView().setAdapter(myAdapter);

        LinearLayout ll_dsyj = findViewById(R.id.ll_dsyj);
        LinearLayout ll_fsyj = findViewById(R.id.ll_fsyj);

        // The header shows only year and month; the day is chosen from the strip or the calendar.
        tv_time.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");

        myView.setmShowProgress(0);


        tv_time.setOnClickListener(this);
        xiala.setOnClickListener(this);
        ll_dsyj.setOnClickListener(this);
        ll_fsyj.setOnClickListener(this);
        calenddarView.setWeekStarWithMon();
        calenddarView.setOnCalendarSelectListener(this);
        // Limits the calendar to the first of the current month through today, so a later day
        // cannot be tapped.
        calenddarView.setRange(year, month, 1, year, month, day);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_scrol.setLayoutManager(linearLayoutManager);
        riqiadapter = new GalleryAdapter(MonitoringRecordActivity.this);
        view_scrol.setAdapter(riqiadapter);
        // DateUtils sets the select flag on its cells; the loop below relies on that flag to bring
        // the selected cell into view.
        list_riqi = new DateUtils(year, month).init();
        riqiadapter.setList(list_riqi);
        riqiadapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // Only the position and type 1 are used by getSelectDate; the other arguments are
                // ignored for this type.
                getSelectDate(position, 0, 0, 0, 1);
            }
        });
        for (int i = 0; i < list_riqi.size(); i++) {
            if (list_riqi.get(i).isSelect()) {
                // Scrolls only when the selected cell is past index 6, and aims three cells before
                // it so it is not at the edge; index 20 scrolls to 17.
                if (i > 6) {
                    view_scrol.scrollToPosition(i - 3);
                }
            }
        }

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the expanded group collapses it; tapping another expands it and
                // collapses all others, so at most one group is selected.
                for (int j = 0; j < groupList.size(); j++) {
                    if (j == i) {
                        if (groupList.get(i).isSelect()) {
                            groupList.get(j).setSelect(false);
                        } else {
                            // A newly expanded group starts with an empty worker list at page 1,
                            // and the shared paging flags are reset before its first page is
                            // requested.
                            scrollPos = 0;
                            groupList.get(j).setSelect(true);
                            childPageNo = 1;
                            // These static flags are read by the nested list's load callback in
                            // MyAdapter to decide whether to request another worker page.
                            MyListViewUtils.isZMore = true;
                            MyListViewUtils.isBottom = false;
                            childList.clear();
                            groupId = groupList.get(j).getId();
                            initChild(groupId);
                        }
                    } else {
                        groupList.get(j).setSelect(false);
                    }
                }
                // Rebuilds every group row, which recreates the nested worker list for the
                // selected group.
                myAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_time) {
            img_arrow.setImageResource(R.mipmap.icon_arrow_up);
            dateSel();
        } else if (id == R.id.xiala) {
            // Toggles between the horizontal day strip and the full calendar; the spacer view is
            // shown only together with the calendar.
            if (riqi_layout.getVisibility() == View.VISIBLE) {
                view_scrol.setVisibility(View.VISIBLE);
                zhanwei.setVisibility(View.GONE);
                riqi_layout.setVisibility(View.GONE);
            } else {
                view_scrol.setVisibility(View.GONE);
                zhanwei.setVisibility(View.VISIBLE);
                riqi_layout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_dsyj) {
            // 低烧预警
            Intent intent = new Intent(mContext, MonitorActivity.class);
            // MonitorActivity receives the warning type under "yj" and the current query date
            // under "data"; the fever branch below sends "fs".
            intent.putExtra("yj", "ds");
            intent.putExtra("data", timeStirng);
            startActivity(intent);
        } else if (id == R.id.ll_fsyj) {
            // 发烧预警
            Intent intent = new Intent(mContext, MonitorActivity.class);
            intent.putExtra("yj", "fs");
            intent.putExtra("data", timeStirng);
            startActivity(intent);
        }
    }

    private String currentDate;

    /**
     * 选择时间
     *
     * @param orgId : 日期的position
     * @param zt:   状态
     * @param pos1: 父position
     * @param pos2: 子position
     * @param type: 1，时间
     */
    private void getSelectDate(int orgId, int zt, int pos1, int pos2, int type) {
        // Only type 1 changes anything: the cell at orgId becomes selected, day comes from that
        // cell, and timeStirng is rebuilt with the current year and month.
        for (int i = 0; i < list_riqi.size(); i++) {
            if (type == 1) {
                if (i == orgId) {
                    list_riqi.get(i).setSelect(true);
                    day = list_riqi.get(i).getDay();
                    timeStirng = year + "-" + (month < 10 ? "0" + month : month) + "-" + day;
                } else {
                    list_riqi.get(i).setSelect(false);
                }
            }
        }
        riqiadapter.notifyDataSetChanged();
        // Keeps the full calendar on the same day as the strip.
        calenddarView.scrollToCalendar(year, month, day);
        // The new date starts group paging over, because the summary reply loads page 1 of groups.
        pageNo = 1;
        isMore = true;
        initData();
    }


    /**
     * 选择日期
     */
    private void dateSel() {
        new DateAndTimerPicker.Builder(mContext, false, false, year, month, img_arrow, 1).setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] str) {
                img_arrow.setImageResource(R.mipmap.icon_arrow_down);
                // The picker hands back the year in str[0] and the month in str[1] as numeric
                // strings.
                year = Integer.parseInt(str[0]);
                month = Integer.parseInt(str[1]);
                tv_time.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");
                DateUtils dateUtils = new DateUtils(Integer.parseInt(str[0]), Integer.parseInt(str[1]));
                list_riqi = dateUtils.init();
                for (int i = 0; i < list_riqi.size(); i++) {
                    list_riqi.get(i).setSelect(false);
                }

                // A day beyond the new month's cell count falls back to 1; day 31 after switching
                // to a month with 30 cells becomes 1.
                if (day > list_riqi.size()) {
                    day = 1;
                }
                timeStirng = year + "-" + (month < 10 ? "0" + month : month) + "-" + day;

                // In the current month the calendar ends at today and the shown day is capped at
                // today; in other months the range runs to 31.
                if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
                    calenddarView.setRange(year, month, 1, year, month, DateUtils.getDay());
                    calenddarView.scrollToCalendar(year, month, Math.min(day, DateUtils.getDay()));
                } else {
                    calenddarView.setRange(year, month, 1, year, month, 31);
                        if(day>list_riqi.size()){
                            calenddarView.scrollToCalendar(year, month, DateUtils.getDay());
                        }else{
                            calenddarView.scrollToCalendar(year, month, day);
                        }
                }

                for (int i = 0; i < list_riqi.size(); i++) {
                    // For the current month with a day after today, the query date falls back to
                    // currentDate and today's cell is selected; with today being the 10th and day
                    // 25, day becomes 10.
                    if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day > DateUtils.getDay()) {
                        timeStirng = currentDate;
                        if (list_riqi.get(i).getDay() == DateUtils.getDay()) {
                            list_riqi.get(i).setSelect(true);
                            day = DateUtils.getDay();
                        } else {
                            list_riqi.get(i).setSelect(false);
                        }
                    } else {
                            // In any other case the cell matching the kept day is selected.
                            if (list_riqi.get(i).getDay() == day) {
                                list_riqi.get(i).setSelect(true);
                            } else {
                                list_riqi.get(i).setSelect(false);
                            }
                    }
                }
                // The adapter gets the new list because list_riqi now points to a freshly built
                // one.
                riqiadapter.setList(list_riqi);
                riqiadapter.notifyDataSetChanged();
                // Reset before reloading so the summary reply requests page 1 of groups for the
                // new month.
                pageNo = 1;
                isMore = true;
                initData();
            }
        }).create().show();
    }

    /**
     * 监听
     */
    private void setGroupEventClick() {
        // 刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the refresh animation must still be ended, or the header stays
                // in its loading state.
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down reloads the summary, whose reply reloads page 1 of groups.
                isMore = true;
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // Only while isMore holds is the next group page requested; isMore is cleared in
                // the handler when a page after the first comes back empty.
                if (isMore) {
                    pageNo += 1;
                    initGroup();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    listView.onPullUpRefreshComplete();
                }
            }
        });
    }

    // 处理
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case parses msg.obj as a JSON string into the bean for its request: day
            // summary, group page or worker page.
            switch (msg.what) {
                // 测温详情
                case 1007:
                    // The dialog is dismissed before any check, so it also closes when parsing
                    // gives null or the return code fails.
                    progress.dismiss();
                    DateProjTemperatureBean dateProjTemperatureBean = gson.fromJson((String) msg.obj, DateProjTemperatureBean.class);
                    if (dateProjTemperatureBean != null) {
                        if (dateProjTemperatureBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            DateProjTemperatureBean.DateProjTemperatureInfo msgInfo = dateProjTemperatureBean.getResult();
                            if (msgInfo != null) {

                                // 检测人数
                                int testingCount = msgInfo.getTestingCount();

                                // 异常人数
                                int errorCount = msgInfo.getErrorCount();

                                // 低烧预警人数
                                int coldCount = msgInfo.getColdCount();

                                // 发烧预警人数
                                int feverCount = msgInfo.getFeverCount();

                                tv_jcrs.setText("" + testingCount);
                                tv_ycrs.setText("" + errorCount);
                                tv_dsyj.setText("" + coldCount);
                                tv_fryj.setText("" + feverCount);

                                max = msgInfo.getMax();
                                min = msgInfo.getMin();
                                String normal = msgInfo.getNormal();
                                // The normal value is a percentage string; an empty value resets
                                // both the label and the ring to 0.
                                if (!StringUtils.isEmpty(normal)) {
                                    String number = normal.replace("%", "");
                                    tv_zcbl.setText(normal);
                                    // The percent sign is stripped, then divided by 100 and
                                    // multiplied back before truncation; "85.6%" gives 0.856, then
                                    // 85.6, then 85.
                                    double v = Double.parseDouble(number)/100;
                                    int showProgress = (int) (v * 100);
                                    myView.setmShowProgress(showProgress);
                                } else {
                                    tv_zcbl.setText("0 %");
                                    myView.setmShowProgress(0);
                                }
                                // Groups are requested only after a successful summary with a
                                // non-null result.
                                initGroup();
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, dateProjTemperatureBean.getMessage());
                        }
                    }
                    break;

                // 群组
                case 200:
                    progress.dismiss();
                    // Both refresh animations are ended because this reply may answer either a
                    // pull-down or a pull-up.
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    ProjGroupListBean projGroupListInfo = gson.fromJson((String) msg.obj, ProjGroupListBean.class);
                    if (projGroupListInfo != null) {
                        if (projGroupListInfo.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<ProjGroupInfo.ProjGroupListInfo> list = projGroupListInfo.getResult().getList();
                            if (list != null && list.size() > 0) {
                                // Page 1 replaces the list: the list view is shown, worker paging
                                // and both lists are reset before appending.
                                if (pageNo == 1) {
                                    listView.setVisibility(View.VISIBLE);
                                    ishavedata.setVisibility(View.GONE);
                                    childPageNo = 1;
                                    MyListViewUtils.isZMore = true;
                                    MyListViewUtils.isBottom = false;
                                    groupList.clear();
                                    childList.clear();
                                }
                                groupList.addAll(list);
                                // On page 1 the first group is expanded and its workers requested,
                                // so a new date always opens with one group shown.
                                if (pageNo == 1) {
                                    groupList.get(0).setSelect(true);
                                    groupId = groupList.get(0).getId();
                                    initChild(groupId);
                                }
                                myAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the no-data view; an empty later page
                                // stops further paging.
                                if (pageNo == 1) {
                                    listView.setVisibility(View.GONE);
                                    ishavedata.setVisibility(View.VISIBLE);
                                } else {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                    listView.onPullUpRefreshComplete();
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, projGroupListInfo.getMessage());
                        }
                    }
                    break;

                // 子
                case 504:
                    GroupWorkerListBean groupWorkerListBean = gson.fromJson((String) msg.obj, GroupWorkerListBean.class);
                    if (groupWorkerListBean != null) {
                        if (groupWorkerListBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<GroupWorkerListBean.GroupWorkerListInfo> list = groupWorkerListBean.getResult().getList();
                            if (list != null && list.size() > 0) {
                                // Before appending, the position is set to the last item already
                                // shown, so with 20 workers the rebuilt list returns to index 19.
                                scrollPos = childList.size() > 0 ? childList.size() - 1 : 0;
                                childList.addAll(list);
                                myAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page leaves the flags alone; an empty later page
                                // clears isZMore, so the next load marks the nested list as at its
                                // bottom.
                                if (childPageNo > 1) {
                                    MyListViewUtils.isZMore = false;
                                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, groupWorkerListBean.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    // ===============================  日期选择器  ===============================================================


    /**
     * 日期选择的回调
     *
     * @param calendar
     * @param isClick
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only a tap by the user reloads; selections with isClick false are ignored.
        if (isClick) {
            // The calendar's own year and month build the date, while the fields year and month
            // keep their values; setRange keeps the calendar inside that month.
            int year = calendar.getYear();
            int month1 = calendar.getMonth();
            day = calendar.getDay();
            timeStirng = year + "-" + (month1 < 10 ? "0" + month1 : month1) + "-" + day;
            pageNo = 1;
            isMore = true;
            initData();

            // After a tap the calendar closes and the day strip is shown again.
            view_scrol.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            riqi_layout.setVisibility(View.GONE);

            // The strip selects the cell with the tapped day and scrolls to it, keeping strip and
            // calendar on the same day.
            for (int i = 0; i < list_riqi.size(); i++) {
                Cell cell = list_riqi.get(i);
                if (cell.getDay() == day) {
                    cell.setSelect(true);
                    view_scrol.scrollToPosition(i);
                } else {
                    cell.setSelect(false);
                }
            }
            riqiadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * list列表
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groupList.size();
        }

        @Override
        public Object getItem(int i) {
            return groupList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // convertView is not reused, so each call inflates a new row, and the expanded row
            // builds a new nested worker list every time the adapter is notified.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.ssjcjl_item, null);
            TextView tv_bz_name = inflate.findViewById(R.id.tv_bz_name);
            TextView tv_bzrs = inflate.findViewById(R.id.tv_bzrs);
            TextView tv_yjrs = inflate.findViewById(R.id.tv_yjrs);
            ImageView img_arrow = inflate.findViewById(R.id.img_arrow);
            MyListViewUtils z_listView = inflate.findViewById(R.id.f_listView);
            ProjGroupInfo.ProjGroupListInfo group = groupList.get(i);
            if (group != null) {
                String name = group.getName();
                tv_bz_name.setText(name);
                String workCount = group.getWorkCount();
                if (!StringUtils.isEmpty(workCount)) {
                    // An empty worker count shows as zero people.
                    tv_bzrs.setText("（" + workCount + "人）");
                } else {
                    tv_bzrs.setText("（0人）");
                }

                String testingCount = group.getTestingCount();
                tv_yjrs.setText(testingCount);

                // Only the selected group gets a load callback, an adapter over childList and a
                // visible nested list.
                if (group.isSelect()) {
                    z_listView.setInteface(new MyListViewUtils.LoadListener() {
                        @Override
                        public void onLoad(MyListViewUtils listView) {
                            // Reaching the end of the nested list requests the next worker page
                            // while isZMore holds; otherwise it records that the bottom has been
                            // reached.
                            if (MyListViewUtils.isZMore) {
                                childPageNo += 1;
                                initChild(groupId);
                            } else {
                                MyListViewUtils.isBottom = true;
                            }
                            z_listView.loadComplete();
                        }

                        @Override
                        public void PullLoad(MyListViewUtils listView) {
                        }
                    });
                    // A new adapter over the shared childList each rebuild, so appended workers
                    // appear once the outer adapter is notified.
                    z_listView.setAdapter(new MyItemAdapter(childList));
                    // Restores the position saved in the handler, since the nested list is created
                    // anew on each rebuild.
                    z_listView.setSelection(scrollPos);
                    // Gives the nested list an explicit height, computed in setPullLvHeight, to
                    // fit inside the outer row.
                    setPullLvHeight(z_listView);
                    img_arrow.setImageResource(R.mipmap.icon_arrow_up);
                    z_listView.setVisibility(View.VISIBLE);
                } else {
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down);
                    z_listView.setVisibility(View.GONE);
                }
            }
            return inflate;
        }
    }

    /**
     * 子ListView
     */
    class MyItemAdapter extends BaseAdapter {
        private List<GroupWorkerListBean.GroupWorkerListInfo> data;

        public void setData(List<GroupWorkerListBean.GroupWorkerListInfo> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public MyItemAdapter(List<GroupWorkerListBean.GroupWorkerListInfo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // With a null list this returns the integer 0 rather than an item.
            return data == null ? 0 : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ZViewHolder ZViewHolder;
            if (convertView == null) {
                ZViewHolder = new ZViewHolder();
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ssjcjl_z_item, null);
                ZViewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                ZViewHolder.img_head = convertView.findViewById(R.id.img_head);
                ZViewHolder.img_kz = convertView.findViewById(R.id.img_kz);
                ZViewHolder.myGridViewProject = convertView.findViewById(R.id.myGridView_project);
                convertView.setTag(ZViewHolder);
            } else {
                ZViewHolder = (ZViewHolder) convertView.getTag();
            }

            GroupWorkerListBean.GroupWorkerListInfo groupWorkerInfo = data.get(i);
            if (groupWorkerInfo != null) {
                String name = groupWorkerInfo.getName();
                ZViewHolder.tv_name.setText(name);

                String showFace = groupWorkerInfo.getShowFace();
                // The face image and the mask icon below are set for every row because recycled
                // views keep the previous worker's state.
                DisPlayImgHelper.displayBlendImg(mContext, ZViewHolder.img_head, showFace);

                String isMask = groupWorkerInfo.getIsMask();
                // Only the string "1" shows the mask icon; any other value, null included, hides
                // it.
                if ("1".equals(isMask)) {
                    // 戴口罩
                    ZViewHolder.img_kz.setVisibility(View.VISIBLE);
                } else {
                    // 未戴口罩
                    ZViewHolder.img_kz.setVisibility(View.GONE);
                }
                List<GroupWorkerListBean.GroupWorkerInfo> kqWorkerSignlogList = groupWorkerInfo.getKqWorkerSignlogList();
                if (kqWorkerSignlogList != null) {
                    // Each worker's readings are shown in a grid with its own adapter over that
                    // worker's log list.
                    MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(kqWorkerSignlogList);
                    ZViewHolder.myGridViewProject.setAdapter(myGridViewAdapter);
                }
            }
            return convertView;
        }
    }

    /**
     * 数据记录
     */
    class MyGridViewAdapter extends BaseAdapter {
        private List<GroupWorkerListBean.GroupWorkerInfo> kqWorkerSignlogList;

        public MyGridViewAdapter(List<GroupWorkerListBean.GroupWorkerInfo> kqWorkerSignlogList) {
            this.kqWorkerSignlogList = kqWorkerSignlogList;
        }

        @Override
        public int getCount() {
            return kqWorkerSignlogList.size();
        }

        @Override
        public Object getItem(int position) {
            return kqWorkerSignlogList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            GridViewViewHolder gridViewViewHolder;
            if (convertView == null) {
                gridViewViewHolder = new GridViewViewHolder();
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fsjc_gridview_item, null);
                gridViewViewHolder.tv_zt = convertView.findViewById(R.id.tv_zt);
                gridViewViewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                gridViewViewHolder.tv_wd = convertView.findViewById(R.id.tv_wd);
                gridViewViewHolder.ll_parent = convertView.findViewById(R.id.ll_parent);
                convertView.setTag(gridViewViewHolder);
            } else {
                gridViewViewHolder = (GridViewViewHolder) convertView.getTag();
            }

            GroupWorkerListBean.GroupWorkerInfo groupWorkerInfo = kqWorkerSignlogList.get(i);
            if (groupWorkerInfo != null) {

                // 2，进场  3，离场
                String installType = groupWorkerInfo.getInstallType();
                // installType "2" shows 进 and "3" shows 出; any other value, null included, shows
                // 常.
                if ("2".equals(installType)) {
                    // 进
                    gridViewViewHolder.tv_zt.setText("进");
                } else if ("3".equals(installType)) {
                    // 出
                    gridViewViewHolder.tv_zt.setText("出");
                } else {
                    // 常
                    gridViewViewHolder.tv_zt.setText("常");
                }

                String remarks = groupWorkerInfo.getRemarks();
                // Coloring needs the reading and both bounds from the summary; Utils.doubleCompare
                // returning 1 gives red styling, 2 gives blue, and any other value gives gray.
                if (!StringUtils.isEmpty(remarks) && (!StringUtils.isEmpty(max) && !StringUtils.isEmpty(min))) {
                    // 预警
                    int ret = Utils.doubleCompare(remarks, max, min);
                    if (ret == 1) {
                        gridViewViewHolder.ll_parent.setBackground(getResources().getDrawable(R.drawable.jc_gridview_red_shape));
                        gridViewViewHolder.tv_zt.setBackground(getResources().getDrawable(R.drawable.jc_gridview_tv_red_shape));
                        gridViewViewHolder.tv_wd.setTextColor(getResources().getColor(R.color.red));
                    } else if (ret == 2) {
                        gridViewViewHolder.ll_parent.setBackground(getResources().getDrawable(R.drawable.jc_gridview_blue_shape));
                        gridViewViewHolder.tv_zt.setBackground(getResources().getDrawable(R.drawable.jc_gridview_tv_blue_shape));
                        gridViewViewHolder.tv_wd.setTextColor(getResources().getColor(R.color.yqcw_ts_bg));
                    } else {
                        // 常
                        gridViewViewHolder.ll_parent.setBackground(getResources().getDrawable(R.drawable.jc_gridview_gray_shape));
                        gridViewViewHolder.tv_zt.setBackground(getResources().getDrawable(R.drawable.jc_gridview_tv_gray_shape));
                        gridViewViewHolder.tv_wd.setTextColor(getResources().getColor(R.color.yqcw_zc_bg));
                    }
                }
                if (!StringUtils.isEmpty(remarks)) {
                    // The reading is shown with a degree sign, and an empty reading as 0°.
                    gridViewViewHolder.tv_wd.setText(remarks + "°");
                } else {
                    gridViewViewHolder.tv_wd.setText("0°");
                }

                String ioTime = groupWorkerInfo.getIoTime();
                if (!StringUtils.isEmpty(ioTime)) {
                    // The time is taken from the part after the first space and cut to five
                    // characters, so a value whose time part is 08:30:15 shows 08:30; a value with
                    // no space is shown whole.
                    String[] split = ioTime.split(" ");
                    if (split.length > 1) {
                        if (split[1].length() > 5) {
                            gridViewViewHolder.tv_time.setText(split[1].substring(0, 5));
                        } else {
                            gridViewViewHolder.tv_time.setText(split[1]);
                        }
                    } else {
                        gridViewViewHolder.tv_time.setText(ioTime);
                    }
                } else {
                    // A missing time is shown as 00:00.
                    gridViewViewHolder.tv_time.setText("00:00");
                }
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tv_bz_name;
        TextView tv_bzrs;
        TextView tv_yjrs;
        ImageView img_arrow;
        MyListViewUtils z_listView;
    }

    /**
     * Cached views of one worker row, stored as the row's tag by MyItemAdapter.
     */
    static class ZViewHolder {
        TextView tv_name;
        RoundImageView img_head;
        ImageView img_kz;
        MyGridViewProject myGridViewProject;
    }

    /**
     * Cached views of one reading cell, stored as the cell's tag by MyGridViewAdapter.
     */
    static class GridViewViewHolder {
        TextView tv_zt;
        TextView tv_time;
        TextView tv_wd;
        LinearLayout ll_parent;
    }

    /**
     * Sets the nested worker list's height by hand so it is laid out at full size inside its row.
     */
    private void setPullLvHeight(MyListViewUtils pullLv) {
        ListAdapter adapter = pullLv.getAdapter();
        int totalHeight = 0;
        // More than 10 workers cap the height at ten 48dp rows, so the nested list scrolls and its
        // load callback can fire; up to 10 rows are each measured unconstrained and summed.
        if (adapter.getCount() > 10) {
            totalHeight = Utils.dip2px(mContext, 48f) * 10;
        } else {
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, pullLv);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = pullLv.getLayoutParams();
        // Dividers between rows are added on top; three rows of 60px with 2px dividers give 180 +
        // 2 × 2 = 184px.
        params.height = totalHeight + (pullLv.getDividerHeight() * (pullLv.getCount() - 1));
        pullLv.setLayoutParams(params);
    }
}
