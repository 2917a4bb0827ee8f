/*
 * Shows a paged, pull-to-refresh list of salary records that the server marks as "done", and opens
 * a detail screen for a tapped row. onCreateView builds the views and requests page 1 through
 * SalaryDao. It then wires the refresh listeners and creates the adapter. Replies arrive as
 * message 1001 on myhandler, which parses the JSON, replaces or extends hesuanInfoList and hands
 * it to the adapter. currentPage, isMore and isDetail are shared between the listeners and the
 * handler, and isDetail lets the handler apply a reply only after initData has sent a request.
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
 * 类描述：已核算
 */
public class YesHesuanFragment extends BaseFragment {

    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /**数据集合*/
    private List<HesuanInfo> hesuanInfoList;
    /**
     * Created in initmySafeAdapter over the same hesuanInfoList instance that the handler fills.
     */
    private CommonAdapter<HesuanInfo> hesuanAdapter;

    private Gson gson = new Gson();
    private YesHesuan_Result yesHesuan_Result;
    private DialogProgress progress;//界面等待弹窗
    private SalaryDao salaryDao;
    /**
     * Pages start at 1. On a failed reply the handler steps this back, so the next pull-up asks
     * for the same page again.
     */
    private int currentPage = 1;   // 当前请求数据的页数
    private LinearLayout havedata;
    /**
     * Cleared when a page after the first comes back empty. Only a pull-down sets it again.
     */
    private boolean isMore = true;       //是否还有跟多数据
    /**
     * Set by initData when a request goes out and cleared by the first 1001 reply, so a second
     * 1001 message without a new request is ignored.
     */
    private boolean isDetail = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yes_hesuan_fg, null);
        initView(view);
        // Paging state is reset on every view creation, because the fields outlive the view.
        currentPage = 1;
        isMore = true;
        initData();
        setEventClick();
        initmySafeAdapter();
        return view;
    }

    private void initView(View view) {
        // The list is created only once, so it keeps its rows across view recreation.
        if (hesuanInfoList == null)
            hesuanInfoList = new ArrayList<>();
        salaryDao = SalaryDao.getInstance();
        if (progress == null)
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        havedata = (LinearLayout) view.findViewById(R.id.ishavedata);
        pull_list = (PullToRefreshListView) view.findViewById(R.id.no_hesuan_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);//隐藏滚动条
        gridMain.setSelector(new ColorDrawable(0)); //透明点击背景
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
    }

    private void initData() {
        // With no network nothing is requested and isDetail is left unchanged. The pull listeners
        // make the same check so they can close their own indicator.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // Asks for page currentPage with 20 rows per page of "done" records; the reply is
        // delivered to myhandler.
        salaryDao.getSalaryList(getContext(), "done", null, currentPage+ "", "20", myhandler, progress);

    }


    /**
     * 接收handler消息，接口请求返回的数据
     */
    Handler myhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The dialog and both pull indicators are closed on every 1001 reply,
                    // whichever gesture started the load.
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    if (isDetail) {
                        isDetail = false;
                        yesHesuan_Result = gson.fromJson((String) msg.obj, YesHesuan_Result.class);
                        // A null parse result or a reCode other than retCode_ok counts as failure.
                        // For example, if page 3 fails, currentPage drops to 2 and the next
                        // pull-up requests 3 again. The server message is shown only when a body
                        // was parsed.
                        if (yesHesuan_Result == null || !yesHesuan_Result.getReCode().equals(ResultCode.retCode_ok)) {
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            if (yesHesuan_Result != null) {
                                CommonUtilsKt.showShortToast(getActivity(), yesHesuan_Result.getMessage());
                            }
                            return false;
                        }
                        // Page 1 replaces the rows and later pages append to them.
                        if (1 == currentPage) {
                            hesuanInfoList.clear();
                        }
                        ArrayList<HesuanInfo> list = yesHesuan_Result.getResult().getHesuanlist();
                        if (list != null && list.size() > 0) {
                            hesuanInfoList.addAll(list);
                        }
                        LogUtils.e("拉取的数据："+hesuanInfoList.size());
                        // The empty-state view appears only when the first page has no rows. An
                        // empty later page keeps the rows already shown.
                        if (currentPage == 1 && hesuanInfoList.size() == 0) {
                            havedata.setVisibility(View.VISIBLE);
                        } else {
                            havedata.setVisibility(View.GONE);
                        }
                        // An empty page after the first ends paging. For example, if page 4
                        // returns 0 rows, isMore becomes false and later pull-ups only show the
                        // toast.
                        if (currentPage > 1) {
                            if (list == null || list.size() == 0) {
                                isMore = false;
                                CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                            }
                        }
                        // The same list instance is passed back, so the adapter shows the merged
                        // rows.
                        hesuanAdapter.setData(hesuanInfoList);
                    }
                    break;

            }
            return false;
        }
    });

    /**
     * 拉取数据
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
                // A pull-down restarts from page 1 and turns paging back on.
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
                // currentPage is raised before the request, and the handler undoes this if the
                // request fails.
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
     * 初始化适配器
     */
    private void initmySafeAdapter() {
        final String[] tital = new String[4];
        hesuanAdapter = new CommonAdapter<HesuanInfo>(getActivity(), hesuanInfoList, R.layout.yeshesuanfg_item) {

            @Override
            public void convert(ViewHolder holder, HesuanInfo info, int position) {

                String salaryMonth = info.getSalaryMonth();
                // salaryMonth must have at least four characters. The first four are the year and
                // the rest is the month; a shorter value throws here.
                String year = salaryMonth.substring(0,4);
                String month = salaryMonth.substring(4);
                tital[0] = year;
                tital[1] = month;
                tital[2] = info.getGroupId()+"";
                tital[3] = info.getGroupName();
                holder.setText(R.id.time_name, year + "年"+month+"月    "+info.getGroupName());
                // Each amount is passed through geshi, so it shows exactly two decimals.
                holder.setText(R.id.yingfa, geshi(info.getMonthSalary().toString()));
                holder.setText(R.id.shifa, geshi(info.getMonthPaid().toString()));
                holder.setText(R.id.weifa, geshi(info.getMonthUnbilled().toString()));
                // Audit status "4" shows the refuse mark. Resource 0 clears the icon so that a
                // recycled row does not keep a mark from an earlier record.
                if ("4".equals(hesuanInfoList.get(position).getAuditStatus())){
                    holder.setImageResource(R.id.salary_refuse_cion, R.mipmap.icon_refuse_mark);
                } else {
                    holder.setImageResource(R.id.salary_refuse_cion, 0);
                }
            }
        };
        gridMain.setAdapter(hesuanAdapter);

        /**
         * 添加点击事件
         */
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the same year/month split as the row text, along with the group id, group
                // name and report id of the tapped record, tagged "hesuan" = "yes".
                Intent intent = new Intent(getActivity(),YesHesuanChildActivity.class);
                intent.putExtra("hesuan", "yes");
                intent.putExtra("year", hesuanInfoList.get(position).getSalaryMonth().substring(0,4));
                intent.putExtra("month", hesuanInfoList.get(position).getSalaryMonth().substring(4));
                intent.putExtra("workerGroupId", hesuanInfoList.get(position).getGroupId()+"");
                intent.putExtra("gongzhong", hesuanInfoList.get(position).getGroupName());
                intent.putExtra("reportid",hesuanInfoList.get(position).getReportId());

                startActivity(intent);
            }
        });

    }

    /**
     * 在数字后面添加格式"0.00"
     */
    private String geshi(String peopelCountStr) {
        // The string is parsed as a decimal and rounded half up to two places. For example,
        // "12.345" becomes "12.35" and "7" becomes "7.00". A non-numeric string throws
        // NumberFormatException.
        BigDecimal people = new BigDecimal(peopelCountStr);
        BigDecimal peopelCount = people.setScale(2, BigDecimal.ROUND_HALF_UP);
        return peopelCount.toString();
    }
}
