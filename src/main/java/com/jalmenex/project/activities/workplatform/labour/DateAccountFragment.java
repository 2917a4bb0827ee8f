/*
 * Shows a project's attendance for one day, choosing between two data paths by comparing the
 * selected date string `timeStirng` with today's string `jrTime`. For today, `initTodayData` and
 * the group callbacks call `AccountDao.getDayDetails2`, and the result fills an expandable group
 * list filtered by the all/present/absent tabs and by a name search. For any other day, `rtjData`
 * calls `getStatisDay`, and the result fills summary counts, a progress ring and a group list.
 * Three date controls feed the same state and the same routing check: the month picker on the
 * title, the horizontal day strip and the month calendar. Replies come back through `myHandler` as
 * message 500 or 506. The fields `initTodayDataTag` and `clickItemPosition` must be set before
 * each today request so that the reply is written into the right group.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.epidemic.view.MyListViewUtils;
import com.jalmenex.project.adapter.AccountAdapter;
import com.jalmenex.project.adapter.GalleryAdapter;
import com.jalmenex.project.adapter.GridAdapterTab;
import com.jalmenex.project.adapter.TodayAdapter2;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.accountbean.DakaList_Result2;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_Result;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_iteminfo;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_listinfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MyProgressView;
import com.jalmenex.project.view.caleaner.Cell;
import com.jalmenex.project.view.caleaner.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.jalmenex.common.CommonUtilsKt.showShortToast;
import static com.jalmenex.project.constants.Constants.NET_ERROR;

/**
 * Acts as its own listener for three sources: the statistic tiles (`onClick`), the month calendar
 * (`onCalendarSelect`) and the status tabs (`onItemClick`).
 */
public class DateAccountFragment extends BaseFragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener,
        GridAdapterTab.OnItemClickListener {
    //底部刷新
    private PullToRefreshListView pull_list, today_daka_list;
    private AccountAdapter adapter;
    private AccountDao accountDao;
    /**
     * Holds the group rows for a past day and is the same list object handed to `AccountAdapter`,
     * so the handler refills it in place with clear and addAll rather than replacing the
     * reference.
     */
    private List<DateAccount_iteminfo> list = new ArrayList<>();
    private boolean isMore = true;
    //当前请求页
    private int currentPage = 1;
    /**
     * The selected day as year-month-day: unpadded (e.g. "-3-5") when built from int fields, and
     * rewritten to zero-padded form ("-03-05") by `rtjData`; it is also passed to `WrActivity` in
     * `onClick`.
     */
    private String timeStirng;
    /**
     * `month` is 1-based, taken from `Calendar.MONTH + 1`, and is used in that form for titles,
     * `DateUtils` and the calendar range.
     */
    private int year, month, day;
    private CalendarView calenddarView;//日历控件
    private LinearLayout havedata, riqi_layout;//暂无数据
    private RecyclerView scrol_view;
    private GalleryAdapter riqiadapter;
    /**
     * The day cells of the shown month for the horizontal strip; `getSelectDate` uses a cell's
     * list index, while `onCalendarSelect` matches on the cell's day value.
     */
    private ArrayList<Cell> list_riqi = new ArrayList<>();//某年某月的日期列表
    private MyProgressView myView;//自定义的圆形进度条
    private ImageView xiala;//下拉按钮
    private RelativeLayout titalLayout;
    private TextView tital_time, memberCount, allcount, chidao_text, zaotui_text, queka_text, weida_text;
    //标志工作状态 ：0表全部，1表出勤，2表未出
    private int workerStatus = 1;
    /**
     * Spacer that is shown while the month calendar is open and hidden when the horizontal strip
     * is shown instead.
     */
    private View zhanwei;
    private DialogProgress progress;
    //今日日期
    private String jrTime;
    private boolean isToday = true;
    /**
     * Page number for the whole-today request; date changes reset it to 1 before calling
     * `initTodayData`, and the handler switches to the empty layout only when an empty reply
     * arrives on page 1.
     */
    private int todayCurrentPage = 1;
    //记录展开字数的点击位置
    private int clickItemPosition;
    //gson解析
    private Gson gson;
    //判断展开时，点击了头部还是加载更多
    private int initTodayDataTag;
    /**
     * Assigned by casting the host activity, so this fragment can only be attached to a
     * `LabAttendanceActivity`; it supplies the search button that lives in the activity's title
     * bar.
     */
    private LabAttendanceActivity labAttendanceActivity;
    private ImageButton searchBotton;
    private LinearLayout layTodayStateBar, layTitleSearch;
    private EditText search;
    /**
     * `searchGroupName` is sent as the filter with every `getDayDetails2` call. It stays null
     * until a search sets it, and a tab click clears it to an empty string.
     */
    private String searchGroupName,proId;
    /**
     * Created lazily on the first month-picker confirmation and reused afterwards to format the
     * current month as yyyy-MM.
     */
    private SimpleDateFormat formatter;
    private RelativeLayout rlRtj;
    private LinearLayout ll_fgx;
    private GridAdapterTab tabSelectAdapter;
    /**
     * Three tab entries (all, present, not present); their `title2` counts are overwritten from
     * each successful 506 reply.
     */
    private ArrayList<GridAdapterTab.ItemBean> workerCountStatLists;
    /**
     * The inner list that last asked for more people; the 506 handler calls its `loadComplete` so
     * its loading footer stops.
     */
    private MyListViewUtils mCurrentLoadListViewUtils;

    /**
     * Builds the view and wires the controls, then starts the first today request, then attaches
     * the refresh listeners; `initview` must run first because the request needs `progress`,
     * `accountDao` and the tab adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_account, container, false);
        // The cast must happen before `initview`, which calls `getSearchBotton` on the activity.
        labAttendanceActivity =(LabAttendanceActivity) getActivity();
        initview(view);
        initTodayData();
        setEventClick();
        return view;

    }

    /**
     * 初始化控件对象
     */
    private void initview(View view) {
        gson = new Gson();
        // One dialog is created and reused; both request helpers show it and also hand it to the
        // DAO calls.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        accountDao = new AccountDao();
        Calendar date = Calendar.getInstance();
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DAY_OF_MONTH);
        calenddarView = view.findViewById(R.id.calenddarView);
        havedata = view.findViewById(R.id.ishavedata);
        myView = view.findViewById(R.id.progess_view);
        // The ring starts at 0 percent and is only updated when a past-day statistics reply
        // arrives.
        myView.setmShowProgress(0);//设置百分比的初始状
        xiala = view.findViewById(R.id.xiala);
        scrol_view = view.findViewById(R.id.view_scrol);
        riqi_layout = view.findViewById(R.id.riqi_layout);
        zhanwei = view.findViewById(R.id.zhanwei);
        //'统计'按钮
        LinearLayout tjLayout = view.findViewById(R.id.tongji_layout);

        // The "统计" tile and the four tiles below all go to this fragment's `onClick`, which opens
        // `WrActivity` with a type string chosen per tile.
        tjLayout.setOnClickListener(this);
        LinearLayout tital_chidao = view.findViewById(R.id.tital_chidao);
        LinearLayout tital_zaotui = view.findViewById(R.id.tital_zaotui);
        LinearLayout tital_queka = view.findViewById(R.id.tital_queka);
        LinearLayout tital_kuangg = view.findViewById(R.id.tital_kuangg);
        ll_fgx=view.findViewById(R.id.ll_fgx);


        tital_chidao.setOnClickListener(this);
        tital_zaotui.setOnClickListener(this);
        tital_queka.setOnClickListener(this);
        tital_kuangg.setOnClickListener(this);

        memberCount = view.findViewById(R.id.account_persionnum);//员工个数
        allcount = view.findViewById(R.id.account_persion);//实到个数
        chidao_text = view.findViewById(R.id.chidao_num);//迟到个数
        zaotui_text = view.findViewById(R.id.zaotui_num);//早退个数
        queka_text = view.findViewById(R.id.queka_num);//缺卡
        weida_text = view.findViewById(R.id.nocion_num);//未打卡
        tital_time = view.findViewById(R.id.tital_time);//年月标题

        rlRtj = view.findViewById(R.id.rl_rtj);

        searchBotton = labAttendanceActivity.getSearchBotton();
        // Toggles between the search bar and the title bar; the listener reads `layTitleSearch`
        // and `titalLayout` when clicked, and both are assigned just below, before any click can
        // happen.
        searchBotton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layTitleSearch.isShown()) {
                    layTitleSearch.setVisibility(View.GONE);
                    titalLayout.setVisibility(View.VISIBLE);
                } else {
                    layTitleSearch.setVisibility(View.VISIBLE);
                    titalLayout.setVisibility(View.GONE);
                }
            }
        });
        titalLayout = view.findViewById(R.id.tital_layout);

        layTitleSearch = view.findViewById(R.id.lay_title_search);

        search = view.findViewById(R.id.search);
        search.setHint("输入姓名/班组名");
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the keyboard's search action, or a hardware Enter key (`keyEvent` is
                // checked for null because IME actions can arrive without one).
                if (i == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {
                    // A search switches to the "全部" tab (`workerStatus` 0) and restarts at page 1.
                    // The typed text is copied into `searchGroupName` before the box is cleared,
                    // so the filter lives only in that field.
                    workerStatus = 0;
                    searchGroupName = search.getText().toString();
                    todayCurrentPage = 1;
                    search.setText("");
                    layTitleSearch.setVisibility(View.GONE);
                    titalLayout.setVisibility(View.VISIBLE);
                    tabSelectAdapter.setSelectItem(0);
                    initTodayData();
                    return true;
                }
                return false;
            }
        });

        layTodayStateBar = view.findViewById(R.id.lay_today_state_bar);

        RecyclerView rvTodayTab = view.findViewById(R.id.rv_today_tab);

        workerCountStatLists = new ArrayList<>();
        // Tab positions 0, 1 and 2 line up with the `workerStatus` values set in `onItemClick`;
        // the second tab starts selected, which is why `workerStatus` is set to 1 here.
        workerCountStatLists.add(new GridAdapterTab.ItemBean("全部", "0", false));
        workerCountStatLists.add(new GridAdapterTab.ItemBean("出勤", "0", true));

        workerStatus = 1;
        workerCountStatLists.add(new GridAdapterTab.ItemBean("未出勤", "0", false));

        // Three columns, so the three status tabs sit in one row.
        rvTodayTab.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tabSelectAdapter = new GridAdapterTab(getContext(), workerCountStatLists);
        rvTodayTab.setAdapter(tabSelectAdapter);
        tabSelectAdapter.setOnItemClickListener(this);

        today_daka_list = view.findViewById(R.id.today_daka_list);
        today_daka_list.setScrollLoadEnabled(true);
        ListView refreshableView = today_daka_list.getRefreshableView();
        // Starts as an empty placeholder; the 506 handler later replaces `listDk1` with the
        // server's group list and pushes it to the adapter with `setData`.
        listDk1 = new ArrayList<>();
        todayAdapter = new TodayAdapter2(getContext(), listDk1);

        today_daka_list.setPullLoadEnabled(false);
        today_daka_list.setScrollLoadEnabled(false);
        refreshableView.setDivider(null);
        refreshableView.setSelector(new ColorDrawable(0));
        refreshableView.setAdapter(todayAdapter);
        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //展开
                clickItemPosition = position;
                DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean bean = listDk1.get(position);
                // A click flips the group's expanded state; the flag is set before the request
                // returns, so the row redraws at once.
                bean.isExpand = !bean.isExpand;


                // Only expanding sends a request, for page 1 of that group with its `groupId`;
                // collapsing just redraws the rows.
                if (bean.isExpand) {
                    initTodayDataTag = 1;
                    int groupId = bean.getGroupId();
                    int childPageNo = 1;
                    bean.childPageNo = 1;
                    //groupId 班组id，childPageNo 班组内人员的页数，initTodayDataTag控制加载或者刷新
                    accountDao.getDayDetails2(getActivity(), workerStatus, searchGroupName, childPageNo, groupId, myHandler, progress);
                }
                // Runs for both expand and collapse so the arrow or row state updates immediately.
                todayAdapter.notifyDataSetChanged();
            }
        });
        todayAdapter.setItemInternalLoadListener(new TodayAdapter2.OnInternalLoadListener() {
            @Override
            public void onLoad(View internalView, int position) {
                // Only a `MyListViewUtils` inner view is remembered, because the handler can call
                // `loadComplete` only on that type.
                if (internalView instanceof MyListViewUtils) {
                    mCurrentLoadListViewUtils = (MyListViewUtils) internalView;
                }
                showShortToast(getContext(),"获取人员");
                DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean bean = listDk1.get(position);
                int groupId = bean.getGroupId();
                // The group's stored `childPageNo` is sent as it stands; tag 2 makes the handler
                // append the reply to that group's existing list.
                int childPageNo = bean.childPageNo;
                //加载更多
                initTodayDataTag = 2;
                clickItemPosition = position;
                accountDao.getDayDetails2(getActivity(), workerStatus, searchGroupName, childPageNo, groupId, myHandler, progress);

            }

            @Override
            public void onPullLoad(View internalView, int position) {
            }
        });

        //查看今日考勤 跳转页面
        TextView tv_ckjr = view.findViewById(R.id.tv_ckjr);
        // Formats the month title with a zero-padded month, e.g. month 3 gives "03" after the
        // year.
        tital_time.setText(String.format("%s年%s月", year, month < 10 ? "0" + month : month));
        // Both strings start unpadded and equal. `jrTime` is never changed afterwards, and every
        // today-versus-history check compares a freshly built unpadded `timeStirng` with it.
        timeStirng = year + "-" + month + "-" + day;
        jrTime = year + "-" + month + "-" + day;

        // The history adapter shares `list` and receives the selected day string; the handler
        // later refreshes both through `setData`.
        adapter = new AccountAdapter(getContext(), list, 1, timeStirng);
        pull_list = view.findViewById(R.id.account_list);
        ListView refreshableView1 = pull_list.getRefreshableView();
        refreshableView1.setVerticalScrollBarEnabled(false);//设置滚动条是否显示
        refreshableView1.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(false);
        refreshableView1.setAdapter(adapter);
        refreshableView1.setDivider(null);
        // The week starts on Monday, and the range runs from the 1st of the current month to
        // today, so days after today cannot be picked.
        calenddarView.setWeekStarWithMon();
        calenddarView.setOnCalendarSelectListener(this);
        calenddarView.setRange(year, month, 1, year, month, day);
        tv_ckjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens `CheckToday` as a separate screen, independent of the date selected here.
                Intent intent = new Intent(getActivity(), CheckToday.class);
                startActivity(intent);
            }
        });

        //"日历"向上箭头
        xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps between the open month calendar with its spacer and the collapsed
                // horizontal day strip.
                if (riqi_layout.getVisibility() == View.VISIBLE) {
                    scrol_view.setVisibility(View.VISIBLE);
                    zhanwei.setVisibility(View.GONE);
                    riqi_layout.setVisibility(View.GONE);
                } else {
                    scrol_view.setVisibility(View.GONE);
                    zhanwei.setVisibility(View.VISIBLE);
                    riqi_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        //添加通用选择控件
        tital_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the currently shown `year` and `month`.
                DateAndTimerPicker timePicker = new DateAndTimerPicker.Builder(
                        getActivity(), false, false, year, month)
                        .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                            @Override
                            public void onDateAndTimeSelected(String[] selectedArray) {
                                // Element 0 is the year and element 1 the month, joined as yyyy-MM
                                // to match the format passed to `dateDiff`.
                                String dateAndTimeStart = selectedArray[0] + "-" + selectedArray[1];
                                Date dateSelectedNow = new Date(System.currentTimeMillis());

                                if (formatter == null)
                                    formatter = new SimpleDateFormat("yyyy-MM");

                                long timeGapNow = StringUtils.dateDiff(dateAndTimeStart, formatter.format(dateSelectedNow), "yyyy-MM", "d");

                                // A negative difference is treated as a month after the current
                                // one, and the pick is rejected before any state changes.
                                if (timeGapNow < 0) {
                                    showShortToast(getActivity(), "选择时间不能超过当前时间");
                                    return;
                                }

                                year = Integer.parseInt(selectedArray[0]);
                                month = Integer.parseInt(selectedArray[1]);
                                tital_time.setText(String.format("%s年%s月", year, month < 10 ? "0" + month : month));

                                // Builds the cell list for the newly picked month and clears every
                                // selection before the chosen day is marked below.
                                DateUtils dateUtils = new DateUtils(year, month);
                                list_riqi = dateUtils.init();
                                for (int i = 0; i < list_riqi.size(); i++) {
                                    list_riqi.get(i).setSelect(false);
                                }
                                // Keeps the day inside the new month's cell list; e.g. a kept day
                                // of 31 with a 30-cell list becomes 1.
                                if (day > list_riqi.size()) {
                                    day = 1;
                                }
                                timeStirng = year + "-" + month + "-" + day;

                                // The expand arrow is hidden only when the resulting date is
                                // exactly today; otherwise it is shown again.
                                if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getDay()) {
                                    xiala.setVisibility(View.GONE);
                                } else {
                                    if (xiala.getVisibility() == View.GONE) {
                                        xiala.setVisibility(View.VISIBLE);
                                    }
                                }

                                // For the current month the calendar stops at today; other months
                                // allow up to day 31 and scroll to the kept day.
                                if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
                                    calenddarView.setRange(year, month, 1, year, month, DateUtils.getDay());
                                    calenddarView.scrollToCalendar(year, month, Math.min(day, DateUtils.getDay()));
                                } else {
                                    calenddarView.setRange(year, month, 1, year, month, 31);
                                    if (day > list_riqi.size()) {
                                        calenddarView.scrollToCalendar(year, month, DateUtils.getDay());
                                    } else {
                                        calenddarView.scrollToCalendar(year, month, day);
                                    }
                                }

                                // In the current month a kept day later than today is pulled back
                                // to today. E.g. on the 10th with a kept day of 20, day becomes 10
                                // and `timeStirng` becomes `jrTime`, so the today path is chosen
                                // below.
                                for (int i = 0; i < list_riqi.size(); i++) {
                                    //防止切换时间在今天之后
                                    if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day > DateUtils.getDay()) {
                                        timeStirng = jrTime;
                                        if (list_riqi.get(i).getDay() == DateUtils.getDay()) {
                                            list_riqi.get(i).setSelect(true);
                                            day = DateUtils.getDay();
                                        } else {
                                            list_riqi.get(i).setSelect(false);
                                        }
                                    } else {

                                        if (list_riqi.get(i).getDay() == day) {
                                            list_riqi.get(i).setSelect(true);
                                        } else {
                                            list_riqi.get(i).setSelect(false);
                                        }
                                    }

                                }

                                // The strip is refreshed and the old history rows are cleared
                                // before routing, so stale rows do not stay visible while the
                                // request runs.
                                riqiadapter.setList(list_riqi);
                                riqiadapter.notifyDataSetChanged();
                                list.clear();
                                if (timeStirng.equals(jrTime)) {
                                    todayCurrentPage = 1;
                                    initTodayData();
                                } else {
                                    rtjData();
                                }
                            }
                        }).create();
                timePicker.show();
            }
        });
        //底部横向日历
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The day strip scrolls horizontally, one cell per day of the shown month.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrol_view.setLayoutManager(linearLayoutManager);
        riqiadapter = new GalleryAdapter(getActivity());
        scrol_view.setAdapter(riqiadapter);
        // Fills the strip for the current month when the fragment starts.
        list_riqi = new DateUtils(year, month).init();
        riqiadapter.setList(list_riqi);
        riqiadapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int day, String text) {
                // The adapter's `day` argument is treated as a list index: `getSelectDate` is
                // called with flag 1, which compares it with the loop index `i`.
                int cell = day;
                getSelectDate(cell, 0, 0, 0, 1);
            }
        });


        // If the selected cell's index is above 6, the strip scrolls to three cells before it so
        // the cell is in view; e.g. index 12 scrolls to position 9.
        for (int i = 0; i < list_riqi.size(); i++) {
            boolean isSelect = list_riqi.get(i).isSelect();
            if (isSelect && i > 6) {
                scrol_view.scrollToPosition(i - 3);
            }
        }
    }

    /**
     * 获取日期状态
     *
     * @param cell 点击日期或选中日期
     * @param year 传入选中年
     * @param mon  传入选中月
     * @param day  传入选中日
     * @param flag 是否是点击日期
     */
    private void getSelectDate(int cell, int year, int mon, int day, int flag) {
        // Every new date starts history paging over.
        currentPage = 1;
        isMore = true;
        for (int i = 0; i < list_riqi.size(); i++) {
            // Flag 1 picks by list index and builds the date from the `year` and `month` fields.
            // Any other flag picks index `day - 1` and takes the passed year and month, which
            // shadow the fields.
            if (flag == 1) {
                if (i == cell) {
                    list_riqi.get(i).setSelect(true);
                    this.day = list_riqi.get(i).getDay();
                    timeStirng = this.year + "-" + this.month + "-" + list_riqi.get(i).getDay();
                } else {
                    list_riqi.get(i).setSelect(false);
                }
            } else {

                if (i == day - 1) {
                    list_riqi.get(i).setSelect(true);
                    this.day = day;
                    timeStirng = year + "-" + mon + "-" + day;
                } else {
                    list_riqi.get(i).setSelect(false);
                }
            }
        }
        // Keeps the month calendar's selection in step with the strip.
        calenddarView.scrollToCalendar(this.year, month, this.day);

        // Flag 2 also collapses the month calendar back to the strip.
        if (flag == 2) {
            scrol_view.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            riqi_layout.setVisibility(View.GONE);
        }
        //点击事件，根据点击日期，请求  当天 && 历史数据

        riqiadapter.notifyDataSetChanged();
        // Today shows the today layout and reloads page 1 of today's groups; any other day shows
        // the arrow and the history layout and requests that day's statistics.
        if (timeStirng.equals(jrTime)) {
            xiala.setVisibility(View.GONE);
            showTodayView();
            todayCurrentPage = 1;
            initTodayData();
        } else {
            if (xiala.getVisibility() == View.GONE) {
                xiala.setVisibility(View.VISIBLE);
            }
            showHistoryView();
            rtjData();
        }
    }

    /**
     * Adapter for today's expandable group list; it is re-pointed at `listDk1` with `setData`
     * after every reply that replaces or changes the groups.
     */
    TodayAdapter2 todayAdapter;
    private ArrayList<DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean> listDk1;
    /**
     * Runs on the looper of the thread that creates the fragment. Message 500 is treated as
     * past-day statistics and 506 as today's group data; each JSON string comes in `msg.obj`.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Switches to the history layout and ends the dialog and both refresh indicators
                // before parsing, so they stop even if the reply is empty or has an error code.
                case 500:
                    showHistoryView();
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    String msgText = (String) msg.obj;
                    // `Gson.fromJson` returns null for empty input, which the null check below
                    // skips without a toast.
                    DateAccount_Result dateAccount_result = gson.fromJson(msgText, DateAccount_Result.class);

                    if (dateAccount_result != null) {
                        if (dateAccount_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Refills the shared `list` in place; an empty result shows the "暂无数据"
                            // panel instead of the list, while the statistics header stays visible
                            // either way.
                            list.clear();
                            List<DateAccount_iteminfo> groupCounts = dateAccount_result.getResult().getGroupCounts();
                            list.addAll(groupCounts);

                            if (list.size() == 0) {
                                pull_list.setVisibility(View.GONE);
                                havedata.setVisibility(View.VISIBLE);
                                rlRtj.setVisibility(View.VISIBLE);
                                today_daka_list.setVisibility(View.GONE);
                                layTitleSearch.setVisibility(View.GONE);
                                layTodayStateBar.setVisibility(View.GONE);
                                ll_fgx.setVisibility(View.VISIBLE);
                            } else {
                                pull_list.setVisibility(View.VISIBLE);
                                havedata.setVisibility(View.GONE);
                                rlRtj.setVisibility(View.VISIBLE);
                                ll_fgx.setVisibility(View.VISIBLE);
                                today_daka_list.setVisibility(View.GONE);
                                layTitleSearch.setVisibility(View.GONE);
                                layTodayStateBar.setVisibility(View.GONE);
                            }
                            // Passes the rows together with the current day string and month
                            // cells, so the history rows use the same date as the header.
                            adapter.setData(list, timeStirng, list_riqi);
                            DateAccount_listinfo result = dateAccount_result.getResult();
                            if (result != null) {
                                memberCount.setText(String.format("/%s", result.getProjMemberCount()));
                                allcount.setText(String.valueOf(result.getAllCount()));
                                chidao_text.setText(String.valueOf(result.getLateCount()));
                                zaotui_text.setText(String.valueOf(result.getEarlyCount()));
                                queka_text.setText(String.valueOf(result.getAbsentTimesCount()));
                                weida_text.setText(String.valueOf(result.getAbsentDaysCount()));

                                // Guards against dividing by zero; with no members or no
                                // attendance, the ring shows 0.
                                if (result.getAllCount() == 0 || result.getProjMemberCount() == 0) {
                                    myView.setmShowProgress(0);
                                } else {
                                    // Integer percentage of attendees over project members; e.g.
                                    // 45 of 60 gives 4500 / 60 = 75.
                                    int i = (result.getAllCount() * 100) / result.getProjMemberCount();
                                    myView.setmShowProgress(i);
                                }
                            }
                        } else {
                            showShortToast(getActivity(), dateAccount_result.getMessage());
                        }
                    }
                    break;
                // Switches to the today layout and ends the dialog and pull-down indicator before
                // the reply is parsed.
                case 506:
                    showTodayView();
                    progress.dismiss();
                    today_daka_list.onPullDownRefreshComplete();
                    //请求返回
                    String jsonString = (String) msg.obj;
                    DakaList_Result2 dakaList_result = gson.fromJson(jsonString, DakaList_Result2.class);
                    if (dakaList_result != null) {
                        if (dakaList_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            DakaList_Result2.ResultBean.CountGroupBean countGroup = dakaList_result.getResult().getCountGroup();
                            DakaList_Result2.ResultBean.CountGroupBean.WorkerCountBean workerCount = countGroup.getWorkerCount();
                            // The three tab counts come from every successful reply, whichever tag
                            // it answers.
                            workerCountStatLists.get(0).title2 = workerCount.getTotal() + "";
                            workerCountStatLists.get(1).title2 = workerCount.getHasSignlog() + "";
                            workerCountStatLists.get(2).title2 = workerCount.getNotSignlog() + "";

                            tabSelectAdapter.notifyDataSetChanged();

                            // Tag 0 answers `initTodayData`: the whole group list is replaced with
                            // the server's list.
                            if (initTodayDataTag == 0) {
                                listDk1 = countGroup.getGroupCount();
                                if (countGroup.getGroupCount().isEmpty()) {
                                    // Only a first-page empty reply swaps in the "暂无数据" panel and
                                    // hides both lists.
                                    if (todayCurrentPage == 1) {
                                        havedata.setVisibility(View.VISIBLE);
                                        pull_list.setVisibility(View.GONE);
                                        today_daka_list.setVisibility(View.GONE);
                                        rlRtj.setVisibility(View.GONE);
                                        ll_fgx.setVisibility(View.GONE);


                                    }
                                    todayAdapter.setData(listDk1);
                                    todayAdapter.notifyDataSetChanged();
                                    // This break leaves the whole switch, so loadComplete is
                                    // skipped. The adapter is emptied to match listDk1.
                                    break;
                                }
                                havedata.setVisibility(View.GONE);
                                ArrayList<Daka_Persion> list1 = dakaList_result.getResult().getList();
                                // `initTodayData` reset `clickItemPosition` to 0, so the person
                                // list in this reply goes into the first group, which is shown
                                // expanded.
                                DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean groupCountBean = listDk1.get(clickItemPosition);
                                groupCountBean.isExpand = true;
                                groupCountBean.setList(list1);
                            } else if (initTodayDataTag == 1) {
                                ArrayList<Daka_Persion> list = dakaList_result.getResult().getList();
                                DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean groupCountBean = listDk1.get(clickItemPosition);
                                groupCountBean.isExpand = true;
                                groupCountBean.setList(list);
                            } else if (initTodayDataTag == 2) {
                                ArrayList<Daka_Persion> list = dakaList_result.getResult().getList();
                                DakaList_Result2.ResultBean.CountGroupBean.GroupCountBean groupCountBean = listDk1.get(clickItemPosition);
                                if (list != null && list.size() > 0) {
                                    groupCountBean.getList().addAll(list);
                                } else {
                                    groupCountBean.isZMore = false;
                                    groupCountBean.childPageNo -= groupCountBean.childPageNo;
                                    showShortToast(getContext(), "暂无更多数据");
                                }
                            }

                            // Ends the inner list's loading footer; this is reached on successful
                            // replies except the empty tag-0 case above.
                            if (null != mCurrentLoadListViewUtils) {
                                mCurrentLoadListViewUtils.loadComplete();
                            }

                            // `listDk1` may have been replaced, so it is handed to the adapter
                            // again before redrawing.
                            todayAdapter.setData(listDk1);
                            todayAdapter.notifyDataSetChanged();
                        } else {
                            showShortToast(getActivity(), dakaList_result.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets the Handler also run its own `handleMessage`.
            return false;
        }
    });


    /**
     * Hides the today-only controls (search button, status tabs, search bar) and shows the
     * statistics header; the 500 handler decides which list is visible.
     */
    private void showHistoryView() {
        searchBotton.setVisibility(View.GONE);
        layTodayStateBar.setVisibility(View.GONE);
        layTitleSearch.setVisibility(View.GONE);
        titalLayout.setVisibility(View.VISIBLE);
        rlRtj.setVisibility(View.VISIBLE);
        ll_fgx.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the today controls and list and hides the history list and header. The search box is
     * cleared, while any active filter stays in `searchGroupName`.
     */
    private void showTodayView() {
        searchBotton.setVisibility(View.VISIBLE);
        layTodayStateBar.setVisibility(View.VISIBLE);
        pull_list.setVisibility(View.GONE);
        today_daka_list.setVisibility(View.VISIBLE);

        rlRtj.setVisibility(View.GONE);
        ll_fgx.setVisibility(View.GONE);
        search.setText("");
    }

    /**
     * 初始化日历当天数据内容
     */
    private void initTodayData() {
        // With no network, only a toast is shown; no request is sent and the dialog is not opened.
        boolean networkAvailable = Utils.getInstance().isNetworkAvailable(getActivity());
        if (!networkAvailable) {
            showShortToast(getActivity(), NET_ERROR);
            return;
        }
        //加载今日数据
        if (!progress.isShowing()) {
            progress.show();
        }
        // These resets mark the reply as a whole-list load (tag 0) and make it fill the first
        // group; a `groupId` of -1 sends no single group, and `todayCurrentPage` is the page.
        clickItemPosition = 0;
        initTodayDataTag = 0;
        accountDao.getDayDetails2(getActivity(), workerStatus, searchGroupName, todayCurrentPage, -1, myHandler, progress);
    }

    //请求日历列表数据
    private void rtjData() {
        // No network check is done here; the pull-down and pull-up handlers do their own check
        // before calling.
        if (!progress.isShowing()) {
            progress.show();
        }
        // Pads month and day to two digits for the request; e.g. "-3-5" becomes "-03-05", and a
        // string with fewer than three parts is rejoined unchanged.
        if (!StringUtils.isEmpty(timeStirng)) {
            String[] split = timeStirng.split("-");
            if (split.length > 2) {
                if (split[1].length() == 1) {
                    split[1] = "0" + split[1];
                }
                if (split[2].length() == 1) {
                    split[2] = "0" + split[2];
                }
            }
            // Rebuilds the string by joining the parts with "-" and dropping the trailing dash;
            // the padded result is stored back in `timeStirng`.
            timeStirng = "";
            for (String s : split) {
                timeStirng += (s + "-");
            }
            timeStirng = timeStirng.substring(0, timeStirng.length() - 1);
        }
        accountDao.getStatisDay(getActivity(), timeStirng, myHandler, progress);
    }


    /**
     * 刷新监听
     */

    private void setEventClick() {
        // Pull-down on the history list restarts at page 1. On each failed network check the
        // matching indicator is ended here, because no reply will come to end it.
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean networkAvailable = Utils.getInstance().isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    showShortToast(getActivity(), NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                rtjData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean networkAvailable = Utils.getInstance().isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    showShortToast(getActivity(), NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // When `isMore` is false, no request is made and the indicator is stopped right
                // away.
                if (isMore) {
                    currentPage++;
                    rtjData();
                } else {
                    showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

        // Pull-down on the today list reloads page 1 of the whole group list; pull-up does
        // nothing.
        today_daka_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean networkAvailable = Utils.getInstance().isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    showShortToast(getActivity(), NET_ERROR);
                    today_daka_list.onPullDownRefreshComplete();
                    return;
                }
                isToday = true;
                todayCurrentPage = 1;

                initTodayData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Maps the clicked tile to a type string; any other id leaves `type` null.
        String type = null;
        if (id == R.id.tital_chidao) {
            type = "chidao";
        } else if (id == R.id.tital_zaotui) {
            type = "zaotui";
        } else if (id == R.id.tital_queka) {
            type = "queka";
        } else if (id == R.id.tital_kuangg) {
            type = "kuangg";
        } else if (id == R.id.tongji_layout) {
            type = "other";
        }
        Intent intent = new Intent(getActivity(), WrActivity.class);
        // `WrActivity` receives the current day string, the month's cells, the type and a fixed
        // "nogroup" marker.
        intent.putExtra("time", timeStirng);
        intent.putExtra("list", list_riqi);
        intent.putExtra("nogroup", "nogroup");
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar cell) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only user clicks are acted on, so selections made in code, such as `scrollToCalendar`,
        // do not send requests.
        if (isClick) {
            int year = calendar.getYear();
            int month = calendar.getMonth();
            int day = calendar.getDay();
            // Rebuilds `timeStirng` in unpadded form so the comparison with `jrTime` below can
            // match today.
            timeStirng = year + "-" + month + "-" + day;
            currentPage = 1;
            isMore = true;


            if (timeStirng.equals(jrTime)) {
                todayCurrentPage = 1;
                initTodayData();
            } else {
                rtjData();
            }
            // Collapses the month calendar back to the strip after a pick.
            scrol_view.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            riqi_layout.setVisibility(View.GONE);
            // Marks the strip cell whose day value matches the pick and scrolls to it; the `year`
            // and `month` fields are left as they were.
            for (int i = 0; i < list_riqi.size(); i++) {
                Cell cell1 = list_riqi.get(i);
                if (cell1.getDay() == day) {
                    cell1.setSelect(true);
                    scrol_view.scrollToPosition(i);
                } else {
                    cell1.setSelect(false);
                }
            }
            riqiadapter.notifyDataSetChanged();


        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Tab positions map straight to `workerStatus` (0 all, 1 present, 2 not present); any
        // other position falls back to 0.
        switch (position) {
            case 0:
                workerStatus = 0;
                break;
            case 1:
                workerStatus = 1;
                break;
            case 2:
                workerStatus = 2;
                break;

            default:
                workerStatus = 0;
                break;
        }
        // Changing tab drops the search filter and reloads today's groups; `todayCurrentPage` is
        // left as it was.
        searchGroupName = "";
        initTodayData();
    }
}
