/*
 * Shows the current project's tasks as a paged pull-to-refresh list. A tap opens a task's details,
 * and a long press lets the task's creator or the project manager delete it. Every network reply
 * comes back through the single handler: list pages, deletes and the manager lookup. The handler
 * tells them apart by message code and by the isDetail, isDel and ismanager flags, each set just
 * before its request. Paging lives in currentPage and isMore: pull-down, the "my_update" broadcast
 * and showing the fragment again restart at page 1, while pull-up moves one page forward. The
 * manager id comes from setManagerId or, when that left it empty, from a lookup started in
 * onCreateView.
 */
package com.jalmenex.project.fragments.task;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

public class MyTaskFragment extends BaseFragment {




    /**
     * Inner ListView of pull_list; the adapter and both item listeners are attached to it, not to
     * the wrapper.
     */
    private ListView gridMain;

    private CommonAdapter<TaskListResultInfo> myTaskAdapter;
    /**
     * One-based page number sent with the next list request; pull-up raises it before asking and
     * the handler lowers it again when that page fails.
     */
    private int currentPage = 1;
    private TaskDao taskDao;
    private Gson gson = new Gson();
    /**
     * Set by initData just before the list request and cleared by the handler once that reply is
     * handled.
     */
    private boolean isDetail;
    private boolean isDel; // 是否删除


    /**
     * Turns false once the loaded rows reach the server's total count; pull-up then shows a toast
     * instead of requesting.
     */
    private boolean isMore = true;

    private PullToRefreshListView pull_list;
    private List<TaskListResultInfo> myTaskList; // 任务列表数据
    /**
     * Shared by list loads and the manager lookup; deletes use delProgress, so a delete's dialog
     * is shown and dismissed on its own.
     */
    private DialogProgress progress;
    private DialogProgress delProgress;

    private Dialog lDialog;

    private TaskListResultBean taskListResultBean;

    /**
     * Compared with the current user id to allow deleting any task; stays null until setManagerId
     * or the lookup fills it.
     */
    private String managerId;
    /**
     * Marks a pending manager lookup so that only then is a 504 reply parsed as a manager result.
     */
    private boolean ismanager = false;

    /**
     * Id of the last long-pressed row, used after a successful delete to remove that task's stored
     * messages.
     */
    private String delId;
    /**
     * The confirmed row, removed from the list once the server accepts the delete.
     */
    private TaskListResultInfo delInfo;

    public MyTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Takes effect only if called before onCreateView; a non-empty id there skips the manager
     * lookup.
     */
    public void setManagerId(String managerId){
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
        View view =  inflater.inflate(R.layout.fragment_my_task, container, false);

        // initView must run before initData and getManagerId, because both call progress.show() on
        // the dialog it creates.
        init();
        initView(view);
        initData();
        if(TextUtils.isEmpty(managerId)){
            getManagerId();
        }
        setEventClick();
        displayMyTaskAdapter();
        // Paired with the unregister in onDestroyView, so each view lifetime registers the
        // receiver once.
        registerBoradcastReceiver();
        return view;
    }
    private void init() {

        // The list is created only when missing, so a reused fragment keeps the same list object.
        if (myTaskList == null) {
            myTaskList = new ArrayList<TaskListResultInfo>();
        }
        taskDao = TaskDao.getInstance();
    }

    private void getManagerId(){
        // When offline, ismanager is not set and managerId stays empty, so only a task's creator
        // can delete it.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        ismanager = true;
        progress.show();
        ProjectDao.getInstance().getManagerId(getActivity(),SesSharedReferences.getPid(getActivity())+"",handler,progress);
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        // Set before the request so the 500 reply is routed to the list branch.
        isDetail = true;
        progress.show();
        taskDao.getTaskList(getActivity(),1,1,1, SesSharedReferences.getPid(getActivity()),null,null,currentPage,20,handler,progress);
    }
    /**
     * Both the list load and the delete reply arrive as what 500. The isDetail and isDel flags
     * decide which one a reply belongs to. isDetail is checked first, though with both set a reply
     * without a list result is the delete's, and each flag is cleared once its reply is handled.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 500: // 成功

                    // The reply is parsed as a task list only while a list request is pending;
                    // otherwise parsed stays null.
                    TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                    if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null))) {
                        isDetail = false;
                        progress.dismiss();
                        pull_list.onPullDownRefreshComplete();
                        pull_list.onPullUpRefreshComplete();

                        taskListResultBean = parsed;
                        if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Page 1 replaces the rows, while any later page is appended to those
                            // already shown.
                            if (1 == currentPage && myTaskList.size() > 0) {
                                myTaskList.clear();
                            }

                            ArrayList<TaskListResultInfo> lists = taskListResultBean.getResult().getList();
                            myTaskList.addAll(lists);

                            LogUtils.e("拉取的数据："+myTaskList.size());

                            // For example, with a count of 45, the list at 20 and then 40 rows
                            // keeps isMore true, and the page that brings it to 45 sets it false.
                            if(myTaskList.size()>= taskListResultBean.getResult().getCount()){
                                isMore = false;
                            }

                            myTaskAdapter.setData(myTaskList);
                        }else{
                            // Undoes the pull-up increment, so after page 3 fails currentPage
                            // returns to 2 and the next pull-up asks for page 3 again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // A reply that failed to parse shows no toast; only the page rollback
                            // applies.
                            if (taskListResultBean != null) {
                                CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                            }
                        }

                    }else if (isDel){
                        // Cleared before parsing, so the flag is reset even when the reply is not
                        // a success.
                        isDel = false;

                        delProgress.dismiss();


                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(getActivity(), bean.getMessage());
                            // Removed by object rather than by position, so the right row goes
                            // even if positions moved after the dialog opened.
                            myTaskList.remove(delInfo);
                            myTaskAdapter.notifyDataSetChanged();
                            // The task's local messages are deleted for the current user only.
                            new MessageDao(getActivity()).del(delId, SesSharedReferences.getUserId(getActivity()));
                        }
                    }


                    break;
                case 504:
                    // The shared progress dialog is dismissed for any 504 message, even when no
                    // lookup was pending.
                    progress.dismiss();
                    if(ismanager){
                        ismanager = false;
                        ManagerResultBean bean = gson.fromJson((String) msg.obj, ManagerResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // From here on, the long-press check lets this user delete tasks
                            // created by others.
                            managerId = bean.getResult().getUserId();

                        }

                    }
                    break;
            }
            return false;
        }
    });
    private void initView(View view) {
        // Each dialog is created only if missing, so the instances survive a rebuilt view.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        if (delProgress == null) {
            delProgress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        pull_list = view.findViewById(R.id.my_task_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Enables both pulling past the end and loading on scroll to the bottom; both end in
        // onPullUpToRefresh.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // The refresh has to be completed here, because no request runs to let the
                    // handler finish it.
                    pull_list.onPullDownRefreshComplete();
                    return;
                }

                // Resets paging so the handler clears the list when page 1 arrives.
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
                    // The pull-up indicator is completed here, because no request follows.
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A manager id of "2" blocks every delete with a toast, before any ownership
                // check.
                if ("2".equals(managerId)) {
                    CommonUtilsKt.showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                }else{
                    delId = myTaskList.get(position).getId()+"";
                    // Deleting needs the current user to be the task's creator or the manager; the
                    // null check covers a lookup that has not returned. Any other user gets no
                    // response.
                    if(SesSharedReferences.getUserId(getActivity()).equals(myTaskList.get(position).getCreateBy()) || (managerId != null && managerId.equals(SesSharedReferences.getUserId(getActivity())))) {
                        showCustomMessage(myTaskList.get(position).getId()+"", position);
                    }

                }
                // Returning true consumes the long press, so the tap listener does not also open
                // the detail screen.
                return true;
            }
        });
    }

    private void showCustomMessage(final String id, final int position){
        // The row is captured when the dialog opens, so confirming later deletes that row even if
        // the list has changed meanwhile.
        final TaskListResultInfo info = myTaskList.get(position);
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定",
                "取消", new DialogCallBack() {
                    @Override
                    public void opType(int type) {
                        switch (type) {
                            // Type 1 only closes the dialog; type 2 also records delInfo and sends
                            // the delete.
                            case 1:
                                lDialog.dismiss();
                                break;
                            case 2:
                                lDialog.dismiss();
                                delInfo =  info;
                                del(id);
                        }
                    }
                });
        lDialog.show();
    }

    private void del(String id){
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }

        // Set before the request so the handler treats the next 500 reply as a delete result,
        // unless it carries a list result while a list load is pending.
        isDel = true;
        delProgress.show();
        taskDao.del(getActivity(),id,handler,delProgress);
    }

    private void displayMyTaskAdapter() {

        // The adapter is created once per list view. Later calls only hand it the list again.
        if (myTaskAdapter == null || gridMain.getAdapter() == null) {
            myTaskAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), myTaskList, R.layout.item_my_task) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo s, int position) {
                    holder.setText(R.id.my_project_name, s.getRemarks());
                    holder.setText(R.id.my_task_name, s.getAssignee());
                    // Each task needs a non-null end date, since toString is called on it
                    // directly.
                    holder.setText(R.id.my_task_end_time, s.getEndDate().toString());

                }
            };
            gridMain.setAdapter(myTaskAdapter);
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    // The cast requires TaskListResultInfo to implement Serializable, or starting
                    // the detail screen throws.
                    intent.putExtra("task", (Serializable) myTaskList.get(position));
                    intent.putExtra("index",1);
                    startActivity(intent);
                }
            });
        } else {
            myTaskAdapter.setData(myTaskList);

        }

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            // Any "my_update" broadcast reloads from page 1, the same as a pull-down.
            if (action.equals("my_update")) {
                isMore = true;
                currentPage = 1;
                initData();

            }
        }
    };

    //注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("my_update");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires only on show/hide changes, not on the first display, which onCreateView already
        // loads.
        if (!hidden) {
            //fragment显示时执行
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list and paging are reset with the view, so a rebuilt view starts again at page 1
        // without stale rows.
        if (myTaskList != null && myTaskList.size() > 0) {
            myTaskList.clear();
        }
        currentPage = 1;
        isMore = true;
        // Unregisters from the same activity context used to register, matching the call in
        // onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
