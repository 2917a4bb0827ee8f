/*
 * Shows a work group's monthly attendance and pay summary, with a horizontal month strip, a year
 * picker, five filter tabs and a paged pull-to-refresh list of workers. Every change of month,
 * year, tab or page first updates the shared state (timestring, type, currentPage, isMore,
 * all_list) and then calls initData. initData asks AccountDao for one page and gets the answer
 * back through myHandler, which fills the counts, the total salary and total shifts, and replaces
 * or appends list rows. Tapping a row opens LabourSalaryAndDetailActivity for that worker and
 * month. onCreateView must run initView before inittype and initData, since both read the views,
 * adapter and fields it sets.
 */
package com.jalmenex.project.fragments.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.LabourSalaryAndDetailActivity;
import com.jalmenex.project.adapter.DakaMonthAdapter;
import com.jalmenex.project.adapter.GalleryMonthAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.personmonth.Monpeople_Result;
import com.jalmenex.project.bean.personmonth.MonthPeopleInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.videogo.util.LogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One onClick serves the year label and the five filter tabs, dispatched on the clicked view's id.
 */
public class BzMonthAccountFragment extends BaseFragment implements View.OnClickListener {
    private DakaMonthAdapter adapter;
    private TextView month_daka_time;
    private RelativeLayout all_layout, chidao_layout, zaotui_layout, queka_layout, kuanggong_layout;
    private TextView all_text, chidao_text, zaotui_text, queka_text, kuanggong_text, tvZgz, tvZgs;
    private View all_view, chidao_view, zaotui_view, queka_view, kuanggong_view;

    //选择时的时间
    private String timestring;
    private RecyclerView month_view;
    private TitleBarUtils titleBarUtils;

    /**
     * Parsed once in initView from the stored string; sent with every request and passed to the
     * detail screen as a string.
     */
    private int groupid;
    private GalleryMonthAdapter month_adapter;
    private String month;
    private String year;
    private Calendar cal;
    /**
     * 1-based page number sent to the server; reset to 1 when the month, year or tab changes or
     * the list is pulled down, and raised by one on each pull-up while isMore holds.
     */
    private int currentPage = 1;
    /**
     * Filter code sent with each request: 0 for all_daka, 1 for chidao_daka, 2 for zaotui_daka, 3
     * for queka_daka and 4 for kuanggong_daka, matching the tab whose underline view is shown.
     */
    private int type = 0;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Cleared by the handler once the rows held reach the server's total count; a pull-up then
     * stops requesting and shows a toast instead.
     */
    private boolean isMore = true;
    private PullToRefreshListView pull_list;
    private Gson gson;
    private View emptyData;
    private ListView gridMain;
    /**
     * Intent extra "type" that inittype maps to a starting filter; null keeps type 0.
     */
    private String force_tag = null;
    private Monpeople_Result monpeople_result;
    /**
     * The same list object is handed to DakaMonthAdapter and changed in place, so each clear or
     * addAll is followed by notifyDataSetChanged or setData to refresh the rows.
     */
    private List<MonthPeopleInfo> all_list = new ArrayList<>();
    private DialogProgress progress;
    private AccountDao accountDao;
    private String leadname;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bzactivity_month_list_item, container, false);
        initView(view);
        inittype();
        initData();
        setEventClick();
        return view;
    }


    private String[] month_list = {"1月", "2月",
            "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月",
            "11月", "12月"};

    /**
     * Reads the intent extras and the default month, finds the views, wires their listeners and
     * sets up the worker list and the month strip; inittype and initData depend on all of these.
     */
    private void initView(View view) {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        force_tag = getActivity().getIntent().getStringExtra("type");
        gson = new Gson();
        accountDao = new AccountDao();
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR) + "";
        month = cal.get(Calendar.MONTH) + "";

        // Without a "time" extra the current month is used in the form year-MM: Calendar.MONTH 2
        // becomes 3 and is padded to "03", while Calendar.MONTH 11 becomes "12" with no padding.
        timestring = getActivity().getIntent().getStringExtra("time");
        if (timestring == null) {
            timestring = cal.get(Calendar.YEAR) + "-" + ((cal.get(Calendar.MONTH) + 1 < 10) ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1));
        }

        leadname = getActivity().getIntent().getStringExtra("leadername");
        // The stored id is a string; Integer.valueOf throws NumberFormatException if it is not a
        // decimal integer.
        groupid = Integer.valueOf(SesSharedReferences.getWorkGroupId(getActivity()));

        month_daka_time = view.findViewById(R.id.month_daka_date);
        tvZgz = view.findViewById(R.id.tv_zgz);
        tvZgs = view.findViewById(R.id.tv_zgs);
        // The label shows only the year; the month itself is picked in the strip below.
        month_daka_time.setText(year + "年");
        month_daka_time.setOnClickListener(this);

        all_layout = view.findViewById(R.id.all_daka);
        all_text = view.findViewById(R.id.all_text);
        all_view = view.findViewById(R.id.all_view);
        all_layout.setOnClickListener(this);
        chidao_layout = view.findViewById(R.id.chidao_daka);
        chidao_text = view.findViewById(R.id.chidao_text);
        chidao_view = view.findViewById(R.id.chidao_view);
        chidao_layout.setOnClickListener(this);
        zaotui_layout = view.findViewById(R.id.zaotui_daka);
        zaotui_text = view.findViewById(R.id.zaotui_text);
        zaotui_view = view.findViewById(R.id.zaotui_view);
        zaotui_layout.setOnClickListener(this);
        queka_layout = view.findViewById(R.id.queka_daka);
        queka_text = view.findViewById(R.id.queka_text);
        queka_view = view.findViewById(R.id.queka_view);
        queka_layout.setOnClickListener(this);
        kuanggong_layout = view.findViewById(R.id.kuanggong_daka);
        kuanggong_text = view.findViewById(R.id.kuanggong_text);
        kuanggong_view = view.findViewById(R.id.kuanggong_view);
        kuanggong_layout.setOnClickListener(this);

        month_view = (RecyclerView) view.findViewById(R.id.view_scrol);
        emptyData = view.findViewById(R.id.emptyData);

        //下拉刷新控件设置
        pull_list = view.findViewById(R.id.list_daka);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // A transparent drawable as selector removes the pressed highlight on rows.
        gridMain.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(false);


        adapter = new DakaMonthAdapter(getActivity(), all_list);
        gridMain.setDivider(null);
        gridMain.setAdapter(adapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                //跳转到详情
                int workerid = all_list.get(position).getWorkerId();
                Intent to = new Intent(getActivity(), LabourSalaryAndDetailActivity.class);
                to.putExtra("id", workerid);
                to.putExtra("time", timestring);
                to.putExtra("workGroupId", groupid + "");
                to.putExtra("tag", "month");
                to.putExtra("status", all_list.get(position).getStatus());
                startActivity(to);
            }
        });

        //单位月相关

        int monthNow = Calendar.getInstance().get(Calendar.MONTH);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        month_view.setLayoutManager(layoutManager);
        month_adapter = new GalleryMonthAdapter(getActivity(), month_list, monthNow + 1);

        month_view.setAdapter(month_adapter);

        month_adapter.setOnItemClickLitener(new GalleryMonthAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // position is 0-based: position 2 gives month "03" and position 9 gives "10".
                month_adapter.setTag(position);

                String position_string = (position + 1) + "";
                timestring = year + "-" + ((position + 1 < 10) ? ("0" + position_string) : (position_string + ""));
                month = (position + 1 < 10) ? ("0" + position_string) : (position_string + "");
                // Restarting at page 1 with isMore set makes the handler replace the rows instead
                // of appending to them.
                currentPage = 1;
                isMore = true;
                initData();
            }
        });

        // Each pass repeats the same tag test, so the last pass, i = 11, decides where the strip
        // ends: when month_adapter.getTag() is above 6 it is scrolled to position 8, otherwise it
        // is not scrolled.
        for (int i = 0; i < month_list.length; i++) {
            int num = month_adapter.getTag();
            if (num > 6) {
                month_view.scrollToPosition(i - 3);
            }
        }

    }

    /**
     * Applies the filter named by the intent before the first request, mapping "chidao" to 1,
     * "zaotui" to 2, "queka" to 3 and "kuangg" to 4 and showing that tab's underline; any other
     * value, or none, keeps type 0.
     */
    private void inittype() {
        if (force_tag != null) {
            if (force_tag.equals("chidao")) {
                all_list.clear();
                adapter.notifyDataSetChanged();

                goneView();
                currentPage = 1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type = 1;
            } else if (force_tag.equals("zaotui")) {
                all_list.clear();
                adapter.notifyDataSetChanged();

                goneView();
                isMore = true;
                currentPage = 1;
                zaotui_view.setVisibility(View.VISIBLE);
                type = 2;
            } else if (force_tag.equals("queka")) {
                all_list.clear();
                adapter.notifyDataSetChanged();

                goneView();
                isMore = true;
                currentPage = 1;
                queka_view.setVisibility(View.VISIBLE);
                type = 3;
            } else if (force_tag.equals("kuangg")) {
                all_list.clear();
                adapter.notifyDataSetChanged();

                goneView();
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type = 4;
            }
        }
    }

    /**
     * With no network it shows a toast and returns before the progress dialog appears; otherwise
     * the dialog stays up until myHandler dismisses it when the response arrives.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        //网络请求相关信息
        progress.show();

        accountDao.getMonthDetails(getActivity(), groupid, timestring, currentPage, type, myHandler, progress);
    }

    /**
     * Bound to the looper of the thread that builds the fragment. It acts only on what 500, whose
     * obj is the response JSON as a String; returning false lets the Handler's own handleMessage
     * run as well.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // Both refresh indicators are finished, whichever way the list was pulled.
                pull_list.onPullDownRefreshComplete();
                pull_list.onPullUpRefreshComplete();
                String response = (String) msg.obj;
                // Gson returns null for an empty response, and then nothing beyond stopping the
                // dialog and indicators happens.
                monpeople_result = gson.fromJson(response, Monpeople_Result.class);
                if (monpeople_result != null) {
                    if (monpeople_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 replaces the rows; later pages are appended to them.
                        if (currentPage == 1 && all_list.size() > 0) {
                            all_list.clear();
                        }
                        //筛选的list数据
                        List<MonthPeopleInfo> all = monpeople_result.getResult().getList();
                        //外部统计信息
                        int allCount = monpeople_result.getResult().getCounts().getAllCount();
                        int lateCount = monpeople_result.getResult().getCounts().getLateCount();
                        int earlyCount = monpeople_result.getResult().getCounts().getEarlyCount();
                        int absentTimesCount = monpeople_result.getResult().getCounts().getAbsentTimesCount();
                        int absentDaysCount = monpeople_result.getResult().getCounts().getAbsentDaysCount();
                        double sumSalary = monpeople_result.getResult().getCounts().getSumSalary();
                        double sumWorkShiftsRevise = monpeople_result.getResult().getCounts().getSumWorkShiftsRevise();

                        DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化设置

                        // new BigDecimal(double) keeps the exact binary value and
                        // DecimalFormat("0.00") rounds it to two places, so a salary of 1234.5
                        // shows as 1234.50 and 3.5 shifts as 3.50个工.
                        BigDecimal salaryDecimal = new BigDecimal(sumSalary);

                        BigDecimal workShiftsDecimal = new BigDecimal(sumWorkShiftsRevise);

                        //赋值
                        all_text.setText(String.valueOf(allCount));
                        chidao_text.setText(String.valueOf(lateCount));
                        zaotui_text.setText(String.valueOf(earlyCount));
                        queka_text.setText(String.valueOf(absentTimesCount));
                        kuanggong_text.setText(String.valueOf(absentDaysCount));
                        tvZgz.setText(decimalFormat.format(salaryDecimal));
                        tvZgs.setText(decimalFormat.format(workShiftsDecimal) + "个工");

                        // Only an empty first page shows the empty view; an empty later page goes
                        // to the else branch, adds nothing and shows the rows already loaded.
                        if (currentPage == 1 && all.size() <= 0) {
                            emptyData.setVisibility(View.VISIBLE);
                            pull_list.setVisibility(View.GONE);
                        } else {
                            all_list.addAll(all);

                            emptyData.setVisibility(View.GONE);
                            pull_list.setVisibility(View.VISIBLE);
                            adapter.setData(all_list);
                        }

                        // count is the server's total for this month and filter; with 25 in total,
                        // isMore turns false once all_list holds 25 rows, whatever the page size.
                        int count = monpeople_result.getResult().getCount();
                        if (all_list.size() >= count) {
                            isMore = false;
                        }
                    } else {
                        // On a non-ok code the page counter steps back, so the next pull-up asks
                        // for the same page again; page 1 stays at 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), monpeople_result.getMessage());
                    }
                }
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.month_daka_date) {
            LogUtil.e("aaa======================", "月选择时间");

            // The picker opens at the year now shown; parseInt works because year only ever holds
            // digits.
            DateAndTimerPicker.Builder builder = new DateAndTimerPicker.Builder(getActivity(), false, false, false, Integer.parseInt(year));
            DateAndTimerPicker dateAndTimerPicker = builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                @Override
                public void onDateAndTimeSelected(String[] timeString) {
                    String time_year = timeString[0];
                    String time_month = timeString[1];
                    String time_day = timeString[2];

                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String s = simpleDateFormat.format(date);
                    month_daka_time.setText(timeString[0] + "年");
                    // A new year clears the rows and restarts paging at page 1 before the request.
                    year = timeString[0];
                    all_list.clear();
                    currentPage = 1;
                    isMore = true;
                    adapter.notifyDataSetChanged();

                    // For a year before the current one, timestring uses the month picked in the
                    // dialog; otherwise it uses the current month number j, for example 3 when
                    // Calendar.MONTH is 2. The boolean passed to month_adapter.setData tells it
                    // which of the two cases applies.
                    if (Integer.parseInt(timeString[0]) < cal.get(Calendar.YEAR)) {
                        month_adapter.setData(true, cal.get(Calendar.MONTH) + 1);
                        timestring = year + "-" + timeString[1];
                    } else {
                        month_adapter.setData(false, cal.get(Calendar.MONTH) + 1);
                        int j = cal.get(Calendar.MONTH) + 1;
                        timestring = year + "-" + j;
                    }
                    initData();
                }
            }).create();
            dateAndTimerPicker.show();

        } else if (id == R.id.all_daka) {
            // Each tab clears the rows, restarts at page 1, moves the underline through goneView
            // and sets type before requesting, so the first page comes back for the new filter.
            all_list.clear();
            adapter.notifyDataSetChanged();

            currentPage = 1;
            isMore = true;
            goneView();
            all_view.setVisibility(View.VISIBLE);
            type = 0;
            initData();
        } else if (id == R.id.chidao_daka) {
            all_list.clear();
            adapter.notifyDataSetChanged();

            goneView();
            currentPage = 1;
            isMore = true;
            chidao_view.setVisibility(View.VISIBLE);
            type = 1;
            initData();
        } else if (id == R.id.zaotui_daka) {
            all_list.clear();
            adapter.notifyDataSetChanged();

            goneView();
            isMore = true;
            currentPage = 1;
            zaotui_view.setVisibility(View.VISIBLE);
            type = 2;
            initData();
        } else if (id == R.id.queka_daka) {
            all_list.clear();
            adapter.notifyDataSetChanged();

            goneView();
            isMore = true;
            currentPage = 1;
            queka_view.setVisibility(View.VISIBLE);
            type = 3;
            initData();
        } else if (id == R.id.kuanggong_daka) {
            all_list.clear();
            adapter.notifyDataSetChanged();

            goneView();
            isMore = true;
            currentPage = 1;
            kuanggong_view.setVisibility(View.VISIBLE);
            type = 4;
            initData();
        }
    }

    /**
     * Hides all five underline views so the caller can show only the selected one.
     */
    private void goneView() {
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Pulling down always reloads from page 1 and allows paging again.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // Past the last page the counter is not raised, and the indicator is finished here
                // because no request will reach the handler.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }
}
