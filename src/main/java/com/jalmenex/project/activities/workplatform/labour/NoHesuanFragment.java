/*
 * Shows a paged list of salary summaries with status "doing", 20 rows per page, and opens a detail
 * screen for a tapped row. onCreateView builds the views, resets paging, sends the page-1 request,
 * wires the pull gestures and attaches the adapter. Each reply reaches myhandler, which either
 * replaces the list (page 1) or appends to it (later pages) and then refreshes the adapter.
 * currentPage, isMore and isDetail are shared by the request, the pull callbacks and the handler,
 * and together they decide which page is asked for and whether a reply is applied.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.HesuanInfo;
import com.jalmenex.project.bean.YesHesuan_Result;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.SalaryDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目层未核算
 */
public class NoHesuanFragment extends BaseFragment {
    private Gson gson = new Gson();
    private YesHesuan_Result yesHesuan_Result;
    private SalaryDao salaryDao;
    /**
     * One-based page number sent with each request; it is reset to 1 on view creation and on
     * pull-down, raised on pull-up, and lowered again when a later page's request fails.
     */
    private int currentPage = 1;
    private LinearLayout havedata;
    /**
     * Rows from all loaded pages; the adapter and the item click both index into it by position,
     * and it is cleared only when a page-1 reply succeeds.
     */
    private List<HesuanInfo> hesuanInfoList;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /**
     * Becomes false once a page after the first comes back empty; pull-up then only shows a toast
     * until a pull-down sets it true again.
     */
    private boolean isMore = true;
    /**
     * It is set in initData just before a request is sent and cleared by the handler, so a 1001
     * message with no request pending is ignored.
     */
    private boolean isDetail = false;//用于屏蔽不是当前fragment的 响应
    private CommonAdapter<HesuanInfo> hesuanAdapter;//未结算
    private DialogProgress progress;//加载动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yes_hesuan_fg, null);
        initView(view);
        // The fields outlive the view, so paging is reset here to make a recreated view start
        // again from the first page.
        currentPage = 1;
        isMore = true;
        initData();
        setEventClick();
        initmySafeAdapter();
        return view;
    }

    private void initView(View view) {
        // The list and dialog are created only once, so a recreated view keeps the same list
        // instance the fields already point to.
        if (hesuanInfoList == null) {
            hesuanInfoList = new ArrayList<>();
        }
        salaryDao = SalaryDao.getInstance();
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        havedata = (LinearLayout) view.findViewById(R.id.ishavedata);
        pull_list = (PullToRefreshListView) view.findViewById(R.id.no_hesuan_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
    }

    private void initData() {
        // With no network it returns before isDetail is set, so no request is sent and any later
        // reply would be dropped.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // It sends status "doing", the page as a string and a page size of "20"; the reply is
        // handled in myhandler.
        salaryDao.getSalaryList(getContext(), "doing", null, currentPage + "", "20", myhandler, progress);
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
                // A pull-down restarts at page 1 and allows paging again; old rows stay on screen
                // until the page-1 reply clears them.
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
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    private void initmySafeAdapter() {
        hesuanAdapter = new CommonAdapter<HesuanInfo>(getActivity(), hesuanInfoList, R.layout.yeshesuanfg_item) {
            @Override
            public void convert(ViewHolder helper, HesuanInfo item, int position) {
                // salaryMonth is read as yyyyMM: "202403" gives year "2024" and month "03", shown
                // as "2024年03月" followed by the group name.
                String salaryMonth = item.getSalaryMonth();
                String s = salaryMonth.substring(0, 4);
                String substring = salaryMonth.substring(4);
                helper.setText(R.id.time_name, s + "年" + substring + "月    " + item.getGroupName());
                // Each amount is passed through geshi, so the three money columns always show two
                // decimals.
                helper.setText(R.id.yingfa, geshi(item.getMonthSalary().toString()));
                helper.setText(R.id.shifa, geshi(item.getMonthPaid().toString()));
                helper.setText(R.id.weifa, geshi(item.getMonthUnbilled().toString()));
            }
        };
        gridMain.setAdapter(hesuanAdapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), YesHesuanChildActivity.class);
                // "no" tells the child screen that it was opened from the not-yet-accounted list.
                intent.putExtra("hesuan", "no");//是否是核算进入
                intent.putExtra("year", hesuanInfoList.get(position).getSalaryMonth().substring(0, 4));
                intent.putExtra("month", hesuanInfoList.get(position).getSalaryMonth().substring(4));
                intent.putExtra("workerGroupId", hesuanInfoList.get(position).getGroupId() + "");
                intent.putExtra("gongzhong", hesuanInfoList.get(position).getGroupName());
                intent.putExtra("reportid", hesuanInfoList.get(position).getReportId());
                startActivity(intent);
            }
        });
    }


    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                progress.dismiss();
                // The guard is cleared at once, so each request applies at most one reply.
                if (isDetail) {
                    isDetail = false;
                    // Both indicators are completed because the reply does not record which
                    // gesture started the request.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    yesHesuan_Result = gson.fromJson((String) msg.obj, YesHesuan_Result.class);
                    if (yesHesuan_Result != null && yesHesuan_Result.getReCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 replaces the rows and later pages append; for example, pages 1
                        // and 2 of 20 rows each leave 40 rows.
                        if (1 == currentPage) {
                            hesuanInfoList.clear();
                        }
                        ArrayList<HesuanInfo> now_list = yesHesuan_Result.getResult().getHesuanlist();
                        if (now_list != null && now_list.size() > 0) {
                            hesuanInfoList.addAll(now_list);
                        }
                        LogUtils.e("拉取的数据：" + hesuanInfoList.size());
                        // The empty-state view is shown only when the first page has no rows; an
                        // empty later page keeps the rows already loaded.
                        if (currentPage == 1 && hesuanInfoList.size() == 0) {//没有数据·缺省图
                            havedata.setVisibility(View.VISIBLE);
                        } else {
                            havedata.setVisibility(View.GONE);
                        }
                        // An empty later page stops paging but leaves currentPage raised, so the
                        // next pull-up shows only the toast.
                        if (currentPage > 1 && (now_list == null || now_list.size() == 0)) {//代表上拉没有新数据
                            isMore = false;
                            CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                            pull_list.onPullUpRefreshComplete();
                        }
                        hesuanAdapter.setData(hesuanInfoList);
                    } else {
                        // The failed page is rolled back so the same page is asked for again: if
                        // page 3 fails, currentPage goes back to 2 and the next pull-up requests
                        // 3.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (yesHesuan_Result != null) {
                            CommonUtilsKt.showShortToast(getActivity(), yesHesuan_Result.getMessage());
                        }
                    }


                }
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    //数据格式化
    private String geshi(String i) {
        // The text is parsed as a decimal and rounded half-up to two places: "12.345" becomes
        // "12.35" and "7" becomes "7.00"; text that is not a number throws NumberFormatException.
        BigDecimal myDecimal = new BigDecimal(i);
        return myDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }


}
