/*
 * Shows one task's details with a paged list of its comments, lets the assignee switch the task
 * between status "1" and "2", and lets the creator open an editor. onCreate reads the task id from
 * the intent, then starts asynchronous TaskDao and ProjectDao requests whose replies all arrive on
 * one Handler. Boolean flags, each set before its request, tell the handler which reply a message
 * code belongs to. The detail reply fills the list's header view and decides which buttons are
 * shown, and comment replies add pages of 20 to commentList. Leaving the screen sends a broadcast
 * picked by index, then finishes.
 */
package com.jalmenex.project.activities.workplatform.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.adapter.TaskCommentAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommentListResultBean;
import com.jalmenex.project.bean.CommentListResultInfo;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ProjectDetailResult;
import com.jalmenex.project.bean.ProjectDetailResultBean;
import com.jalmenex.project.bean.TaskDetailResult;
import com.jalmenex.project.bean.TaskDetailResultBean;
import com.jalmenex.project.bean.TaskListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.dao.TaskDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private TextView rightText;//编辑按钮
    private TaskDao taskDao;
    private DialogProgress detailProgress;
    private DialogProgress commintProgress;
    private DialogProgress updateProgress;
    /**
     * Pending-request flags: each is set just before its request and cleared when the handler
     * consumes the reply, so a reply that arrives while its flag is false is ignored.
     */
    private boolean isDetail;
    private boolean isComment;
    private boolean isUpdate;
    private LinearLayout layoutComment;
    private LinearLayout layoutFinish;
    private TextView finish;
    private PullToRefreshListView taskCommentListView;
    private TaskCommentAdapter adapter;
    private ArrayList<CommentListResultInfo> commentList;
    /**
     * Paging state for comments: currentPage is the 1-based page sent to the server, and isMore
     * turns false once the loaded count reaches the server's total.
     */
    private boolean isMore= true;
    private int currentPage=1;
    private Gson gson = new Gson();

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to reload either the
     * task detail or the comment list.
     */
    private final static int CODE = 0x02;
    private final static int COMMENT = 0x03;
    private TextView taskCreatTime;
    private TextView taskCreatMan;
    private TextView taskTitle;
    private TextView taskWorkName;
    private TextView taskEndTime;
    private MultiImageView multiImageView;
    /**
     * Task status as text; updateView treats "2" as finished and anything else as open.
     */
    private String isfinish;
    private String creatBy;
    private XRoundAngleImageView taskHead;
    private XRoundAngleImageView assingeHead;
    private TextView taskPosition;
    private TaskListResultInfo info;
    private TaskDetailResult result;
    private String taskId;
    /**
     * Message code for the project-detail reply; pDetail guards it the same way the other flags
     * do.
     */
    private final static int PCODE = 0x04;
    private ProjectDetailResult pInfo;
    private boolean pDetail = false;

    /**
     * From the "load" intent extra; only when true is the project detail fetched to refresh the
     * stored project status.
     */
    private boolean load= false;
    /*
     来源： 标记来自哪个界面：
     0，全部任务
     1，指派给我的
     2，我发布的
     3，完成的
     */
    private int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent data must be read before requests use taskId, views must exist
        // before initTitle touches rightText, and the progress dialogs must exist before getDetail
        // shows one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        getPreData();
        init();
        initView();
        initTitle();
        getDetail(taskId);
        getCommentList(taskId);
        if(load){
            String projectId = SesSharedReferences.getPid(this) + "";
            getDetaiData(""+projectId);
        }
    }

    /**
     * taskId comes from the "taskId" extra, and if that is empty it falls back to the id of the
     * serialized "task" extra; status and creator are pre-filled from that extra but get replaced
     * by the detail reply.
     */
    private void getPreData(){
        info  = (TaskListResultInfo) getIntent().getSerializableExtra("task");
        if(info!=null){
            isfinish=""+info.getStatus();
            creatBy = info.getCreateBy();
        }
        taskId = getIntent().getStringExtra("taskId");
        if(TextUtils.isEmpty(taskId)) {
            if(info!=null){
                taskId = ""+info.getId();
            }
        }
        load = getIntent().getBooleanExtra("load",false);
        index = getIntent().getIntExtra("index",0);
    }


    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        taskDao = new TaskDao();
        // Created only when absent, so paging can keep appending to the same list the adapter was
        // given.
        if(commentList==null){
            commentList = new ArrayList<>();
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("任务详情");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow takes the same path as the system back key: set RESULT_OK, then
                // broadcast and finish in back().
                setResult(RESULT_OK);
                back();
            }
        });

        // Offline, the right title text is dimmed and disabled; updateView enables it again once a
        // detail reply comes in.
        if (!isnet()) {
            titleBarUtils.setRightTextAlph(0.2f);//title透明度
            rightText.setEnabled(false);
        }
    }

    private void initView() {
        if(detailProgress==null){
            detailProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if(commintProgress==null){
            commintProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if(updateProgress==null){
            updateProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        rightText = (TextView) findViewById(R.id.title_right_textview);
        taskCommentListView = (PullToRefreshListView) findViewById(R.id.task_comment_list_view);
        // Pull-down is disabled and comments only load by pulling up; onScroll below turns pull-up
        // on and off.
        taskCommentListView.setPullRefreshEnabled(false);

        taskCommentListView.getRefreshableView().setDivider(null);////设置成为空，否则listView项目之间好多空白
        taskCommentListView.setDividerDrawable(null);   //设置分割线于两个item之间

        View  headView = LayoutInflater.from(this).inflate( R.layout.activity_task_detail_head, null);
        // The task detail is a non-selectable header at list position 0, so it scrolls together
        // with the comments.
        taskCommentListView.getRefreshableView().addHeaderView(headView , null,false);
        adapter = new TaskCommentAdapter(this);
        taskCommentListView.getRefreshableView().setAdapter(adapter );

        taskCreatTime = (TextView) headView.findViewById(R.id.task_time);
        taskCreatMan = (TextView) headView.findViewById(R.id.maneger_name);
        taskPosition = (TextView) headView.findViewById(R.id.task_position);
        taskHead = (XRoundAngleImageView) headView.findViewById(R.id.task_head);
        assingeHead = (XRoundAngleImageView) headView.findViewById(R.id.task_charge_man_head);
        taskTitle = (TextView) headView.findViewById(R.id.task_title);
        taskWorkName = (TextView) headView.findViewById(R.id.task_charge_man_name);
        taskEndTime = (TextView) headView.findViewById(R.id.task_end_time);
        multiImageView = (MultiImageView)headView. findViewById(R.id.task_multi_image);

        layoutComment = (LinearLayout) findViewById(R.id.layout_comment);//评论
        layoutComment.setOnClickListener(this);
        layoutFinish = (LinearLayout) findViewById(R.id.layout_finish);//完成，关闭
        layoutFinish.setOnClickListener(this);
        finish = (TextView) findViewById(R.id.finish_btn);


        taskCommentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked here, before currentPage is incremented, so an offline pull does not
                // skip a page.
                Context context  = getApplicationContext();
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context,Constants.NET_ERROR);
                    taskCommentListView.onPullUpRefreshComplete();
                    return;
                }
                //上拉加载更多
                if(isMore){
                    // Incremented before the request, so page 1 has 20 comments, the next pull
                    // asks for page 2, and so on.
                    currentPage ++;
                    getCommentList(taskId);
                }else{
                    CommonUtilsKt.showShortToast(TaskDetailActivity.this,"暂无更多数据");
                    taskCommentListView.onPullUpRefreshComplete();
                }

            }
        });

        // PULL时监听滑动状态
        taskCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-up loading is on only once the first visible row is past position 1, with
                // the header counting as position 0; for example firstVisibleItem 2 enables it and
                // 0 or 1 disables it.
                if(1<firstVisibleItem){
                    taskCommentListView.setPullLoadEnabled(true);
                }else{
                    taskCommentListView.setPullLoadEnabled(false);
                }
            }
        });
    }

    private void getDetail(String taskId) {
        Context context  = getApplicationContext();
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context,Constants.NET_ERROR);
            return;
        }
        // The flag is set only after the network check passes, so no flag stays true for a request
        // that was never sent.
        isDetail = true;
        detailProgress.show();
        taskDao.taskDetail(this, "" + taskId, handler, detailProgress);
    }

    private void getDetaiData(String pid) {
        Context context  = getApplicationContext();
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context,Constants.NET_ERROR);
            return;
        }
        pDetail = true;
        // commintProgress is passed but not shown here, so this request shares the comment dialog
        // without displaying it.
        ProjectDao.getInstance().projectDetailInfo(this,
                pid, PCODE, handler, commintProgress);
    }

    private void getCommentList(String taskId) {
        Context context  = getApplicationContext();
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context,Constants.NET_ERROR);
            return;
        }
        isComment = true;
        commintProgress.show();
        // Page size is fixed at "20"; the handler compares the total loaded against the server
        // count to decide whether more pages exist.
        taskDao.getCommentList(this, "" + taskId, "" + currentPage, "20", handler, commintProgress);
    }

    private void updateTaskStatus(String status) {
        Context context  = getApplicationContext();
        if (!Utils.getInstance().isNetworkAvailable(context)) {
            CommonUtilsKt.showShortToast(context,Constants.NET_ERROR);
            return;
        }
        isUpdate = true;
        updateProgress.show();
        taskDao.updateTaskStatus(this, "" + taskId, status, handler, updateProgress);
    }

    /**
     * Runs on the main thread and parses each JSON reply with Gson; a reply counts as a success
     * only if it parses and its retCode equals ResultCode.retCode_ok.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PCODE: {
                    if(pDetail){
                        pDetail = false;
                        ProjectDetailResultBean bean = gson.fromJson((String) msg.obj, ProjectDetailResultBean.class);
                        if (null != bean && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            pInfo = bean.getResult();
                            // The stored project status is what onClick, update and comment check;
                            // "2" blocks editing, commenting and status changes.
                            SesSharedReferences.setStatus(TaskDetailActivity.this,pInfo.getStatus());
                        }
                    }
                }
                break;
                case 500: {
                    // Code 500 is shared by detail and status-update replies; isDetail is checked
                    // first, so the detail branch wins when both flags are set.
                    if (isDetail) {//详情
                        isDetail = false;
                        detailProgress.dismiss();
                        TaskDetailResultBean bean = gson.fromJson((String) msg.obj, TaskDetailResultBean.class);
                        if (null != bean && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = bean.getResult();
                            isfinish = result.getStatus();
                            creatBy = result.getCreateBy();
                            updateView();
                        }
                    }  else if(isUpdate) {
                        isUpdate = false;
                        updateProgress.dismiss();
                        CommonResultBean bean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (null != bean && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // The new status is the opposite of the one last loaded; for example
                            // "1" becomes "2", which shows the finished image and disables edit,
                            // and getDetail then reloads the real values.
                            isfinish = "1".equals(result.getStatus()) ? "2" : "1";
                            getDetail(taskId);
                            CommonUtilsKt.showShortToast(TaskDetailActivity.this,bean.getMessage());
                            if ("2".equals(isfinish)) {
                                finish.setBackgroundResource(R.mipmap.finished);
                                titleBarUtils.setRightTextAlph(0.2f);//title透明度
                                rightText.setEnabled(false);
                            } else {
                                finish.setBackgroundResource(R.mipmap.finish_click);
                                titleBarUtils.setRightTextAlph(1f);//title透明度
                                rightText.setEnabled(true);
                            }
                        }
                    }
                }
                break;
                case 300: {
                    // Dismissed and refresh completed before the flag check, so the list's loading
                    // UI is reset even for an unexpected reply.
                    commintProgress.dismiss();
                    taskCommentListView.onPullUpRefreshComplete();
                    taskCommentListView.onPullDownRefreshComplete();
                    if(isComment){
                        isComment = false;
                        CommentListResultBean bean = gson.fromJson((String) msg.obj, CommentListResultBean.class);
                        if (null != bean && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // With a total of zero, the dividers are removed and the adapter is
                            // only told to redraw; commentList is left as it was.
                            if(0 == bean.getResult().getCount()){
                                taskCommentListView.getRefreshableView().setDivider(null);////设置成为空，否则listView项目之间好多空白
                                taskCommentListView.setDividerDrawable(null);
                                adapter.notifyDataSetChanged();
                            }else {
                                taskCommentListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
                                taskCommentListView.getRefreshableView().setDividerHeight(1);//每个item之间灰线高度
                                // Page 1 clears earlier entries, which is how a reload after a new
                                // comment replaces the list instead of adding to it.
                                if (1 == currentPage && commentList.size()>0) {
                                    commentList.clear();
                                }
                                ArrayList<CommentListResultInfo> list = bean.getResult().getList();
                                commentList.addAll(list);
                                LogUtils.e("拉取的数据："+commentList.size());
                                // For example, a total of 45 gives 20, then 40, then 45 loaded; at
                                // 45 isMore turns false and further pulls only show a toast.
                                if (commentList.size() >= bean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(commentList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_comment) {//评论
            comment();
        } else if (id == R.id.layout_finish) {
            // A closed project (stored status "2") blocks the toggle; otherwise status "1"
            // requests "2" and any other status requests "1".
            if("2".equals(SesSharedReferences.getStatus(TaskDetailActivity.this))){
                CommonUtilsKt.showShortToast(TaskDetailActivity.this,"项目组已经关闭，无法进行编辑");
            }else {
                if ("1".equals(result.getStatus())) {
                    updateTaskStatus("2");
                    //关闭任务
                } else {
                    updateTaskStatus("1");
                    //激活任务
                }
            }
        }
    }

    private void updateView() {
        // Sets the finish button and edit availability from isfinish, then fills the header views
        // from the detail result.
        if ("2".equals(isfinish)) {
            finish.setBackgroundResource(R.mipmap.finished);
            titleBarUtils.setRightTextAlph(0.2f);//title透明度
            rightText.setEnabled(false);
        } else {
            finish.setBackgroundResource(R.mipmap.finish_click);
            titleBarUtils.setRightTextAlph(1f);//title透明度
            rightText.setEnabled(true);
        }

        taskCreatTime.setText(result.getCreateDate());
        taskCreatMan.setText(result.getUserName());
        taskTitle.setText(result.getRemarks());
        taskWorkName.setText(result.getAssignee());
        taskEndTime.setText(result.getEndDate());
        taskPosition.setText(result.getPosition());
        DisPlayImgHelper.displayBlendImg(this, taskHead, result.getHeadImg());
        DisPlayImgHelper.displayBlendImg(this, assingeHead, result.getAssigneeHeadImg());
        // The finish/activate bar is shown only to the assignee, whose id is compared with the
        // stored user id.
        if (null != result && result.getAssigneeId().equals(SesSharedReferences.getUserId(this))) {
            layoutFinish.setVisibility(View.VISIBLE);
            if ("1".equals(result.getStatus())) {
                finish.setBackgroundResource(R.mipmap.finish_click);//关闭
            } else {
                finish.setBackgroundResource(R.mipmap.finished);//激活
            }
        } else {
            layoutFinish.setVisibility(View.GONE);
        }
        // The click listener uses the list built from this result, so the gallery opens the images
        // of the detail currently shown.
        if(result.getImages()!=null){
            multiImageView.setVisibility(View.VISIBLE);
            final ArrayList<String> imgList = showDetail(result);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片
                    gotoGalleyImage(position, imgList);
                }
            });
        }else {
            multiImageView.setVisibility(View.GONE);
        }

        // The "编辑" action is added only when the current user created the task; its click goes
        // through update(), which checks the project status again.
        if (creatBy.equals(SesSharedReferences.getUserId(TaskDetailActivity.this))) {
            titleBarUtils.setRightText("编辑");
            titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update();
                }
            });
        }
    }

    /**
     * Splits the images string on the pipe character, escaped because split takes a regex; for
     * example "a.jpg|b.jpg" gives two entries, and a string with no pipe gives one. An empty
     * string hides the image grid and returns an empty list.
     */
    private ArrayList<String> showDetail(TaskDetailResult resultInfo) {
        ArrayList<String> list = new ArrayList<>();
        String images = resultInfo.getImages();
        if (!TextUtils.isEmpty(images)) {
            if (list.size() > 0) {
                list.clear();
            }
            if (images.contains("|")) {
                String[] split = images.split("\\|");
                for (int j = 0; j < split.length; j++) {
                    list.add(split[j]);
                }
            } else {
                list.add(images);
            }
        } else {
            if (list.size() > 0) {
                list.clear();
            }
            multiImageView.setVisibility(View.GONE);
        }
        if (list.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            multiImageView.setList(list);
        }
        return list;
    }

    /**
     * Opens the gallery at the tapped position with the image list and the extras "type" 2 and
     * "local" false.
     */
    private void gotoGalleyImage(int position, ArrayList<String> imgList) {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", 2);
        intent.putExtra("list", imgList);
        intent.putExtra("local", false);
        startActivity(intent);
    }

    private void update() {
        if("2".equals(SesSharedReferences.getStatus(TaskDetailActivity.this))){
            CommonUtilsKt.showShortToast(TaskDetailActivity.this,"项目组已经关闭，无法进行编辑");
        }else {
            Intent intent = new Intent(TaskDetailActivity.this, ModifyTaskDetailActivity.class);
            // The whole detail result is passed to the editor; when it returns with RESULT_OK the
            // detail is fetched again.
            intent.putExtra("task", result);
            startActivityForResult(intent,CODE);
        }
    }

    private void comment() {
        if("2".equals(SesSharedReferences.getStatus(TaskDetailActivity.this))){
            CommonUtilsKt.showShortToast(TaskDetailActivity.this,"项目组已经关闭，无法进行评论");
        }else {
            if (isnet()) {
                // The comment screen needs the loaded task id, so with no detail yet this only
                // fetches it again, and the user has to tap once more.
                if (result == null) {
                    getDetail(taskId);
                    return;
                }
                Intent intent = new Intent(TaskDetailActivity.this, AddTaskCommentActivity.class);
                intent.putExtra("task_id", result.getId());
                startActivityForResult(intent, COMMENT);
            } else {
                CommonUtilsKt.showShortToast(TaskDetailActivity.this,Constants.NET_ERROR);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CODE) {
            getDetail(taskId);
        }
        if (requestCode == COMMENT) {
            //评论成功
            //重新刷新，显示排在最前
            currentPage = 1;
            // Back to page 1 with paging re-enabled, so the handler clears the old comments and
            // the newest one shows first.
            isMore = true;
            getCommentList(taskId);
        }
    }

    private boolean isnet() {
        return Utils.getInstance().isNetworkAvailable(TaskDetailActivity.this);
    }

    /**
     * back() calls finish() after super has already started finishing. The result is set before
     * super so it is delivered, and the broadcast is sent before the activity goes away.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        back();
    }

    private void back() {
        Intent i = new Intent();
        // The broadcast action depends on where the screen was opened from; any index outside 0 to
        // 3 sends "task_finish".
        if(0 == index){
            i.setAction("all_update");
        }else if(1 == index){
            i.setAction("my_update");
        }else if(2 == index){
            i.setAction("lauch_update");
        }else if(3 == index){
            i.setAction("finish_update");
        }else {
            i.setAction("task_finish");
        }
        LogUtils.e("===发送广播");
        sendBroadcast(i);
        finish();
    }
}
