/*
 * Shows a paged, pull-to-refresh list of quality tasks loaded through TaskDao. Tapping an item
 * opens QualityDetailActivity, and a long press can delete it. Each request sets a flag first,
 * isDetail for a list page or isDel for a delete, and handler uses these flags to decide how to
 * read a reply that arrives with what 500. Pull-down, the "release" and "all_update" broadcasts
 * and becoming visible again each restart at page 1 with isMore reset, while pull-up asks for the
 * next page only while isMore is true. allQualityList is the list that replies fill, the adapter
 * shows and the click, long-press and delete code index into.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class AllQualityFragment extends BaseFragment{

    private DialogProgress progress;
    private DialogProgress delProgress;
    private TaskDao taskDao;
    private View empty;//空白页
    private List<TaskListResultInfo> allQualityList;//所有列表展示
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /**
     * Page number sent with each list request, starting at 1; pull-up raises it before the request
     * and a failed reply lowers it again, so it names the page last asked for.
     */
    private int currentPage = 1;
    private TaskListResultBean taskListResultBean;
    private CommonAdapter<TaskListResultInfo> allQualityAdapter;
    private Gson gson = new Gson();
    private ImageView emptyImg;
    private TextView emptyTxt;
    /**
     * Set to false once the loaded items reach the server count. Every page-1 reload sets it back
     * to true.
     */
    private boolean isMore = true;//用来控制是否还有更多数据
    private boolean isDetail = false;//用来区分是哪个接口的响应返回，该变量用来控制是否是Detail的响应返回
    private boolean isDel = false;//用来区分接口响应返回，用来控制是否(所有日志列表删除)接口的响应返回
    /**
     * Set from outside through setManagerId; the value "2" refuses deletion, and otherwise it is
     * compared with the current user's id to allow deleting items created by others.
     */
    private String managerId;
    /**
     * Captured when the delete dialog opens, so the handler removes that same object after the
     * server accepts the delete.
     */
    private TaskListResultInfo delInfo;
    /**
     * Id of the item last long-pressed, as a string; after a successful delete it is also used to
     * remove local MessageDao records for that id and the current user.
     */
    private String delId;
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private Dialog lDialog;

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_quality, container, false);
        registerBoradcastReceiver();

        // init, initView and initData must run in this order, because initData shows progress from
        // initView and calls taskDao from init; handler writes through allQualityAdapter, so
        // displayAllTaskAdapter must have built it before a list reply is handled.
        init();
        initView(view);
        initData();
        setEventClick();
        displayAllTaskAdapter();
        registerBoradcastReceiver();
        return view;
    }
    private void init() {
        if(allQualityList==null){
            allQualityList=new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }
    private void initData() {
        if(Utils.getInstance().isNetworkAvailable(getActivity())){
            isDetail=true;
            progress.show();
            // The reply is handed to handler together with progress, and isDetail, set just
            // before, routes it to the list branch; the first argument is 1 where
            // FinishQualityFragment passes 2, and currentPage picks the page.
            taskDao.getTaskList(getActivity(),1,0,3, SesSharedReferences.getPid(getActivity()),null,null,currentPage,20,handler,progress);
        }else{
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        }

    }

    private void initView(View view) {
        if(progress==null){
            progress=new DialogProgress(getActivity(),R.style.DialogTheme);
        }
        if(delProgress==null){
            delProgress=new DialogProgress(getActivity(),R.style.DialogTheme);
        }
        pull_list=(PullToRefreshListView)view.findViewById(R.id.all_quality_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        // Fully transparent selector, so pressed rows show no highlight.
        gridMain.setSelector(new ColorDrawable(0x00000000));
        // Pull-up loading is turned off while scroll loading stays on; FinishQualityFragment turns
        // both on.
        pull_list.setPullLoadEnabled(false);
        pull_list.setScrollLoadEnabled(true);
        empty=view.findViewById(R.id.empty);
        emptyImg=(ImageView)view.findViewById(R.id.empty_icon);
        emptyTxt=(TextView)view.findViewById(R.id.empty_msg);
    }
    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(Utils.getInstance().isNetworkAvailable(getActivity())){
                    // Pull-down restarts paging: isMore becomes true again and the page-1 reply
                    // will replace the shown items.
                    isMore=true;
                    currentPage=1;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // No request is sent offline, so no reply reaches handler and the pull-down
                    // indicator has to be stopped here.
                    pull_list.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(Utils.getInstance().isNetworkAvailable(getActivity())){
                    if(isMore){
                        // Raised before the request; if the server reports failure, handler lowers
                        // it so the next pull-up asks for the same page again.
                        currentPage++;
                        initData();
                    }else {
                        // Once isMore is false no request is made; the indicator is stopped here
                        // instead.
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
        //长按删除自己创建的条目
        pull_list.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A managerId of "2" refuses every deletion with a toast saying the project group
                // is closed.
                if("2".equals(managerId)){
                    CommonUtilsKt.showShortToast(getActivity(), "项目组已经关闭，无法删除日志");
                }else {
                    delId=""+allQualityList.get(position).getId();

                    // The confirm dialog opens only when the current user created the item or the
                    // current user's id equals managerId; otherwise the long press does nothing
                    // visible.
                    if(SesSharedReferences.getUserId(getActivity()).equals(allQualityList.get(position).getCreateBy())||managerId.equals(SesSharedReferences.getUserId(getActivity()))){
                        showCustomMessage(""+allQualityList.get(position).getId(),position);
                    }
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    private void showCustomMessage(final String id, final int position) {
        // The object is captured now because the position may no longer point to it when the
        // delete reply arrives.
        final TaskListResultInfo info=allQualityList.get(position);
        lDialog=DialogHelper.creatDialog(getActivity(), "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int btno) {
                // Button 1 only closes the dialog; button 2 closes it, stores the item in delInfo
                // and sends the delete.
                switch (btno){
                    case 1:
                        lDialog.dismiss();

                        break;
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

    private void del(String id) {
        if(Utils.getInstance().isNetworkAvailable(getActivity())){
            // isDel is set before the request so handler treats the reply as the delete result;
            // delProgress is dismissed there.
            isDel=true;
            delProgress.show();
            taskDao.del(getActivity(),id,handler,progress);
        }else {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        }
    }

    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies with any other what value are ignored.
            if(msg.what== 500){
                // The reply is parsed as a list only while a list request is pending.
                TaskListResultBean parsed=isDetail?gson.fromJson((String)msg.obj,TaskListResultBean.class):null;
                // With only a list request pending, every reply goes to the list branch; when a
                // list request and a delete are both pending, a reply that parses to no list
                // result is taken as the delete reply and falls through to the isDel branch.
                if(isDetail&&!(isDel&&(parsed==null||parsed.getResult()==null))){
                    isDetail=false;
                    progress.dismiss();
                    // Both indicators are stopped because the request may have come from either a
                    // pull-down or a pull-up.
                    pull_list.onPullUpRefreshComplete();
                    pull_list.onPullDownRefreshComplete();
                    taskListResultBean=parsed;
                    if(taskListResultBean!=null&& taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                        // A server count of 0 shows the empty page; only a non-zero count hides it
                        // and shows the list again.
                        if(taskListResultBean.getResult().getCount()==0){
                            showEmpty();
                        }else {
                            empty.setVisibility(View.GONE);
                            pull_list.setVisibility(View.VISIBLE);
                            pull_list.setVisibility(View.VISIBLE);
                            // A page-1 reply replaces what is shown, while later pages append to
                            // it.
                            if(1==currentPage&&allQualityList.size()>0){
                                allQualityList.clear();
                            }
                        }
                        ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                        allQualityList.addAll(list);
                        LogUtils.e("拉取的数据："+allQualityList.size());
                        // Paging stops once loaded items reach the server count: for a count of 45
                        // with replies of 20, 20 and 5 items, isMore stays true at 20 and 40 and
                        // turns false at 45.
                        if(allQualityList.size()>=taskListResultBean.getResult().getCount()){
                            isMore=false;
                        }
                        allQualityAdapter.setData(allQualityList);
                    }else if(taskListResultBean!=null) {
                        // On a failed reply the page goes back one, but never below 1, so a failed
                        // page 3 leaves currentPage at 2 and the next pull-up asks for 3 again.
                        if(currentPage>1){
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                    }
                }else if(isDel){
                    // Cleared first so a later reply is not taken as another delete result.
                    isDel=false;
                    delProgress.dismiss();
                    CommonResultBean commonResultBean=gson.fromJson((String)msg.obj,CommonResultBean.class);
                    if(commonResultBean!=null&&commonResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                        CommonUtilsKt.showShortToast(getActivity(), commonResultBean.getMessage());
                        // Removes the captured object by equals rather than by position.
                        allQualityList.remove(delInfo);
                        allQualityAdapter.notifyDataSetChanged();
                        MessageDao messageDao=new MessageDao(getActivity());
                        // Local records for the deleted id and the current user are removed too;
                        // count is whatever MessageDao.del returns and is only logged.
                        int count=messageDao.del(delId, SesSharedReferences.getUserId(getActivity()));
                        LogUtils.e("=====count:"+count);
                    }
                }
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });
    private void displayAllTaskAdapter() {
        // A new adapter and click listener are built when none exists or the ListView has no
        // adapter; otherwise the existing adapter is just given the list again.
        if(allQualityAdapter==null||gridMain.getAdapter()==null){
            allQualityAdapter=new CommonAdapter<TaskListResultInfo>(getActivity(),allQualityList, R.layout.item_all_quality) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo obj,int position) {
                    holder.setText(R.id.all_project_name,obj.getRemarks());//项目名称
                    holder.setText(R.id.all_quality_name,obj.getAssignee());//问题名称
                    // getEndDate must not be null, since toString is called on it.
                    holder.setText(R.id.all_quality_end_time,obj.getEndDate().toString());//截至时间
                }
            };
            gridMain.setAdapter(allQualityAdapter);
            //额外携带index，用来判定跳转
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(getActivity(), QualityDetailActivity.class);
                    // The item travels as a Serializable extra, so TaskListResultInfo must
                    // implement Serializable or this cast throws.
                    intent.putExtra("task",(Serializable) allQualityList.get(position));
                    // Items from this list send index 0, where FinishQualityFragment sends 3.
                    intent.putExtra("index",0);
                    startActivity(intent);
                }
            });
        }else {
            allQualityAdapter.setData(allQualityList);
        }
    }

    /**
     * 动态注册广播
     */
    public void registerBoradcastReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("release");
        intentFilter.addAction("all_update");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver,intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            LogUtils.e("广播接收");
            // Both "release" and "all_update" reload page 1. isMore is set back to true.
            if(action.equals("release")||action.equals("all_update")){
                isMore=true;
                currentPage=1;
                initData();
            }
        }
    };
    private void showEmpty() {
        pull_list.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_task);
        emptyTxt.setText("暂时没有质量问题");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list reloads from page 1 with isMore
        // reset.
        if(!hidden){
            isMore = true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list and unregisters the receiver registered in onCreateView; getActivity
        // must still return the activity at this point.
        if(allQualityList!=null&& allQualityList.size()>0){
            allQualityList.clear();
        }
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
