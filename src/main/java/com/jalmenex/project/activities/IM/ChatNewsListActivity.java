/*
 * Shows the current project's work messages in a pull-to-refresh list and opens the matching
 * module screen when a row is tapped. onCreate sets up the title bar, views and adapter, then
 * initData asks ProjectDao for the current project, which replies through the handler with a JSON
 * string. The handler parses that reply into currentBean. update() then saves the project and
 * group to SesSharedReferences and refills the shared list and adapter, or falls back to an empty
 * page that offers creating or joining a project group. Pull-down sends the same request again
 * with currentPage reset to 1.
 */
package com.jalmenex.project.activities.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.CommonQrMipcaActivityCapture;
import com.jalmenex.project.activities.workcycle.CreatProjectActivity;
import com.jalmenex.project.activities.workplatform.datum.DatumListActivity;
import com.jalmenex.project.activities.workplatform.examine.ExamineActivity;
import com.jalmenex.project.activities.workplatform.journal.JournalActivity;
import com.jalmenex.project.activities.workplatform.notice.NoticeListActivity;
import com.jalmenex.project.activities.workplatform.plan.PlanActivity;
import com.jalmenex.project.activities.workplatform.quality.QualityActivity;
import com.jalmenex.project.activities.workplatform.safe.SafeActivity;
import com.jalmenex.project.activities.workplatform.stuff.StuffActivity;
import com.jalmenex.project.activities.workplatform.task.TaskActivity;
import com.jalmenex.project.adapter.ChatNewsListAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CurrentProInfo;
import com.jalmenex.project.bean.CurrentProResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * @Description 工作消息
 */

public class ChatNewsListActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView newsList;
    private Gson gson = new Gson();
    private CurrentProResultBean currentBean;
    private ChatNewsListAdapter adapter;
    /**
     * Page counter that is only ever set to 1 here, so each successful response replaces the list
     * instead of appending to it.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter through setData; item clicks index into it, so it must
     * stay in the same order as the rows shown.
     */
    private ArrayList<CurrentProInfo> list = null;
    private ProjectDao projectDao;//项目相关操作doa类
    private DialogProgress progress;
    /**
     * Empty-page views, shown by showEmpty when no project or no messages come back.
     */
    View empty;
    View emptyGroup;
    ImageView emptyImg;
    TextView emptyTxt;
    TextView emptyCreat;
    TextView emptyJoin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_news_list);
        // The order matters: init creates titleBarUtils for initTitle, and initView creates
        // progress and newsList before initData shows the dialog and the handler touches the list.
        init();
        initTitle();
        initView();
        initData();
    }

    private void init(){
        titleBarUtils = new TitleBarUtils(this);
        projectDao = ProjectDao.getInstance();
        // Keeps an existing list if init runs again.
        if (list == null){
            list = new ArrayList<>();
        }
    }

    private void initTitle(){
        titleBarUtils.setMiddleTitleText("工作消息");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView(){
        // Created once and reused for every request; initData and the handler both rely on it
        // being non-null.
        if(progress == null){
            progress = new DialogProgress(ChatNewsListActivity.this, R.style.DialogTheme);
        }
        empty = findViewById(R.id.empty);
        emptyGroup = findViewById(R.id.project_group);
        // project_group holds the create and join buttons; it is made visible up front, and show()
        // decides which of the two buttons appear.
        emptyGroup.setVisibility(View.VISIBLE);
        emptyImg = (ImageView) findViewById(R.id.empty_icon);
        emptyTxt = (TextView) findViewById(R.id.empty_msg);
        emptyCreat = (TextView) findViewById(R.id.creat_gruop);
        emptyJoin = (TextView) findViewById(R.id.join_gruop);
        emptyCreat.setOnClickListener(this);
        emptyJoin.setOnClickListener(this);
        newsList = (PullToRefreshListView) findViewById(R.id.show);
        newsList.setPullRefreshEnabled(true);
        // Only pull-down is enabled, so the list is always reloaded from the first page.
        newsList.setPullLoadEnabled(false);
        adapter = new ChatNewsListAdapter(this);
        newsList.getRefreshableView().setAdapter(adapter);
        newsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Utils.getInstance().isNetworkAvailable(ChatNewsListActivity.this)) {
                    // Resetting to page 1 makes update() clear the old rows before adding the new
                    // ones.
                    currentPage = 1;
                    initData();
                }else{
                    // Without network no request is made, so the refresh header has to be closed
                    // here or it keeps spinning.
                    newsList.onPullDownRefreshComplete();
                    CommonUtilsKt.showShortToast(ChatNewsListActivity.this, Constants.NET_ERROR);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载已关闭
            }
        });
        newsList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The tapped row's type string picks the destination screen in gotoActivity.
                String type = list.get(index).getType();
                gotoActivity(type);
            }
        });
    }

    /**
     * 接口数据
     */
    private void initData(){
        if (Utils.getInstance().isNetworkAvailable(ChatNewsListActivity.this)) {
            // The dialog stays up until the handler receives the reply; with no network it is not
            // shown at all.
            progress.show();
            // The DAO posts its result to handler, which only acts on messages whose what is 500.
            projectDao.getCurrentPro(this,handler);
        }else{
            CommonUtilsKt. showShortToast(ChatNewsListActivity.this, Constants.NET_ERROR);
        }
    }
    private void gotoActivity(String type) {
        Intent intent = new Intent();
        // Types are matched as exact labels; for example a row of type "日志" opens JournalActivity,
        // while any other label falls to default and leaves the intent without a component.
        switch (type){
            case "质量":
                intent.setClass(this,QualityActivity.class);
                break;
            case "安全":
                intent.setClass(this,SafeActivity.class);
                break;
            case "计划":
                intent.setClass(this,PlanActivity.class);
                break;
            case "审批":
                intent.setClass(this,ExamineActivity.class);
                break;
            case "材料":
                intent.setClass(this,StuffActivity.class);
                break;
            case "日志":
                intent.setClass(this,JournalActivity.class);
                break;
            case "上传文件":
                intent.setClass(this,DatumListActivity.class);
                break;
            case "通知":
                intent.setClass(this,NoticeListActivity.class);
                break;
            case "任务":
                intent.setClass(this,TaskActivity.class);
                break;
            default:
                break;
        }
        // 未知类型没有目标页面
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
    /**
     * 创建项目组跳转
     */
    private void gotoCreatGroup(){
        // Reached from the empty page's create button, which show() offers only to user type "1".
        Intent intent = new Intent(this,CreatProjectActivity.class);
        startActivity(intent);
    }
    /**
     * 加入项目组跳转
     */
    private void gotoJoinGroup(){
        // Joining a group goes through the QR scanning screen.
        Intent intent = new Intent(this,CommonQrMipcaActivityCapture.class);
        startActivity(intent);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Other message codes are ignored, and the callback returns false, so the Handler's
            // own handleMessage still runs afterwards.
            switch (msg.what) {

                case 500:
                    // Both refresh headers are closed before parsing, so the list is released even
                    // when update() leaves the views unchanged.
                    progress.dismiss();
                    newsList.onPullUpRefreshComplete();
                    newsList.onPullDownRefreshComplete();

                    // msg.obj is cast to String, so the DAO must send the raw JSON text.
                    currentBean = gson.fromJson((String) msg.obj, CurrentProResultBean.class);
                    update();
                    break;
            }
            return false;
        }
    });

    /**
     * Does nothing when the reply could not be parsed or retCode is not retCode_ok, which leaves
     * the previous rows and the stored project as they were.
     */
    private void update() throws NumberFormatException {
        if(currentBean != null){
            if(currentBean.getRetCode().equals(ResultCode.retCode_ok)){
                if(currentBean.getResult() != null){
                    String projId = currentBean.getResult().getProjId();
                    // A non-empty projId is saved along with the group id, name and image. For
                    // example, "12" is stored as pid 12, while a non-numeric id makes
                    // Integer.parseInt throw NumberFormatException out of the handler.
                    if(!TextUtils.isEmpty(projId)){
                        SesSharedReferences.setPid(this,Integer.parseInt(projId));
                        SesSharedReferences.setGroupId(this,currentBean.getResult().getGroupId());
                        SesSharedReferences.setGroupName(this,currentBean.getResult().getName());
                        SesSharedReferences.setGroupImg(this,currentBean.getResult().getHeadImg());
                    }
                    // Because currentPage is 1, the old rows are dropped before the new push list
                    // is added.
                    if(currentPage == 1 && list.size() > 0){
                        list.clear();
                    }
                    ArrayList<CurrentProInfo> push = currentBean.getResult().getPush();
                    // When messages are present, the empty page is hidden, the messages are
                    // appended, and the same list is handed back to the adapter before it is
                    // notified.
                    if(push != null && push.size() > 0){
                        empty.setVisibility(View.GONE);
                        newsList.setVisibility(View.VISIBLE);
                        list.addAll(push);
                        LogUtils.e("拉取的数据："+list.size());
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }else{
                        LogUtils.e("没有数据的结果");
                        if(currentPage == 1 && list.size() > 0){
                            list.clear();
                        }
                        // With no messages the empty page is shown even if a project exists and
                        // was saved above.
                        showEmpty();
                    }
                }else{
                    // No result means no current project: the rows are cleared and the stored pid,
                    // group id, name and image are reset to 0, 0L and empty strings.
                    if(currentPage == 1 && list.size() > 0){
                        list.clear();
                    }
                    LogUtils.e("显示空白页");
                    progress.dismiss();
                    SesSharedReferences.setPid(this,0);
                    SesSharedReferences.setGroupId(this,0L);
                    SesSharedReferences.setGroupName(this,"");
                    SesSharedReferences.setGroupImg(this,"");
                    showEmpty();
                }
            }
        }
    }

    /**
     * 空白页
     */
    private void showEmpty(){
        // Swaps the list for the empty page and sets its image and prompt text.
        newsList.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_group);
        emptyTxt.setText("您还没有项目组，扫码加入");
        show();
    }

    /**
     * 显示创建或加入项目
     */
    private void show(){
        // Only user type "1" gets the create button; the join button is shown in every case.
        if("1".equals(SesSharedReferences.getUserType(this))){
            emptyCreat.setVisibility(View.VISIBLE);
        }else{
            emptyCreat.setVisibility(View.GONE);
        }
        emptyJoin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the two empty-page buttons by view id; any other id does nothing.
        switch (view.getId()){
            case R.id.creat_gruop:
                gotoCreatGroup();
                break;
            case R.id.join_gruop:
                gotoJoinGroup();
                break;
        }
    }
}
