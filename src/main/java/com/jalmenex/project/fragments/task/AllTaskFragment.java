/*
 * Shows the current project's tasks in a paged pull-to-refresh list and lets the task's creator or
 * the project manager delete a task by long-pressing it. Task-list, manager and delete requests go
 * out through DAOs with the shared handler and a progress dialog. The replies come back as
 * messages on that handler. Flags set just before each request tell the handler which request a
 * reply answers. The rows live in allTaskList, which the adapter renders: a page-1 reply replaces
 * the rows and later pages append. A broadcast, or the fragment being shown again, resets paging
 * to page 1 and reloads.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class AllTaskFragment extends BaseFragment {

    private View empty;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /**
     * One-based page number sent with each list request. It is lowered again when a later page
     * fails, so the next pull-up asks for the same page.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    private TaskListResultBean taskListResultBean;
    private CommonAdapter<TaskListResultInfo> allTaskAdapter;
    /**
     * Backing list shared with the adapter. The handler appends pages and removes deleted rows,
     * and the item click listeners read rows from it by position.
     */
    private List<TaskListResultInfo> allTaskList;
    private TaskDao taskDao;
    /**
     * Turns false once the loaded rows reach the server's total count. After that, pull-up only
     * shows a toast instead of requesting another page.
     */
    private boolean isMore = true;
    private DialogProgress progress;
    /**
     * A separate dialog for deletes, so the delete branch of the handler can dismiss its own
     * progress without touching the list's.
     */
    private DialogProgress delProgress;
    /**
     * User id compared with the current user to allow deletion. It can be supplied through
     * setManagerId; if it is still empty when the view is created, it is fetched from the server.
     */
    private String managerId;
    /**
     * Set only while the manager lookup is pending. The 504 branch of the handler ignores replies
     * when it is false.
     */
    private boolean ismanager = false;
    private Dialog lDialog;
    /**
     * Id of the long-pressed task. After a successful delete it is passed to MessageDao to remove
     * local messages for that task.
     */
    private String delId;
    private TaskListResultInfo delInfo;
    private boolean isDel;
    private boolean isDetail;

    /**
     * Must be called before onCreateView to skip the network lookup for the manager id.
     */
    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_task, container, false);

        // Registers again on every view creation, which is why onDestroyView unregisters.
        registerBoradcastReceiver();
        // init and initView must run before initData, which uses taskDao, progress and
        // currentPage.
        init();
        initView(view);
        initData();
        if (TextUtils.isEmpty(managerId)) {
            getManagerId();
        }
        setEventClick();
        displayAllTaskAdapter();

        return view;
    }

    /**
     * Keeps an existing list when the fragment instance is reused, so the adapter and the handler
     * keep sharing the same object.
     */
    private void init() {
        if (allTaskList == null) {
            allTaskList = new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }

    /**
     * The progress dialogs are created once per fragment instance and reused for every request.
     */
    private void initView(View view) {
        if (progress == null) {
            progress = new DialogProgress(this.getActivity(), R.style.DialogTheme);
        }
        if (delProgress == null) {
            delProgress = new DialogProgress(this.getActivity(), R.style.DialogTheme);
        }
        pull_list = (PullToRefreshListView) view.findViewById(R.id.all_task_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // A colour of 0 is fully transparent, so tapping a row shows no selector highlight.
        gridMain.setSelector(new ColorDrawable(0));

        // Together these let the list load the next page both by a pull-up gesture and by
        // scrolling to the end.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);

        empty = view.findViewById(R.id.empty);
        emptyImg = (ImageView) view.findViewById(R.id.empty_icon);
        emptyTxt = (TextView) view.findViewById(R.id.empty_msg);
    }

    /**
     * Requests page currentPage, 20 rows at a time, for the project id stored in
     * SesSharedReferences. isDetail is set so the handler parses the next 500 reply as a task
     * list. When offline, it only shows a toast and sets no flag.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        taskDao.getTaskList(getActivity(), 1, 0, 1,
                SesSharedReferences.getPid(getActivity()), null, null, currentPage, 20,
                handler, progress);
    }

    /**
     * Runs only when no manager id was supplied. Its reply arrives as message 504 and carries the
     * manager's user id.
     */
    private void getManagerId() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        ismanager = true;
        progress.show();
        // Appending "" turns the stored project id into the String the DAO takes.
        ProjectDao.getInstance().getManagerId(getActivity(), SesSharedReferences.getPid(getActivity()) + "", handler, progress);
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
                // Resetting to page 1 makes the handler clear the old rows when the reply arrives,
                // rather than append to them.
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
                // The page is raised before the request. For example, with 20 rows loaded, page 2
                // is requested; if that reply fails, the handler lowers it back to 1.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if ("2".equals(managerId)) {
                    CommonUtilsKt.showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                } else {
                    delId = allTaskList.get(position).getId() + "";
                    // Only the task's creator or the manager gets the confirm dialog. For anyone
                    // else the long press does nothing.
                    if (SesSharedReferences.getUserId(getActivity()).equals(allTaskList.get(position).getCreateBy()) || SesSharedReferences.getUserId(getActivity()).equals(managerId)) {
                        showCustomMessage(allTaskList.get(position).getId() + "", position);
                    }
                }
                // Returning true consumes the long press, so the item click that opens the detail
                // screen does not also fire.
                return true;
            }
        });
    }

    /**
     * The callback's pos 2 dismisses the dialog and starts the delete; pos 1 only dismisses it.
     */
    private void showCustomMessage(final String id, final int position) {
        final TaskListResultInfo info = allTaskList.get(position);
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int pos) {
                switch (pos) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();

                        // The row object is captured when the dialog opens, and on success it is
                        // removed by identity rather than by position.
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

        // Set before the request so the handler sends the next matching 500 reply to the delete
        // branch.
        isDel = true;

        delProgress.show();
        taskDao.del(getActivity(), id, handler, delProgress);
    }

    private void displayAllTaskAdapter() {
        // A new adapter is built on first use, or when the ListView has none, as happens after the
        // view is recreated. Otherwise the current list is just pushed into the existing adapter.
        if (allTaskAdapter == null || gridMain.getAdapter() == null) {
            allTaskAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), allTaskList, R.layout.item_all_task) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo allTaskResultInfo, int position) {
                    holder.setText(R.id.all_project_name, allTaskResultInfo.getRemarks());
                    holder.setText(R.id.all_user_name, allTaskResultInfo.getAssignee());
                    // toString() is called on the end date directly, so every task row needs a
                    // non-null end date.
                    holder.setText(R.id.all_task_end_time, allTaskResultInfo.getEndDate().toString());
                }
            };
            gridMain.setAdapter(allTaskAdapter);
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    // The row object goes to TaskDetailActivity as a Serializable extra, together
                    // with a fixed index of 0.
                    intent.putExtra("task", (Serializable) allTaskList.get(i));
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            });
        } else {
            allTaskAdapter.setData(allTaskList);
        }
    }

    /**
     * Listens for two custom action strings. Any sender broadcasting either of them makes the list
     * reload from page 1.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("release");
        myIntentFilter.addAction("all_update");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //定义广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            if (action.equals("release") || action.equals("all_update")) {
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, the list reloads from page 1 so it
        // reflects changes made elsewhere.
        if (!hidden) {
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    /**
     * Hides the list and shows the placeholder icon and text. allTaskList itself is left as it is.
     */
    private void showEmpty() {
        pull_list.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_task);
        emptyTxt.setText("您还没有发布任务");
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment. Returning
     * false from the callback also lets Handler's own handleMessage run, which does nothing here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // task list and delete results share the same message code
                case 500:
                    // isDetail is checked before isDel, so when both requests are pending, the
                    // next 500 reply is parsed as a task list; one without a list result is the
                    // delete's. Each branch clears its own flag, so a reply with no flag set is
                    // ignored.
                    TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                    if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null))) {
                        isDetail = false;

                        progress.dismiss();
                        // Both refresh indicators are completed because the reply does not say
                        // whether a pull-down, a pull-up or a reload started the request.
                        pull_list.onPullUpRefreshComplete();
                        pull_list.onPullDownRefreshComplete();
                        taskListResultBean = parsed;
                        if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // getCount() is the server's total number of tasks, not the size of
                            // this page.
                            if (taskListResultBean.getResult().getCount() == 0) {
                                showEmpty();
                            } else {
                                empty.setVisibility(View.GONE);
                                pull_list.setVisibility(View.VISIBLE);
                                // Old rows are cleared only once page 1 has arrived, so they stay
                                // on screen while the request is in flight.
                                if (1 == currentPage && allTaskList.size() > 0) {
                                    allTaskList.clear();
                                }
                                ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                                allTaskList.addAll(list);
                                LogUtils.e("拉取的数据：" + allTaskList.size());
                                // For example, with a total of 45, pages of 20 give sizes 20, 40
                                // and then 45; after the third page 45 >= 45, so isMore becomes
                                // false.
                                if (allTaskList.size() >= taskListResultBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                allTaskAdapter.setData(allTaskList);
                            }
                        } else if (taskListResultBean != null) {
                            // Undoes the increment made on pull-up, so a retry asks for the failed
                            // page again. Page 1 is never lowered.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                        }
                    } else if (isDel) {
                        isDel = false;

                        delProgress.dismiss();
                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(getActivity(), bean.getMessage());
                            // The row captured when the dialog opened is removed by equality, and
                            // notifyDataSetChanged redraws the list from the shared list.
                            allTaskList.remove(delInfo);
                            allTaskAdapter.notifyDataSetChanged();
                            // The number of rows MessageDao deletes for this task id and the
                            // current user is only logged.
                            LogUtils.e("=====count:" + new MessageDao(getActivity()).del(delId, SesSharedReferences.getUserId(getActivity())));
                        }
                    }
                    break;
                case 504:
                    // The progress dialog is dismissed on every 504 reply, even when no manager
                    // lookup is pending.
                    progress.dismiss();
                    if (ismanager) {
                        ismanager = false;

                        ManagerResultBean managerResultBean = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                        if (managerResultBean != null && managerResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // The stored id is what the long-press check compares with the current
                            // user from then on.
                            managerId = managerResultBean.getResult().getUserId();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("task--onDestroyView");
        // Clearing the rows and resetting paging makes a recreated view start again from page 1
        // with an empty list.
        if (null != allTaskList && allTaskList.size() > 0) {
            allTaskList.clear();
        }
        currentPage = 1;
        isMore = true;
        // Pairs with the registration in onCreateView, so each view's lifetime holds exactly one
        // registration.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
