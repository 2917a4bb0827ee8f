/*
 * Shows finished quality tasks as a paged, pull-to-refresh list loaded through TaskDao, and
 * tapping an item opens QualityDetailActivity. initData sets isDetail and requests currentPage.
 * handler then reads the reply, replaces or extends finishQualityList and updates isMore from the
 * server count. Pull-down, the "finish_update" broadcast and becoming visible again restart at
 * page 1, and pull-up moves to the next page while isMore holds. This list has no delete and no
 * empty view.
 */
package com.jalmenex.project.fragments.quality;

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
import com.jalmenex.project.bean.TaskListResultBean;
import com.jalmenex.project.bean.TaskListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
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

public class FinishQualityFragment extends BaseFragment {

    private DialogProgress progress;
    private TaskDao taskDao;
    private List<TaskListResultInfo> finishQualityList;//已完成列表展示
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    /**
     * Page last requested, starting at 1; pull-up raises it before the request and a failed reply
     * lowers it again.
     */
    private int currentPage = 1;
    private TaskListResultBean taskListResultBean;
    private CommonAdapter<TaskListResultInfo> finishQualityAdapter;
    private Gson gson=new Gson();
    private boolean isMore=true;//用来控制是否还有更多数据
    private boolean isDetail=false;//用来区分是哪个接口的响应返回，该变量用来控制是否是Detail的响应返回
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finish_quality, container, false);
        // Order matters: initData uses progress built in initView and taskDao from init, and
        // handler fills the adapter that displayFinishTaskAdapter sets up.
        init();
        initView(view);
        initData();
        setEventClick();
        displayFinishTaskAdapter();
        registerBoradcastReceiver();
        return view;
    }
    private void init() {
        if(finishQualityList==null){
            finishQualityList=new ArrayList<>();
        }
        taskDao = TaskDao.getInstance();
    }
    private void initData() {
        if(Utils.getInstance().isNetworkAvailable(getActivity())){
            isDetail=true;
            progress.show();
            // Same request as the all-quality list except that the first argument is 2 instead of
            // 1; isDetail, set just before, marks the reply on handler as a list reply.
            taskDao.getTaskList(getActivity(),2,0,3, SesSharedReferences.getPid(getActivity()),null,null,currentPage,20,handler,progress);
        }else{
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        }
    }

    private void initView(View view) {
        if(progress==null){
            progress=new DialogProgress(getActivity(),R.style.DialogTheme);
        }
        pull_list=(PullToRefreshListView)view.findViewById(R.id.finish_quality_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setSelector(new ColorDrawable(0x00000000));
        // Unlike the all-quality list, pull-up loading is turned on here as well as scroll
        // loading.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
    }
    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(Utils.getInstance().isNetworkAvailable(getActivity())){
                    // Pull-down restarts paging from page 1 with isMore reset, so its reply
                    // replaces the list.
                    isMore=true;
                    currentPage=1;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // No request is sent offline, so the indicator is stopped here instead of in
                    // handler.
                    pull_list.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(Utils.getInstance().isNetworkAvailable(getActivity())){
                    if(isMore){
                        // Raised before the request; handler lowers it again if the server reports
                        // failure.
                        currentPage++;
                        initData();
                    }else {
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });

    }

    /**
     * This handler only knows list replies: a 500 message is handled only while isDetail is set,
     * and handling clears it.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what== 500){
                if(isDetail){
                    isDetail=false;
                    progress.dismiss();
                    // Both indicators are stopped because the request may have come from a
                    // pull-down or a pull-up.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    taskListResultBean=gson.fromJson((String)msg.obj,TaskListResultBean.class);
                    if(taskListResultBean!=null&& taskListResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                        // A page-1 reply replaces the shown items and later pages append; with no
                        // empty view, a count of 0 just leaves an empty list.
                        if(1==currentPage&&finishQualityList.size()>0){
                            finishQualityList.clear();
                        }
                        ArrayList<TaskListResultInfo> list = taskListResultBean.getResult().getList();
                        finishQualityList.addAll(list);
                        LogUtils.e("拉取的数据："+finishQualityList.size());
                        // isMore turns false when loaded items reach the count: for a count of 25
                        // with replies of 20 and 5 items, it stays true after 20 and becomes false
                        // at 25.
                        if(finishQualityList.size()>=taskListResultBean.getResult().getCount()){
                            isMore=false;
                        }
                        finishQualityAdapter.setData(finishQualityList);
                    }else if(taskListResultBean!=null) {
                        // A failed reply steps back one page, but not below 1, so the next pull-up
                        // retries the same page.
                        if(currentPage>1){
                            currentPage--;
                        }
                        CommonUtilsKt.showShortToast(getActivity(), taskListResultBean.getMessage());
                    }
                }
            }

        }
    };
    private void displayFinishTaskAdapter() {
        // Builds the adapter and click listener only when none exists or the ListView has no
        // adapter; otherwise it gives the existing adapter the list again.
        if(finishQualityAdapter==null||gridMain.getAdapter()==null){
            finishQualityAdapter=new CommonAdapter<TaskListResultInfo>(getActivity(),finishQualityList, R.layout.item_finish_quality) {
                @Override
                public void convert(ViewHolder holder, TaskListResultInfo obj,int position) {
                    holder.setText(R.id.finish_project_name,obj.getRemarks());//项目名称
                    holder.setText(R.id.finish_quality_name,obj.getAssignee());//问题名称
                    // getEndDate must not be null, since toString is called on it.
                    holder.setText(R.id.finish_quality_end_time,obj.getEndDate().toString());//截至时间
                }
            };
            gridMain.setAdapter(finishQualityAdapter);
            //额外携带index，用来判定跳转
            gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), QualityDetailActivity.class);
                    // TaskListResultInfo must be Serializable for this cast to succeed.
                    intent.putExtra("task",(Serializable) finishQualityList.get(position));
                    // Sends index 3, where AllQualityFragment sends 0.
                    intent.putExtra("index",3);
                    startActivity(intent);
                }
            });
        }else {
            finishQualityAdapter.setData(finishQualityList);
        }
    }
    /**
     * 动态注册广播
     */
    public void registerBoradcastReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        // Only this one action is registered, unlike the two in AllQualityFragment.
        intentFilter.addAction("finish_update");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver,intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            LogUtils.e("广播接收");
            // Only "finish_update" triggers a reload from page 1, with isMore reset.
            if(action.equals("finish_update")){
                isMore=true;
                currentPage=1;
                initData();
            }
        }
    };
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Becoming visible again reloads from page 1 with isMore reset.
            isMore=true;
            currentPage = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onCreateView, so unregistering here keeps one receiver per
        // created view. The list is cleared and paging starts again at page 1.
        if(finishQualityList!=null&& finishQualityList.size()>0){
            finishQualityList.clear();
        }
        currentPage=1;
        isMore=true;
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
