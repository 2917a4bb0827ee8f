/*
 * Shows one work group's attendance for a single day, starting at yesterday, as a paged
 * pull-to-refresh list filtered by one of five tabs, plus a collapsible list of attendance rules.
 * onCreateView builds the views, then asks AccountDao for the day's records and for the rules, and
 * both answers arrive as JSON in myHandler. The fields timestring, type, currentPage and isMore
 * are shared state: the date picker, tab clicks and pulls each reset or advance them before
 * calling initData. The handler's 500 branch then appends the page, refreshes the tab counts and
 * clears isMore once the list reaches the server's total.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.PersionAccountActivity;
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
 * One onClick serves the date label, the rules toggle and the five filter tabs.
 */
public class GroupMonthAccount extends BaseFragment implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private TextView daka_time;
    private TextView kaoqin;
    private boolean isout = false; //控制规则布局展开
    private LinearLayout guize;
    private Gson gson;
    private PastDayDetails_Result pastDayDetails_result;
    private GuiZe_Resulr guiZe_resulr;
    private DialogProgress progress;
    private AccountDao accountDao;
    /**
     * Parsed from the stored work group id; sent with every request and passed to the worker
     * detail screen.
     */
    private int groupid;
    /**
     * Selected day as yyyy-MM-dd; it changes only when the picker accepts a date, and every
     * records request and row tap uses it.
     */
    private String timestring;
    private ListView guize_list;
    private GuizeAdapter guize_adapter;
    private TextView guize_frush;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView must run first because initData and initguize use progress,
        // accountDao, groupid and timestring, and setEventClick needs pull_list.
        View layout = inflater.inflate(R.layout.month_account_fragment, null);
        initView(layout);
        initData();
        initguize();
        setEventClick();
        return layout;
    }

    private void initView(View view) {
        // Built only once per fragment instance, so a recreated view reuses the same dialog.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        gson = new Gson();
        accountDao = new AccountDao();
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);//月份从0开始
        int day = ca.get(Calendar.DAY_OF_MONTH);

        Calendar calendar = Calendar.getInstance();
        // Steps back one day and rolls the month or year as needed, so on the first of a month the
        // default is the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String string_date = simpleDateFormat.format(calendar.getTime());

        // Integer.valueOf throws NumberFormatException if the stored id is not a number.
        groupid = Integer.valueOf(SesSharedReferences.getWorkGroupId(getActivity()));
        daka_time = view.findViewById(R.id.daka_date);
        kaoqin = view.findViewById(R.id.account_text);
        guize = view.findViewById(R.id.guize_lay);
        guize_frush = view.findViewById(R.id.gengxin);
        guize_list = view.findViewById(R.id.guize_item);
        // list_guize is initialised when the fragment is constructed, even though it is declared
        // further down. The adapter keeps that same list, so the 504 branch's clear, addAll and
        // notify update what is shown.
        guize_adapter = new GuizeAdapter(getActivity(), list_guize);
        guize_list.setAdapter(guize_adapter);

        daka_time.setText(string_date);
        // Copies the label so the first request asks for yesterday.
        timestring = daka_time.getText().toString();

        daka_time.setOnClickListener(this);
        kaoqin.setOnClickListener(this);

        //初始化考勤列表数据
        guize_frush = view.findViewById(R.id.gengxin);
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


        pull_list = view.findViewById(R.id.list_daka);
        // Rows live in the inner ListView; the wrapper only adds the pull gestures that are
        // handled in setEventClick.
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // 0x000000 has zero alpha, so the selector is transparent and tapped rows show no
        // highlight.
        gridMain.setSelector(new ColorDrawable(0x000000));
        // Pull-up loading is enabled so further pages are fetched through onPullUpToRefresh.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new WangriDakaAdapter(getActivity(), all_list);
        gridMain.setAdapter(adapter);

        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes all_list directly.
                int worknumid = all_list.get(position).getWorkerId();
                Intent it = new Intent(getActivity(), PersionAccountActivity.class);
                it.putExtra("workid",worknumid);
                // timestring goes along so the detail screen opens on the same day that is shown
                // here.
                it.putExtra("time",timestring);
                it.putExtra("groupid",groupid);
                it.putExtra("groupname",all_list.get(position).getGroupName());
                it.putExtra("peoplename",all_list.get(position).getWorkerName());
                startActivity(it);
            }
        });


    }

    private void initguize() {
        // Unlike initData, this makes no network check and does not show the dialog; progress is
        // only passed along.
        accountDao.getRule(getActivity(), groupid, myHandler, progress);
    }

    private void initData() {
        // Returns without completing any pull refresh, but both pull handlers run this same check
        // first and complete their own refresh.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Uses whatever currentPage and type hold, so each caller sets them before calling.
        accountDao.getPastDayDetails(getActivity(), groupid, timestring, currentPage, type, myHandler, progress);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daka_date:
                DateAndTimerPicker.Builder timePicker_builder = new DateAndTimerPicker.Builder(getActivity(), false, true);
                timePicker_builder.setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] curDateAndTime) {
                        // Joins year, month and day from the picker in the same pattern as the
                        // formatter below, so the two strings can be compared by
                        // StringUtils.dateDiff.
                        String selectdate = curDateAndTime[0] + "-" + curDateAndTime[1] + "-" + curDateAndTime[2];
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String str = formatter.format(curDate);
                        long diff = StringUtils.dateDiff(selectdate, str, "yyyy-MM-dd", "d");
                        // A negative difference is rejected as a day after today. Zero is
                        // accepted, so today can be chosen even though the default is yesterday.
                        if (diff < 0) {
                            CommonUtilsKt.showShortToast(getActivity(), "选择时间不能超过当前时间");
                        } else {
                            daka_time.setText(selectdate);
                            timestring = selectdate;
                            // A new day restarts paging: page 1, more allowed, and the list is
                            // emptied and redrawn before the fetch so old rows never show under
                            // the new date.
                            currentPage = 1;
                            isMore = true;
                            all_list.clear();
                            adapter.notifyDataSetChanged();
                            initData();
                        }
                    }
                });
                DateAndTimerPicker picker = timePicker_builder.create();
                picker.show();
                break;
            case R.id.account_text:
                // isout mirrors the rule panel's visibility, so each tap flips it.
                if (isout) {
                    guize.setVisibility(View.GONE);
                    isout = false;
                } else {
                    guize.setVisibility(View.VISIBLE);
                    isout = true;
                }
                break;
            case R.id.all_daka:
                // The five tab cases differ only in which indicator they show and the type they
                // send, 0 to 4. Each one empties the list and restarts at page 1, so the handler's
                // first page fills a fresh list.
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                all_view.setVisibility(View.VISIBLE);
                type = 0;
                initData();
                break;
            case R.id.chidao_daka:
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type = 1;
                initData();
                break;
            case R.id.zaotui_daka:
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                zaotui_view.setVisibility(View.VISIBLE);
                type = 2;
                initData();
                break;
            case R.id.queka_daka:
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                queka_view.setVisibility(View.VISIBLE);
                type = 3;
                initData();
                break;
            case R.id.kuanggong_daka:
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type = 4;
                initData();
                break;
        }
    }

    public List<Fragment> fragments = new ArrayList<>();
    private int currentTab;

    /**
     * Hides all five tab indicators; callers then show the one for the active type.
     */
    private void goneView() {
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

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


    private PullToRefreshListView pull_list;
    private ListView gridMain;
    private int currentPage = 1;
    private int type = 0; //0全部，1迟到，2早退，3缺卡，4旷工
    private List<GuiZeitem> list_guize = new ArrayList<>();

    /**
     * Becomes false once the loaded rows reach the server's total; after that a pull-up only shows
     * a toast.
     */
    private boolean isMore = true;
    private List<PresionInfo> all_list = new ArrayList<>();
    private WangriDakaAdapter adapter;

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline the refresh indicator is completed at once, so the spinner does not
                // hang waiting for a reply that never comes.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                } else {
                    // Only the page is reset here; the list is cleared in the handler when page 1
                    // succeeds, so the old rows stay visible until the new ones arrive.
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
                    // The page is advanced before the request; if the request fails, the handler
                    // steps it back.
                    if (isMore) {
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }


            }
        });

    }

    /**
     * Two message codes are handled, both carrying a JSON string in msg.obj: 500 for the day's
     * records and 504 for the rules.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // Dismisses the dialog and ends both pull states whatever the outcome, so
                    // neither indicator stays on after a failed reply.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();

                    pastDayDetails_result = gson.fromJson((String) msg.obj, PastDayDetails_Result.class);
                    if (pastDayDetails_result != null && pastDayDetails_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        // A successful page 1 replaces the list, which covers date changes, tab
                        // changes and pull-down.
                        if (currentPage == 1 && all_list.size() > 0) {

                            all_list.clear();
                        }
                        List<PresionInfo> temp_list = pastDayDetails_result.getResult().getList();
                        // The five totals from the reply go into the tab labels on every page, not
                        // only on page 1.
                        int attday = pastDayDetails_result.getResult().getCounts().getAllCount();
                        int be_latecount = pastDayDetails_result.getResult().getCounts().getLateCount();
                        int beforecout = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                        int punchcount = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();
                        int kuanggongcount = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();
                        all_text.setText(attday+"");
                        chidao_text.setText(be_latecount+"");
                        zaotui_text.setText(beforecout+"");
                        queka_text.setText(punchcount+"");
                        kuanggong_text.setText(kuanggongcount+"");
                        if (temp_list.size() > 0) {
                            all_list.addAll(temp_list);
                        }
                        // Compares the loaded rows with the server's total. For example, with a
                        // total of 25, isMore stays true while fewer than 25 rows are loaded and
                        // turns false once 25 are in the list.
                        if (all_list.size() >= pastDayDetails_result.getResult().getCount()) {
                            isMore = false;
                        }
                        // The attached adapter holds all_list, so it is only notified of the change.
                        adapter.notifyDataSetChanged();

                    } else {
                        // Undoes the pull-up increment so the next pull-up asks for the same page
                        // again; for example, if page 3 fails, currentPage goes back to 2 and the
                        // next pull requests 3.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // If the JSON parses to null, no message is shown.
                        if (pastDayDetails_result != null) {
                            CommonUtilsKt.showShortToast(getActivity(), pastDayDetails_result.getMessage());
                        }
                    }
                    break;
                case 504:
                    // Unlike the 500 branch, this does not dismiss the progress dialog.
                    guiZe_resulr = gson.fromJson((String) msg.obj, GuiZe_Resulr.class);
                    if (guiZe_resulr != null) {
                        if (guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)) {
                            guiZe_resulr.getResult().getRules();
                            // The label shows the server's rule update time in front of the rule
                            // list.
                            guize_frush.setText("规则更新时间  " + guiZe_resulr.getResult().getUpdateTime());
                            List<GuiZeitem> temp_list = guiZe_resulr.getResult().getRules();
                            // Replaces the rules instead of appending, so a repeated rule request
                            // never duplicates rows.
                            if (list_guize.size() > 0) {
                                list_guize.clear();
                            }
                            if (temp_list.size() > 0) {
                                list_guize.addAll(temp_list);
                            }
                            guize_adapter.notifyDataSetChanged();


                        }


                    }


            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        //切换页面回来的时候考虑 状态处理
        goneView();
        // type keeps its value while the fragment is paused, so the indicator is rebuilt from it;
        // a value outside 0 to 4 leaves all five hidden.
        switch (type){
            case 0:
                all_view.setVisibility(View.VISIBLE);
                break;
            case 1:
                chidao_view.setVisibility(View.VISIBLE);
                break;
            case 2:
                zaotui_view.setVisibility(View.VISIBLE);
                break;
            case 3:
                queka_view.setVisibility(View.VISIBLE);
                break;
            case 4:
                kuanggong_view.setVisibility(View.VISIBLE);
                break;
        }


    }
}
