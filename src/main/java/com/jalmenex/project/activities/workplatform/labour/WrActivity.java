/*
 * Shows one day's attendance records, either for one group (when a nonzero group id arrives in the
 * intent) or for everyone. It switches between two paged lists: a today list when the selected
 * date string equals today's, and otherwise a past-day list with summary counts and five filter
 * tabs. The date comes from a horizontal strip of day cells, an expandable month calendar, or a
 * year-month picker; each path updates year, month, day and timestring, resets paging and calls
 * initData. initData sends one AccountDao request with myHandler, and handleMessage decodes the
 * JSON reply by message code, then appends pages, updates counts and the empty view, and sets the
 * more-data flags that the pull-to-refresh listeners check. onCreate must run initView before
 * inittype and initData, since both depend on views and intent values set there.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaAdapter;
import com.jalmenex.project.adapter.GalleryAdapter;
import com.jalmenex.project.adapter.GuizeAdapter;
import com.jalmenex.project.adapter.WangriDakaAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.bean.guize.GuiZe_Resulr;
import com.jalmenex.project.bean.guize.GuiZeitem;
import com.jalmenex.project.bean.wangri.PastDayDetails_Result;
import com.jalmenex.project.bean.wangri.PresionInfo;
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
import com.jalmenex.project.view.caleaner.Cell;
import com.jalmenex.project.view.caleaner.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the month label and the five count tabs, and as the select
 * listener for the month calendar.
 */
public class WrActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener {
    /**
     * Past-day list, backed by all_list and paged with currentPage and isMore.
     */
    private PullToRefreshListView pull_list_wr;
    /**
     * Today list, backed by list_today and paged by its own counter currentPage_today and flag
     * isDayMore, so the two lists never share a page position.
     */
    private PullToRefreshListView pull_list_today;
    private PopupWindow popupWindow;
    /**
     * Single progress dialog: initData shows it and passes it to each AccountDao request, and
     * handleMessage dismisses it when a past-day or today reply arrives.
     */
    private DialogProgress progress;
    private Gson gson;
    /**
     * Selected date as year-month-day with no zero padding, so month 3 and day 5 end as "-3-5".
     * setWrView compares it to today_riqi with equals, so both must be built the same way or today
     * mode is never chosen.
     */
    private String timestring;
    /**
     * 0 means no group: the title reads 日统计, the rules button is hidden, no rules are requested,
     * and initData uses the AccountDao overloads without a group id.
     */
    private int groupid = 0;
    private int currentPage = 1;
    private int currentPage_today = 1;
    private WangriDakaAdapter adapter;
    private DakaAdapter adapter_toady;
    private AccountDao accountDao;
    /**
     * Filter sent with past-day requests; the tab clicks and inittype set it, from 0 for all_daka
     * through 4 for kuanggong_daka.
     */
    private int type = 0;
    //返回文本
    private TextView all_text, chidao_text, zaotui_text, queka_text, kuanggong_text;
    //下划线
    private View all_view, chidao_view, zaotui_view, queka_view, kuanggong_view, ishavedata;
    private TextView daka_time;
    private GalleryAdapter riqiadapter;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private List<GuiZeitem> list_guize = new ArrayList<GuiZeitem>();

    CalendarView calenddarView;
    private RecyclerView scrol_view;
    private ImageView xiala;
    private LinearLayout riqi_layout, tital_ritongji, ll_banz;
    private View zhanwei;
    /**
     * Whether another past-day page may exist; showDataPage clears it once all_list holds at least
     * the reply's total count, and after that a pull-up only shows a toast.
     */
    private boolean isMore = true;
    private SimpleDateFormat formatter;
    /**
     * guize_frushtime holds the update time from the last rules reply; force_tag is the intent's
     * "type" extra, which inittype maps to a starting tab.
     */
    private String guize_frushtime, force_tag;
    private List<PresionInfo> all_list = new ArrayList<PresionInfo>();
    private List<Daka_Persion> list_today = new ArrayList<Daka_Persion>();
    /**
     * Day cells of the displayed month for the horizontal strip. Each carries a day number and a
     * select flag, and the strip, getSelectDate and onCalendarSelect all find days by scanning
     * this list.
     */
    private List<Cell> list = new ArrayList<Cell>();
    private int day, month, year;
    /**
     * Today in the same unpadded year-month-day form as timestring, fixed when initView runs.
     */
    private String today_riqi;
    private View parent;

    /**
     * Receives the replies of the AccountDao requests it is handed. msg.obj is a JSON string, and
     * msg.what picks its type: 500 for past-day details, 506 for today's list, 504 for group
     * rules. Returning false lets the Handler go on to its own handleMessage, which is not
     * overridden here.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    if (progress.isShowing() && !isFinishing())
                        progress.dismiss();
                    // Both refresh indicators are completed for any past-day reply, so a pull
                    // gesture stops spinning even when the reply carries an error code.
                    pull_list_wr.onPullDownRefreshComplete();
                    pull_list_wr.onPullUpRefreshComplete();
                    // If fromJson yields null, all handling is skipped and the lists stay
                    // unchanged.
                    PastDayDetails_Result pastDayDetails_result = gson.fromJson(
                            (String) msg.obj, PastDayDetails_Result.class);
                    if (pastDayDetails_result != null) {
                        if (pastDayDetails_result.getRetCode().equals(
                                ResultCode.retCode_ok)) {
                            // Only a first-page reply empties all_list; later pages are appended
                            // by showDataPage. A filter or date change must therefore set
                            // currentPage to 1 before requesting.
                            if (currentPage == 1) {
                                if (all_list.size() > 0)
                                    all_list.clear();
                            }
                            List<PresionInfo> list_page = pastDayDetails_result.getResult().getList();
                            // The five totals refresh the tab labels on every page, not only the
                            // first: all count to all_text, late to chidao_text, early to
                            // zaotui_text, absent times to queka_text and absent days to
                            // kuanggong_text.
                            int all_count = pastDayDetails_result.getResult().getCounts().getAllCount();
                            int chidao = pastDayDetails_result.getResult().getCounts().getLateCount();
                            int zaotui = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                            int queka = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();
                            int kuanggong = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();
                            all_text.setText(String.valueOf(all_count));
                            chidao_text.setText(String.valueOf(chidao));
                            zaotui_text.setText(String.valueOf(zaotui));
                            queka_text.setText(String.valueOf(queka));
                            kuanggong_text.setText(String.valueOf(kuanggong));

                            // An empty page counts as no data only on page 1. An empty later page
                            // still goes through showDataPage, which then just recomputes isMore.
                            if (currentPage == 1 && list_page.size() == 0)
                                showNullPage();
                            else
                                showDataPage(pastDayDetails_result, list_page);
                        } else
                            CommonUtilsKt.showShortToast(WrActivity.this,
                                    pastDayDetails_result.getMessage());
                    }
                    break;
                case 506:
                    progress.dismiss();
                    pull_list_today.onPullDownRefreshComplete();
                    pull_list_today.onPullUpRefreshComplete();
                    DakaList_Result daka_result = gson.fromJson((String) msg.obj, DakaList_Result.class);
                    if (daka_result != null) {
                        if (daka_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A zero total hides both lists and shows ishavedata; the visibility
                            // check skips redundant updates when the empty view is already
                            // showing.
                            if (daka_result.getResult().getCount() == 0) {
                                if (ishavedata.getVisibility() != View.VISIBLE) {
                                    pull_list_today.setVisibility(View.GONE);
                                    pull_list_wr.setVisibility(View.GONE);
                                    ishavedata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any nonzero total switches to the today list and hides the
                                // past-day list, even if setWrView had shown it.
                                if (pull_list_today.getVisibility() != View.VISIBLE) {
                                    pull_list_today.setVisibility(View.VISIBLE);
                                    pull_list_wr.setVisibility(View.GONE);
                                    ishavedata.setVisibility(View.GONE);
                                }
                                if (currentPage_today == 1) {
                                    if (list_today.size() > 0)
                                        list_today.clear();
                                }
                                List<Daka_Persion> list_page = daka_result.getResult().getList();
                                if (list_page.size() > 0) {
                                    list_today.addAll(list_page);
                                }
                                // Example: with a total of 25 and 25 rows now held, isDayMore
                                // becomes false and the next pull-up only shows 暂无更多数据.
                                if (list_today.size() >= daka_result.getResult().getCount())
                                    isDayMore = false;
                                adapter_toady.notifyDataSetChanged();
                            }
                        } else
                            CommonUtilsKt.showShortToast(WrActivity.this,
                                    daka_result.getMessage());
                    }
                    break;
                case 504:
                    // Rules reply. It is decoded whatever the group, but initguize only requests
                    // it when groupid is nonzero.
                    GuiZe_Resulr guiZe_resulr = gson.fromJson((String) msg.obj, GuiZe_Resulr.class);
                    if (guiZe_resulr != null) {
                        if (guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)) {
                            guiZe_resulr.getResult().getRules();
                            guize_frushtime = guiZe_resulr.getResult().getUpdateTime();

                            // Rules are appended to list_guize, which the popup's adapter reads;
                            // the update time is kept for the popup header.
                            List<GuiZeitem> list_page = guiZe_resulr.getResult().getRules();
                            if (list_page.size() > 0) {
                                list_guize.addAll(list_page);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_ri_da_ka_new);
        // Order matters here. initView reads the intent and binds every view, inittype needs the
        // tab underlines and force_tag, and initData must come after inittype so the first
        // past-day request already carries the forced filter.
        initView();
        inittype();
        initData();
        initguize();
        // Refresh listeners are attached last, after both lists exist.
        setEventClick();
    }

    private boolean isFrist = false;
    private boolean isOne = false;

    private void initView() {
        progress = new DialogProgress(this, R.style.DialogTheme);
        gson = new Gson();
        accountDao = new AccountDao();
        TitleBarUtils baruitl = new TitleBarUtils(this);
        baruitl.setLeftImageRes(R.mipmap.back);
        baruitl.setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WrActivity.this.finish();
            }
        });

        // Built from the device clock with the month shifted to 1-based, matching how every other
        // path builds timestring.
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        int d = now.get(Calendar.DAY_OF_MONTH);
        today_riqi = y + "-" + m + "-" + d;

        // "time" must be a dash-separated year-month-day of numbers, because it is split and
        // parsed below; a missing or malformed value throws.
        force_tag = getIntent().getStringExtra("type");
        nogroup = getIntent().getStringExtra("nogroup");
        timestring = getIntent().getStringExtra("time");
        // The caller supplies the strip's day cells; they are cast back from the Serializable
        // extra and shared with riqiadapter.
        list = (List<Cell>) getIntent().getSerializableExtra("list");
        String bz_name = getIntent().getStringExtra("leadername");
        // A missing "groupid" extra defaults to 0, which selects no-group mode.
        groupid = getIntent().getIntExtra("groupid", 0);
        String groupname = getIntent().getStringExtra("groupname");
        year = Integer.valueOf(timestring.split("-")[0]);
        month = Integer.valueOf(timestring.split("-")[1]);
        day = Integer.valueOf(timestring.split("-")[2]);
        parent = findViewById(R.id.title_bar);

        daka_time = (TextView) findViewById(R.id.daka_date);
        TextView banz_name = (TextView) findViewById(R.id.banzuz_name);
        ImageView rule_id = (ImageView) findViewById(R.id.rule_btn);//点击规则
        // Shows the year and a two-digit month, so month 3 appears as 03.
        daka_time.setText(year + "年" + (month < 10 ? ("0" + month) : month) + "月");
        daka_time.setOnClickListener(this);
        ll_banz = (LinearLayout) findViewById(R.id.ll_banz);

        tital_ritongji = (LinearLayout) findViewById(R.id.tital_ri_tongji);
        RelativeLayout all_daka = (RelativeLayout) findViewById(R.id.all_daka);
        all_text = (TextView) findViewById(R.id.all_text);
        all_view = findViewById(R.id.all_view);
        all_daka.setOnClickListener(this);

        RelativeLayout chidao_daka = (RelativeLayout) findViewById(R.id.chidao_daka);
        chidao_text = (TextView) findViewById(R.id.chidao_text);
        chidao_view = findViewById(R.id.chidao_view);
        chidao_daka.setOnClickListener(this);

        RelativeLayout zaotui_daka = (RelativeLayout) findViewById(R.id.zaotui_daka);
        zaotui_text = (TextView) findViewById(R.id.zaotui_text);
        TextView tv_bz_name = (TextView) findViewById(R.id.tv_bz_name);
        zaotui_view = findViewById(R.id.zaotui_view);
        zaotui_daka.setOnClickListener(this);

        RelativeLayout queka_daka = (RelativeLayout) findViewById(R.id.queka_daka);
        queka_text = (TextView) findViewById(R.id.queka_text);
        queka_view = findViewById(R.id.queka_view);
        queka_daka.setOnClickListener(this);

        RelativeLayout kuanggong_daka = (RelativeLayout) findViewById(R.id.kuanggong_daka);
        kuanggong_text = (TextView) findViewById(R.id.kuanggong_text);
        kuanggong_view = findViewById(R.id.kuanggong_view);
        kuanggong_daka.setOnClickListener(this);

        ishavedata = findViewById(R.id.ishavedata);

        // 日期部分
        scrol_view = (RecyclerView) findViewById(R.id.view_scrol);
        xiala = (ImageView) findViewById(R.id.xiala);
        zhanwei = findViewById(R.id.zhanwei);
        calenddarView = findViewById(R.id.calenddarView);
        riqi_layout = (LinearLayout) findViewById(R.id.riqi_layout);
        // Toggles between the compact day strip and the full month calendar; zhanwei is shown only
        // together with the calendar.
        xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Weeks start on Monday, and each tap on a calendar day reaches onCalendarSelect.
        calenddarView.setWeekStarWithMon();
        calenddarView.setOnCalendarSelectListener(this);
        Calendar calendar = Calendar.getInstance();
        // When the incoming date is outside the current month, no range is set here and the
        // calendar keeps its default range.
        if (calendar.get(Calendar.YEAR) == year) {
            if ((calendar.get(Calendar.MONTH) + 1) == month) {
                // When the incoming date is in the current month, the calendar range ends just
                // past the given day, but never past today, so later days of that month cannot be
                // picked.
                calenddarView.setRange(year, month, 1, year, month, Math.min(day + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                isOne = false;
            }
        }
        // Moves the calendar to the incoming date whether or not a range was set.
        calenddarView.scrollToCalendar(year, month, day);

        pull_list_wr = (PullToRefreshListView) findViewById(R.id.framelayout_list);
        ListView realListView = pull_list_wr.getRefreshableView();
        realListView.setVerticalScrollBarEnabled(false);
        realListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Both pull-down refresh and pull-up loading are on; their listeners are attached in
        // setEventClick.
        pull_list_wr.setPullLoadEnabled(true);
        pull_list_wr.setPullRefreshEnabled(true);
        realListView.setDivider(null);
        adapter = new WangriDakaAdapter(this, all_list);
        realListView.setAdapter(adapter);
        // Opens the person's account page for the tapped row, passing the row's own group, job,
        // face flag and status along with the selected date.
        realListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int workid = all_list.get(i).getWorkerId();

                Intent intent = new Intent(WrActivity.this, PersionAccountActivity.class);
                intent.putExtra("workid", workid);
                intent.putExtra("time", timestring);
                intent.putExtra("groupid", all_list.get(i).getGroupId());
                intent.putExtra("job", all_list.get(i).getJob());//班组工种
                intent.putExtra("showface",  all_list.get(i).getShowFace());//是否展示人脸数据
                intent.putExtra("status",  all_list.get(i).getStatus());
                intent.putExtra("groupname", all_list.get(i).getGroupName());
                intent.putExtra("peoplename", all_list.get(i).getWorkerName());
                intent.putExtra("bzjr", "bzjr");
                startActivity(intent);
            }
        });

        pull_list_today = (PullToRefreshListView) findViewById(R.id.framelayout_list_today);
        ListView today_list = pull_list_today.getRefreshableView();
        today_list.setVerticalScrollBarEnabled(false);
        pull_list_today.getRefreshableView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pull_list_today.setPullLoadEnabled(true);
        // Unlike the past-day list, this one also enables scroll loading.
        pull_list_today.setScrollLoadEnabled(true);
        pull_list_today.getRefreshableView().setDivider(null);
        adapter_toady = new DakaAdapter(this, list_today);
        pull_list_today.getRefreshableView().setAdapter(adapter_toady);
        // Today rows pass the activity's groupid rather than a per-row group, and carry fewer
        // extras than past-day rows.
        pull_list_today.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int workid = list_today.get(i).getWorkerId();
                Intent intent = new Intent(WrActivity.this, PersionAccountActivity.class);
                intent.putExtra("workid", workid);
                intent.putExtra("time", timestring);
                intent.putExtra("groupid", groupid);
                intent.putExtra("groupname", list_today.get(i).getGroupName());
                intent.putExtra("peoplename", list_today.get(i).getWorkerName());
                startActivity(intent);
            }
        });

        // Group mode shows the group name, its leader beside it and the rules button; otherwise
        // the title changes and the name and button are hidden.
        if (groupid != 0) {
            baruitl.setMiddleTitleText("班组日统计");
            banz_name.setVisibility(View.VISIBLE);
            rule_id.setVisibility(View.VISIBLE);
            banz_name.setText(groupname);
            tv_bz_name.setText(" | 班组长: " + bz_name);
        } else {
            baruitl.setMiddleTitleText("日统计");
            banz_name.setVisibility(View.GONE);
            rule_id.setVisibility(View.GONE);
        }
        // Picks the today or past-day layout before the first request goes out.
        setWrView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrol_view.setLayoutManager(linearLayoutManager);
        riqiadapter = new GalleryAdapter(this);
        scrol_view.setAdapter(riqiadapter);
        riqiadapter.setList(list);
        // Brings the selected cell into view. A selected index above 6, say 10, asks the strip to
        // scroll to position 7; earlier selections leave the strip at its start.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                if (i > 6) {
                    scrol_view.scrollToPosition(i - 3);
                }
            }
        }
        riqiadapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String date_string) {
                // Flag 1 selects by strip position and keeps the current year and month.
                getSelectDate(position, 0, 0, 0, 1);
            }
        });
        // The popup is built on the first click and reused on later clicks.
        rule_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow == null) {
                    popupWindow = show_guizelayout();
                }
                popupWindow.showAsDropDown(parent);
            }
        });
    }

    /**
     * Marks one strip cell as selected and makes it the current date, then resets both pagers and
     * reloads. With flag 1 the cell at position is chosen and its day number used. Otherwise index
     * d - 1 is chosen, which assumes the strip starts at day 1 with one cell per day. Flag 2 also
     * collapses the calendar back to the strip.
     */
    private void getSelectDate(int position, int y, int m, int d, int flag) {
        for (int i = 0; i < list.size(); i++) {
            if (flag == 1) {
                if (i == position) {
                    list.get(i).setSelect(true);
                    day = list.get(i).getDay();
                    timestring = year + "-" + month + "-" + list.get(i).getDay();
                } else
                    list.get(i).setSelect(false);
            } else {
                if (i == (d - 1)) {
                    list.get(i).setSelect(true);
                    day = d;
                    timestring = y + "-" + m + "-" + d;
                } else
                    list.get(i).setSelect(false);
            }
        }
        // Keeps the month calendar in step with the strip.
        calenddarView.scrollToCalendar(year, month, day);

        if (flag == 2) {
            scrol_view.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            riqi_layout.setVisibility(View.GONE);
        }
        riqiadapter.notifyDataSetChanged();
        setWrView();
        // The lists are not cleared here; the handler empties them when the page-1 reply arrives.
        currentPage = 1;
        isMore = true;
        currentPage_today = 1;
        isDayMore = true;
        initData();
    }

    /**
     * Builds a full-screen, focusable popup listing list_guize under the stored update time. It
     * stores the popup in popupWindow so the close button and later clicks reach the same window,
     * shows it under riqi_layout if it is not already showing, then returns it.
     */
    private PopupWindow show_guizelayout() {
        popupWindow = new PopupWindow();
        View guize_layout = LayoutInflater.from(getApplication()).inflate(R.layout.guize_layout, null);
        popupWindow.setContentView(guize_layout);//显示的布局
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        TextView refresh_time = (TextView) guize_layout.findViewById(R.id.refresh_time);
        ListView guize_list = (ListView) guize_layout.findViewById(R.id.guize_list);
        ImageView del_img = (ImageView) guize_layout.findViewById(R.id.del_img);

        // The header text is set once at build time, so it holds the update time known at the
        // first click.
        refresh_time.setText("规则更新时间: " + guize_frushtime);
        GuizeAdapter guizeAdapter = new GuizeAdapter(this, list_guize);
        guize_list.setAdapter(guizeAdapter);

        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        if (!popupWindow.isShowing())
            popupWindow.showAsDropDown(riqi_layout, 0, 0);     //显示位置
        return popupWindow;
    }

    /**
     * The choice rests only on string equality with today_riqi. Today mode shows the today list
     * and hides the count tabs and the calendar toggle; any other date shows the tabs, the toggle
     * and the past-day list.
     */
    private void setWrView() {
        if (timestring.equals(today_riqi)) {
            tital_ritongji.setVisibility(View.GONE);
            pull_list_wr.setVisibility(View.GONE);
            pull_list_today.setVisibility(View.VISIBLE);
            xiala.setVisibility(View.GONE);
        } else {
            tital_ritongji.setVisibility(View.VISIBLE);
            pull_list_wr.setVisibility(View.VISIBLE);
            pull_list_today.setVisibility(View.GONE);
            xiala.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With groupid 0 nothing is requested, and the rules button stays hidden.
     */
    private void initguize() {
        if (groupid != 0) {
            accountDao.getRule(this, groupid, myHandler, progress);
        }
    }

    /**
     * Sends one request for the current date: the today request with currentPage_today, or the
     * past-day request with currentPage and the type filter, each with or without the group id.
     * Without a network it only shows a toast, and the progress dialog is not shown.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        if (timestring.equals(today_riqi)) {
            if (groupid != 0)
                accountDao.getDayDetails(this, currentPage_today, timestring, groupid, myHandler, progress);
            else
                accountDao.getDayDetails(this, currentPage_today, timestring, myHandler, progress);
        } else {
            if (groupid != 0)
                accountDao.getPastDayDetails(this, groupid, timestring, currentPage, type, myHandler, progress);
            else
                accountDao.getPastDayDetails(this, timestring, currentPage, type, myHandler, progress);
        }
    }

    private String nogroup = "";

    /**
     * Shows the past-day list and appends the page. The group bar ll_banz is hidden when the
     * "nogroup" extra was non-empty.
     */
    private void showDataPage(PastDayDetails_Result pastDayDetails_result, List<PresionInfo> list_page) {
        ishavedata.setVisibility(View.GONE);
        pull_list_today.setVisibility(View.GONE);
        pull_list_wr.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(nogroup))
            ll_banz.setVisibility(View.GONE);
        else
            ll_banz.setVisibility(View.VISIBLE);
        if (list_page.size() > 0) {
            all_list.addAll(list_page);
        }
        // Example: a total of 40 with 40 rows held clears isMore, so further pull-ups show a toast
        // instead of requesting.
        if (all_list.size() >= pastDayDetails_result.getResult().getCount())
            isMore = false;
        adapter.setData(all_list);
    }

    /**
     * Called only for an empty first page; it hides both lists and the group bar.
     */
    private void showNullPage() {
        ishavedata.setVisibility(View.VISIBLE);
        pull_list_today.setVisibility(View.GONE);
        pull_list_wr.setVisibility(View.GONE);
        ll_banz.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Month picker: the chosen year and month replace the strip, the calendar range and the
        // selected day, and both lists restart from page 1.
        if (id == R.id.daka_date) {
            new DateAndTimerPicker.Builder(WrActivity.this, false, false, year, month)
                    .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                        @Override
                        public void onDateAndTimeSelected(String[] result) {
                            String date_select = result[0] + "-" + result[1];

                            Date curDate = new Date(System.currentTimeMillis());
                            if (formatter == null) {
                                formatter = new SimpleDateFormat("yyyy-MM");
                            }
                            String currentTime = formatter.format(curDate);
                            // Compares the chosen month with the current one at month precision; a
                            // negative result is rejected with a toast and nothing else changes.
                            long minute_day = StringUtils.dateDiff(date_select, currentTime, "yyyy-MM", "d");//天数差
                            if (minute_day < 0) {
                                CommonUtilsKt.showShortToast(WrActivity.this, "选择时间不能超过当前时间");
                                return;
                            }
                            daka_time.setText(String.format("%s年%s月", result[0], result[1]));

                            year = Integer.valueOf(result[0]);
                            month = Integer.valueOf(result[1]);
                            DateUtils du = new DateUtils(Integer.valueOf(result[0]), Integer.valueOf(result[1]));
                            // A new strip is built for the chosen month, and every cell starts
                            // unselected.
                            list = du.init();

                            for (int i = 0; i < list.size(); i++) {
                                Cell cell_day = list.get(i);
                                cell_day.setSelect(false);
                            }
                            // The calendar toggle is hidden only when the chosen month and the
                            // kept day together equal today.
                            if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getDay()) {
                                xiala.setVisibility(View.GONE);
                            } else {
                                if (xiala.getVisibility() == View.GONE)
                                    xiala.setVisibility(View.VISIBLE);
                            }

                            // Keeps day inside the new month's strip; for example, day 31 against
                            // a 30-cell strip falls back to 1.
                            if (day > list.size())
                                day = 1;
                            // In the current month the date jumps to today, so timestring matches
                            // today_riqi and today mode is used, while the calendar range stops at
                            // today.
                            if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
                                timestring = year + "-" + month + "-" + DateUtils.getDay();
                                //当前月
                                calenddarView.setRange(year, month, 1, year, month, DateUtils.getDay());
                                //比较看选中时间是不是当前
                                if (day < DateUtils.getDay())
                                    calenddarView.scrollToCalendar(year, month, day);
                                else
                                    calenddarView.scrollToCalendar(year, month, DateUtils.getDay());
                            } else {
                                // In other months the kept day is used, and the range is left open
                                // up to day 31.
                                timestring = year + "-" + month + "-" + day;
                                //不是当前月
                                calenddarView.setRange(year, month, 1, year, month, 31);
                                if (day > list.size())
                                    calenddarView.scrollToCalendar(year, month, DateUtils.getDay());
                                else
                                    calenddarView.scrollToCalendar(year, month, day);
                            }

                            // In the current month the cell for today is selected and day is set
                            // to it; in other months the cell whose day matches the kept day is
                            // selected.
                            for (int i = 0; i < list.size(); i++) {
                                if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
                                    if (list.get(i).getDay() == DateUtils.getDay()) {
                                        list.get(i).setSelect(true);
                                        day = DateUtils.getDay();
                                    }
                                } else {
                                    if (list.get(i).getDay() == day) {
                                        list.get(i).setSelect(true);
                                    } else {
                                        list.get(i).setSelect(false);
                                    }
                                }
                            }

                            setWrView();
                            riqiadapter.setList(list);
                            // Both lists are cleared at once here, while the other reload paths
                            // wait for the page-1 reply to clear them.
                            all_list.clear();
                            list_today.clear();
                            currentPage = 1;
                            currentPage_today = 1;
                            isMore = true;
                            isDayMore = true;
                            initData();
                        }
                    }).create().show();
        } else if (id == R.id.all_daka) {
            all_list.clear();
            isMore = true;
            goneView();
            currentPage = 1;
            currentPage_today = 1;
            all_view.setVisibility(View.VISIBLE);
            type = 0;
            initData();
        } else if (id == R.id.chidao_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today = 1;
            isMore = true;
            chidao_view.setVisibility(View.VISIBLE);
            type = 1;
            initData();
        } else if (id == R.id.zaotui_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today = 1;
            isMore = true;
            zaotui_view.setVisibility(View.VISIBLE);
            type = 2;
            initData();
        } else if (id == R.id.queka_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today = 1;
            isMore = true;
            queka_view.setVisibility(View.VISIBLE);
            type = 3;
            initData();
        } else if (id == R.id.kuanggong_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            currentPage_today = 1;
            isMore = true;
            kuanggong_view.setVisibility(View.VISIBLE);
            type = 4;
            initData();
        }
    }

    /**
     * Applies the tab named by the "type" extra before the first request; an unknown value or null
     * leaves type at 0. It sends no request itself and relies on initData running right after it
     * in onCreate.
     */
    private void inittype() {
        if (force_tag != null) {
            if (force_tag.equals("chidao")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today = 1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type = 1;
            } else if (force_tag.equals("zaotui")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today = 1;
                isMore = true;
                zaotui_view.setVisibility(View.VISIBLE);
                type = 2;
            } else if (force_tag.equals("queka")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today = 1;
                isMore = true;
                queka_view.setVisibility(View.VISIBLE);
                type = 3;
            } else if (force_tag.equals("kuangg")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                currentPage_today = 1;
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type = 4;
            }
        }
    }

    /**
     * Hides every tab underline so the caller can show a single one.
     */
    private void goneView() {
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

    /**
     * Attaches pull-down and pull-up handling to both lists. Without a network, each gesture
     * completes its own indicator at once so it does not keep spinning.
     */
    private void setEventClick() {
        pull_list_wr
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!Utils.getInstance().isNetworkAvailable(WrActivity.this)) {
                            CommonUtilsKt.showShortToast(WrActivity.this, Constants.NET_ERROR);
                            pull_list_wr.onPullDownRefreshComplete();
                            return;
                        }
                        // Pull-down restarts at page 1; the old rows stay until the handler clears
                        // them when the reply arrives.
                        isMore = true;
                        currentPage = 1;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!Utils.getInstance().isNetworkAvailable(WrActivity.this)) {
                            CommonUtilsKt.showShortToast(WrActivity.this, Constants.NET_ERROR);
                            pull_list_wr.onPullUpRefreshComplete();
                            return;
                        }
                        // Pull-up requests the next page only while more data is expected.
                        if (isMore) {
                            currentPage++;
                            initData();
                        } else {
                            CommonUtilsKt.showShortToast(WrActivity.this, "暂无更多数据");
                            pull_list_wr.onPullUpRefreshComplete();
                        }
                    }
                });
        pull_list_today
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!Utils.getInstance().isNetworkAvailable(WrActivity.this)) {
                            CommonUtilsKt.showShortToast(WrActivity.this, Constants.NET_ERROR);
                            pull_list_today.onPullDownRefreshComplete();
                            return;
                        }
                        // The same restart for the today list, on its own page counter and flag.
                        isDayMore = true;
                        currentPage_today = 1;
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!Utils.getInstance().isNetworkAvailable(WrActivity.this)) {
                            CommonUtilsKt.showShortToast(WrActivity.this, Constants.NET_ERROR);
                            pull_list_today.onPullUpRefreshComplete();
                            return;
                        }
                        if (isDayMore) {
                            currentPage_today++;
                            initData();
                        } else {
                            CommonUtilsKt.showShortToast(WrActivity.this, "暂无更多数据");
                            pull_list_today.onPullUpRefreshComplete();
                        }
                    }
                });
    }

    private boolean isDayMore = true;

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Reacts only to taps, not to selections that come from scrolling. A tap sets the full date,
     * restarts past-day paging, applies the layout, reloads and collapses the calendar back to the
     * strip.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        if (isClick) {
            year = calendar.getYear();
            month = calendar.getMonth();
            day = calendar.getDay();
            timestring = year + "-" + month + "-" + day;
            currentPage = 1;
            isMore = true;
            setWrView();
            initData();
            scrol_view.setVisibility(View.VISIBLE);
            zhanwei.setVisibility(View.GONE);
            riqi_layout.setVisibility(View.GONE);
            // Matching is by day number within the current strip; the matching cell is selected
            // and the strip is scrolled to it.
            for (int i = 0; i < list.size(); i++) {
                Cell cell_day = list.get(i);
                if (cell_day.getDay() == day) {
                    cell_day.setSelect(true);
                    scrol_view.scrollToPosition(i);
                } else
                    cell_day.setSelect(false);
            }
            riqiadapter.notifyDataSetChanged();
        }
    }
}
