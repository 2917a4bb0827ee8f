/*
 * Shows a paged list of task records fetched with TaskDao.getTaskList, 20 per page, and lets the
 * creator of an item, or the user whose id equals managerId, delete it after a confirmation
 * dialog. The list request and the delete both reply through one Handler on message code 500, and
 * the isDetail and isDel flags route each reply to its branch. currentPage and isMore track
 * paging. Pulling down, the "my_update" broadcast and showing the fragment again all reset to page
 * 1, while pull-up asks for the next page. Replies to page 1 replace the shared list and later
 * pages append to it.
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

/**
 * 我上报的
 */
public class MySafeFragment extends BaseFragment{
    private PullToRefreshListView pull_list;
    private TaskDao taskDao;
    private DialogProgress progress;
    private DialogProgress delProgress;
    /**
     * 1-based page number sent with the next list request. It is rolled back by one when a later
     * page fails, so the same page is asked for again.
     */
    private int currentPage = 1;
    private TaskListResultBean taskListResultBean;
    private Gson gson = new Gson();
    private List<TaskListResultInfo> mySafeList;
    private CommonAdapter<TaskListResultInfo> mySafeAdapter;
    private ListView gridMain;
    /**
     * Cleared once the loaded rows reach the server's total count. While false, pull-up only shows
     * a toast.
     */
    private boolean isMore = true;
    /**
     * Id of the item last long-pressed, as a string. After a successful delete it is also used to
     * remove local messages.
     */
    private String delId;
    /**
     * Set just before a delete request and cleared when its reply is handled.
     */
    private boolean isDel = false;
    private Dialog lDialog;
    private TaskListResultInfo delInfo;
    private View empty;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private LinearLayout project_group;//项目组
    /**
     * The value "2" blocks every delete. Any other value is compared with the current user's id to
     * grant delete rights.
     */
    private String managerId; //项目组是否关闭
    /**
     * Set just before a list request and cleared when its reply is handled.
     */
    private boolean isDetail;//是否是列表

    /**
     * Must be called before any long press that reaches the manager check, because that check
     * calls equals on this value.
     */
    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both the list fetch and the delete reply through this one handler, so the isDetail
            // and isDel flags say which request this reply belongs to; with both set, a reply
            // without a list result is the delete's. Each flag is cleared when its reply is handled,
            // so a later reply with no flag set is ignored.
            if (msg.what == 500)
            {
                TaskListResultBean parsed = isDetail ? gson.fromJson((String) msg.obj, TaskListResultBean.class) : null;
                if (isDetail && !(isDel && (parsed == null || parsed.getResult() == null))){
                    isDetail=false;
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    taskListResultBean = parsed;
                    // A count of zero from the server switches to the empty view instead of
                    // showing rows.
                    if (taskListResultBean != null && taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {

                        if (taskListResultBean.getResult().getCount() == 0) {

                            showEmpty();

                        } else {

                            empty.setVisibility(View.GONE);
                            pull_list.setVisibility(View.VISIBLE);
                            project_group.setVisibility(View.VISIBLE);

                            // A first-page reply replaces the rows and any later page appends to
                            // them, so pull-down refresh never shows duplicates.
                            if (1 == currentPage && mySafeList.size() > 0) {
                                mySafeList.clear();
                            }

                            ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                            mySafeList.addAll(list);

                            LogUtils.e("拉取的数据：" + mySafeList.size());
                            // Example: with a count of 45 and pages of 20, the list holds 20, then
                            // 40, then 45 rows. Only after the third page does size reach count
                            // and stop further loads.
                            if (mySafeList.size() >= taskListResultBean.getResult().getCount()) {

                                isMore = false;

                            }
                            mySafeAdapter.setData(mySafeList);

                        }
                    } else if (taskListResultBean != null) {
                        // A failed later page undoes the increment made by pull-up, so the next
                        // pull-up requests the same page again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                    }
                }else if (isDel){
                    isDel=false;
                    delProgress.dismiss();

                    CommonResultBean bean=gson.fromJson((String) msg.obj,CommonResultBean.class);
                    if (bean!=null&&bean.getRetCode().equals(ResultCode.retCode_ok)){
                        CommonUtilsKt.showShortToast(getActivity(),bean.getMessage());
                        // Removes by the captured object, not by position, so the row removed is
                        // the one confirmed even if positions shifted.
                        mySafeList.remove(delInfo);
                        mySafeAdapter.notifyDataSetChanged();

                        // Besides the server delete, local messages stored under this id for the
                        // current user are removed too.
                        MessageDao messagedao=new MessageDao(getActivity());
                        messagedao.del(delId,SesSharedReferences.getUserId(getActivity()));
                    }

                }

            }
            // Returning false leaves the message to the Handler's own handleMessage, which does
            // nothing on a plain Handler.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_my_safe,container,false);
        // Order matters: the list and DAO come first, then views and the progress dialogs, which
        // initData shows before requesting.
        init();
        initView(rootView);
        initData();
        setEventClick();
        displaymySafeAdapter();
        registerBoradcastReceiver();
        return rootView;
    }

    private void init() {
        if (mySafeList==null){
            mySafeList=new ArrayList<>();
        }
        taskDao=TaskDao.getInstance();
    }

    /**
     * Offline, no request is sent and isDetail stays unset, so no reply is expected. Otherwise
     * isDetail is set before the request so its reply reaches the list branch.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDetail=true;
        progress.show();
        // The page number comes from currentPage and the page size is 20. The progress dialog is
        // passed along with the handler.
        taskDao.getTaskList(getActivity(), 1, 1, 2, SesSharedReferences.getPid(getActivity()), null, null, currentPage, 20,handler,progress);

    }

    /**
     * Hides the project group header as well as the list, and the list branch shows both again
     * when rows arrive.
     */
    private void showEmpty() {
        pull_list.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_task);
        emptyTxt.setText("暂时没有安全隐患");
        project_group.setVisibility(View.GONE);
    }

    private void initView(View rootView) {
        if (progress==null){
            progress=new DialogProgress(getActivity(),R.style.DialogTheme);
        }
        if (delProgress==null){
            delProgress=new DialogProgress(getActivity(),R.style.DialogTheme);
        }
        pull_list=(PullToRefreshListView)rootView.findViewById(R.id.my_safe_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(0)); //设置透明
        // Loading the next page is not bound to the pull-up gesture; scroll loading is enabled
        // instead.
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(true);
        empty = rootView.findViewById(R.id.empty);
        emptyImg = (ImageView) rootView.findViewById(R.id.empty_icon);
        emptyTxt = (TextView) rootView.findViewById(R.id.empty_msg);
        project_group=(LinearLayout)rootView.findViewById(R.id.project_group);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, the refresh indicator is closed here, because no reply will come to
                // close it.
                if (!Utils.getInstance().isNetworkAvailable(getActivity()))
                {
                    CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Resetting isMore lets paging restart after the end of the list was reached
                // earlier.
                isMore=true;
                currentPage=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (!Utils.getInstance().isNetworkAvailable(getActivity()))
                {
                    CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // Advances the page before requesting it. If that page fails, the reply handler
                // moves it back.
                if (isMore){
                    currentPage++;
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
                // A managerId of "2" refuses every delete, whoever the user is.
                if ("2".equals(managerId)) {
                    CommonUtilsKt.showShortToast(getActivity(),"项目组已经关闭，无法删除日志");
                } else {
                    // Recorded on every long press, even when the user has no right to delete and
                    // no dialog opens.
                    delId = mySafeList.get(position).getId()+"";
                    // 本人
                    if (SesSharedReferences.getUserId(getActivity()).equals(mySafeList.get(position).getCreateBy())) {
                        showCustomMessage(mySafeList.get(position).getId()+"", position);
                    }
                    // 项目经理
                    else if (managerId.equals(SesSharedReferences.getUserId(getActivity()))) {
                        showCustomMessage(mySafeList.get(position).getId()+"", position);
                    }
                }
                // Returning true consumes the long press, so the normal item click does not fire
                // after it.
                return true;
            }
        });
    }

    /**
     * 提醒删除日志
     *
     * @param id
     */
    private void showCustomMessage(final String id, final int position) {
        // Captured when the dialog opens, so the confirm branch later uses this exact item.
        final TaskListResultInfo info = mySafeList.get(position);

        lDialog = DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {

            @Override
            public void opType(int type) {
                switch (type) {
                    // Type 1 is the cancel button; it only closes the dialog.
                    case 1:

                        lDialog.dismiss();

                        break;
                    // Type 2 is the confirm button. The item captured when the dialog opened is
                    // kept, so the handler removes exactly this one.
                    case 2:
                        lDialog.dismiss();
                        delInfo=info;
                        del(id);

                        break;
                }

            }
        });
        lDialog.show();
    }

    //删除日志
    private void del(String id) {

        // Offline, isDel stays unset and the captured delInfo is never used.
        if (!Utils.getInstance().isNetworkAvailable(getActivity()))
        {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        isDel=true;
        delProgress.show();
        taskDao.del(getActivity(),id,handler,delProgress);
    }

    private void displaymySafeAdapter() {
        // The adapter is built once per list view. Later calls only hand it the current list.
        if (mySafeAdapter == null || gridMain.getAdapter() == null) {
            mySafeAdapter = new CommonAdapter<TaskListResultInfo>(getActivity(), mySafeList, R.layout.item_my_safe) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo info,int position) {
                    holder.setText(R.id.my_project_name,info.getRemarks());//安全隐患描述
                    holder.setText(R.id.my_safe_name,info.getAssignee());//安全隐患负责人
                    // Calls toString on the end date, so every item must carry a non-null end
                    // date.
                    holder.setText(R.id.my_safe_end_time,info.getEndDate().toString());//安全隐患完成期限
                }
            };
            gridMain.setAdapter(mySafeAdapter);

            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(),SafeDetailActivity.class);
                    // The detail screen receives the whole item as a Serializable extra under
                    // "task", with "index" set to 1.
                    intent.putExtra("task",(Serializable)mySafeList.get(position));
                    intent.putExtra("index",1);
                    startActivity(intent);
                }
            });

        } else {
            mySafeAdapter.setData(mySafeList);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LogUtils.e("广播接收");
            // Any sender of the "my_update" action makes the list reload from page 1 with paging
            // reset.
            if (action.equals("my_update")) {
                isMore = true;
                currentPage = 1;
                initData();
            }
        }
    };

    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("my_update");
        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads page 1, so edits made elsewhere show up.
        if (!hidden){
            isMore=true;
            currentPage=1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list object outlives the view because init only creates it when null. It is emptied
        // here and paging is reset, so a recreated view starts clean from page 1.
        if (mySafeList!=null&&mySafeList.size()>0){
            mySafeList.clear();
        }
        currentPage=1;
        isMore=true;
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
