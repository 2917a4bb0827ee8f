/*
 * Shows quality log entries for the project id kept in SesSharedReferences as a pull-to-refresh
 * list, loaded 20 rows per page through TaskDao and filled in by a Handler. onCreateView sets
 * things up in a fixed order: list and dao, then views and dialogs, then the first request, then
 * listeners, the adapter and the "my_update" receiver. List loads and deletes reply to the same
 * Handler with the same message code 500, so the flags isDetail and isDel decide which request a
 * reply belongs to. Pull-down, the broadcast and showing the fragment again restart at page 1,
 * while scrolling to the end asks for the next page as long as isMore holds.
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
import com.jalmenex.common.CommonUtilsKt;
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

/**
 * 描述: 我的质量日志
 */
public class MyQualityFragment extends BaseFragment {
    /**我的质量日志adapter*/
    private CommonAdapter<TaskListResultInfo> myQualityAdapter;
    /**我的质量日志list*/
    private List<TaskListResultInfo> myQualityList;

    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /** 页码*/
    private int currentPage = 1;

    private TaskDao taskDao;

    private Gson gson = new Gson();

    private TaskListResultBean taskListResultBean;

    private DialogProgress progress;

    /** 是否加载更多*/
    private boolean isMore = true;
    private boolean isDetail;
    private boolean isDel = false;

    private DialogProgress delProgress;
    private Dialog lDialog;
    private String managerId;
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
        View mainView = inflater.inflate(R.layout.fragment_my_quality, container,
                false);

        init();
        // initView must run before initData, because initData shows progress, which initView
        // creates.
        initView(mainView);

        initData();

        setEventClick();

        // The adapter must exist before a list reply is handled, because the Handler calls setData
        // on it.
        displayMyTaskAdapter();

        registerBoradcastReceiver();

        return mainView;
    }

    private void init() {
        // The list survives view rebuilds and is the same object the adapter holds, so it is only
        // cleared or filled and never replaced.
        if (myQualityList == null) {
            myQualityList = new ArrayList<>();
        }

        taskDao = TaskDao.getInstance();
    }

    private void initData() {
        // With no network nothing is sent and isDetail is left as it was.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }

        // Marks the next what == 500 reply as a list reply. Deletes use isDel; while one is pending,
        // a reply without a list result is taken as the delete's.
        isDetail = true;
        progress.show();

        // The page number comes from currentPage with a page size of 20, and the dao is given
        // handler and progress so its reply arrives in handleMessage.
        taskDao.getTaskList(getActivity(), 1, 1, 3,
                SesSharedReferences.getPid(getActivity()),null,null,currentPage, 20, handler, progress);
    }

    private void initView(View view) {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        if (delProgress == null) {
            delProgress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }


        pull_list = view.findViewById(R.id.my_quality_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(0x000000));//去除listview点击后的背景
        // 设置可以滚动到底部自动加载更多数据
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(true);
    }

    private void setEventClick() {
        pull_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                            pull_list.onPullDownRefreshComplete();
                            return;
                        }
                        // A pull-down always restarts paging, so a list that had reached its end
                        // can load more again.
                        isMore = true;
                        currentPage = 1;// 重置分页
                        initData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                            pull_list.onPullUpRefreshComplete();
                            return;
                        }
                        // isMore turns false once the loaded rows reach the server count, so
                        // further scrolling only shows a toast.
                        if (isMore)
                        {
                            // The page is raised before the request, and the Handler lowers it
                            // again if the server answers with an error code.
                            currentPage = currentPage + 1;// 分页递加
                            initData();
                        }else {
                            CommonUtilsKt.showShortToast(getActivity(),"暂无更多数据");
                            pull_list.onPullUpRefreshComplete();
                        }

                    }
                });
        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // When managerId is "2" only a toast is shown and no dialog opens. Otherwise
                // managerId must already be set through setManagerId, because it is dereferenced
                // in the check below.
                if ("2".equals(managerId))
                {
                    CommonUtilsKt.showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                }else {
                    delId = myQualityList.get(position).getId() + "";
                    // Only the row's creator or a user whose id equals managerId gets the dialog;
                    // anyone else gets no feedback.
                    if (SesSharedReferences.getUserId(getActivity()).equals(myQualityList.get(position).getCreateBy()) || managerId.equals(SesSharedReferences.getUserId(getActivity())))
                    {
                        showCustomMessage(myQualityList.get(position).getId() + "",position);
                    }
                }

                // Returning true consumes the long press, so the item click that opens the detail
                // screen does not also fire.
                return true;
            }
        });
    }

    private void showCustomMessage(String id,int position) {
        // The row object is captured now, so the later removal hits this entry even if positions
        // shift before the server answers.
        final TaskListResultInfo info = myQualityList.get(position);
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                switch (type)
                {
                    // Type 1 only closes the dialog, while type 2 closes it and starts the delete.
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        // The row is kept until the delete reply arrives, and the Handler removes
                        // it only on success.
                        delInfo = info;
                        del(id);
                        break;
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
        // isDel must be set before the request is sent so the Handler routes the reply to the
        // delete branch.
        isDel = true;
        delProgress.show();
        taskDao.del(getActivity(), id, handler,delProgress);

    }

    private void displayMyTaskAdapter() {
        if (myQualityAdapter == null) {
            myQualityAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(),
                    myQualityList, R.layout.item_my_quality) {

                @Override
                public void convert(ViewHolder helper, TaskListResultInfo item, int position) {
                    helper.setText(R.id.my_project_name, item.getRemarks());
                    helper.setText(R.id.my_quality_name, item.getAssignee());
                    // getEndDate must not be null here, since toString is called on it directly.
                    helper.setText(R.id.my_quality_end_time, item.getEndDate().toString());
                }
            };
        } else {
            // On a rebuilt view the existing adapter is reused and only given the same list again.
            myQualityAdapter.setData(myQualityList);
        }
        gridMain.setAdapter(myQualityAdapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), QualityDetailActivity.class);
                // The whole row goes to the detail screen as a Serializable extra together with an
                // "index" of 1.
                i.putExtra("task",(Serializable) myQualityList.get(position));
                i.putExtra("index",1);
                startActivity(i);
            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                // The reply is parsed as a list result only while a list load is pending;
                // otherwise parsed stays null.
                TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                // Routing cases: list pending alone means a list reply; both pending with a parsed
                // result means a list reply; both pending with no result, or a delete pending
                // alone, means a delete reply; nothing pending means the message is ignored.
                if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null)))
                {
                    // isDetail is cleared first so the next 500 reply is not taken for another
                    // list load.
                    isDetail = false;
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();

                    taskListResultBean = parsed;
                    if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Page 1 replaces all rows, while later pages append, for example page 2
                        // adds rows 21 to 40 after the first 20.
                        if (1 == currentPage && myQualityList.size() > 0) {
                            myQualityList.clear();
                        }
                        ArrayList<TaskListResultInfo> infolist = taskListResultBean.getResult().getList();
                        myQualityList.addAll(infolist);
                        LogUtils.e("拉取的数据：" + myQualityList.size());
                        // With a count of 45, pages 1 and 2 give 40 rows and isMore stays true,
                        // then page 3 brings it to 45 and stops paging.
                        if (myQualityList.size() >= taskListResultBean.getResult().getCount()) {
                            isMore = false;
                        }
                        myQualityAdapter.setData(myQualityList);
                    } else if (taskListResultBean != null) {
                        // Stepping back means the next scroll asks for the same failed page again
                        // instead of skipping it.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                    }
                }else if (isDel){
                    isDel = false;
                    delProgress.dismiss();
                    CommonResultBean delResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (delResultBean != null && delResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(getActivity(),delResultBean.getMessage());
                        // List.remove(Object) removes the first entry equal to the captured row,
                        // and the adapter is then told to redraw.
                        myQualityList.remove(delInfo);
                        myQualityAdapter.notifyDataSetChanged();
                        // The local message records are then deleted, keyed by the id taken at the
                        // long press and the current user id.
                        new MessageDao(getActivity()).del(delId,SesSharedReferences.getUserId(getActivity()));
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            // The broadcast triggers a full reload from page 1, just like a pull-down.
            if (action.equals("my_update")) {
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    /**
     * Called once per onCreateView and paired with the unregister in onDestroyView, so each view
     * lifetime holds a single registration.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("my_update");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again always reloads from page 1, so changes made while hidden show up.
        if (!hidden) {
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the retained list and paging so that a rebuilt view starts again at page 1
        // without stale rows.
        if (myQualityList != null && myQualityList.size() > 0) {
            myQualityList.clear();
        }
        currentPage = 1;
        isMore = true;
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
