/*
 * Shows a paged, pull-to-refresh list of finished tasks for the project id kept in
 * SesSharedReferences, fetched 20 rows at a time through TaskDao, and opens TaskDetailActivity
 * when a row is tapped. Replies are JSON strings posted to the shared handler, which tells them
 * apart by message code (500 for the task list, 504 for the manager id) and by the isDetail and
 * ismanager flags set just before each request. currentPage and isMore are shared by the handler,
 * the refresh listener, the broadcast receiver and onHiddenChanged, and each reload path resets
 * them to page 1 first. onCreateView must build the progress dialog in initView before initData or
 * getManagerId call show on it.
 */
package com.jalmenex.project.fragments.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.task.TaskDetailActivity;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.ManagerResultBean;
import com.jalmenex.project.bean.TaskListResultBean;
import com.jalmenex.project.bean.TaskListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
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

public class FinishTaskFragment extends BaseFragment {
    /**
     * Page numbers start at 1. A pull-up increments this before its request, and a rejected reply
     * decrements it again, so it always names the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * Becomes false once the loaded rows reach the server's count, after which a pull-up only
     * shows a toast.
     */
    private boolean isMore = true;

    private Gson gson = new Gson();

    private PullToRefreshListView pull_list;
    private ListView gridMain;
    private DialogProgress progress;
    private TaskListResultBean taskListResultBean;
    private List<TaskListResultInfo> finishTaskList;
    private CommonAdapter<TaskListResultInfo> finishTaskAdapter;
    private TaskDao taskDao;
    /**
     * Set just before a task-list request and cleared when its reply is handled; a 500 message
     * that arrives while this is false is ignored, spinner included.
     */
    private boolean isDetail;
    private String managerId;
    /**
     * Set by getManagerId and cleared by the 504 branch, so only the reply to that request updates
     * managerId.
     */
    private boolean ismanager = false;
    /**
     * msg.obj is cast to the raw JSON string. Returning false lets the Handler's own handleMessage
     * run afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    if (isDetail) {
                        isDetail = false;
                        progress.dismiss();
                        // Both indicators are stopped because this branch cannot tell whether the
                        // request came from a pull-down, a pull-up or a plain reload.
                        pull_list.onPullDownRefreshComplete();
                        pull_list.onPullUpRefreshComplete();
                        taskListResultBean = gson.fromJson((String) msg.obj, TaskListResultBean.class);
                        if (taskListResultBean != null) {
                            if (taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                                // Page 1 replaces the rows and later pages append: page 1 with 20
                                // rows, then page 2 with 20 rows, gives 40 rows.
                                if (1 == currentPage && finishTaskList.size() > 0) {
                                    // 如果是初次加载或者下拉刷新，清除数据
                                    finishTaskList.clear();
                                }
                                ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                                finishTaskList.addAll(list);

                                LogUtils.e("拉取的数据：" + finishTaskList.size());
                                // With a count of 45 and pages of 20, the list holds 20, 40, then
                                // 45 rows; at 45 further pull-ups stop requesting.
                                if (finishTaskList.size() >= taskListResultBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                finishTaskAdapter.setData(finishTaskList);
                            } else {
                                // Rolls back the page a pull-up advanced, so the next pull-up asks
                                // for the same page again: page 3 fails, currentPage returns to 2,
                                // and the next request is for 3.
                                if (currentPage > 1) {
                                    currentPage--;
                                }
                                CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                            }
                        }
                    }
                    break;

                case 504:
                    // The spinner is dismissed for every 504 message, even one that arrives while
                    // ismanager is false.
                    progress.dismiss();
                    if (ismanager) {
                        ismanager = false;
                        ManagerResultBean managerResultBean = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                        if (managerResultBean != null && managerResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // On a failed or unparsable reply managerId keeps its previous value.
                            managerId = managerResultBean.getResult().getUserId();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtils.e("广播接收");
            // A "finish_update" broadcast, the only action in the filter set up by
            // registerBoradcastReceiver, reloads from page 1 just like a pull-down.
            if (action.equals("finish_update")) {
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finish_task, container, false);
        init();
        initView(view);
        initData();
        // A managerId passed in through setManagerId before the view is created skips this
        // request.
        if (TextUtils.isEmpty(managerId)) {
            getManagerId();
        }
        setEventClick();
        displayFinishTaskAdapter();
        registerBoradcastReceiver();
        return view;
    }

    private void init() {
        // An existing list is kept when the view is recreated; onDestroyView empties it instead.
        if (finishTaskList == null) {
            finishTaskList = new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }

    /**
     * 获取项目经理的ID
     */
    private void getManagerId() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        } else {
            ismanager = true;
            progress.show();
            // The project id is concatenated with "" so that it is passed as a String.
            ProjectDao.getInstance().getManagerId(getActivity(), SesSharedReferences.getPid(getActivity()) + "", handler, progress);
        }
    }


    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        } else {
            isDetail = true;
            progress.show();
            // Requests page currentPage with 20 rows per page; the 20 also sets the page steps
            // behind the isMore check in the handler.
            taskDao.getTaskList(getActivity(), 2, 0, 1, SesSharedReferences.getPid(getActivity()), null, null, currentPage, 20, handler, progress);
        }
    }

    private void initView(View view) {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        pull_list = view.findViewById(R.id.finish_task_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // 0x000000 has zero alpha, so pressed rows show no highlight.
        gridMain.setSelector(new ColorDrawable(0x000000));
        // Loading more is tied to scrolling rather than to a pull-up gesture.
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(true);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network no request is sent and no reply will stop the indicator, so it
                // is stopped here.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                } else {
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
                } else {
                    // currentPage only advances when a request is really sent, so a refused
                    // pull-up leaves paging unchanged.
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

    private void displayFinishTaskAdapter() {
        // A new view's ListView has no adapter yet, so one is built and attached along with the
        // click listener; otherwise only the data is refreshed.
        if (finishTaskAdapter == null || gridMain.getAdapter() == null) {
            finishTaskAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), finishTaskList, R.layout.item_finish_task) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo t, int position) {
                    holder.setText(R.id.finish_project_name, t.getRemarks());
                    holder.setText(R.id.finish_task_name, t.getAssignee());
                    holder.setText(R.id.finish_task_end_time, t.getEndDate().toString());
                }
            };
            gridMain.setAdapter(finishTaskAdapter);
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    // The position indexes finishTaskList directly, as the adapter shows that same
                    // list in order.
                    intent.putExtra("task", (Serializable) finishTaskList.get(position));
                    intent.putExtra("index", 3);
                    startActivity(intent);
                }
            });
        } else {
            finishTaskAdapter.setData(finishTaskList);
        }
    }

    /**
     * The receiver is registered on the host activity once per view creation and unregistered in
     * onDestroyView, which keeps the two calls paired.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("finish_update");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it reloads from page 1 so its rows are current.
        if (!hidden) {
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list object outlives the view, because init keeps an existing list. It is emptied
        // and paging reset here so a recreated view starts again at page 1 without stale rows.
        if (finishTaskList != null && finishTaskList.size() > 0) {
            finishTaskList.clear();
        }
        currentPage = 1;
        isMore = true;
        // Undoes the registration made in onCreateView for this view.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
