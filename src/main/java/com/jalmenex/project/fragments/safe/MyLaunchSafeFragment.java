/*
 * Shows a paged list of tasks loaded through TaskDao and lets the user refresh it, load more
 * pages, open a row's detail screen and delete a row by long press. Both the list request and the
 * delete request reply to the one Handler, which updates the shared list, the paging fields and
 * the adapter. currentPage, isMore and myLaunchSafeList are changed by the pull listeners, the
 * hidden-change callback, the broadcast receiver and the handler. onCreateView must create the DAO
 * and dialogs before the first request, and the receiver it registers is unregistered in
 * onDestroyView.
 */
package com.jalmenex.project.fragments.safe;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.safe.SafeDetailActivity;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.TaskListResultBean;
import com.jalmenex.project.bean.TaskListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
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

import static com.jalmenex.common.CommonUtilsKt.showShortToast;

/**
 * 我发起的
 */
public class MyLaunchSafeFragment extends BaseFragment {

    private ListView gridMain;
    private PullToRefreshListView pull_list;
    private CommonAdapter<TaskListResultInfo> myLaunchSafeAdapter;
    /**
     * Backing rows for the adapter. A page 1 reply replaces its contents and later pages append to
     * it; the same instance is handed to the adapter.
     */
    private List<TaskListResultInfo> myLaunchSafeList;
    private View empty;
    private TextView emptyTxt;
    private ImageView emptyImg;
    private LinearLayout project_group;
    private TaskDao taskDao;
    private DialogProgress progress;
    private DialogProgress delProgress;
    /**
     * Set just before a list request and cleared once its reply is handled, so a 500 message is
     * read as a list reply.
     */
    private boolean isDetail;
    /**
     * Set just before a delete request and cleared once its reply is handled.
     */
    private boolean isDel;
    private TaskListResultBean taskListResultBean;
    /**
     * 1-based page number sent with a page size of 20. Pull-up increments it, a full reload resets
     * it to 1, and a failed later page steps it back.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    /**
     * Turns false once the loaded row count reaches the total count the server reports; pull-up
     * then shows a toast instead of sending a request.
     */
    private boolean isMore = true;
    /**
     * Set from outside through setManagerId and read only in the long-press handler, where it is
     * compared with "2" and with the current user id.
     */
    private String managerId;
    private Dialog lDialog;
    /**
     * Id of the last long-pressed row. After the server confirms a delete, local message records
     * with this id are removed as well.
     */
    private String delId;
    private TaskListResultInfo delInfo;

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
        View view = inflater.inflate(R.layout.fragment_my_launch_safe, container, false);
        // init and initView run before initData because the request needs taskDao and shows the
        // progress dialog that initView creates.
        init();
        initView(view);
        initData();
        setEventClick();
        displaymyLaunchSafeAdapter();
        registerBoradcastReceiver();
        return view;
    }

    private void init() {
        // The list is created only once, so it is the same instance across view recreations and
        // the adapter keeps pointing at it.
        if (myLaunchSafeList == null) {
            myLaunchSafeList = new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }

    private void showEmpty() {
        pull_list.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_task);
        emptyTxt.setText("暂时没有安全隐患");
        project_group.setVisibility(View.GONE);
    }

    private void initData() {
        // With no network no request is sent and the flags stay as they were. The refresh
        // indicator is not stopped here, so the pull listeners check the network themselves first.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // Pages are requested 20 rows at a time, starting from currentPage.
        taskDao.getTaskList(getActivity(), 1, 2, 2, SesSharedReferences.getPid(getActivity()),
                null, null, currentPage, 20, handler, progress);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both the list request and the delete request answer with what 500. The isDetail and
            // isDel flags record which one is pending, and isDetail is checked first; with both
            // set, a reply without a list result is the delete's.
            switch (msg.what) {
                case 500:
                    // The reply is parsed as a list only while a list request is pending;
                    // otherwise parsed stays null.
                    TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                    if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null))) {
                        isDetail = false;
                        progress.dismiss();
                        pull_list.onPullDownRefreshComplete();
                        pull_list.onPullUpRefreshComplete();
                        taskListResultBean = parsed;
                        if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A total of zero switches to the empty view whichever page was
                            // requested.
                            if (taskListResultBean.getResult().getCount() == 0) {
                                showEmpty();
                            } else {
                                empty.setVisibility(View.GONE);
                                pull_list.setVisibility(View.VISIBLE);
                                project_group.setVisibility(View.VISIBLE);
                                // A page 1 reply replaces the earlier rows, and later pages append
                                // to them.
                                if (1 == currentPage && myLaunchSafeList.size() > 0) {
                                    myLaunchSafeList.clear();
                                }
                                ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                                myLaunchSafeList.addAll(list);
                                LogUtils.e("拉取的数据：" + myLaunchSafeList.size());
                                // With a total of 45, the list holds 20 rows after page 1, 40
                                // after page 2 and 45 after page 3. Since 45 >= 45, isMore turns
                                // false.
                                if (myLaunchSafeList.size() >= taskListResultBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                myLaunchSafeAdapter.setData(myLaunchSafeList);
                            }
                        } else if (taskListResultBean != null) {
                            // Stepping back makes the next pull-up ask for the same page again. If
                            // page 3 fails, currentPage returns to 2 and the next pull-up requests
                            // 3 again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            showShortToast(getActivity(), taskListResultBean.getMessage());
                        }
                    } else if (isDel) {
                        isDel = false;
                        delProgress.dismiss();
                        // The delete reply is read as a plain result. On failure the list is left
                        // unchanged and no toast is shown.
                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            showShortToast(getActivity(), bean.getMessage());

                            // List.remove matches by equals, so it removes the row captured by the
                            // dialog, not a row looked up by position.
                            myLaunchSafeList.remove(delInfo);
                            myLaunchSafeAdapter.notifyDataSetChanged();
                            // The delete also removes stored message rows for this id and the
                            // current user; the number removed is only logged.
                            MessageDao messageDao = new MessageDao(getActivity());
                            int count = messageDao.del(delId, SesSharedReferences.getUserId(getActivity()));
                            LogUtils.e("=====count:" + count);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    private void initView(View view) {
        // Both dialogs are created once and reused when the view is recreated.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        if (delProgress == null) {
            delProgress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        pull_list = view.findViewById(R.id.my_launch_safe_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        empty = view.findViewById(R.id.empty);
        emptyImg = (ImageView) view.findViewById(R.id.empty_icon);
        emptyTxt = (TextView) view.findViewById(R.id.empty_msg);
        project_group = (LinearLayout) view.findViewById(R.id.project_group);
    }

    private void setEventClick() {
        //设置刷新监听
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The indicator is stopped here because initData would return without a request
                // and no reply would arrive to stop it.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // A pull-down reloads from page 1 and allows further pages again.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // Pull-up sends a request only while more rows remain; otherwise it stops the
                // indicator at once.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A managerId of "2" blocks deletion for every row.
                if ("2".equals(managerId)) {
                    showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                } else {
                    delId = "" + myLaunchSafeList.get(position).getId();
                    // The confirm dialog opens only when the current user created the row or
                    // equals managerId. Otherwise the long press does nothing visible, although
                    // delId has already been updated.
                    if (SesSharedReferences.getUserId(getActivity()).equals(myLaunchSafeList.get(position).getCreateBy()) ||
                            managerId.equals(SesSharedReferences.getUserId(getActivity()))) {
                        showCustomMessage("" + myLaunchSafeList.get(position).getId(), position);
                    }
                }
                // Returning true consumes the long press, so Android does not also deliver it as
                // an item click.
                return true;
            }
        });
    }

    /**
     * The row is read when the dialog opens, so the row that is deleted is the one pressed even if
     * the position later points elsewhere.
     */
    private void showCustomMessage(final String id, final int position) {
        final TaskListResultInfo info = myLaunchSafeList.get(position);
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int opType) {
                // opType 2 starts the delete and opType 1 only closes the dialog.
                switch (opType) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        // The row captured when the dialog opened is kept, so the handler can remove
                        // exactly this object once the server confirms.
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
            showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        // isDel is set before the request so the handler routes the reply to the delete branch.
        isDel = true;
        delProgress.show();
        taskDao.del(getActivity(), id, handler, delProgress);
    }

    private void displaymyLaunchSafeAdapter() {
        // A recreated view has a new ListView with no adapter, so the adapter is built again
        // around the same list. Otherwise only its data is reset.
        if (myLaunchSafeAdapter == null || gridMain.getAdapter() == null) {
            myLaunchSafeAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), myLaunchSafeList, R.layout.item_my_launch_safe) {
                @Override
                public void convert(ViewHolder helper, TaskListResultInfo item, int position) {
                    helper.setText(R.id.my_launch_project_name, item.getRemarks());
                    helper.setText(R.id.my_launch_safe_name, item.getAssignee());
                    // Each row shows the remarks, the assignee and the end date's toString form.
                    helper.setText(R.id.my_launch_safe_end_time, item.getEndDate().toString());
                }
            };
            gridMain.setAdapter(myLaunchSafeAdapter);
            //列表的点击事件监听，跳转到任务的详情界面
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), SafeDetailActivity.class);
                    // The detail screen gets the tapped row as a Serializable extra, together with
                    // index 2.
                    intent.putExtra("task", (Serializable) myLaunchSafeList.get(position));
                    intent.putExtra("index", 2);
                    startActivity(intent);
                }
            });
        } else {
            myLaunchSafeAdapter.setData(myLaunchSafeList);
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only the "lauch_update" action is received, with the action string spelled as it stands.
        myIntentFilter.addAction("lauch_update");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the list reloads from page 1.
        if (!hidden) {
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    //定义广播接收器
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            if (action.equals("lauch_update")) {
                // A broadcast forces the same full reload from page 1 as a pull-down.
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list field outlives the view. It is emptied and paging reset here so a recreated
        // view starts again at page 1 without stale rows.
        if (myLaunchSafeList != null && myLaunchSafeList.size() > 0) {
            myLaunchSafeList.clear();
        }
        currentPage = 1;
        isMore = true;
        // This matches the registration done in onCreateView, so each view registers and
        // unregisters the receiver once.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
