/*
 * Shows one group's attendance records for a single day, split by status tab, with paged loading
 * and a panel listing the group's rules. onCreateView reads the arguments and builds the views,
 * applies any preset tab, then sends a details request and a rules request through AccountDao.
 * Replies come back to myHandler as JSON strings, on what 500 and 504, and Gson parses them. Five
 * fields drive every details request and are shared by the click, tab and pull-refresh handlers:
 * timestring, type, currentPage, isMore and all_list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.GuizeAdapter;
import com.jalmenex.project.adapter.WangriDakaAdapter;
import com.jalmenex.project.base.BaseFragment;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Needs arguments to be set: initView calls getArguments() without a null check, so a fragment
 * created with no Bundle throws a NullPointerException on its first getString.
 */
public class ClassWangriFragment extends BaseFragment implements View.OnClickListener {


    private RelativeLayout all_layout;
    private RelativeLayout chidao_layout;
    private RelativeLayout zaotui_layout;
    private RelativeLayout kuanggong_layout;
    private RelativeLayout queka_layout;
    private TitleBarUtils titleBarUtils;
    private LinearLayout guize;
    /**
     * Toggled only by clicks on account_text, which show or hide the guize panel; it starts false
     * whatever the layout's initial visibility of guize_lay is.
     */
    private boolean isout = false;//是否展开

    private TextView daka_time;
    private TextView kaoqin;
    /**
     * Read from the "groupid" argument, default 0; sent with both the rules request and every
     * details request, and passed on to PersionAccountActivity.
     */
    private int groupid;
    /**
     * One-based page index for getPastDayDetails. Every tab switch, date change and pull-down sets
     * it back to 1; only pull-up increments it.
     */
    private int currentPage = 1;
    /**
     * Selects the status filter sent to the server; inittype sets the starting value and onClick
     * changes it.
     */
    private int type = 0;//打卡类型 0 全部 1 迟到 2 早退 3 缺卡 4 旷工

    private ListView guize_list;
    private List<GuiZeitem> list_guize = new ArrayList<GuiZeitem>();

    private GuizeAdapter guize_adapter;

    /**
     * The yyyy-MM-dd day being shown. It is sent with each details request and handed to
     * PersionAccountActivity when a row is tapped.
     */
    private String timestring;

    private Gson gson;


    private AccountDao accountDao;
    private PastDayDetails_Result pastDayDetails_result;

    private WangriDakaAdapter adapter;
    private ListView gridMain;//打卡记录列表
    private PullToRefreshListView pull_list;

    private GuiZe_Resulr guiZe_resulr;

    /**
     * Becomes false once all_list holds at least the server's total count; while it is false,
     * pull-up shows a toast instead of requesting.
     */
    private boolean isMore = true;
    private TextView all_text;
    private TextView chidao_text;
    private TextView zaotui_text;
    private TextView queka_text;
    private TextView kuanggong_text;
    private View all_view;
    private View chidao_view;
    private View zaotui_view;
    private View queka_view;
    private View kuanggong_view;
    private String leadname;
    private TextView guize_frush;
    private TextView peoplename;


    private DialogProgress progress;
    private int currentTab;
    /**
     * Taken from the "type" argument to preselect a tab. inittype recognises only chidao, zaotui,
     * queka and kuangg; null or any other value leaves type at 0.
     */
    private String force_tag = null;


    /**
     * Records from every page loaded so far, in server order. The list adapter and the item click
     * handler both index into this same list.
     */
    private List<PresionInfo> all_list = new ArrayList<PresionInfo>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_daka_detail, null);
        // Order matters: initView sets force_tag and the indicator views that inittype uses, and
        // inittype must set type before initData sends the first request.
        initView(view);
        inittype();
        initData();
        initguize();
        setEventClick();
        return view;
    }

    private void initView(View view) {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }

        force_tag = getArguments().getString("type");

        gson = new Gson();
        accountDao = new AccountDao();

        // Yesterday is the fallback date. Calendar.add rolls across month and year ends, so on the
        // 1st of a month it gives the last day of the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStrings = formatter.format(calendar.getTime());

        // A "time" argument, when present, replaces the default and must be in the same yyyy-MM-dd
        // form that the date picker produces.
        timestring = getArguments().getString("time");
        if (timestring == null) {
            timestring = dateStrings;
        }
        leadname = getArguments().getString("leadername");
        groupid = getArguments().getInt("groupid", 0);
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
        daka_time = (TextView) view.findViewById(R.id.daka_date);
        kaoqin = (TextView) view.findViewById(R.id.account_text);
        guize = (LinearLayout) view.findViewById(R.id.guize_lay);
        peoplename = (TextView) view.findViewById(R.id.leader_name);
        peoplename.setText("班长: " + leadname);
        guize_frush = (TextView) view.findViewById(R.id.gengxin);
        guize_list = (ListView) view.findViewById(R.id.guize_item);
        guize_adapter = new GuizeAdapter(getActivity(), list_guize);
        guize_list.setAdapter(guize_adapter);

        daka_time.setText(timestring);


        daka_time.setOnClickListener(this);
        kaoqin.setOnClickListener(this);
        guize_frush = (TextView) view.findViewById(R.id.gengxin);


        all_layout = (RelativeLayout) view.findViewById(R.id.all_daka);
        all_text = (TextView) view.findViewById(R.id.all_text);
        all_view = view.findViewById(R.id.all_view);
        all_layout.setOnClickListener(this);


        chidao_layout = (RelativeLayout) view.findViewById(R.id.chidao_daka);
        chidao_text = (TextView) view.findViewById(R.id.chidao_text);
        chidao_view = view.findViewById(R.id.chidao_view);
        chidao_layout.setOnClickListener(this);


        zaotui_layout = (RelativeLayout) view.findViewById(R.id.zaotui_daka);
        zaotui_text = (TextView) view.findViewById(R.id.zaotui_text);
        zaotui_view = view.findViewById(R.id.zaotui_view);
        zaotui_layout.setOnClickListener(this);

        queka_layout = (RelativeLayout) view.findViewById(R.id.queka_daka);
        queka_text = (TextView) view.findViewById(R.id.queka_text);
        queka_view = view.findViewById(R.id.queka_view);
        queka_layout.setOnClickListener(this);

        kuanggong_layout = (RelativeLayout) view.findViewById(R.id.kuanggong_daka);
        kuanggong_text = (TextView) view.findViewById(R.id.kuanggong_text);
        kuanggong_view = view.findViewById(R.id.kuanggong_view);
        kuanggong_layout.setOnClickListener(this);


        pull_list = (PullToRefreshListView) view.findViewById(R.id.list_daka);
        // The inner ListView holds the adapter and click listener; the PullToRefreshListView
        // wrapper only supplies the pull gestures routed to setEventClick.
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);//去除滚动条
        gridMain.setSelector(new ColorDrawable(0));//去除点击背景
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);

        adapter = new WangriDakaAdapter(getActivity(), all_list);
        gridMain.setAdapter(adapter);

        /*
         * 列表点击事件
         */
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes all_list directly. The row's worker, status, group and name
                // travel with the fragment's current date and groupid to the per-person screen.
                int workid = all_list.get(position).getWorkerId();
                Intent intent = new Intent(getActivity(), PersionAccountActivity.class);
                intent.putExtra("workid", workid);
                intent.putExtra("time", timestring);
                intent.putExtra("groupid", groupid);
                intent.putExtra("status", all_list.get(position).getStatus());
                intent.putExtra("groupname", all_list.get(position).getGroupName());
                intent.putExtra("peoplename", all_list.get(position).getWorkerName());

                startActivity(intent);


            }
        });

    }


    /*
    获取规则
     */
    private void initguize() {
        // The rules reply is parsed in the handler's 504 branch, which rebuilds list_guize.
        accountDao.getRule(getActivity(), groupid, myHandler, progress);
    }


    /**
     * 获取往日打卡详情
     */
    private void initData() {
        // When offline the method returns before showing progress. A tab or date change that
        // already cleared all_list therefore leaves an empty list until a later refresh.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Sends the current group, date, page and type together; the 500 branch of myHandler
        // dismisses progress and merges the results.
        accountDao.getPastDayDetails(getActivity(), groupid, timestring, currentPage, type, myHandler, progress);


    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.daka_date) {
            new DateAndTimerPicker.Builder(getActivity(), false, true)
                    .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                        @Override
                        public void onDateAndTimeSelected(String[] times) {
                            // The picked year, month and day are joined with dashes and compared
                            // to today's date with StringUtils.dateDiff.
                            String time = times[0] + "-" + times[1] + "-" + times[2];
                            Date nowTime = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String date = sdf.format(nowTime);
                            long deffen = StringUtils.dateDiff(time, date, "yyyy-MM-dd", "d");
                            // A negative difference is rejected and leaves the shown date and list
                            // unchanged; zero, meaning today, is accepted like any past day.
                            if (deffen < 0) {
                                CommonUtilsKt.showShortToast(getActivity(), "选择时间不能超过当前时间");
                            } else {
                                daka_time.setText(time);
                                timestring = time;
                                // A new date discards all loaded pages and starts again at page 1
                                // under the current tab's type.
                                all_list.clear();
                                adapter.notifyDataSetChanged();
                                currentPage = 1;
                                isMore = true;
                                initData();
                            }

                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.account_text) {
            if (isout) {
                guize.setVisibility(View.GONE);
                isout = false;
            } else {

                guize.setVisibility(View.VISIBLE);

                isout = true;
            }
        } else if (id == R.id.all_daka) {
            // Every tab branch follows the same reset: clear the list, restart at page 1 with
            // isMore true, hide all indicators and show its own, set type, refresh the adapter so
            // the list empties at once, then fetch.
            all_list.clear();
            isMore = true;
            goneView();
            currentPage = 1;
            all_view.setVisibility(View.VISIBLE);
            type = 0;
            adapter.notifyDataSetChanged();
            initData();
        } else if (id == R.id.chidao_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            chidao_view.setVisibility(View.VISIBLE);
            type = 1;
            adapter.notifyDataSetChanged();
            initData();
        } else if (id == R.id.zaotui_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            zaotui_view.setVisibility(View.VISIBLE);
            type = 2;
            adapter.notifyDataSetChanged();
            initData();
        } else if (id == R.id.queka_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            queka_view.setVisibility(View.VISIBLE);
            type = 3;
            adapter.notifyDataSetChanged();
            initData();
        } else if (id == R.id.kuanggong_daka) {
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            kuanggong_view.setVisibility(View.VISIBLE);
            type = 4;
            adapter.notifyDataSetChanged();
            initData();
        }
    }

    /**
     * Repeats the tab-click reset without notifying the adapter or fetching, because it runs
     * before any data exists and onCreateView calls initData right after it.
     */
    private void inittype() {
        if (force_tag != null) {
            if (force_tag.equals("chidao")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type = 1;
            } else if (force_tag.equals("zaotui")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                zaotui_view.setVisibility(View.VISIBLE);
                type = 2;

            } else if (force_tag.equals("queka")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                queka_view.setVisibility(View.VISIBLE);
                type = 3;
            } else if (force_tag.equals("kuangg")) {
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type = 4;
            }
        }
    }

    /**
     * Hides all five tab underline views so the caller can then show exactly one.
     */
    private void goneView() {
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

    /**
     * Built at field initialisation without an explicit Looper, so it binds to the thread creating
     * the fragment (normally the main thread) and may touch views directly.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500://打卡详情
                    // Progress and both pull indicators are closed before parsing, so they stop
                    // even when the reply reports an error.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();

                    // msg.obj must be a String; any other object throws a ClassCastException here.
                    pastDayDetails_result = gson.fromJson((String) msg.obj, PastDayDetails_Result.class);

                    if (pastDayDetails_result != null && pastDayDetails_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 replaces the list and later pages append. Example: with a total
                        // count of 25 and 10 rows per page, pages give 10, 20 and then 25 rows,
                        // and only the third sets isMore to false.
                        if (currentPage == 1) {
                            if (all_list.size() > 0) {
                                all_list.clear();
                            }

                        }
                        List<PresionInfo> presionInfos = pastDayDetails_result.getResult().getList();
                        // The five tab totals come from the counts block of every reply, so they
                        // refresh on every page, not only on page 1.
                        int allCount = pastDayDetails_result.getResult().getCounts().getAllCount();
                        int lateCount = pastDayDetails_result.getResult().getCounts().getLateCount();
                        int earlyCount = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                        int absentTimesCount = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();
                        int absentDaysCount = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();

                        all_text.setText(allCount + "");
                        chidao_text.setText(lateCount + "");
                        zaotui_text.setText(earlyCount + "");
                        queka_text.setText(absentTimesCount + "");
                        kuanggong_text.setText(absentDaysCount + "");

                        // Assumes getList() is never null; an empty page adds nothing but still
                        // runs the isMore check below.
                        if (presionInfos.size() > 0) {
                            all_list.addAll(presionInfos);
                        }

                        if (all_list.size() >= pastDayDetails_result.getResult().getCount()) {
                            isMore = false;
                        }

                        // A new adapter over the same all_list is installed after every successful
                        // page.
                        adapter = new WangriDakaAdapter(getActivity(), all_list);
                        gridMain.setAdapter(adapter);


                    } else if (pastDayDetails_result != null) {
                        // A reply with a non-OK code shows the server's message; a reply that
                        // parses to null shows nothing.
                        CommonUtilsKt.showShortToast(getActivity(), pastDayDetails_result.getMessage());
                    }
                    break;
                case 504:
                    guiZe_resulr = gson.fromJson((String) msg.obj, GuiZe_Resulr.class);
                    // Any failed or unparsable rules reply leaves the previous rules and
                    // update-time label in place.
                    if (guiZe_resulr != null && guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)) {
                        List<GuiZeitem> guiZeitems = guiZe_resulr.getResult().getRules();
                        // The label shows the server's rule update time exactly as received.
                        guize_frush.setText("规则更新时间  " + guiZe_resulr.getResult().getUpdateTime());
                        list_guize.clear();
                        if (guiZeitems.size() > 0) {
                            // Rules replace the previous contents of list_guize.
                            list_guize.addAll(guiZeitems);
                        }
                        guize_adapter.notifyDataSetChanged();
                    }

                    break;
            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs; it does nothing by default.
            return false;
        }
    });

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, the pull-down indicator must be closed by hand, because no reply will
                // arrive at the handler to close it.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                } else {
                    // Pull-down keeps the old rows on screen until the reply; the handler's page-1
                    // branch clears them only when the new data arrives.
                    isMore = true;
                    currentPage = 1;
                    initData();

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                } else {
                    // The page advances before the request is sent, and the reply appends to
                    // all_list under the type still in force.
                    if (isMore) {
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                        // With nothing more to load the indicator is closed here, since no request
                        // goes out.
                        pull_list.onPullUpRefreshComplete();
                    }
                }
            }
        });
    }

}
