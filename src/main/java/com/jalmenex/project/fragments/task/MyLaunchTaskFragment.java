/*
 * Shows a paged, pull-to-refresh list of tasks for the current project, taken from
 * SesSharedReferences.getPid. The list's creator or the project manager can delete a task by
 * long-press. Every request goes through a DAO that replies to the one handler, and the isDetail,
 * isDel and ismanager flags record which requests are pending so the handler can tell the replies
 * apart. Pages of 20 rows are appended to myLaunchTaskList and pushed into the adapter; a
 * successful page-1 reply replaces the rows. A pull-down, the fragment being shown again or a
 * "lauch_update" broadcast each restart paging from page 1.
 */
package com.jalmenex.project.fragments.task;

import android.app.Dialog;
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
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ManagerResultBean;
import com.jalmenex.project.bean.TaskListResultBean;
import com.jalmenex.project.bean.TaskListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.dao.TaskDao;
import com.jalmenex.project.database.dao.MessageDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLaunchTaskFragment extends BaseFragment {

    private ListView gridMain;
    private CommonAdapter<TaskListResultInfo> myLaunchTaskAdapter;
    private PullToRefreshListView pull_list;

    private List<TaskListResultInfo> myLaunchTaskList;
    private TaskDao taskDao;
    private DialogProgress progress;
    private DialogProgress delProgress;
    private TaskListResultBean taskListResultBean;

    /**
     * True while a list request is pending; initData sets it and the handler clears it, so a 500
     * reply is read as a list page only while it is set.
     */
    private boolean isDetail;
    /**
     * True while a delete request is pending; a 500 reply goes to the delete branch only when the
     * list branch does not claim it.
     */
    private boolean isDel;
    /**
     * One-based page of the latest list request: pull-up raises it, and a failed reply for a page
     * above 1 lowers it again so the next pull-up retries the same page.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    /**
     * Turns false once the list holds at least the server's total count; pull-up then shows a
     * toast instead of sending a request.
     */
    private boolean isMore = true;
    private Dialog lDialog;

    /**
     * Marks a pending manager lookup so that a 504 reply is read only while one is pending.
     */
    private boolean ismanager = false;
    /**
     * User id of the project manager, set through setManagerId or by the 504 reply; long-press
     * compares it with the current user, and the value "2" blocks deletion.
     */
    private String managerId;

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    /**
     * 待删除任务的id
     */
    private String delId;
    /**
     * Row picked for deletion; the success reply removes this exact object, so rows that moved in
     * the meantime do not matter.
     */
    private TaskListResultInfo delInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_launch_task, container, false);
        // The order matters: initView must run before initData and getManagerId because both show
        // progress, which initView creates, and init supplies the taskDao that initData uses.
        init();
        initView(view);
        initData();
        // The manager lookup runs only when no id was set before the view was built.
        if (TextUtils.isEmpty(managerId))
            getManagerId();
        setEventClick();
        displayMyLaunchTaskAdapter();
        // Registered on every view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        registerBoradcastReceiver();
        return view;
    }

    private void init() {
        // Created once per fragment instance; onDestroyView clears the list instead of dropping
        // it, so a later view reuses the same instance.
        if (myLaunchTaskList == null) {
            myLaunchTaskList = new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }

    private void getManagerId() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        // Set before the call so the handler knows the coming 504 reply answers this lookup.
        ismanager = true;
        progress.show();
        ProjectDao.getInstance().getManagerId(getActivity(), SesSharedReferences.getPid(getActivity()) + "", handler, progress);
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        // Set before the request so the handler parses the next 500 reply as a list page.
        isDetail = true;
        progress.show();
        // Asks for page currentPage with 20 rows per page; the DAO gets progress along with the
        // handler.
        taskDao.getTaskList(getActivity(), 1, 2, 1,
                SesSharedReferences.getPid(getActivity()), null, null, currentPage, 20, handler, progress);
    }

    private void initView(View view) {
        if (progress == null)
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        if (delProgress == null)
            delProgress = new DialogProgress(getActivity(), R.style.DialogTheme);

        pull_list = (PullToRefreshListView) view.findViewById(R.id.my_launch_task_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // A color of 0 is fully transparent, so pressed rows show no selector highlight.
        gridMain.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network no reply will come, so the pull-down spinner is completed here
                // or it would keep spinning.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Restarts from page 1; the old rows stay on screen until a successful page-1
                // reply clears them in the handler.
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
                // For example, with a server count of 45, pages 1 and 2 leave 40 rows, so isMore
                // stays true and page 3 is requested; its 5 rows make 45, and isMore turns false.
                if (isMore) {
                    currentPage = currentPage + 1;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // When managerId holds "2", deletion is refused with a toast and no prompt
                // appears.
                if ("2".equals(managerId)) {
                    CommonUtilsKt.showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                } else {
                    // delId is recorded before the permission check; after a successful delete the
                    // handler uses it to remove local message rows.
                    delId = myLaunchTaskList.get(position).getId() + "";
                    // Only the task's creator or the project manager gets the delete prompt;
                    // anyone else gets no response, though the long-press is still consumed.
                    if (SesSharedReferences.getUserId(getActivity()).equals(myLaunchTaskList.get(position).getCreateBy()) || SesSharedReferences.getUserId(getActivity()).equals(managerId))
                        showCustomMessage(myLaunchTaskList.get(position).getId() + "", position);
                }
                return true;
            }
        });


    }

    private void showCustomMessage(final String id, final int position) {
        // The row is captured now so that confirming deletes the item that was pressed, even if
        // the list changes while the dialog is open.
        final TaskListResultInfo info = myLaunchTaskList.get(position);
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int oType) {
                // Option 1 only closes the dialog; option 2 also stores the row for the handler
                // and sends the delete.
                switch (oType) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        delInfo = info;
                        del(id);
                        break;
                }
            }
        });
        lDialog.show();
    }

    private void del(String id) {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        // A separate progress dialog from list loading, so finishing a list request does not hide
        // the delete spinner.
        isDel = true;
        delProgress.show();
        taskDao.del(getActivity(), id, handler, delProgress);
    }

    private void displayMyLaunchTaskAdapter() {
        if (myLaunchTaskAdapter == null || gridMain.getAdapter() == null) {
            // The adapter is built once per list view. Later calls only hand it the current list.
            myLaunchTaskAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), myLaunchTaskList, R.layout.item_my_launch_task) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo myLaunchTaskListBean, int position) {
                    holder.setText(R.id.my_launch_project_name, myLaunchTaskListBean.getRemarks());
                    holder.setText(R.id.my_launch_task_name, myLaunchTaskListBean.getAssignee());
                    holder.setText(R.id.my_launch_task_end_time, myLaunchTaskListBean.getEndDate().toString());
                }
            };
            gridMain.setAdapter(myLaunchTaskAdapter);
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("task", (Serializable) myLaunchTaskList.get(position));
                    intent.putExtra("index", 2);
                    startActivity(intent);
                }
            });
        } else {
            myLaunchTaskAdapter.setData(myLaunchTaskList);
        }
    }

    /**
     * Every DAO reply arrives here. A what of 500 serves both the list and delete requests, so the
     * isDetail and isDel flags decide which one this reply answers, and the list is checked first;
     * with both set, a reply without a list result is the delete's.
     * A what of 504 carries the manager lookup.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // Parsing happens only while a list request is pending; with none pending,
                    // parsed stays null and the reply falls through to the delete branch.
                    TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                    // For example, with both flags set, a delete reply parses to a bean with no
                    // result, so it skips this branch and reaches the delete branch; a list reply
                    // carries a result and is taken here first, and isDel stays set for the delete
                    // reply.
                    if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null))) {
                        isDetail = false;
                        progress.dismiss();
                        // Both spinners are completed because the reply may answer either a
                        // pull-down or a pull-up.
                        pull_list.onPullDownRefreshComplete();
                        pull_list.onPullUpRefreshComplete();
                        taskListResultBean = parsed;
                        if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Replacing rather than appending on page 1 keeps a refresh from
                            // duplicating rows.
                            if (1 == currentPage && myLaunchTaskList.size() > 0) {
                                myLaunchTaskList.clear();
                            }
                            ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                            myLaunchTaskList.addAll(list);
                            LogUtils.e("拉取的数据：" + myLaunchTaskList.size());
                            if (myLaunchTaskList.size() >= taskListResultBean.getResult().getCount()) {
                                isMore = false;
                            }
                            myLaunchTaskAdapter.setData(myLaunchTaskList);
                        } else if (taskListResultBean != null) {
                            // A failed later page lowers currentPage again, so the next pull-up
                            // asks for the same page.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                        }
                    } else if (isDel) {
                        isDel = false;
                        delProgress.dismiss();
                        final CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(getActivity(), commonResultBean.getMessage());
                            // Removal is by object, using the row stored when the dialog was
                            // confirmed, not by the position that was long-pressed.
                            myLaunchTaskList.remove(delInfo);
                            myLaunchTaskAdapter.notifyDataSetChanged();
                            // Also removes local message rows stored under this task id for the
                            // current user; the returned count is only logged.
                            MessageDao messageDao = new MessageDao(getActivity());
                            int count = messageDao.del(delId, SesSharedReferences.getUserId(getActivity()));
                            LogUtils.e("=====count:" + count);
                        }
                    }
                    break;
                case 504:
                    // The progress dialog shared with list loading is dismissed on any 504 reply,
                    // whatever the flag says.
                    progress.dismiss();
                    if (ismanager) {
                        ismanager = false;
                        ManagerResultBean managerResultBean = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                        if (managerResultBean != null && managerResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Only a successful reply changes managerId; otherwise the earlier
                            // value, which may be null, stays.
                            managerId = managerResultBean.getResult().getUserId();
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            // Any broadcast with this action reloads the list from page 1, as a pull-down would;
            // initData makes its own network check.
            if (action.equals("lauch_update")) {
                // 刷新界面
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("lauch_update");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 切换fragment时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //hidden为false代表fragment显示
        if (!hidden) {
            // Each time the fragment is shown again the list reloads from page 1, so changes made
            // elsewhere appear.
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the rows and resetting the page and isMore lets the next onCreateView start
        // from an empty first page.
        if (myLaunchTaskList != null && myLaunchTaskList.size() > 0)
            myLaunchTaskList.clear();
        currentPage = 1;
        isMore = true;
        // Pairs with the registration in onCreateView, which goes through the same activity.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
