/*
 * Shows a paged, pull-to-refresh list of task items fetched through TaskDao, and lets items be
 * opened in SafeDetailActivity or deleted on long press. List loads and deletes are both sent with
 * the same Handler, and the isDetail and isDel flags record which request is pending so the reply
 * is routed to the list or delete branch. A reload from page 1 is started by creation, by
 * pull-down, by becoming visible again, and by the "release" and "all_update" broadcasts.
 * allSafeList is the single backing list shared by the adapter, the click listeners and the reply
 * handler.
 */
package com.jalmenex.project.fragments.safe;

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

public class AllSafeFragment extends BaseFragment {

    private PullToRefreshListView pull_list;

    private ListView gridMain;

    private DialogProgress progress;

    private TaskDao taskDao;

    private TaskListResultBean taskListResultBean;

    private CommonAdapter<TaskListResultInfo> allSafeAdapter;

    private List<TaskListResultInfo> allSafeList;

    private View empty;

    private ImageView emptyImg;

    private TextView emptyTxt;

    /**
     * One-based page number sent with each list request; every full reload resets it to 1, and a
     * failed list reply steps it back by one.
     */
    private int currentPage = 1;

    private LinearLayout project_group;

    /**
     * Set from outside; the value "2" blocks deletion, and any other value is compared with the
     * signed-in user id to allow it.
     */
    private String managerId;

    public void setManagerId(String managerId){
        this.managerId = managerId;
    }

    private Gson gson = new Gson();

    /**
     * Cleared once the loaded items reach the server's total count; pull-up then only shows a
     * toast instead of requesting another page.
     */
    private boolean isMore = true;

    /**
     * Set just before a list request is sent and cleared when the handler takes the list branch.
     */
    private boolean isDetail;

    /**
     * Set just before a delete request is sent and cleared when the handler takes the delete
     * branch.
     */
    private boolean isDel = false;

    /**
     * Id of the last long-pressed item, recorded even if no confirmation is shown; after a
     * successful delete it is also used to remove the matching MessageDao records.
     */
    private String delId;

    private DialogProgress delProgress;

    /**
     * Item chosen for deletion; the list removes this object once the server confirms.
     */
    private TaskListResultInfo delInfo;

    private Dialog lDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_safe, container,
                false);

        // The receiver registered here is unregistered in onDestroy.
        registerBoradcastReceiver();

        // init and initView must run before initData, which uses taskDao and the progress dialog,
        // and setEventClick needs pull_list from initView.
        init();

        initView(v);

        initData();

        setEventClick();

        displayallSafeAdapter();

        return v;
    }

    private void init() {
        if (null == allSafeList) {
            allSafeList = new ArrayList<>();
        }

        taskDao = TaskDao.getInstance();
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
            return;
        }

        isDetail = true;
        progress.show();
        // The current page number and 20 are passed after the user's pid; the progress dialog is
        // handed to the DAO along with the handler that receives the reply.
        taskDao.getTaskList(getActivity(),1,0,2,SesSharedReferences.getPid
                        (getActivity()),
                null,
                null,
                currentPage,
                20,handler,progress);
    }

    private void initView(View v) {
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }

        if (delProgress == null){
            delProgress = new DialogProgress(getActivity(),R.style.DialogTheme);
        }

        pull_list = (PullToRefreshListView) v.findViewById(R.id.all_safe_list);

        gridMain = pull_list.getRefreshableView();

        gridMain.setVerticalScrollBarEnabled(false);

        gridMain.setSelector(new ColorDrawable(0));

        // Enables pull-up and scroll-triggered loading of further pages.
        pull_list.setPullLoadEnabled(true);

        pull_list.setScrollLoadEnabled(true);

        empty = v.findViewById(R.id.empty);

        emptyImg = (ImageView) v.findViewById(R.id.empty_icon);

        emptyTxt = (TextView) v.findViewById(R.id.empty_msg);

        project_group = (LinearLayout)v.findViewById(R.id.project_group);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                                    refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }

                // A pull-down always restarts from page 1 and re-enables loading more.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView>
                                                  refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }

                // Example: with isMore true on page 2, a pull-up requests page 3; once isMore is
                // false, no request is made and the footer is closed at once.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(),"暂无更多数据");

                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The "2" check comes first and is null-safe; otherwise the item's creator or
                // managerId must equal the signed-in user id before a confirmation dialog is
                // shown.
                if ("2".equals(managerId)){
                    CommonUtilsKt.showShortToast(getActivity(),"项目组已经关闭，无法删除日志");
                }else {
                    delId = allSafeList.get(position).getId() + "";
                    if (allSafeList.get(position).getCreateBy().equals(SesSharedReferences.getUserId(getActivity())) ||
                            managerId.equals(SesSharedReferences.getUserId(getActivity()))){
                        showCustomMessage(allSafeList.get(position).getId() + "",position);
                    }
                }
                // Returning true consumes the long press so it does not also fire the item click.
                return true;
            }
        });
    }


    private void showCustomMessage(final String id, final int position) {
        // The item is captured now so that delInfo refers to the row that was pressed even if the
        // list changes before confirmation.
        final TaskListResultInfo info = allSafeList.get(position);
        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                switch (type) {
                    // Type 1 only closes the dialog; type 2 closes it and sends the delete
                    // request.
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

    private void del(String id){
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
            return;
        }

        // isDel is set before the request so the handler can recognise the reply.
        isDel = true;
        delProgress.show();
        taskDao.del(getActivity(), id, handler, delProgress);
    }



    private void displayallSafeAdapter() {
        // The adapter and its click listener are created once per list view. Later calls only
        // rebind the backing list.
        if (null == allSafeAdapter || null == gridMain.getAdapter()) {
            allSafeAdapter = new CommonAdapter<TaskListResultInfo>
                    (getActivity(), allSafeList, R.layout.item_all_safe) {
                @Override
                public void convert(ViewHolder helper, TaskListResultInfo item, int position) {
                    helper.setText(R.id.all_project_name, item.getRemarks());
                    helper.setText(R.id.all_safe_name, item.getAssignee());
                    // The end date is shown as its toString form.
                    helper.setText(R.id.all_safe_end_time, item.getEndDate().toString());
                }
            };

            gridMain.setAdapter(allSafeAdapter);

            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        Intent intent = new Intent(getActivity(), SafeDetailActivity.class);
                        // The whole item is passed as a Serializable extra, with index fixed at 0.
                        intent.putExtra("task",(Serializable) allSafeList.get(position));
                        intent.putExtra("index",0);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Reuses the existing adapter and just rebinds it to allSafeList.
            allSafeAdapter.setData(allSafeList);
        }
    }

    /**
     * Responses for both the list request and the delete request arrive here with what == 500; the
     * isDetail and isDel flags decide which one this is, and the list branch wins if both are set
     * and the reply carries a list result. Returning false leaves the message unconsumed by this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                // The reply is parsed as a list result only while a list request is pending;
                // otherwise parsed stays null.
                TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                // When both requests are pending, a reply with no list result goes to the delete
                // branch instead; with only isDetail set, the list branch runs even if parsing
                // gave null.
                if (isDetail && !(isDel && (null == parsed || null == parsed.getResult()))){
                    isDetail = false;
                    progress.dismiss();
                    // Both refresh indicators are closed because the request may have come from
                    // either pull direction.
                    pull_list.onPullDownRefreshComplete();

                    pull_list.onPullUpRefreshComplete();

                    taskListResultBean = parsed;

                    if (null != taskListResultBean && taskListResultBean
                            .getRetCode().equals(ResultCode.retCode_ok)) {

                        // A count of zero switches the screen to the empty-state view instead of
                        // the list.
                        if (taskListResultBean.getResult().getCount() == 0) {
                            showEmpty();
                        } else {
                            empty.setVisibility(View.GONE);

                            project_group.setVisibility(View.VISIBLE);

                            pull_list.setVisibility(View.VISIBLE);

                            // A page-1 reply replaces the list, while later pages append to it.
                            if (1 == currentPage && allSafeList.size() > 0) {
                                allSafeList.clear();
                            }

                            ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();

                            allSafeList.addAll(list);

                            LogUtils.e("拉取的数据：" + allSafeList.size());

                            // Example: with a count of 45 and replies adding 20, 20 and 5 items,
                            // the size reaches 45 after the third reply and isMore turns false.
                            if (allSafeList.size() >= taskListResultBean
                                    .getResult().getCount()) {
                                isMore = false;
                            }
                            allSafeAdapter.setData(allSafeList);
                        }
                    } else if (null != taskListResultBean) {
                        // Stepping back keeps the page number in step with what was loaded, so the
                        // next pull-up asks for the failed page again; page 1 is never decremented
                        // below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(),taskListResultBean.getMessage());
                    }
                } else if (isDel){
                    isDel = false;
                    delProgress.dismiss();
                    CommonResultBean beanInfo  = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (beanInfo != null && beanInfo.getRetCode().equals(ResultCode.retCode_ok)){
                        CommonUtilsKt.showShortToast(getActivity(),beanInfo.getMessage());
                        // Removal is by object match with the captured item, not by position.
                        allSafeList.remove(delInfo);
                        allSafeAdapter.notifyDataSetChanged();
                        // After a successful delete, the MessageDao entries for this item id and
                        // the current user are also deleted.
                        int count = new MessageDao(getActivity()).del(delId, SesSharedReferences.getUserId(getActivity()));
                        LogUtils.e("=====count:" + count);
                    }
                }
            }

            // Returns false in every case, so the message is never reported as handled by this
            // callback.
            return false;
        }
    });


    /**
     * Called from onCreateView on every view creation, and paired with the unregister in
     * onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("release");
        filter.addAction("all_update");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("广播接收");
            // Both actions reload from page 1 and re-enable loading more.
            if (action.equals("release") || action.equals("all_update")){
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    private void showEmpty() {
        // Hides the list and the project group and shows the empty icon and text in their place.
        pull_list.setVisibility(View.GONE);

        empty.setVisibility(View.VISIBLE);

        emptyImg.setImageResource(R.mipmap.no_task);

        emptyTxt.setText("暂时没有安全隐患");

        project_group.setVisibility(View.GONE);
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared list so no items outlive the fragment, then stops listening for the
        // reload broadcasts.
        if (null != allSafeList && allSafeList.size() > 0){
            allSafeList.clear();
        }

        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

}
