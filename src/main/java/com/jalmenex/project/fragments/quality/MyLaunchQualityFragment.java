/*
 * Shows a paged list of tasks fetched through TaskDao, opens a tapped task in
 * QualityDetailActivity, and deletes a task after a long press and a confirmation dialog. List
 * requests and delete requests both report back through one Handler, which tells them apart by the
 * isDetail and isDel flags set just before each request. currentPage and isMore drive paging. Page
 * 1 is reloaded on pull-down, when the fragment is shown again and on a "lauch_update" broadcast,
 * while pull-up moves to the next page only while isMore is true.
 */
package com.jalmenex.project.fragments.quality;

import android.app.Dialog;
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.quality.QualityDetailActivity;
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

public class MyLaunchQualityFragment extends BaseFragment {
    /**
     * Set by initData just before a list request and cleared when the handler takes a list reply.
     */
    private boolean isDetail;
    private DialogProgress progress;
    private PullToRefreshListView pull_list;
    private ListView gridMain;

    /**
     * One-based page number sent with each request for 20 items. The handler lowers it again when
     * a later page fails, so the next pull-up asks for the same page.
     */
    private int currentPage = 1;
    private TaskDao taskDao;
    private TaskListResultBean taskListResultBean;
    private Gson gson = new Gson();
    /**
     * The same list object is handed to the adapter, so clearing it, appending pages and removing
     * a deleted item all change what the ListView shows.
     */
    private List<TaskListResultInfo> myLaunchQualityList;
    private CommonAdapter<TaskListResultInfo> myLaunchQualityAdapter;

    /**
     * Becomes false once the number of loaded items reaches the total count in the reply.
     */
    private boolean isMore = true;
    private DialogProgress delProgress;
    /**
     * Kept so the local MessageDao rows can be removed after the server confirms the delete.
     */
    private String delId;
    private boolean isDel = false;
    private Dialog lDialog;
    private TaskListResultInfo delInfo;
    /**
     * Compared with "2" to refuse deletion and with the current user id to allow deleting other
     * users' items. The long-press check calls equals on it unless it is "2", so it is expected to
     * be set by then.
     */
    private String managerId;

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init creates the list and taskDao, and initView creates the progress
        // dialogs and finds the ListView. initData and displaymyLaunchQualityAdapter use both.
        View view = inflater.inflate(R.layout.fragment_my_launch_quality, container, false);
        init();
        initView(view);
        initData();
        setEventClick();
        displaymyLaunchQualityAdapter();
        registerBoradcastReceiver();
        return view;
    }

    private void init() {
        if (myLaunchQualityList == null) {
            myLaunchQualityList = new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }

    private void initData() {
        // Returns before isDetail is set, so no reply is expected and the flags stay as they were.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // The page size is fixed at 20. The reply arrives in handler, and progress is passed along
        // with the request.
        taskDao.getTaskList(getActivity(), 1, 2, 3, SesSharedReferences.getPid(getActivity()),
                null, null, currentPage, 20, handler, progress);
    }

    private void initView(View view) {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        if (delProgress == null) {
            delProgress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        pull_list = (PullToRefreshListView) view.findViewById(R.id.my_launch_quality_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // A ColorDrawable of 0 is fully transparent, which hides the pressed-row highlight.
        gridMain.setSelector(new ColorDrawable(0));

        // Loading the next page is triggered only by scrolling to the bottom, not by a pull-up
        // gesture.
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(true);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // A pull-down always restarts from page 1 and allows more pages again.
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
                // currentPage is raised before the request. isMore is set back to true by every
                // reload from page 1.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
        //日志删除功能
        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                if ("2".equals(managerId)) {
                    showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                    return true;
                }
                delId = myLaunchQualityList.get(position).getId() + "";
                // Only the item's creator, or the user whose id equals managerId, gets the
                // confirmation dialog. Anyone else's long press is consumed with no feedback.
                if (SesSharedReferences.getUserId(getActivity()).equals(myLaunchQualityList.get(position).getCreateBy())
                        || managerId.equals(SesSharedReferences.getUserId(getActivity()))) {
                    showCustomMessage(myLaunchQualityList.get(position).getId() + "", position);
                }
                return true;
            }
        });
    }

    private void showCustomMessage(final String id, final int position) {
        final TaskListResultInfo info = myLaunchQualityList.get(position);
        // In the callback, type 1 only dismisses the dialog, and type 2 dismisses it and starts
        // the delete. info is captured when the dialog opens, so the item removed later is the one
        // that was long-pressed even if positions shift.
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                if (type == 1) {
                    lDialog.dismiss();
                } else if (type == 2) {
                    lDialog.dismiss();
                    delInfo = info;
                    del(id);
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
        // Set before the request so that the handler treats the next unmatched reply as the
        // delete's.
        isDel = true;
        delProgress.show();
        taskDao.del(getActivity(), id, handler, delProgress);
    }

    private void displaymyLaunchQualityAdapter() {
        // The adapter is built only once. When the view is recreated, the adapter gets the current
        // list again and is attached to the new ListView.
        if (myLaunchQualityAdapter == null) {
            myLaunchQualityAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), myLaunchQualityList,
                    R.layout.item_my_launch_quality) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo taskListResultInfo, int position) {
                    holder.setText(R.id.my_launch_project_name, taskListResultInfo.getRemarks());
                    holder.setText(R.id.my_launch_quality_name, taskListResultInfo.getAssignee());
                    holder.setText(R.id.my_launch_quality_end_time, taskListResultInfo.getEndDate().toString());
                }
            };
        } else {
            myLaunchQualityAdapter.setData(myLaunchQualityList);
        }
        gridMain.setAdapter(myLaunchQualityAdapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QualityDetailActivity.class);
                // The tapped item is passed as a Serializable extra under "task", together with
                // index 2.
                intent.putExtra("task", (Serializable) myLaunchQualityList.get(position));
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status 500 is shared by the list reply and the delete reply, so the isDetail and
            // isDel flags decide which one this is. If both flags are set, a reply without a list
            // result is the delete's.
            if (msg.what == 500) {
                // The reply is parsed as a list only while a list request is pending. Example:
                // with both flags set and a reply whose result is null, the condition below is
                // false and the reply goes to the delete branch.
                TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null))) {
                    isDetail = false;
                    progress.dismiss();
                    // Both refresh indicators are completed because either gesture may have
                    // started the request.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    taskListResultBean = parsed;
                    if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 replaces the list and later pages append to it. Example: with a
                        // count of 45, pages 1 and 2 hold 40 items and isMore stays true. Page 3
                        // adds 5, and since 45 >= 45, isMore becomes false.
                        if (1 == currentPage && myLaunchQualityList.size() > 0) {
                            myLaunchQualityList.clear();
                        }
                        ArrayList<TaskListResultInfo> taskListResultInfoList = taskListResultBean.getResult().getList();
                        myLaunchQualityList.addAll(taskListResultInfoList);
                        LogUtils.e("拉取的数据：" + myLaunchQualityList.size());
                        if (myLaunchQualityList.size() >= taskListResultBean.getResult().getCount()) {
                            isMore = false;
                        }
                        myLaunchQualityAdapter.setData(myLaunchQualityList);
                    } else {
                        if (currentPage > 1) {
                            // Undoes the page step made by pull-up. For example, a failed request
                            // for page 3 brings currentPage back to 2.
                            currentPage--;
                        }
                        if (taskListResultBean != null) {
                            showShortToast(getActivity(), taskListResultBean.getMessage());
                        }
                    }
                } else if (isDel) {
                    isDel = false;
                    delProgress.dismiss();
                    CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        showShortToast(getActivity(), commonResultBean.getMessage());
                        // Removes the captured object itself rather than the entry at a position.
                        myLaunchQualityList.remove(delInfo);
                        myLaunchQualityAdapter.notifyDataSetChanged();
                        //更新本地的数据
                        int count = new MessageDao(getActivity()).del(delId, SesSharedReferences.getUserId(getActivity()));
                        LogUtils.e("=====count:" + count);
                    }
                }
            }
        }
    };


    //定义广播接收器
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getAction();
            LogUtils.e("广播接收");
            // Any broadcast with this action reloads the list from page 1.
            if (intentType.equals("lauch_update")) {
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("lauch_update");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the list from page 1.
        if (!hidden) {
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the list and the paging state so that a recreated view starts from page 1 with
        // the same retained adapter.
        if (myLaunchQualityList != null && myLaunchQualityList.size() > 0) {
            myLaunchQualityList.clear();
        }
        currentPage = 1;
        isMore = true;
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
