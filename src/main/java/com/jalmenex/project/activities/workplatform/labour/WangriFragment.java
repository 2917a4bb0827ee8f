/*
 * Shows one past day's attendance records as a paged list filtered by a category tab, and opens a
 * person's detail screen when a row is tapped. onCreateView reads the "time" and "type" arguments,
 * builds the views, preselects a tab and requests page 1. Tab clicks, date picks and pull gestures
 * reset or advance currentPage and type, then call initData, which sends the request through
 * AccountDao. Replies arrive at myHandler, which fills the shared all_list, updates the five
 * category counts and sets isMore to decide whether pull-up may fetch another page.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.WangriDakaAdapter;
import com.jalmenex.project.base.BaseFragment;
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

public class WangriFragment extends BaseFragment implements View.OnClickListener{
    private Activity mActivity;
    private TitleBarUtils titleBarUtils;

    private RelativeLayout all_layout, chidao_layout, zaotui_layout, queka_layout, kuanggong_layout;
    private TextView all_text, chidao_text, zaotui_text, queka_text, kuanggong_text, daka_time;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    private LinearLayout havedata;
    private View all_view, chidao_view, zaotui_view, queka_view, kuanggong_view;
    /**
     * Date in yyyy-MM-dd form, sent with every request and passed to the detail screen; initView
     * sets it to yesterday when no "time" argument is given.
     */
    private String timeString = null;
    /**
     * currentPage starts at 1. type is the category code sent with the request: onClick sets 0 for
     * the all tab and 1 to 4 for chidao, zaotui, queka and kuanggong.
     */
    private int currentTab, currentPage = 1, type = 0;
    /**
     * Rows gathered across all loaded pages. The adapter holds this same list instance, so the
     * list is cleared and appended in place and never replaced.
     */
    private List<PresionInfo> all_list = new ArrayList<>();
    private WangriDakaAdapter adapter;//适配器

    private Gson gson;
    private AccountDao accountDao;
    private DialogProgress progress;
    private PastDayDetails_Result pastDayDetails_result;

    /**
     * Optional "type" argument that names the tab to preselect; inittype recognises only "chidao",
     * "zaotui", "queka" and "kuangg".
     */
    private String forice_type = null;
    /**
     * 判断是否还有更多数据，初始设置true, 每次获取后赋值
     */
    private boolean isMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wangri_daka, null);
        // The order matters: initView must run first because inittype touches the tab indicators
        // and initData needs progress and timeString. inittype must run before initData so the
        // first request carries the preselected type.
        initView(view);
        inittype();
        initData();
        setEventClick();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity and kept for dialogs, toasts and intents; onDetach
        // sets it back to null.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void initView(View view) {
        // "time" may be absent, in which case timeString stays null here and is replaced by
        // yesterday's date further down.
        timeString = getArguments().getString("time");
        gson = new Gson();
        accountDao = new AccountDao();
        // One progress dialog per fragment instance, shown again for each request.
        if (progress == null) {
            progress = new DialogProgress(mActivity, R.style.DialogTheme);
        }
        havedata = view.findViewById(R.id.ishavedata);
        forice_type = getArguments().getString("type");
        //获取前一天日期
        Calendar theCa = Calendar.getInstance();
        theCa.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String befordayStr = sdf.format(theCa.getTime());

        all_layout = view.findViewById(R.id.all_daka);
        all_text = view.findViewById(R.id.all_text);
        all_view = view.findViewById(R.id.all_view);
        all_layout.setOnClickListener(this);

        view.findViewById(R.id.title_bar).setVisibility(View.GONE);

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

        daka_time = view.findViewById(R.id.daka_date);
        // A passed-in date wins; yesterday is used only as the fallback.
        if (timeString == null){
            timeString = befordayStr;
        }
        daka_time.setText(timeString);
        daka_time.setOnClickListener(this);

        pull_list = view.findViewById(R.id.framelayout_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // A transparent selector stops tapped rows from being highlighted.
        gridMain.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);

        adapter = new WangriDakaAdapter(mActivity, all_list);
        gridMain.setAdapter(adapter);

        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转至详情
                int persionId = all_list.get(position).getWorkerId();
                // Passes the worker id, the current date, the group id and name, and the worker
                // name under the keys the detail screen reads.
                Intent intent = new Intent(mActivity, PersionAccountActivity.class);
                intent.putExtra("workid", persionId);
                intent.putExtra("time", timeString);
                intent.putExtra("groupid", all_list.get(position).getGroupId());
                intent.putExtra("groupname", all_list.get(position).getGroupName());
                intent.putExtra("peoplename", all_list.get(position).getWorkerName());
                startActivity(intent);
            }
        });
    }

    /**
     * 根据传入的类型选中对应分类
     */
    private void inittype() {
        // Only sets state and sends no request, because onCreateView calls initData right after. A
        // null or unrecognised value leaves type at 0.
        if (forice_type != null){
            if (forice_type.equals("chidao")){
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                chidao_view.setVisibility(View.VISIBLE);
                type = 1;
            }else if (forice_type.equals("zaotui")){
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                zaotui_view.setVisibility(View.VISIBLE);
                type = 2;
            }else if (forice_type.equals("queka")){
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                queka_view.setVisibility(View.VISIBLE);
                type = 3;
            }else if (forice_type.equals("kuangg")){
                all_list.clear();
                goneView();
                currentPage = 1;
                isMore = true;
                kuanggong_view.setVisibility(View.VISIBLE);
                type = 4;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab branch does the same thing: it clears the rows, resets paging, shows only its
        // own indicator, sets type and requests page 1 again.
        if (id == R.id.all_daka) {
            //全部
            all_list.clear();
            currentPage = 1;
            isMore = true;
            goneView();
            all_view.setVisibility(View.VISIBLE);
            type = 0;
            initData();
        } else if (id == R.id.chidao_daka) {
            //迟到
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            chidao_view.setVisibility(View.VISIBLE);
            type = 1;
            initData();
        } else if (id == R.id.zaotui_daka) {
            //早退
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            zaotui_view.setVisibility(View.VISIBLE);
            type = 2;
            initData();
        } else if (id == R.id.queka_daka) {
            //缺卡
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            queka_view.setVisibility(View.VISIBLE);
            type = 3;
            initData();
        } else if (id == R.id.kuanggong_daka) {
            //旷工
            all_list.clear();
            goneView();
            currentPage = 1;
            isMore = true;
            kuanggong_view.setVisibility(View.VISIBLE);
            type = 4;
            initData();
        } else if (id == R.id.daka_date) {
            DateAndTimerPicker pvTime = new DateAndTimerPicker
                    .Builder(mActivity, false, true)
                    .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                        @Override
                        public void onDateAndTimeSelected(String[] dateAndTime) {
                            // The picker's year, month and day parts are joined with hyphens to
                            // match the yyyy-MM-dd form used for today's date below.
                            String expressTime = dateAndTime[0] + "-" + dateAndTime[1] + "-" + dateAndTime[2];

                            Date currentTime = new Date(System.currentTimeMillis());//获取当前时间
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = formatter.format(currentTime);
                            long hourDiff = StringUtils.dateDiff(expressTime, dateString, "yyyy-MM-dd", "d");
                            // A negative difference between the picked date and today rejects the
                            // pick with a toast and leaves the current date and rows as they are.
                            if (hourDiff < 0) {
                                CommonUtilsKt.showShortToast(mActivity,"选择时间不能超过当前时间");
                            } else {
                                daka_time.setText(expressTime);
                                timeString = expressTime;
                                all_list.clear();
                                // Notifies at once so the old day's rows disappear before the new
                                // reply arrives.
                                adapter.notifyDataSetChanged();
                                currentPage = 1;
                                isMore = true;
                                initData();
                            }
                        }
                    }).create();
            pvTime.show();
        }
    }

    /**
     * Hides all five tab indicators so the caller can then show exactly one.
     */
    private void goneView(){
        all_view.setVisibility(View.GONE);
        chidao_view.setVisibility(View.GONE);
        zaotui_view.setVisibility(View.GONE);
        queka_view.setVisibility(View.GONE);
        kuanggong_view.setVisibility(View.GONE);
    }

    /**
     * 请求网络获取往日打卡明细
     */
    private void initData() {
        if (Utils.getInstance().isNetworkAvailable(mActivity)){
            progress.show();
            // Page size is fixed at 20. The reply comes back as a message on myHandler, and the
            // progress dialog is passed to the DAO as well.
            accountDao.getPastDayDetails(mActivity, timeString, currentPage, 20, type, myHandler, progress);
        }else {
            // When offline, no request is sent; the paging state already reset by the caller stays
            // as it is.
            CommonUtilsKt.showShortToast(mActivity,Constants.NET_ERROR);
        }
    }

    /**
     * 请求返回数据
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 500 is handled. msg.obj is read as a JSON string of
                // PastDayDetails_Result, and any other what value is ignored.
                case 500:
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // Both refresh indicators are stopped whichever gesture started the request.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    pastDayDetails_result = gson.fromJson((String) msg.obj, PastDayDetails_Result.class);
                    if (pastDayDetails_result != null) {
                        if (pastDayDetails_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A reply for page 1 replaces the rows. Pull-down refresh does not
                            // clear the list beforehand, so without this step the first page would
                            // be appended twice.
                            if (currentPage == 1) {
                                if (all_list.size() > 0) {
                                    all_list.clear();
                                }
                            }
                            List<PresionInfo> lists = pastDayDetails_result.getResult().getList();
                            // The five category totals are refreshed from every page's reply, not
                            // only the first.
                            int all_daka = pastDayDetails_result.getResult().getCounts().getAllCount();
                            int chidao_daka = pastDayDetails_result.getResult().getCounts().getLateCount();
                            int zaotui_daka = pastDayDetails_result.getResult().getCounts().getEarlyCount();
                            int queka_daka = pastDayDetails_result.getResult().getCounts().getAbsentTimesCount();
                            int kuanggong_daka = pastDayDetails_result.getResult().getCounts().getAbsentDaysCount();

                            all_text.setText(all_daka + "");
                            chidao_text.setText(chidao_daka + "");
                            zaotui_text.setText(zaotui_daka + "");
                            queka_text.setText(queka_daka + "");
                            kuanggong_text.setText(kuanggong_daka + "");

                            if (lists.size() > 0) {
                                //有数据刷新
                                all_list.addAll(lists);
                            }
                            // getCount is compared with the total number of rows loaded so far.
                            // For example, with a count of 45 and pages of 20, the list holds 20,
                            // then 40, then 45 rows, and only the third reply sets isMore to
                            // false.
                            if (all_list.size() >= pastDayDetails_result.getResult().getCount()) {
                                isMore = false;
                            }

                            // Swaps the list for the empty-state view when no rows are loaded,
                            // including after a filter that returns nothing.
                            if (all_list.size() == 0){
                                pull_list.setVisibility(View.GONE);
                                havedata.setVisibility(View.VISIBLE);
                            }else {
                                pull_list.setVisibility(View.VISIBLE);
                                havedata.setVisibility(View.GONE);
                            }

                            adapter.notifyDataSetChanged();
                        }else {
                            // When retCode is not ok, the server message is shown and the rows and
                            // counts are left untouched.
                            CommonUtilsKt.showShortToast(mActivity,pastDayDetails_result.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * 上下拉刷新设置
     */
    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline, the pull indicator is stopped straight away so the spinner does
                // not stay on.
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity,Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Resets paging, but the old rows remain on screen until the page-1 reply clears
                // them.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity,Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // The page number is advanced before the request, so the reply handler sees it as
                // later than 1 and appends instead of clearing.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    // Once every row is loaded, pull-up only shows a toast and stops the indicator
                    // without sending a request.
                    CommonUtilsKt.showShortToast(mActivity,"暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }
}
