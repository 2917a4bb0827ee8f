/*
 * Shows one safety item's detail with a paged comment list, lets the assignee toggle its finish
 * status, and lets its creator open an edit screen. The id comes from the launching intent.
 * onCreate starts network requests through TaskDao and ProjectDao, and their JSON replies come
 * back to the single handler. The handler tells replies apart by msg.what and by the isDetail,
 * isComment, isUpdate and pDetail flags, each set just before its request. Leaving the screen
 * always broadcasts an action chosen by the index extra, then finishes.
 */
package com.jalmenex.project.activities.workplatform.safe;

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
import com.jalmenex.project.adapter.SafeCommentAdapter;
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

/**
 * 安全详情
 */
public class SafeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private TextView rightText;
    private PullToRefreshListView taskCommentListView; //评论列表
    private SafeCommentAdapter adapter;//评论列表适配器
    private TextView taskCreatTime, taskCreatMan, taskTitle, taskWorkName, taskEndTime, finish, taskPosition;
    private XRoundAngleImageView taskHead, assingeHead;//头像
    private MultiImageView multiImageView;//图片显示
    private LinearLayout layoutComment;//添加评论
    private LinearLayout layoutFinish;//完结按钮布局
    private TaskDao taskDao;
    /**
     * Id of the item sent to every detail, comment and status request; taken from the "safeId"
     * extra, or from the passed list item when that extra is empty.
     */
    private String safeId;
    private Gson gson = new Gson();
    private DialogProgress detailProgress;
    private TaskDetailResult result;
    /**
     * Status string driving the finish button and the title's right text, where "2" means
     * finished; seeded from the list item, then replaced by each detail reply.
     */
    private String isfinish;
    /**
     * Cleared once the loaded comments reach the server's total, after which pull-up only shows a
     * toast; reset to true when a new comment is added.
     */
    private boolean isMore = true;
    /**
     * One-based comment page number, raised on each pull-up and sent with a fixed page size of 20.
     */
    private int currentPage = 1;
    /**
     * Set before the matching request and cleared by the handler, because detail and status-update
     * replies share msg.what 500 and only these flags tell them apart.
     */
    private boolean isDetail;
    private boolean isComment;
    private boolean isUpdate;
    /**
     * Request codes for startActivityForResult; PCODE is also the msg.what that ProjectDao is
     * given for project-detail replies.
     */
    private static final int CODE = 2;
    private static final int COMMENT = 3;
    private static final int PCODE = 4;
    private boolean pDetail = false;
    private DialogProgress commintProgress, updateProgress;
    private ArrayList<CommentListResultInfo> commentList;//评论列表
    private TaskListResultInfo info;//从列表过来的数据
    private ProjectDetailResult pInfo;//项目详情
    /**
     * From the "load" extra; when true, onCreate also fetches the current project so its status is
     * written to shared preferences.
     */
    private boolean load = false;//是否需要加载项目信息
    /**
     * From the "index" extra (default 0); back() maps 0 to 3 to their own broadcast actions and
     * any other value to "safe_finish".
     */
    private int index = 0;
    /**
     * Creator's user id; when it matches the logged-in user id, updateView adds the "编辑" edit
     * action to the title bar.
     */
    private String creatBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_detail);

        // Order matters: safeId must be read before requesting, init creates taskDao, initView
        // creates the progress dialogs and rightText, and initTitle uses rightText, so each must
        // run before the calls that follow it.
        getPreData();
        init();
        initView();
        initTitle();
        getDetail(safeId);
        getCommentList(safeId);
        // ProjectDao is passed the pid from shared preferences plus "" to build a String.
        if(load) {
            getDetaiData(SesSharedReferences.getPid(SafeDetailActivity.this)+"");
        }
    }

    /**
     * Pulls the launch extras. The "task" list item, when present, seeds isfinish and creatBy
     * until the detail reply arrives, and provides the fallback id.
     */
    private void getPreData(){
        info = (TaskListResultInfo) getIntent().getSerializableExtra("task");
        if(info != null){
            isfinish = info.getStatus() + "";
            creatBy = info.getCreateBy();
        }
        safeId = getIntent().getStringExtra("safeId");
        // Example: with no "safeId" extra and a list item whose id is 15, safeId becomes "15";
        // with neither, safeId stays null.
        if(TextUtils.isEmpty(safeId)){
            if(info != null){
                safeId = info.getId() + "";
            }
        }
        pInfo = (ProjectDetailResult) getIntent().getSerializableExtra("project");
        load = getIntent().getBooleanExtra("load", false);
        index = getIntent().getIntExtra("index", 0);
    }

    /**
     * The list is created only when null, so init can run more than once without dropping comments
     * already loaded.
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        taskDao = new TaskDao();
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
    }

    /**
     * 标题
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("安全详情");

        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                back();
            }
        });
        // Offline at start means the right title text is dimmed to 0.2 alpha and disabled; a later
        // detail reply can enable it again through updateView.
        if (!isnet()) {
            titleBarUtils.setRightTextAlph(0.2f);
            rightText.setEnabled(false);
        }
    }

    /**
     * The three progress dialogs are kept apart so the detail, comment and update requests each
     * dismiss only their own dialog.
     */
    private void initView() {
        if (detailProgress == null) {
            detailProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (commintProgress == null) {
            commintProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (updateProgress == null) {
            updateProgress = new DialogProgress(this, R.style.DialogTheme);
        }

        rightText = (TextView) findViewById(R.id.title_right_textview);

        // The detail header is inflated with no parent and added as the list's header view, so it
        // scrolls with the comments and takes list position 0.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_safe_detail_head, null);
        taskCreatTime = (TextView) headView.findViewById(R.id.safe_time);
        taskCreatMan = (TextView) headView.findViewById(R.id.maneger_name);
        taskTitle = (TextView) headView.findViewById(R.id.safe_title);
        taskWorkName = (TextView) headView.findViewById(R.id.safe_charge_man_name);
        taskEndTime = (TextView) headView.findViewById(R.id.safe_end_time);
        taskPosition = (TextView) headView.findViewById(R.id.safe_position);
        taskHead = (XRoundAngleImageView) headView.findViewById(R.id.safe_head);
        assingeHead = (XRoundAngleImageView) headView.findViewById(R.id.safe_charge_man_head);
        multiImageView = (MultiImageView) headView.findViewById(R.id.safe_multi_image);

        taskCommentListView = (PullToRefreshListView) findViewById(R.id.safe_comment_list_view);
        // Pull-down refresh stays off; only pull-up loading of the next comment page is used.
        taskCommentListView.setPullRefreshEnabled(false);
        taskCommentListView.getRefreshableView().setDivider(null);
        taskCommentListView.setDividerDrawable(null);
        taskCommentListView.getRefreshableView().addHeaderView(headView);
        adapter = new SafeCommentAdapter(this);
        taskCommentListView.getRefreshableView().setAdapter(adapter);

        layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        layoutComment.setOnClickListener(this);
        layoutFinish = (LinearLayout) findViewById(R.id.layout_finish);
        layoutFinish.setOnClickListener(this);
        finish = (TextView) findViewById(R.id.finish_btn);
        taskCommentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline pull-up must still call onPullUpRefreshComplete, or the footer would
                // stay in its loading state.
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
                    taskCommentListView.onPullUpRefreshComplete();
                    return;
                }
                // currentPage goes up before the request, and the handler appends the returned
                // page to commentList rather than replacing it.
                if (isMore) {
                    currentPage++;
                    getCommentList(safeId);
                } else {
                    CommonUtilsKt.showShortToast(SafeDetailActivity.this, "暂无更多数据");
                    taskCommentListView.onPullUpRefreshComplete();
                }
            }
        });
        taskCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header is item 0, so pull-load is enabled only once the first visible item
                // is at least 2, that is, after scrolling past the header and the first comment.
                if (firstVisibleItem >= 2) {//滚动到第三项后才允许上拉加载
                    taskCommentListView.setPullLoadEnabled(true);
                } else {
                    taskCommentListView.setPullLoadEnabled(false);
                }
            }
        });
    }

    /**
     * 安全详情
     */
    private void getDetail(String id) {
        // Each request method returns early with a toast when offline, before setting its flag, so
        // the handler never waits on a request that was never sent.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        detailProgress.show();
        taskDao.taskDetail(this, id + "", handler, detailProgress);
    }

    /**
     * 获取项目信息
     */
    private void getDetaiData(String id) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        pDetail = true;
        ProjectDao.getInstance().projectDetailInfo(this, id, PCODE, handler, commintProgress);
    }

    /**
     * 评论列表
     */
    private void getCommentList(String id) {
        // Sends the current page with page size "20"; the reply arrives as msg.what 300.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        isComment = true;
        commintProgress.show();
        taskDao.getCommentList(this, id + "", currentPage + "", "20", handler, commintProgress);
    }

    /**
     * 更改安全状态
     */
    private void updateTaskStatus(String status, String id) {
        // status is the target value ("1" or "2"); the reply arrives as msg.what 500 with isUpdate
        // set.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        isUpdate = true;
        updateProgress.show();
        taskDao.updateTaskStatus(this, id + "", status, handler, updateProgress);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_comment) {
            comment();//添加评论
        } else if (id == R.id.layout_finish) {
            // A project status of "2" in shared preferences blocks the toggle with a toast before
            // any request is sent.
            if("2".equals(SesSharedReferences.getStatus(SafeDetailActivity.this))){
                CommonUtilsKt.showShortToast(SafeDetailActivity.this, "项目组已经关闭，无法进行编辑");
                return;
            }
            // Flips the status: current "1" sends "2", and any other value sends "1".
            if ("1".equals(result.getStatus())) {
                updateTaskStatus("2", safeId);
            } else {
                updateTaskStatus("1", safeId);
            }
        }
    }

    /**
     * Runs on the thread that created the activity, so it can update views. msg.obj is handled as
     * a raw JSON string and parsed with the shared Gson for each case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Comment replies: the dialog and both refresh indicators are closed before
                // parsing, so a failed or ignored reply still releases the list.
                case 300:
                    commintProgress.dismiss();
                    taskCommentListView.onPullUpRefreshComplete();
                    taskCommentListView.onPullDownRefreshComplete();//收起上拉、下拉刷新
                    if (isComment) {
                        isComment = false;
                        CommentListResultBean bean = gson.fromJson((String) msg.obj, CommentListResultBean.class);
                        if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A total count of 0 removes dividers and refreshes the adapter
                            // without touching commentList or the adapter's data.
                            if (bean.getResult().getCount() == 0) {//无评论
                                taskCommentListView.getRefreshableView().setDivider(null);
                                taskCommentListView.setDividerDrawable(null);
                                adapter.notifyDataSetChanged();
                            } else {
                                taskCommentListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
                                taskCommentListView.getRefreshableView().setDividerHeight(1);

                                // Only page 1 replaces old rows, for example after a new comment
                                // resets currentPage to 1; later pages append.
                                if (1 == currentPage && commentList.size() > 0) {//第一页时清空旧数据
                                    commentList.clear();
                                }
                                ArrayList<CommentListResultInfo> commentInfo = bean.getResult().getList();
                                commentList.addAll(commentInfo);
                                LogUtils.e("拉取的数据：" + commentList.size());
                                // Example with a total of 45: page 1 gives 20 (20 < 45, more
                                // remain), page 2 gives 40, page 3 gives 45, and 45 >= 45 clears
                                // isMore.
                                if (commentList.size() >= bean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(commentList);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                    break;
                // isDetail is checked first, so if a detail request and an update request were
                // both pending, the first 500 reply is parsed as the detail.
                case 500:
                    if (isDetail) {
                        isDetail = false;
                        detailProgress.dismiss();
                        TaskDetailResultBean resultBean = gson.fromJson((String) msg.obj, TaskDetailResultBean.class);
                        if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            result = resultBean.getResult();
                            isfinish = result.getStatus();
                            creatBy = result.getCreateBy();
                            updateView();
                        }
                    } else if (isUpdate) {
                        isUpdate = false;
                        updateProgress.dismiss();
                        CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            //更新界面
                            isfinish = "1".equals(result.getStatus()) ? "2" : "1";
                            getDetail(safeId);

                            CommonUtilsKt.showShortToast(SafeDetailActivity.this, resultBean.getMessage());

                            if ("2".equals(isfinish)) {
                                finish.setBackgroundResource(R.mipmap.finished);
                                titleBarUtils.setRightTextAlph(0.2f);
                                rightText.setEnabled(false);
                            } else {
                                finish.setBackgroundResource(R.mipmap.finish_click);
                                titleBarUtils.setRightTextAlph(1f);
                                rightText.setEnabled(true);
                            }
                        }
                    }
                    break;
                // Stores the fetched project's status in shared preferences, which the edit,
                // comment and toggle actions then check for "2".
                case PCODE:
                    if (pDetail) {
                        pDetail = false;
                        ProjectDetailResultBean resultBean = gson.fromJson((String) msg.obj, ProjectDetailResultBean.class);
                        if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            pInfo = resultBean.getResult();
                            SesSharedReferences.setStatus(SafeDetailActivity.this, pInfo.getStatus());
                        }
                    }
                    break;
            }

        }
    };

    /**
     * 刷新详情界面
     */
    private void updateView() {
        // Fills the header from result. The finish button is first set from isfinish, then, for
        // the assignee only, reset from result's own status, with "1" showing the clickable image.
        if ("2".equals(isfinish)) {
            finish.setBackgroundResource(R.mipmap.finished);
            titleBarUtils.setRightTextAlph(0.2f);
            rightText.setEnabled(false);
        } else {
            finish.setBackgroundResource(R.mipmap.finish_click);
            titleBarUtils.setRightTextAlph(1f);
            rightText.setEnabled(true);
        }

        taskCreatTime.setText(result.getCreateDate());
        taskCreatMan.setText(result.getUserName());
        taskTitle.setText(result.getRemarks());
        taskWorkName.setText(result.getAssignee());
        taskEndTime.setText(result.getEndDate());

        // The finish layout is shown only when the assignee id equals the logged-in user id; every
        // other user has it hidden.
        if (result != null && result.getAssigneeId().equals(SesSharedReferences.getUserId(this))) {
            layoutFinish.setVisibility(View.VISIBLE);
            if ("1".equals(result.getStatus())) {
                finish.setBackgroundResource(R.mipmap.finish_click);
            } else {
                finish.setBackgroundResource(R.mipmap.finished);
            }
        } else {
            layoutFinish.setVisibility(View.GONE);
        }

        taskPosition.setText(result.getPosition());

        DisPlayImgHelper.displayBlendImg(this, taskHead, result.getHeadImg());
        DisPlayImgHelper.displayBlendImg(this, assingeHead, result.getAssigneeHeadImg());

        // A null images field hides the grid; otherwise showDetail builds the URL list that the
        // click listener hands to the gallery.
        if (result.getImages() != null) {
            multiImageView.setVisibility(View.VISIBLE);
            final ArrayList<String> imgList = showDetail(result);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    gotoGalleyImage(position, imgList);
                }
            });
        } else {
            multiImageView.setVisibility(View.GONE);
        }

        // The edit text and listener are added only for the creator and never removed here, so
        // later calls leave them in place.
        if (creatBy.equals(SesSharedReferences.getUserId(this))) {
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
     * Splits the images field into URLs, sets the grid's visibility and returns the list. Example:
     * "a.jpg|b.jpg" gives two entries, "a.jpg" gives one, and an empty string gives none with the
     * grid hidden.
     */
    private ArrayList<String> showDetail(TaskDetailResult result) {
        ArrayList<String> imgList = new ArrayList<>();
        String pic = result.getImages();
        if (!TextUtils.isEmpty(pic)) {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            // The pipe is escaped because String.split takes a regular expression, where a bare
            // "|" would match the empty string.
            if (pic.contains("|")) {
                String[] temp = pic.split("\\|");
                for (int j = 0; j < temp.length; j++) {
                    imgList.add(temp[j]);
                }
            } else {
                imgList.add(pic);
            }
        } else {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            multiImageView.setVisibility(View.GONE);
        }
        if (imgList.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            multiImageView.setList(imgList);
        }
        return imgList;
    }

    /**
     * 显示大图
     */
    private void gotoGalleyImage(int position, ArrayList<String> imgList) {
        // Opens the gallery at the tapped position with the URL list; "local" false marks the
        // images as not local.
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", 2);
        intent.putExtra("list", imgList);
        intent.putExtra("local", false);
        startActivity(intent);
    }

    /**
     * 跳转到修改页面
     */
    private void update() {
        // Only the closed-project check ("2") blocks editing; the current result is passed along,
        // and an OK return reloads the detail.
        if("2".equals(SesSharedReferences.getStatus(SafeDetailActivity.this))){
            CommonUtilsKt.showShortToast(SafeDetailActivity.this, "项目组已经关闭，无法进行编辑");
            return;
        }
        Intent intent = new Intent(this, ModifySafeDetailActivity.class);
        intent.putExtra("task", result);
        startActivityForResult(intent, CODE);
    }

    /**
     * 添加评论
     */
    private void comment() {
        if("2".equals(SesSharedReferences.getStatus(SafeDetailActivity.this))){
            CommonUtilsKt.showShortToast(SafeDetailActivity.this, "项目组已经关闭，无法进行评论");
            return;
        }
        // Returns silently until the first detail reply has set result, since the comment screen
        // needs result's id.
        if (result == null) {
            return;
        }
        if (isnet()) {
            Intent intent = new Intent(this, AddSafeCommentActivity.class);
            intent.putExtra("task_id", result.getId());
            startActivityForResult(intent, COMMENT);
        } else {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled: an edit reloads the detail, and a new comment resets paging
        // to page 1 so the reply replaces the list.
        switch (resultCode) {
            case RESULT_OK:
                //修改后重新请求数据
                if (requestCode == CODE) {//修改安全
                    getDetail(safeId);
                }
                if (requestCode == COMMENT) {//添加评论
                    currentPage = 1;
                    isMore = true;
                    getCommentList(safeId);
                }
                break;
        }
    }

    /**
     * 是否有网络
     */
    private boolean isnet() {
        // Tests connectivity with the activity as context, whereas the request methods pass the
        // application context.
        Utils utils = Utils.getInstance();
        return utils.isNetworkAvailable(this);
    }

    @Override
    public void onBackPressed() {
        // Back works like the title's back arrow: RESULT_OK is set for the caller, then back()
        // broadcasts and finishes.
        setResult(RESULT_OK);
        back();
    }

    /**
     * Example: index 1 sends "my_update" and index 7 sends "safe_finish". The broadcast goes out
     * before finish(), so each exit path announces the change.
     */
    private void back(){
        Intent intent = new Intent();
        if(index == 0){
            intent.setAction("all_update");
        }else if(1 == index){
            intent.setAction("my_update");
        }else if(2 == index){
            intent.setAction("lauch_update");
        }else if(3 == index){
            intent.setAction("finish_update");
        }else{
            intent.setAction("safe_finish");
        }
        sendBroadcast(intent);
        finish();
    }
}
