/*
 * Shows one month's attendance summary. A horizontal month strip and a year picker choose the
 * month, initData sends the request through AccountDao, and myHandler fills the list and the
 * summary counters from the JSON reply. The selected month lives in timeStirng as year-month, and
 * initData pads the month to two digits before sending. Every change of month, and every pull-down
 * refresh, resets currentPage to 1 and calls initData again. The shared list is cleared and
 * refilled on each successful reply, and the adapter is given that list together with the current
 * month string.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.GalleryMonthAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_Result;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_iteminfo;
import com.jalmenex.project.bean.dateaccountbean.DateAccount_listinfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthAccountFragment extends BaseFragment implements View.OnClickListener {

    private String year;
    private Calendar calendar;
    private TextView chidao;
    private TextView huizong;
    private TextView kuanggong;
    private TextView queka;
    private TextView zaotui;
    private MonthAdapter adapter;
    private DialogProgress progress;
    /**
     * Shared with MonthAdapter; myHandler clears and refills this same list object instead of
     * replacing it.
     */
    private List<DateAccount_iteminfo> list = new ArrayList<>();
    private Gson gson;
    private AccountDao accountDao;
    private PullToRefreshListView pull_list;
    private boolean isMore = true;
    /**
     * Reset to 1 on each month change and pull-down, and raised by pull-up; myHandler uses it only
     * to decide whether an empty reply shows the empty view.
     */
    private int currentPage = 1;
    private String month;
    private TextView gzValue;
    /**
     * Month key in the form year-month; a one-digit month such as "-7" becomes "-07" once initData
     * has padded it.
     */
    private String timeStirng;
    private TextView tital_time;
    /**
     * Labels for the strip; position p stands for month p + 1, which the click listener uses to
     * build timeStirng.
     */
    private String[] month_list = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    private GalleryMonthAdapter month_adapter;
    private LinearLayout havedata;
    private SimpleDateFormat formatter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_month_account, container, false);
        initview(ret);
        initData();
        setEventClick();
        return ret;
    }

    private void initview(View v) {
        gson = new Gson();
        // Created only if null, so a dialog made during an earlier view creation of this fragment
        // is reused.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        accountDao = new AccountDao();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so the timeStirng built below adds 1; in the fourth month
        // this field is "3" and timeStirng ends in "-4".
        month = calendar.get(Calendar.MONTH) + "";
        havedata = v.findViewById(R.id.ishavedata);
        TextView account_persion = v.findViewById(R.id.account_persion);
        tital_time = v.findViewById(R.id.tital_time);
        gzValue = v.findViewById(R.id.gongzi_value);
        tital_time.setOnClickListener(this);
        timeStirng = year + "-" + (Integer.valueOf(month) + 1);
        tital_time.setText(String.format("%s年", year));

        RecyclerView imgList = (RecyclerView) v.findViewById(R.id.view_scrol);
        huizong = v.findViewById(R.id.huizong_value);
        chidao = v.findViewById(R.id.chidao_num);
        zaotui = v.findViewById(R.id.zaotui_num);
        queka = v.findViewById(R.id.queka_num);
        kuanggong = v.findViewById(R.id.kuanggong_num);
        pull_list = v.findViewById(R.id.month_list);
        ListView refreshableView = pull_list.getRefreshableView();
        refreshableView.setVerticalScrollBarEnabled(false);//是否滚动时显示滚动条
        refreshableView.setDivider(null);
        refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(false);
        adapter = new MonthAdapter(getContext(), list, 2, timeStirng);
        refreshableView.setAdapter(adapter);
        int position = Calendar.getInstance().get(Calendar.MONTH);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        imgList.setLayoutManager(linearLayoutManager);           // 设置管理器
        // Passes the one-based number of the current month, because position comes from
        // Calendar.MONTH and is zero-based.
        month_adapter = new GalleryMonthAdapter(getActivity(), month_list, position + 1);
        imgList.setAdapter(month_adapter);                          // 设置适配器
        month_adapter.setOnItemClickLitener(new GalleryMonthAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String key) {
                // Only the month changes; the year is whatever year last held, so after a past
                // year is picked, the strip selects months within that year.
                month_adapter.setTag(position);
                timeStirng = year + "-" + (position + 1);
                month = "" + (position + 1);
                currentPage = 1;
                initData();
            }

        });
        // Every pass repeats the same check, so when the adapter's tag is above 6 the last pass
        // decides the scroll, to position 8 (11 − 3); with a tag of 6 or less nothing scrolls.
        for (int i = 0; i < month_list.length; i++) {
            if (month_adapter.getTag() > 6) {
                imgList.scrollToPosition(i - 3);
            }
        }
    }

    /**
     * 时间选择
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tital_time:
                new DateAndTimerPicker.Builder(getActivity(), false, false, false, Integer.parseInt(year))
                        .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {

                            @Override
                            public void onDateAndTimeSelected(String[] date) {
                                String year = date[0];
                                String month = date[1];
                                String day = date[2];
                                Date d = new Date(System.currentTimeMillis());
                                if (formatter == null) {
                                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                                }
                                String time = formatter.format(d);
                                tital_time.setText(String.format("%s年", date[0]));
                                MonthAccountFragment.this.year = date[0];
                                // For a year before the current one, timeStirng takes the picked
                                // month; for the current or a later year it is reset to the
                                // current calendar month. Only the year is copied into the outer
                                // field.
                                if (Integer.parseInt(date[0]) < calendar.get(calendar.YEAR)) {
                                    month_adapter.setData(true, calendar.get(calendar.MONTH) + 1);
                                    timeStirng = date[0] + "-" + date[1];
                                } else {
                                    month_adapter.setData(false, calendar.get(calendar.MONTH) + 1);
                                    timeStirng = date[0] + "-" + (calendar.get(calendar.MONTH) + 1);
                                }
                                currentPage = 1;
                                initData();
                            }
                        }).create().show();
                break;
        }
    }

    private void initData() {
        // When offline it only shows a toast and returns, so no progress dialog appears and no
        // request is sent; initData does not finish the pull indicators itself.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        if (!StringUtils.isEmpty(timeStirng)) {
            String[] split = timeStirng.split("-");
            // Pads a one-digit month so the request always carries two digits: "-3" becomes "-03",
            // while "-11" is left as it is. The padded value is written back into timeStirng.
            if (split.length > 1 && split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            timeStirng = split[0] + "-" + split[1];
        }
        // The dialog is shown before the request, is also handed to AccountDao, and is dismissed
        // by myHandler when the reply message arrives.
        progress.show();
        accountDao.getStatisMonth(getActivity(), timeStirng, myHandler, progress);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull directions check the network first and finish their own indicator when
                // offline, because initData alone would leave the indicator spinning.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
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
                // With isMore true, the page number advances and the same month is requested
                // again; otherwise a toast reports that there is no more data and the indicator is
                // finished.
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

    /**
     * Only messages whose what is 500 are processed. The dialog and both pull indicators are
     * stopped before parsing, so they stop even when the reply is not a success. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                progress.dismiss();
                pull_list.onPullDownRefreshComplete();
                pull_list.onPullUpRefreshComplete();
                DateAccount_Result info = gson.fromJson((String) msg.obj, DateAccount_Result.class);
                if (info != null) {
                    if (info.getRetCode().equals(ResultCode.retCode_ok)) {
                        // The list is replaced rather than appended, so each reply shows only the
                        // rows it carries; a missing result or a missing groupCounts leaves the
                        // list empty.
                        list.clear();
                        List<DateAccount_iteminfo> groupCounts = info.getResult() != null ? info.getResult().getGroupCounts() : null;
                        if (groupCounts != null) {
                            list.addAll(groupCounts);
                        }
                        // The empty view appears only for an empty first page; an empty reply on a
                        // later page keeps the list visible but empty.
                        if (currentPage == 1 && list.size() == 0) {
                            pull_list.setVisibility(View.GONE);
                            havedata.setVisibility(View.VISIBLE);
                        } else {
                            pull_list.setVisibility(View.VISIBLE);
                            havedata.setVisibility(View.GONE);
                        }
                        // Hands the adapter the padded month string together with the refilled
                        // list.
                        adapter.setData(list, timeStirng);
                        DateAccount_listinfo info1 = info.getResult();
                        // The counters are updated only when the reply has a result; otherwise
                        // they keep their earlier values.
                        if (info1 != null) {
                            huizong.setText(String.valueOf(info1.getProjMemberCount()));
                            gzValue.setText(info1.getSal());
                            chidao.setText(String.valueOf(info1.getLateCount()));
                            zaotui.setText(String.valueOf(info1.getEarlyCount()));
                            queka.setText(String.valueOf(info1.getAbsentTimesCount()));
                            kuanggong.setText(String.valueOf(info1.getAbsentDaysCount()));
                        }

                    } else {
                        // A reply that is not ok only shows the server's message; the list was not
                        // touched, so it and the counters keep their previous contents.
                        CommonUtilsKt.showShortToast(getActivity(), info.getMessage());
                    }
                }
            }
            return false;
        }
    });
}
