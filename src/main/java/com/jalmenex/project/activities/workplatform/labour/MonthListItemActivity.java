/*
 * Shows a work group's monthly attendance statistics. It has a year label, a horizontal month
 * strip, five filter tabs with counters, salary and work totals, and a paged pull-to-refresh list
 * of workers. Every reload goes through initData, which sends the group id, the zero-padded
 * "year-month" string, currentPage and the filter type to AccountDao.getMonthDetails. The JSON
 * reply comes back to myHandler as message 500. The fields currentPage, isMore, type, timestring
 * and all_list are shared by the tabs, the month strip, the year picker, the pull gestures and the
 * handler. onCreate must run initView before inittype and initData, because those two rely on the
 * adapter and on force_tag that initView sets up.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaMonthAdapter;
import com.jalmenex.project.adapter.GalleryMonthAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.personmonth.Monpeople_Result;
import com.jalmenex.project.bean.personmonth.MonthPeopleInfo;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthListItemActivity extends BaseActivity implements View.OnClickListener {
    private AccountDao accountDao;
    private DakaMonthAdapter adapter;
    private RelativeLayout all_layout;
    private TextView all_text;
    private View all_view;
    private Calendar cal;
    private RelativeLayout chidao_layout;
    private TextView chidao_text;
    private View chidao_view;
    private TextView daka_time;
    private View empty;
    private ListView gridMain;
    private int groupid;
    private Gson gson;
    private RelativeLayout kuanggong_layout;
    private TextView kuanggong_text;
    private View kuanggong_view;
    private String leadname;
    private Monpeople_Result monpeople_result;
    private String month;
    private GalleryMonthAdapter month_adapter;
    private RecyclerView month_view;
    private DialogProgress progress;
    private PullToRefreshListView pull_list;
    private RelativeLayout queka_layout;
    private TextView queka_text;
    private View queka_view;
    private String timestring;
    private TitleBarUtils titleBarUtils;

    private TextView tvZgz;

    private TextView tvZgs;

    private String year;
    private RelativeLayout zaotui_layout;
    private TextView zaotui_text;
    private View zaotui_view;
    private int currentPage = 1;
    private int type = 0;
    public List<Fragment> fragments = new ArrayList<>();
    private boolean isMore = true;
    private String force_tag = null;
    private List<MonthPeopleInfo> all_list = new ArrayList<>();
    /**
     * Labels for the month strip; strip position p stands for month p + 1, which the month click
     * handler relies on.
     */
    private String[] month_list = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    /**
     * Created on first use in the handler and kept for later replies; it formats totals with two
     * decimals, so 1500 shows as "1500.00".
     */
    NumberFormat nf = null;

    /**
     * Receives the reply to getMonthDetails; only message 500 is acted on, and every other "what"
     * value is ignored. A no-argument Handler is bound to the looper of the thread that builds the
     * activity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 500) {
                // The dialog and both pull indicators are closed first, so they stop whether the
                // reply succeeds or fails.
                MonthListItemActivity.this.progress.dismiss();
                MonthListItemActivity.this.pull_list.onPullDownRefreshComplete();
                MonthListItemActivity.this.pull_list.onPullUpRefreshComplete();
                MonthListItemActivity.this.monpeople_result = MonthListItemActivity.this.gson.fromJson((String) message.obj, Monpeople_Result.class);
                if (MonthListItemActivity.this.monpeople_result != null && MonthListItemActivity.this.monpeople_result.getRetCode().equals(ResultCode.retCode_ok)) {
                    // Page 1 replaces the list instead of appending to it, so a pull-down refresh,
                    // a tab change or a month change doesn't stack duplicate rows onto old ones.
                    if (MonthListItemActivity.this.currentPage == 1 && MonthListItemActivity.this.all_list.size() > 0) {
                        MonthListItemActivity.this.all_list.clear();
                    }
                    List<MonthPeopleInfo> list = MonthListItemActivity.this.monpeople_result.getResult().getList();

                    // The counters cover the whole month for the group, so they are refreshed on
                    // every page, not only on page 1.
                    int allCount = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getAllCount(); // 总数
                    int lateCount = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getLateCount(); // 迟到数
                    int earlyCount = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getEarlyCount(); // 早退数
                    int absentTimesCount = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getAbsentTimesCount(); // 缺卡次数
                    int absentDaysCount = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getAbsentDaysCount(); // 旷工天数
                    double sumSalary = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getSumSalary(); // 总工资
                    double sumWorkShiftsRevise = MonthListItemActivity.this.monpeople_result.getResult().getCounts().getSumWorkShiftsRevise(); // 总工数

                    if(MonthListItemActivity.this.nf == null){
                        MonthListItemActivity.this.nf = new DecimalFormat("0.00");
                    }
                    MonthListItemActivity.this.all_text.setText(allCount+ "");
                    MonthListItemActivity.this.chidao_text.setText(lateCount+"");
                    MonthListItemActivity.this.zaotui_text.setText(earlyCount+"");
                    MonthListItemActivity.this.queka_text.setText(absentTimesCount+"");
                    MonthListItemActivity.this.kuanggong_text.setText(absentDaysCount+"");
                    MonthListItemActivity.this.tvZgz.setText(MonthListItemActivity.this.nf.format(sumSalary)+"元");
                    MonthListItemActivity.this.tvZgs.setText(MonthListItemActivity.this.nf.format(sumWorkShiftsRevise)+"个工");
                    // Later pages are appended to the rows already loaded, so all_list grows page
                    // by page while the adapter keeps showing the same list object.
                    if (list.size() > 0) {
                        MonthListItemActivity.this.all_list.addAll(list);
                    }
                    // The empty view appears only when page 1 comes back with no rows.
                    if (MonthListItemActivity.this.currentPage != 1 || MonthListItemActivity.this.all_list.size() > 0) {
                        if (MonthListItemActivity.this.empty.getVisibility() == View.VISIBLE) {
                            MonthListItemActivity.this.empty.setVisibility(View.GONE);
                            MonthListItemActivity.this.pull_list.setVisibility(View.VISIBLE);
                        }
                    } else if (MonthListItemActivity.this.empty.getVisibility() != View.VISIBLE) {
                        MonthListItemActivity.this.pull_list.setVisibility(View.GONE);
                        MonthListItemActivity.this.empty.setVisibility(View.VISIBLE);
                    }
                    // Loading stops once the rows held reach the server's total. For example, with
                    // a total of 25 and 25 rows held after page 3, isMore turns false and the next
                    // pull-up only shows a toast.
                    if (MonthListItemActivity.this.all_list.size() >= MonthListItemActivity.this.monpeople_result.getResult().getCount()) {
                        MonthListItemActivity.this.isMore = false;
                    }
                    if (MonthListItemActivity.this.adapter == null) {
                        MonthListItemActivity.this.adapter = new DakaMonthAdapter(MonthListItemActivity.this, MonthListItemActivity.this.all_list);
                        MonthListItemActivity.this.gridMain.setAdapter(MonthListItemActivity.this.adapter);
                        return;
                    }
                    // The adapter gets the shared all_list again after the page is merged, so the
                    // rows on screen match the accumulated data.
                    MonthListItemActivity.this.adapter.setData(MonthListItemActivity.this.all_list);
                    return;
                }
                // On failure the page count steps back, which undoes the increment a pull-up made.
                // If page 3 fails, currentPage returns to 2 and the next pull-up asks for page 3
                // again.
                if (MonthListItemActivity.this.currentPage > 1) {
                    MonthListItemActivity.this.currentPage--;
                }
                // A reply that Gson turned into null gives no toast; a reply with a non-OK code
                // shows the server's message.
                if (MonthListItemActivity.this.monpeople_result != null) {
                    CommonUtilsKt.showShortToast(MonthListItemActivity.this, MonthListItemActivity.this.monpeople_result.getMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_month_list_item);
        initTitle();
        initView();
        inittype();
        initData();
        setEventClick();
    }

    private void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        this.titleBarUtils = titleBarUtils;
        titleBarUtils.setMiddleTitleText("班组月统计");
        this.titleBarUtils.setLeftImageRes(R.mipmap.back);
        this.titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MonthListItemActivity.this.finish();
            }
        });
    }

    private void initView() {
        // The progress dialog is created only once; initData shows it and the handler dismisses
        // it.
        if (this.progress == null) {
            this.progress = new DialogProgress(this, R.style.DialogTheme);
        }
        this.force_tag = getIntent().getStringExtra("type");
        this.gson = new Gson();
        this.accountDao = new AccountDao();
        Calendar instance = Calendar.getInstance();
        this.cal = instance;
        this.year = instance.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so this field holds the current month minus one. The month
        // click handler later stores a 1-based month in the same field.
        this.month = this.cal.get(Calendar.MONTH) + "";
        this.timestring = getIntent().getStringExtra("time");
        TextView textView = (TextView) findViewById(R.id.daka_date);
        this.daka_time = textView;
        // With no "time" extra, the current year and the 1-based month are used, and the label
        // shows the year only. This keeps timestring non-null for the split further down in this
        // method.
        if (this.timestring == null) {
            this.timestring = this.cal.get(Calendar.YEAR) + "-" + (this.cal.get(Calendar.MONTH) + 1);
            this.daka_time.setText(this.cal.get(Calendar.YEAR) + "年");
        } else {
            // Only the year part of the time string goes on the label. A string without a dash
            // falls back to the current year.
            String[] split = this.timestring.split("-");

            if (split.length > 1) {
                this.daka_time.setText(split[0] + "年");
            } else {
                this.daka_time.setText(this.cal.get(Calendar.YEAR) + "年");
            }
        }
        this.leadname = getIntent().getStringExtra("leadername");
        // The group id defaults to 0 when the extra is missing, and that 0 is still sent to the
        // server.
        this.groupid = getIntent().getIntExtra("groupid", 0);
        textView.setOnClickListener(this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.all_daka);
        this.all_layout = relativeLayout;

        this.all_text = (TextView) findViewById(R.id.all_text);

        this.tvZgz = findViewById(R.id.tv_zgz);

        this.tvZgs = findViewById(R.id.tv_zgs);

        this.all_view = findViewById(R.id.all_view);
        relativeLayout.setOnClickListener(this);
        this.chidao_layout = (RelativeLayout) findViewById(R.id.chidao_daka);
        this.chidao_text = (TextView) findViewById(R.id.chidao_text);
        this.chidao_view = findViewById(R.id.chidao_view);
        this.chidao_layout.setOnClickListener(this);
        this.zaotui_layout = (RelativeLayout) findViewById(R.id.zaotui_daka);
        this.zaotui_text = (TextView) findViewById(R.id.zaotui_text);
        this.zaotui_view = findViewById(R.id.zaotui_view);
        this.zaotui_layout.setOnClickListener(this);
        this.queka_layout = (RelativeLayout) findViewById(R.id.queka_daka);
        this.queka_text = (TextView) findViewById(R.id.queka_text);
        this.queka_view = findViewById(R.id.queka_view);
        this.queka_layout.setOnClickListener(this);
        this.kuanggong_layout = (RelativeLayout) findViewById(R.id.kuanggong_daka);
        this.kuanggong_text = (TextView) findViewById(R.id.kuanggong_text);
        this.kuanggong_view = findViewById(R.id.kuanggong_view);
        this.kuanggong_layout.setOnClickListener(this);
        this.month_view = (RecyclerView) findViewById(R.id.view_scrol);
        this.empty = findViewById(R.id.empty);
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_daka);
        this.pull_list = pullToRefreshListView;
        // The inner ListView of the pull-to-refresh wrapper is the one that carries the adapter
        // and the row clicks.
        ListView listView = pullToRefreshListView.getRefreshableView();
        this.gridMain = listView;
        listView.setVerticalScrollBarEnabled(false);
        // A color of 0 is fully transparent, so pressed rows show no highlight.
        this.gridMain.setSelector(new ColorDrawable(0));
        this.gridMain.setDivider(null);
        this.pull_list.setPullLoadEnabled(true);
        this.pull_list.setPullRefreshEnabled(true);
        // The adapter is built over the shared all_list, so any later clear() followed by
        // notifyDataSetChanged() empties the screen straight away.
        DakaMonthAdapter dakaMonthAdapter = new DakaMonthAdapter(this, this.all_list);
        this.adapter = dakaMonthAdapter;
        this.gridMain.setAdapter(dakaMonthAdapter);
        this.gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                // Row position i indexes all_list directly. The detail screen gets the worker id,
                // the current month string, the group id as text, the tag "month" and that row's
                // status.
                int workerId = MonthListItemActivity.this.all_list.get(i).getWorkerId();
                Intent intent = new Intent(MonthListItemActivity.this, LabourSalaryAndDetailActivity.class);
                intent.putExtra("id", workerId);
                intent.putExtra("time", MonthListItemActivity.this.timestring);
                intent.putExtra("workGroupId", "" + MonthListItemActivity.this.groupid);
                intent.putExtra("tag", "month");
                intent.putExtra("status", MonthListItemActivity.this.all_list.get(i).getStatus());
                MonthListItemActivity.this.startActivity(intent);
            }
        });
        Calendar now = Calendar.getInstance();
        int monthIndex = now.get(Calendar.MONTH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.month_view.setLayoutManager(linearLayoutManager);
        String[] split2 = this.timestring.split("-");
        // The month adapter starts on the year and month taken from timestring when it has a dash,
        // and on the current year and 1-based month otherwise. A time of year-7 therefore
        // preselects month 7.
        GalleryMonthAdapter galleryMonthAdapter = new GalleryMonthAdapter(this, this.month_list, split2.length > 1 ? Integer.parseInt(split2[0]) : now.get(Calendar.YEAR), split2.length > 1 ? Integer.parseInt(split2[1]) : monthIndex + 1);
        this.month_adapter = galleryMonthAdapter;
        this.month_view.setAdapter(galleryMonthAdapter);
        this.month_adapter.setOnItemClickLitener(new GalleryMonthAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int i2, String str) {
                // Strip position i2 becomes month i2 + 1, and the year is read back from the label
                // with its suffix removed. Tapping position 4 therefore requests "year-5" from
                // page 1. Old rows stay until the page-1 reply clears them.
                MonthListItemActivity.this.month_adapter.setTag(i2);
                String replace = MonthListItemActivity.this.daka_time.getText().toString().replace("年", "");
                int i3 = i2 + 1;
                MonthListItemActivity.this.timestring = replace + "-" + i3;
                MonthListItemActivity.this.month = i3 + "";
                MonthListItemActivity.this.currentPage = 1;
                MonthListItemActivity.this.isMore = true;
                MonthListItemActivity.this.initData();
            }
        });
        // Scroll the month strip so that later selected months stay visible
        for (int i = 0; i < this.month_list.length; i++) {
            // The check doesn't depend on i, so whenever the tag is above 6 every pass scrolls.
            // The last pass (i = 11) leaves the strip at position 8.
            if (this.month_adapter.getTag() > 6) {
                this.month_view.scrollToPosition(i - 3);
            }
        }
    }

    private void inittype() {
        // Maps the "type" extra to a preselected tab and filter code: chidao 1, zaotui 2, queka 3,
        // kuangg 4. A null or unknown value leaves type at 0. The codes must match the ones the
        // tab clicks use in onClick.
        String str = this.force_tag;
        if (str != null) {
            if (str.equals("chidao")) {
                this.all_list.clear();
                this.adapter.notifyDataSetChanged();
                goneView();
                this.currentPage = 1;
                this.isMore = true;
                this.chidao_view.setVisibility(View.VISIBLE);
                this.type = 1;
            } else if (this.force_tag.equals("zaotui")) {
                this.all_list.clear();
                this.adapter.notifyDataSetChanged();
                goneView();
                this.isMore = true;
                this.currentPage = 1;
                this.zaotui_view.setVisibility(View.VISIBLE);
                this.type = 2;
            } else if (this.force_tag.equals("queka")) {
                this.all_list.clear();
                this.adapter.notifyDataSetChanged();
                goneView();
                this.isMore = true;
                this.currentPage = 1;
                this.queka_view.setVisibility(View.VISIBLE);
                this.type = 3;
            } else if (this.force_tag.equals("kuangg")) {
                this.all_list.clear();
                this.adapter.notifyDataSetChanged();
                goneView();
                this.isMore = true;
                this.kuanggong_view.setVisibility(View.VISIBLE);
                this.type = 4;
            }
        }
    }

    private void initData() {
        // Without a network it returns at once. Because of that, the pull handlers check the
        // network themselves and close their indicators.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        if (!StringUtils.isEmpty(this.timestring)) {
            String[] split = this.timestring.split("-");

            // A one-digit month is zero-padded before the request, so "year-3" is sent as
            // "year-03". A string without a dash is sent as it is.
            if (split.length > 1 && split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            this.timestring = split.length > 1 ? split[0] + "-" + split[1] : this.timestring;
        }
        this.progress.show();
        // The request is asynchronous; its result only arrives in myHandler, which reads
        // currentPage and type as they are when the reply comes in.
        this.accountDao.getMonthDetails(this, this.groupid, this.timestring, this.currentPage, this.type, this.myHandler, this.progress);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.daka_date) {
            // The picker is seeded with the year field, which always holds digits from either
            // Calendar or an earlier pick.
            DateAndTimerPicker.Builder builder = new DateAndTimerPicker.Builder(this, false, false, false, Integer.parseInt(this.year));
            builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                @Override
                public void onDateAndTimeSelected(String[] strArr) {
                    String str = strArr[0];
                    String str2 = strArr[1];
                    String str3 = strArr[2];
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    MonthListItemActivity.this.daka_time.setText(strArr[0] + "年");
                    MonthListItemActivity.this.year = strArr[0];
                    MonthListItemActivity.this.currentPage = 1;
                    MonthListItemActivity.this.isMore = true;
                    MonthListItemActivity.this.all_list.clear();
                    MonthListItemActivity.this.adapter.notifyDataSetChanged();
                    // The month strip is told whether the chosen year is earlier than the current
                    // year, together with the current 1-based month.
                    if (Integer.parseInt(strArr[0]) < MonthListItemActivity.this.cal.get(Calendar.YEAR)) {
                        MonthListItemActivity.this.month_adapter.setData(true, MonthListItemActivity.this.cal.get(Calendar.MONTH) + 1);
                    } else {
                        MonthListItemActivity.this.month_adapter.setData(false, MonthListItemActivity.this.cal.get(Calendar.MONTH) + 1);
                    }
                    // A new year always reloads with the current month of that year, whichever
                    // month was selected before.
                    MonthListItemActivity.this.timestring = strArr[0] + "-" + (MonthListItemActivity.this.cal.get(Calendar.MONTH) + 1);
                    MonthListItemActivity.this.initData();
                }
            });
            builder.create().show();
        } else if (id == R.id.all_daka) {
            // Every tab resets the list, the page and isMore, moves the underline and sets its
            // filter code (0 all, 1 to 4 as in inittype) before reloading.
            this.all_list.clear();
            this.adapter.notifyDataSetChanged();
            this.currentPage = 1;
            this.isMore = true;
            goneView();
            this.all_view.setVisibility(View.VISIBLE);
            this.type = 0;
            initData();
        } else if (id == R.id.chidao_daka) {
            this.all_list.clear();
            this.adapter.notifyDataSetChanged();
            goneView();
            this.currentPage = 1;
            this.isMore = true;
            this.chidao_view.setVisibility(View.VISIBLE);
            this.type = 1;
            initData();
        } else if (id == R.id.zaotui_daka) {
            this.all_list.clear();
            this.adapter.notifyDataSetChanged();
            goneView();
            this.currentPage = 1;
            this.isMore = true;
            this.zaotui_view.setVisibility(View.VISIBLE);
            this.type = 2;
            initData();
        } else if (id == R.id.queka_daka) {
            this.all_list.clear();
            this.adapter.notifyDataSetChanged();
            goneView();
            this.currentPage = 1;
            this.isMore = true;
            this.queka_view.setVisibility(View.VISIBLE);
            this.type = 3;
            initData();
        } else if (id == R.id.kuanggong_daka) {
            this.all_list.clear();
            this.adapter.notifyDataSetChanged();
            goneView();
            this.currentPage = 1;
            this.isMore = true;
            this.kuanggong_view.setVisibility(View.VISIBLE);
            this.type = 4;
            initData();
        }
    }

    /**
     * Hides all five tab underlines so the caller can show exactly one.
     */
    private void goneView() {
        this.all_view.setVisibility(View.GONE);
        this.chidao_view.setVisibility(View.GONE);
        this.zaotui_view.setVisibility(View.GONE);
        this.queka_view.setVisibility(View.GONE);
        this.kuanggong_view.setVisibility(View.GONE);
    }

    private void setEventClick() {
        this.pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Without a network the pull-down indicator is closed here, because initData would
                // return without a reply to close it.
                if (!Utils.getInstance().isNetworkAvailable(MonthListItemActivity.this)) {
                    CommonUtilsKt.showShortToast(MonthListItemActivity.this, Constants.NET_ERROR);
                    MonthListItemActivity.this.pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts at page 1; the handler clears all_list when that page
                // arrives.
                MonthListItemActivity.this.isMore = true;
                MonthListItemActivity.this.currentPage = 1;
                MonthListItemActivity.this.initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (!Utils.getInstance().isNetworkAvailable(MonthListItemActivity.this)) {
                    CommonUtilsKt.showShortToast(MonthListItemActivity.this, Constants.NET_ERROR);
                    MonthListItemActivity.this.pull_list.onPullUpRefreshComplete();
                } else if (MonthListItemActivity.this.isMore) {
                    MonthListItemActivity.this.currentPage++;
                    MonthListItemActivity.this.initData();
                } else {
                    CommonUtilsKt.showShortToast(MonthListItemActivity.this, "暂无更多数据");
                    MonthListItemActivity.this.pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

}
