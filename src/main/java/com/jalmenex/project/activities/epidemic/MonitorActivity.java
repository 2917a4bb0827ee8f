/*
 * Shows one project's workers flagged by a temperature warning, low-fever or fever, for a single
 * day, as a paged pull-to-refresh list. The day can be picked in three ways: the horizontal day
 * strip, the month calendar panel opened by the xiala toggle, or the year-month picker behind
 * tv_time. Each choice rewrites the shared year, month, day and timeStirng fields, resets pageNo
 * and isMore, and calls initData. initData sends ProjectDao.errorWarning with the handler. The
 * handler parses the reply into the shared list that MyAdapter renders, one row per worker with a
 * nested grid of sign logs.
 */
package com.jalmenex.project.activities.epidemic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.bean.ErrorWarningBean;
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
import com.jalmenex.project.view.RoundImageView;
import com.jalmenex.project.view.caleaner.Cell;
import com.jalmenex.project.view.caleaner.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own calendar-select and click listener, so the date fields below are read and
 * written by several callbacks that all end in initData.
 */
public class MonitorActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,View.OnClickListener{
    private CalendarView calenddarView;
    private TextView tv_time;
    private ImageView img_arrow,xiala;
    private PullToRefreshListView listView;
    private RecyclerView view_scrol;
    private LinearLayout ishavedata,riqi_layout;
    private Context mContext;
    private GalleryAdapter riqiadapter;
    private MyAdapter myAdapter;
    /**
     * year, month and day hold the selected date with a 1-based month; yearNew, monthNew and
     * dayNew hold the device date captured once in initTitle.
     */
    private int year, month, day,yearNew,monthNew,dayNew;
    private DialogProgress progress;
    /**
     * Cells for the day strip, rebuilt whenever the month changes; exactly one cell is meant to
     * carry the select flag, the one matching day.
     */
    private ArrayList<Cell> list_riqi = new ArrayList<>();
    private String xxId;
    private int projId;
    private boolean isMore = true;//是否还有更多
    private int pageNo = 1;//当前页码
    private List<ErrorWarningBean.ErrorBean> list = new ArrayList<>();
    private ProjectDao projectDao;
    /**
     * Both are overwritten from the result of every successful response.
     */
    private String min,max;
    /**
     * The date sent with each request as yyyy-MM-dd; it stays null when the intent has no "data"
     * extra and no date has been picked yet.
     */
    private String timeStirng;
    private String yj;
    /**
     * Today as a zero-padded yyyy-MM-dd string; for example month 3 and day 7 become "03" and
     * "07".
     */
    private String currentDate;
    private String type = null;//低烧预警时为1，发热预警时不传
    private boolean sourceFlag = false;//true代表是从消息界面过来，false代表从其它界面过来
    /**
     * A placeholder view that is visible only while the calendar panel is open and the day strip
     * is hidden.
     */
    private View zhanwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity);
        mContext = this;
        initTitle();
        initView();
        setEventClick();
        initData();
    }

    /**
     * Every reload goes through here; the argument passed as 0 or 1 is picked from sourceFlag, and
     * progress is passed along with the handler, which acts only on messages with what 504.
     */
    private void initData() {
        progress.show();
        if(sourceFlag){
            sourceFlag = false;//只在首次请求时按消息来源请求
            projectDao.errorWarning(mContext,projId, pageNo,timeStirng, type,0,xxId, handler, progress);
        }else {
            projectDao.errorWarning(mContext,projId, pageNo,timeStirng, type,1,xxId, handler, progress);
        }
    }

    private void initTitle() {
        // yj picks the warning kind: "ds" sets the low-fever title and type "1", "fs" sets the
        // fever title and leaves type null, and any other value sets no title.
        yj = getIntent().getStringExtra("yj");
        xxId = getIntent().getStringExtra("xxId");
        sourceFlag = getIntent().getBooleanExtra("xx",false);
        timeStirng = getIntent().getStringExtra("data");
        projId = SesSharedReferences.getPid(mContext);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        if("ds".equals(yj)){
            titleBarUtils.setMiddleTitleText("低烧预警");
            type = "1";
        }else if("fs".equals(yj)){
            titleBarUtils.setMiddleTitleText("发热预警");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Today becomes both the reference date and the default selection, until it is overridden
        // by the "data" extra below.
        Calendar calendar = Calendar.getInstance();
        yearNew = year = calendar.get(Calendar.YEAR);
        monthNew =month =  calendar.get(Calendar.MONTH) + 1;
        dayNew =day = calendar.get(Calendar.DAY_OF_MONTH);

        // A "data" value such as "yyyy-MM-dd HH:mm" is cut at the first space, then split on '-'.
        // With at least three parts the selection becomes that year, month and day, and a leading
        // zero is dropped from the month first. With fewer parts the selection stays today, but
        // the trimmed string is still sent. Non-numeric parts throw NumberFormatException.
        if(!StringUtils.isEmpty(timeStirng)){
            timeStirng = timeStirng.split(" ")[0];
            String[] split = timeStirng.split("-");
            if(split.length>2) {
                year = Integer.parseInt(split[0]);
                if ("0".equals(split[1].substring(0, 1))) {
                    month = Integer.parseInt(split[1].substring(1));
                } else {
                    month = Integer.parseInt(split[1]);
                }
                day = Integer.parseInt(split[2]);
            }
        }

        // Zero-padding keeps the format identical to the strings built from picked dates, so
        // currentDate can stand in for timeStirng.
        currentDate = yearNew + "-"+(monthNew<10?"0"+monthNew:monthNew)+"-"+(dayNew<10?"0"+dayNew:dayNew);
        // These must exist before initData runs at the end of onCreate.
        progress = new DialogProgress(mContext, R.style.DialogTheme);
        projectDao = ProjectDao.getInstance();
    }

    private void initView() {
        calenddarView = findViewById(R.id.calenddarView);
        tv_time = findViewById(R.id.tv_time);
        img_arrow = findViewById(R.id.img_arrow);
        view_scrol = findViewById(R.id.view_scrol);
        ishavedata = findViewById(R.id.ishavedata);
        xiala = findViewById(R.id.xiala);
        riqi_layout = findViewById(R.id.riqi_layout);
        zhanwei = findViewById(R.id.zhanwei);
        listView = findViewById(R.id.listView);
        // Enabling pull and scroll loading makes the list call the refresh listener that is
        // registered in setEventClick.
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        listView.getRefreshableView().setDivider(null);
        myAdapter = new MyAdapter();
        listView.getRefreshableView().setAdapter(myAdapter);

        // The header shows the selected month as year年MM月, for example month 4 as 04.
        tv_time.setText(year+"年"+(month<10?"0"+month:month)+"月");
        tv_time.setOnClickListener(this);
        xiala.setOnClickListener(this);

        calenddarView.setWeekStarWithMon();
        calenddarView.setOnCalendarSelectListener(this);

        // 当前月份只能选到今天
        if(year == yearNew && month==monthNew){
            // In months other than the current one, days 1 to 31 are allowed whatever the month's
            // real length.
            calenddarView.setRange(year, month, 1, year,month, dayNew);
        }else{
            calenddarView.setRange(year, month, 1, year,month, 31);
        }
        calenddarView.scrollToCalendar(year, month, day);

        // The day strip scrolls sideways, one cell per day of the selected month.
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(RecyclerView.HORIZONTAL);
        view_scrol.setLayoutManager(linearLayout);

        riqiadapter = new GalleryAdapter(this);
        view_scrol.setAdapter(riqiadapter);
        // The cell whose day equals the selected day is marked and every other cell is cleared, so
        // that only one is highlighted.
        list_riqi = new DateUtils(year, month).init();
        for (int i = 0; i < list_riqi.size(); i++) {
            if (day == list_riqi.get(i).getDay()) {
                list_riqi.get(i).setSelect(true);
            } else {
                list_riqi.get(i).setSelect(false);
            }
        }
        riqiadapter.setList(list_riqi);
        riqiadapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String string) {
                getSelectDate(position, 0, 0, 0, 1);
            }
        });
        // A selected cell past index 6 is scrolled to with three cells before it, so index 10
        // scrolls to position 7; earlier cells are already in view.
        for (int i = 0; i < list_riqi.size(); i++) {
            if (list_riqi.get(i).isSelect()) {
                if(i>6){
                    view_scrol.scrollToPosition(i-3);
                }
            }
        }
    }

    /**
     * Only type 1 changes the selection. The cell at position is marked, its day is stored and
     * timeStirng is rebuilt, so a tap on day 5 in month 3 sends year-03-05. Any other type leaves
     * the cells as they are but still refreshes and reloads.
     */
    private void getSelectDate(int position, int cX, int cY, int end, int type) {
        for (int i = 0; i < list_riqi.size(); i++) {
            if (type == 1) {
                if (i == position) {
                    list_riqi.get(i).setSelect(true);
                    day = list_riqi.get(i).getDay();
                    timeStirng = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                } else {
                    list_riqi.get(i).setSelect(false);
                }
            }
        }

        // The strip, the calendar and the list are brought into line with the new day, and paging
        // starts again from page 1.
        riqiadapter.notifyDataSetChanged();
        calenddarView.scrollToCalendar(year, month, day);
        pageNo = 1;
        isMore = true;
        initData();
    }

    //日历选择
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only clicks act. The request date takes its year and month from the clicked calendar
        // entry, but only the day is copied into the fields, so year and month keep the values set
        // by the picker or the intent.
        if (isClick) {
            int startY = calendar.getYear();
            int startMonth = calendar.getMonth();
            day = calendar.getDay();
            timeStirng = startY + "-" + (startMonth < 10 ? "0" + startMonth : startMonth) + "-" + (day < 10 ? "0" + day : day);
            pageNo = 1;
            isMore = true;
            initData();
            // A pick closes the calendar panel and returns to the strip, in the same way as the
            // xiala toggle's close branch.
            view_scrol.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            riqi_layout.setVisibility(View.GONE);
            // The strip cell with the same day number is selected and scrolled into view, which
            // keeps the two date controls in step.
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
    public void onClick(View v) {
        // tv_time flips the arrow up and opens the year-month picker, whose selection callback
        // sets the arrow back down. xiala swaps between the day strip and the calendar panel with
        // its placeholder.
        switch (v.getId()) {
            case R.id.tv_time:
                img_arrow.setImageResource(R.mipmap.icon_arrow_up);
                dateSel();
                break;
            case R.id.xiala:
                if (riqi_layout.getVisibility() == View.VISIBLE) {
                    view_scrol.setVisibility(View.VISIBLE);
                    zhanwei.setVisibility(View.GONE);
                    riqi_layout.setVisibility(View.GONE);
                } else {
                    view_scrol.setVisibility(View.GONE);
                    zhanwei.setVisibility(View.VISIBLE);
                    riqi_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //时间选择器
    private void dateSel() {
        // The picker opens at the current year and month, and dates[0] and dates[1] from its
        // callback are read as year and month.
        new DateAndTimerPicker.Builder(mContext, false, false, year, month, img_arrow,1).setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
            @Override
            public void onDateAndTimeSelected(String[] dates) {
                img_arrow.setImageResource(R.mipmap.icon_arrow_down);
                year = Integer.parseInt(dates[0]);
                month = Integer.parseInt(dates[1]);
                tv_time.setText(year+"年"+(month<10?"0"+month:month)+"月");

                // The strip is rebuilt for the chosen month with every cell cleared, and the
                // selection is restored further down.
                DateUtils dateUtils = new DateUtils(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]));
                list_riqi = dateUtils.init();
                for (int i = 0; i < list_riqi.size(); i++) {
                    list_riqi.get(i).setSelect(false);
                }
                // A day beyond the number of cells in the new month falls back to 1; for example
                // day 31 moving into a 30-cell month becomes 1.
                if(day>list_riqi.size()) {
                    day = 1;
                }
                timeStirng = year + "-"+(month<10?"0"+month:month)+"-"+(day<10?"0"+day:day);

                // In the current month the range ends today, and the calendar scrolls to the
                // earlier of the stored day and today.
                if(year== DateUtils.getYear() && month == DateUtils.getMonth()) {
                    calenddarView.setRange(year, month, 1, year,month, DateUtils.getDay());
                    if(day<DateUtils.getDay()){
                        calenddarView.scrollToCalendar(year, month, day);
                    }else{
                        calenddarView.scrollToCalendar(year, month, DateUtils.getDay());
                    }
                }else{
                    calenddarView.setRange(year, month, 1, year,month, 31);
                    if(day>list_riqi.size()){
                        calenddarView.scrollToCalendar(year, month,  DateUtils.getDay());
                    }else {
                        calenddarView.scrollToCalendar(year, month, day);
                    }
                }
                // In the current month a stored day after today moves the selection to today and
                // sends currentDate. For example, with today on day 10 and a stored day of 20,
                // cell 10 is selected and day becomes 10. Later iterations then fall through to
                // the plain day match, which gives the same cell.
                for (int i = 0; i < list_riqi.size(); i++) {
                    if(year==DateUtils.getYear() && month == DateUtils.getMonth() && day>DateUtils.getDay()){
                        timeStirng = currentDate;
                        if (list_riqi.get(i).getDay() ==DateUtils.getDay() ) {
                            list_riqi.get(i).setSelect(true);
                            day = DateUtils.getDay();
                        } else {
                            list_riqi.get(i).setSelect(false);
                        }
                    }else {
                        if (list_riqi.get(i).getDay() == day) {
                            list_riqi.get(i).setSelect(true);
                        } else {
                            list_riqi.get(i).setSelect(false);
                        }
                    }
                }
                // The new cell list goes to the strip adapter, and the list reloads from page 1
                // for the new date.
                riqiadapter.setList(list_riqi);
                riqiadapter.notifyDataSetChanged();
                isMore = true;
                pageNo = 1;
                initData();
            }
        }).create().show();
    }

    /**
     * With no network, both directions show a toast and end the refresh animation without sending
     * a request. A pull-down restarts at page 1. A pull-up asks for the next page only while
     * isMore holds.
     */
    private void setEventClick() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext,Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                pageNo = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext,Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    // pageNo is increased before the request, and the handler steps it back if the
                    // server reports an error.
                    pageNo += 1;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mContext,"暂无更多数据");
                    listView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 消息回执处理
     */
    Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built with the looper of the thread that constructs the activity, so list
        // and view updates happen on that thread.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 504:
                    // The progress dialog and both refresh states are ended before parsing, so
                    // they close whatever the reply holds.
                    progress.dismiss();
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    // msg.obj is taken to be a JSON string in the ErrorWarningBean shape.
                    ErrorWarningBean errorListBean = gson.fromJson((String) msg.obj, ErrorWarningBean.class);
                    if (errorListBean != null) {
                        if (errorListBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            max = errorListBean.getResult().getMax();
                            min = errorListBean.getResult().getMin();
                            ErrorWarningBean.ErrorWarningInfos page = errorListBean.getResult().getPage();
                            // A result without a page leaves the list and its views untouched.
                            if(page!=null) {
                                List<ErrorWarningBean.ErrorBean> list_all = page.getList();
                                if (list_all != null && list_all.size() > 0) {
                                    // Page 1 replaces the rows and later pages append, so a
                                    // pull-down drops rows loaded before.
                                    if (pageNo == 1) {
                                        list.clear();
                                    }
                                    if (listView.getVisibility() != View.VISIBLE) {
                                        listView.setVisibility(View.VISIBLE);
                                        ishavedata.setVisibility(View.GONE);
                                    }
                                    list.addAll(list_all);
                                    myAdapter.notifyDataSetChanged();
                                }else {
                                    // An empty later page stops further pull-up loads through
                                    // isMore and keeps pageNo at the empty page number. An empty
                                    // first page swaps the list for the no-data view.
                                    if(pageNo>1) {
                                        isMore = false;
                                        CommonUtilsKt.showShortToast(mContext,"暂无更多数据");
                                    }else{
                                        listView.setVisibility(View.GONE);
                                        ishavedata.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        } else {
                            // A failed page is stepped back so the next pull-up asks for it again;
                            // for example a failing page 3 sets pageNo to 2, and the next pull-up
                            // requests 3.
                            if (pageNo > 1) {
                                pageNo -= 1;
                            }
                            CommonUtilsKt.showShortToast(mContext,errorListBean.getMessage());
                        }
                    }
                    break;
            }
            // Returning false leaves the message unhandled by the callback, so the handler's own
            // handleMessage also runs.
            return false;
        }
    });

    //适配器
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The outer adapter reads the activity's shared list, which the handler alone fills
            // and clears.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through a ViewHolder kept in the view tag. Each bind sets the name,
         * group, face image and mask badge, plus a new grid adapter for the worker's sign logs.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fsjc_item,null);
                holder.img_head = convertView.findViewById(R.id.img_head);
                holder.img_kz = convertView.findViewById(R.id.img_kz);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_bz_name = convertView.findViewById(R.id.tv_bz_name);
                holder.myGridViewProject = convertView.findViewById(R.id.myGridView_project);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            ErrorWarningBean.ErrorBean errorBean = list.get(position);
            if(errorBean!=null) {
                holder.tv_name.setText(errorBean.getWorkerName());
                holder.tv_bz_name.setText(errorBean.getGroupName());

                DisPlayImgHelper.displayBlendImg(mContext, holder.img_head, errorBean.getShowFace());
                // The mask badge is shown only when isMask is "1", and it is hidden otherwise, so
                // a reused row never keeps the previous worker's badge.
                if ("1".equals(errorBean.getIsMask())) {
                    holder.img_kz.setVisibility(View.VISIBLE);
                } else {
                    holder.img_kz.setVisibility(View.GONE);
                }

                // A null log list still gets an empty adapter, which keeps a reused row from
                // showing the previous worker's grid.
                List<ErrorWarningBean.ErrorInfo> kqWorkerSignlogList = errorBean.getKqWorkerSignlogList();
                if(kqWorkerSignlogList!=null){
                    MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(kqWorkerSignlogList);
                    holder.myGridViewProject.setAdapter(myGridViewAdapter);
                } else {
                    holder.myGridViewProject.setAdapter(new MyGridViewAdapter(new ArrayList<ErrorWarningBean.ErrorInfo>()));
                }
            }
            return convertView;
        }

        /**
         * One holder type serves both adapters: the row uses the image, name, group and grid
         * fields, and a grid cell uses tv_zt, tv_time, tv_wd and ll_parent.
         */
        class ViewHolder {
            RoundImageView img_head;
            ImageView img_kz;
            TextView tv_name,tv_wd,tv_bz_name,tv_time,tv_zt;
            MyGridViewProject myGridViewProject;
            LinearLayout ll_parent;
        }



        /**
         * Wraps one worker's sign logs. The list must be non-null, since getCount calls size on
         * it, and the shown callers always pass a list.
         */
        class MyGridViewAdapter extends BaseAdapter {
            private List<ErrorWarningBean.ErrorInfo> kqWorkerSignlogList;

            private MyGridViewAdapter(List<ErrorWarningBean.ErrorInfo> kqWorkerSignlogList) {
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
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fsjc_gridview_item, null);
                    holder.tv_zt = convertView.findViewById(R.id.tv_zt);
                    holder.tv_time = convertView.findViewById(R.id.tv_time);
                    holder.tv_wd = convertView.findViewById(R.id.tv_wd);
                    holder.ll_parent = convertView.findViewById(R.id.ll_parent);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                ErrorWarningBean.ErrorInfo errorInfo = kqWorkerSignlogList.get(position);
                if (errorInfo != null) {
                    String remarks = errorInfo.getRemarks();
                    // remarks is shown followed by a degree sign, so a value such as 37.5 appears
                    // as 37.5°.
                    holder.tv_wd.setText(String.format("%s°", remarks));

                    // The cell colours follow the warning kind, blue for "ds" and red for "fs";
                    // for any other yj the cell keeps its current styling.
                    if("ds".equals(yj)){
                        holder.ll_parent.setBackground(getResources().getDrawable(R.drawable.jc_gridview_blue_shape));
                        holder.tv_zt.setBackground(getResources().getDrawable(R.drawable.jc_gridview_tv_blue_shape));
                        holder.tv_wd.setTextColor(getResources().getColor(R.color.yqcw_ts_bg));
                    }else if("fs".equals(yj)){
                        holder.ll_parent.setBackground(getResources().getDrawable(R.drawable.jc_gridview_red_shape));
                        holder.tv_zt.setBackground(getResources().getDrawable(R.drawable.jc_gridview_tv_red_shape));
                        holder.tv_wd.setTextColor(getResources().getColor(R.color.red));
                    }

                    String installType =  errorInfo.getInstallType();
                    // installType maps "2" to 进 and "3" to 出, and every other value, null
                    // included, to 常.
                    if("2".equals(installType)){
                        holder.tv_zt.setText("进");
                    }else if("3".equals(installType)){
                        holder.tv_zt.setText("出");
                    }else{
                        holder.tv_zt.setText("常");
                    }

                    // ioTime is cut to the part after the first space and at most five characters,
                    // so "yyyy-MM-dd HH:mm:ss" shows HH:mm. A value with no space is shown whole,
                    // and an empty value shows 00:00.
                    String date = errorInfo.getIoTime();
                    if(!StringUtils.isEmpty(date)){
                        String[] split = date.split(" ");
                        if(split.length>1){
                            if(split[1].length()>5) {
                                holder.tv_time.setText(split[1].substring(0, 5));
                            }else{
                                holder.tv_time.setText(split[1]);
                            }
                        }else{
                            holder.tv_time.setText(date);
                        }
                    }else{
                        holder.tv_time.setText("00:00");
                    }
                }
                return convertView;
            }
        }
    }
}
