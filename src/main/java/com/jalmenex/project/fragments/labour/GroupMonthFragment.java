/*
 * Shows one work group's monthly attendance summary as a paged, pull-to-refresh list of people,
 * with five filter tabs and a month picker. Tab taps, month picks and pull gestures reset or
 * advance currentPage, type and timeString, then call initData, which asks
 * AccountDao.getMonthDetails for one page and hands it myHandler. The reply arrives on myHandler
 * as a JSON string under what 500. It refreshes the five tab counts, replaces the rows on page 1
 * or appends them on later pages, and clears isMore once every reported row is loaded. Tapping a
 * row opens PeopleMonthActivity for that worker and the current month.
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

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.PeopleMonthActivity;
import com.jalmenex.project.adapter.GroupMonthAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.wangri.PastDayDetails_Result;
import com.jalmenex.project.bean.wangri.PresionInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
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
 * 月统计汇总
 */
public class GroupMonthFragment extends BaseFragment implements View.OnClickListener {
    private AccountDao accountDao;
    private RelativeLayout all_layout;
    private TextView all_text;
    private View all_view;
    private RelativeLayout chidao_layout;
    private TextView chidao_text;
    private View chidao_view;
    private RelativeLayout zaotui_layout;
    private TextView zaotui_text;
    private View zaotui_view;
    private RelativeLayout queka_layout;
    private TextView queka_text;
    private View queka_view;
    private RelativeLayout kuanggong_layout;
    private TextView kuanggong_text;
    private View kuanggong_view;
    private TextView daka_time;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    private int currentTab;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 1-based page index of the next request; reset to 1 by every tab, month or pull-down change,
     * bumped by pull-up and stepped back on a failed reply.
     */
    private int currentPage = 1;
    private int type = 0;//0全部 1迟到 2早退 3缺卡 4任为旷工
    private DialogProgress progress;
    private TitleBarUtils titleBarUtils;
    /**
     * False once all_list holds at least the total the server reports; pull-up then only shows a
     * toast instead of requesting.
     */
    private boolean isMore = true;
    /**
     * Month the date picker opens at; month is 1-based here, unlike Calendar.MONTH.
     */
    private int year, month;
    private Gson gson;
    private PastDayDetails_Result pastDayDetails_result;
    /**
     * Backing list shared with adapter, so it is cleared and appended in place and
     * notifyDataSetChanged must follow each change.
     */
    private List<PresionInfo> all_list = new ArrayList<>();
    private GroupMonthAdapter adapter;
    /**
     * Month sent with each request and each row tap, always in yyyy-MM form.
     */
    private String timeString;
    private int groupid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_fragment_daka, null);
        initView(view);
        initData();
        setEventClick();
        return view;
    }

    private void initView(View view) {
        gson = new Gson();
        accountDao = new AccountDao();
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        // The stored work group id must parse as a decimal integer, otherwise Integer.valueOf
        // throws here and the view is never built.
        groupid = Integer.valueOf(SesSharedReferences.getWorkGroupId(getActivity()));

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 for January, matching the picker and the
        // padded yyyy-MM string.
        month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // The first month shown comes from yesterday, not today: on the first day of a month
        // yesterday falls in the previous month, so that month is loaded, while year and month
        // above still hold the current month.
        String todayDate = simpleDateFormat.format(calendar.getTime());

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

        daka_time = (TextView) view.findViewById(R.id.daka_date);
        daka_time.setText(todayDate);
        timeString = todayDate;
        daka_time.setOnClickListener(this);

        pull_list = (PullToRefreshListView) view.findViewById(R.id.framelayout_list);
        gridMain = pull_list.getRefreshableView();
        // 设置滚动条不可见
        gridMain.setVerticalScrollBarEnabled(false);
        // 去掉列表项点击时的背景色
        gridMain.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new GroupMonthAdapter(getActivity(), all_list);
        gridMain.setAdapter(adapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int workid = all_list.get(position).getWorkerId();
                Intent intent = new Intent(getActivity(), PeopleMonthActivity.class);
                intent.putExtra("workid", workid);
                intent.putExtra("time", timeString);
                // The group id is read again from preferences here rather than taken from groupid,
                // so it reflects the stored value at tap time.
                intent.putExtra("groupid", Integer.valueOf(SesSharedReferences.getWorkGroupId(getActivity())));
                intent.putExtra("groupname", all_list.get(position).getGroupName());
                intent.putExtra("peoplename", all_list.get(position).getWorkerName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab branch empties the rows, hides every underline, restarts paging at page 1,
        // shows its own underline, sets type and reloads; only type and the underline differ
        // between branches.
        if (id == R.id.all_daka) {//全部
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            all_view.setVisibility(View.VISIBLE);
            type = 0;
            initData();
        } else if (id == R.id.chidao_daka) {//迟到
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            chidao_view.setVisibility(View.VISIBLE);
            type = 1;
            initData();

        } else if (id == R.id.zaotui_daka) {//早退
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            zaotui_view.setVisibility(View.VISIBLE);
            type = 2;
            initData();
        } else if (id == R.id.queka_daka) {//缺卡
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            queka_view.setVisibility(View.VISIBLE);
            type = 3;
            initData();
        } else if (id == R.id.kuanggong_daka) {//旷工
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            kuanggong_view.setVisibility(View.VISIBLE);
            type = 4;
            initData();
        } else if (id == R.id.daka_date) {
            // The picker opens at year and month, which change only after a valid pick below.
            new DateAndTimerPicker.Builder(
                    getActivity(),
                    false,
                    false,
                    year,
                    month
            ).setOnDateAndTimeSelectedListener(
                    new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                        @Override
                        public void onDateAndTimeSelected(String[] data) {
                            // The picker's month may come unpadded, so "3" becomes "03" to keep
                            // dateStr in yyyy-MM form for the comparison and the request.
                            if (data[1].length() == 1) {
                                data[1] = "0" + data[1];
                            }
                            String dateStr = data[0] + "-" + data[1];

                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                            String today = simpleDateFormat.format(date);

                            // A negative difference from StringUtils.dateDiff rejects the pick
                            // with a toast and returns, leaving the label, timeString, year, month
                            // and rows unchanged.
                            long dayDiff = StringUtils.dateDiff(dateStr, today, "yyyy-MM", "d");
                            if (dayDiff < 0) {
                                CommonUtilsKt.showShortToast(getActivity(), "选择时间不能超过当前时间");
                                return;
                            }

                            daka_time.setText(dateStr);
                            timeString = dateStr;
                            year = Integer.valueOf(data[0]);
                            month = Integer.valueOf(data[1]);
                            // Unlike a tab tap, a new month keeps the current type and underline,
                            // so the same filter is reloaded for the new month.
                            all_list.clear();
                            currentPage = 1;
                            isMore = true;
                            initData();
                        }
                    }
            ).create().show();
        }
    }

    /**
     * Hides all five tab underlines so the caller can then show exactly one.
     */
    private void goneView() {
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

    private void initData() {
        // Offline, nothing is requested and the progress dialog is not shown; the pull callers
        // complete their refresh themselves before reaching here.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Page, filter and month are read from fields at call time, so callers must set
        // currentPage, type and timeString before calling.
        accountDao.getMonthDetails(getActivity(), groupid, timeString, currentPage, type, myHandler, progress);
    }

    /**
     * 事件监听
     */
    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts at page 1 without clearing all_list, so old rows stay visible
                // until a good reply clears them in myHandler.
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
                if (isMore) {
                    // The page is advanced before the request; a failed reply steps it back so the
                    // next pull-up asks for the same page again.
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 接收消息
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // Both refresh indicators are completed because the reply does not tell which
                    // gesture, if any, started the request.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    pastDayDetails_result = gson.fromJson((String) msg.obj, PastDayDetails_Result.class);
                    if (pastDayDetails_result != null && pastDayDetails_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // On page 1 the old rows are dropped only now, after a good reply, so a
                        // failed refresh keeps showing them.
                        if (currentPage == 1 && all_list.size() > 0) {
                            all_list.clear();
                        }
                        List<PresionInfo> presionInfoList = pastDayDetails_result.getResult().getList();
                        int all = pastDayDetails_result.getResult().getCounts().getAllCount();
                        int late = pastDayDetails_result.getResult().getCounts().getLateCount();
                        int erly = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                        int times = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();//缺卡
                        int count = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();//旷工
                        // The counts come with every page and overwrite all five tab labels
                        // whatever filter is selected.
                        all_text.setText(all + "");
                        chidao_text.setText(late + "");
                        zaotui_text.setText(erly + "");
                        queka_text.setText(times + "");
                        kuanggong_text.setText(count + "");
                        if (presionInfoList.size() > 0) {
                            all_list.addAll(presionInfoList);
                        }
                        // getCount is the total row count; e.g. with 25 reported and pages
                        // bringing 20 then 5 rows, the size reaches 25 after the second page and
                        // further pull-ups only show a toast.
                        if (all_list.size() >= pastDayDetails_result.getResult().getCount()) {
                            isMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    } else if (pastDayDetails_result != null) {
                        // On a failed retCode the server message is shown and a load-more page is
                        // stepped back so it is requested again; rows and isMore are left as they
                        // were. A null parse result, such as from an empty body, shows nothing.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), pastDayDetails_result.getMessage());
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
