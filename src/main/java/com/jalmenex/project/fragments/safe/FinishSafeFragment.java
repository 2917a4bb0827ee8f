/*
 * Shows a paged, pull-to-refresh list of tasks fetched through TaskDao, with an empty-state panel
 * when the server reports none. Each load goes through initData, which requests the current page
 * and hands this fragment's handler to the DAO. The handler parses the JSON reply, replaces or
 * extends finishSafeList, and pushes the list to the adapter. The fields currentPage, isMore and
 * isDetail are shared by the pull listeners, the broadcast receiver, onHiddenChanged and the
 * handler, and every full reload resets them to page 1 with more data expected. Tapping a row
 * opens SafeDetailActivity for that task.
 */
package com.jalmenex.project.fragments.safe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.safe.SafeDetailActivity;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.TaskListResultBean;
import com.jalmenex.project.bean.TaskListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.TaskDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinishSafeFragment extends BaseFragment {

    /**
     * Backing list shared by the adapter and the item click listener; it accumulates rows across
     * pages and is cleared when page 1 arrives.
     */
    private List<TaskListResultInfo> finishSafeList;
    private CommonAdapter<TaskListResultInfo> finishSafeAdapter;
    private TaskDao taskDao;
    private String managerId;
    /**
     * 1-based page number sent with each request; pull-up increments it before loading, and a
     * rejected reply rolls it back.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    private PullToRefreshListView pull_list;
    private  TaskListResultBean taskListResultBean;
    private View empty;
    private ListView gridMain;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private  DialogProgress progress;
    /**
     * Turns false once the accumulated rows reach the server's total count, which stops pull-up
     * from requesting further pages.
     */
    private boolean isMore = true;
    private LinearLayout project_group;
    /**
     * Set just before a request is sent and cleared by the first matching reply, so the handler
     * acts only on a response this fragment asked for and ignores later 500 messages until the
     * next load.
     */
    private boolean isDetail = false;
    /**
     * Receives request results as message.what 500 with the raw JSON string in message.obj.
     * Returning false leaves the message unconsumed by this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 500&&isDetail) {
                isDetail = false;
                progress.dismiss();
                // Both indicators are completed because the reply may answer either a pull-down or
                // a pull-up.
                pull_list.onPullDownRefreshComplete();
                pull_list.onPullUpRefreshComplete();
                taskListResultBean = gson.fromJson((String) message.obj, TaskListResultBean.class);
                if (taskListResultBean != null) {
                    if (taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // A total count of zero switches to the empty panel and leaves
                        // finishSafeList untouched.
                        if(taskListResultBean.getResult().getCount() == 0){
                            showEmpty();
                        }else{
                            empty.setVisibility(View.GONE);
                            pull_list.setVisibility(View.VISIBLE);
                            project_group.setVisibility(View.VISIBLE);
                            // Page 1 replaces the rows instead of appending, so pull-down
                            // refreshes and reloads don't duplicate them.
                            if(1 == currentPage){//第一页
                                if(finishSafeList.size()>0){
                                    finishSafeList.clear();
                                }
                            }
                            ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                            finishSafeList.addAll(list);
                            LogUtils.e("拉取的数据："+finishSafeList.size());
                            // Example with a total of 45 and pages of 20: the size reaches 20,
                            // then 40, then 45 on page 3, and only then does isMore become false.
                            if(finishSafeList.size()>=taskListResultBean.getResult().getCount()){
                                isMore = false;
                            }
                            finishSafeAdapter.setData(finishSafeList);
                        }
                    } else {
                        // Undoes the pull-up increment so the same page is requested again next
                        // time; page 1 never drops below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                    }
                }
            }
            return false;
        }
    });

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finish_safe, container, false);
        // Order matters: init creates the list and DAO, and initView builds the progress dialog
        // and list views, before initData calls progress.show() and the adapter is bound to
        // gridMain.
        init();
        initView(view);
        initData();
        setEventClick();
        displayfinishSafeAdapter();
        registerBoradcastReceiver();
        return view;
    }


    private void init() {
        if(finishSafeList == null) {
            finishSafeList = new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }

    private void initData() {

        // Without a network the method returns before setting isDetail or showing the dialog, so
        // nothing is left waiting for a reply.
        if(!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // Asks for 20 rows of currentPage; the handler receives the result, and the progress
        // dialog is passed along with it.
        taskDao.getTaskList(getActivity(), 2, 0, 2, SesSharedReferences.getPid(getActivity()), null, null, currentPage, 20, handler, progress);
    }

    private void showEmpty() {
        pull_list.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_task);
        // Also hides project_group, so only the empty panel is visible.
        emptyTxt.setText("暂时没有安全隐患");
        project_group.setVisibility(View.GONE);
    }

    private void initView(View view) {
        if(progress == null) {
            progress = new DialogProgress(getActivity(),R.style.DialogTheme);
        }
        pull_list = (PullToRefreshListView) view.findViewById(R.id.finish_safe_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // Color 0 is fully transparent, so tapped rows show no selection highlight.
        gridMain.setSelector(new ColorDrawable(0));
        // Lets the next page load either by pulling up or by scrolling to the end of the list.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);

        empty = view.findViewById(R.id.empty);
        emptyImg = view.findViewById(R.id.empty_icon);
        emptyTxt = view.findViewById(R.id.empty_msg);
        project_group = view.findViewById(R.id.project_group);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // Completing the pull-down here stops the refresh indicator, since no reply
                    // will reach the handler to do it.
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // A pull-down reloads from page 1 and re-allows paging.
                isMore = true;
                currentPage=1;
                initData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // Once every row is loaded, the indicator is completed right away and no request
                // is sent.
                if(isMore) {
                    currentPage++;
                    initData();
                }else{
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    private void displayfinishSafeAdapter() {
        // The adapter survives view recreation; in that case it only receives the current list
        // again before being bound to the new ListView.
        if (finishSafeAdapter == null) {
            finishSafeAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), finishSafeList, R.layout.item_finish_safe) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo safe, int position) {
                    holder.setText(R.id.finish_project_name, safe.getRemarks());
                    holder.setText(R.id.finish_safe_name, safe.getAssignee());
                    // getEndDate() must not be null, because toString() is called on it directly.
                    holder.setText(R.id.finish_safe_end_time, safe.getEndDate().toString());
                }
            };
        } else {
            finishSafeAdapter.setData(finishSafeList);
        }
        gridMain.setAdapter(finishSafeAdapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SafeDetailActivity.class);
                // The position indexes finishSafeList directly, so the list must hold the same
                // rows the adapter shows.
                intent.putExtra("task", (Serializable) finishSafeList.get(position));
                intent.putExtra("index", 3);
                startActivity(intent);
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            // Any "finish_update" broadcast triggers a full reload from page 1.
            if (action.equals("finish_update")) {
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_update");
        // Registered on the host activity each time a view is created; onDestroyView unregisters
        // it, so the two calls must stay paired.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads from page 1 so that changes made while the fragment was
        // hidden appear.
        if(!hidden){
            isMore = true;
            currentPage = 1;
            initData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list and paging on view teardown means the next view starts again at page 1
        // without stale rows.
        if(finishSafeList!=null&&finishSafeList.size()>0){
            finishSafeList.clear();
        }
        currentPage = 1;
        isMore = true;
        // Removes the receiver added in onCreateView; leaving it registered would keep reloading
        // into a destroyed view.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
