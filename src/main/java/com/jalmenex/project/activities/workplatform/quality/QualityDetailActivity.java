/*
 * Shows one quality item: its details in a list header above a paged comment list, plus buttons to
 * comment, toggle its finished status and edit it. onCreate reads the intent extras, builds the
 * views, then asks TaskDao for the detail and the first comment page. When the "load" extra is
 * set, it also asks ProjectDao for the project. All replies come back through one Handler, and
 * boolean flags tell apart replies that share a message code. The project status stored in
 * SesSharedReferences decides whether commenting, editing and status changes are blocked, and
 * leaving the screen sends a broadcast whose action is chosen by the "index" extra.
 */
package com.jalmenex.project.activities.workplatform.quality;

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
import com.jalmenex.project.adapter.QualityCommentAdapter;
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

public class QualityDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private DialogProgress detailProgress;
    private DialogProgress commintProgress;
    private TaskDao taskDao;
    private TaskDetailResult result;
    private TaskListResultInfo info;
    private PullToRefreshListView taskCommentListView;
    private QualityCommentAdapter adapter;
    private ArrayList<CommentListResultInfo> commentList;
    private LinearLayout layoutComment, layoutFinish;
    private TextView finish;
    private DialogProgress updateProgress;

    //详情布局
    private XRoundAngleImageView taskHead, assingeHead;
    /**
     * These header views belong to the layout inflated in initView and added as the list header,
     * not to the activity layout.
     */
    private TextView taskCreatTime, taskCreatMan, taskTitle, taskWorkName, taskEndTime,
            taskPosition, rightText;

    private MultiImageView multiImageView;

    /**
     * isfinish is first taken from the intent's task and then replaced by each detail reply;
     * updateView compares it with "2" to grey out the edit text. creatBy is compared with the
     * current user id to decide whether the edit text is wired.
     */
    private String isfinish, creatBy;

    private String qualiityId;
    private ProjectDetailResult pInfo;

    private static final int CODE = 2;
    private static final int COMMENT = 3;
    /**
     * Replies share Handler message codes (500 serves both the detail and the status update), so
     * each request sets its flag and the Handler acts only on the reply whose flag is set,
     * clearing it at once.
     */
    private boolean isDetail, isComment, isUpdate;
    private Gson gson = new Gson();
    /**
     * Set to false once the loaded comments reach the server's count; pull-up then shows a toast
     * instead of requesting another page.
     */
    private boolean isMore = true;
    private boolean pDetail = false;
    /**
     * 1-based page number sent with every comment request; the page size is fixed at 20.
     */
    private int currentPage = 1;
    private static final int PCODE = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_detail);
        getPreData();
        init();
        initView();
        initTitle();
        getDetail(qualiityId);
        getCommentList(qualiityId);
        // The project detail is fetched only when the caller asked for it; its reply refreshes the
        // project status stored in shared preferences.
        if (load) {
            getDetaiData(SesSharedReferences.getPid(this) + "");
        }
    }

    /**
     * load and index come from the intent in getPreData; index later chooses the broadcast action
     * in back().
     */
    private boolean load;
    private int index = 0;

    private void getPreData() {
        info = (TaskListResultInfo) getIntent().getSerializableExtra("task");
        if (info != null) {
            isfinish = info.getStatus() + "";
            creatBy = info.getCreateBy();
        }
        qualiityId = getIntent().getStringExtra("qualiityId");
        // The "qualiityId" extra wins; the task's id is the fallback, and if both are missing the
        // id stays null and is still sent as the text "null".
        if (TextUtils.isEmpty(qualiityId) && info != null) {
            qualiityId = info.getId() + "";
        }
        pInfo = (ProjectDetailResult) getIntent().getSerializableExtra("project");
        load = getIntent().getBooleanExtra("load", false);
        index = getIntent().getIntExtra("index", 0);

    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        taskDao = new TaskDao();
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("质量详情");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                back();
            }
        });
        // This runs after initView because rightText is only assigned there. Without a network the
        // edit text is dimmed and disabled from the start.
        if (!isnet()) {
            titleBarUtils.setRightTextAlph(0.2f);
            rightText.setEnabled(false);
        }
    }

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

        // Inflated with a null parent and added as a list header, so the detail part scrolls with
        // the comments and takes list position 0.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_quality_detail_head, null);
        taskCreatTime = (TextView) headView.findViewById(R.id.create_time);
        taskCreatMan = (TextView) headView.findViewById(R.id.create_man);
        taskTitle = (TextView) headView.findViewById(R.id.project_title);
        taskWorkName = (TextView) headView.findViewById(R.id.work_name);
        taskEndTime = (TextView) headView.findViewById(R.id.work_end_time);
        taskPosition = (TextView) headView.findViewById(R.id.quality_position);
        taskHead = (XRoundAngleImageView) headView.findViewById(R.id.quality_head);
        assingeHead = (XRoundAngleImageView) headView.findViewById(R.id.quality_charge_man_head);
        multiImageView = (MultiImageView) headView.findViewById(R.id.quality_multi_image);


        taskCommentListView = (PullToRefreshListView) findViewById(R.id.quality_comment_list_view);
        // Pull-down refresh is turned off, so the pull-down callback below never has work to do;
        // only pull-up loads more pages.
        taskCommentListView.setPullRefreshEnabled(false);
        taskCommentListView.getRefreshableView().setDivider(null);
        taskCommentListView.setDividerDrawable(null);
        taskCommentListView.getRefreshableView().addHeaderView(headView);
        adapter = new QualityCommentAdapter(this);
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
                if (Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    if (isMore) {
                        // The page is increased before the request; if the reply fails, the
                        // Handler undoes the increase so the next pull asks for the same page
                        // again.
                        currentPage++;
                        getCommentList(qualiityId);
                    } else {
                        CommonUtilsKt.showShortToast(QualityDetailActivity.this, "暂无更多数据");
                        taskCommentListView.onPullUpRefreshComplete();
                    }
                } else {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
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
                // Pull-up loading is enabled only once the first visible position is 2 or more, so
                // a short list still showing the header cannot trigger paging.
                if (firstVisibleItem >= 2) {
                    taskCommentListView.setPullLoadEnabled(true);
                } else {
                    taskCommentListView.setPullLoadEnabled(false);
                }
            }
        });
    }

    private void getDetail(String taskId) {
        if (Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            isDetail = true;
            detailProgress.show();
            // The reply arrives in the Handler under code 500 with isDetail set, which fills the
            // header through updateView.
            taskDao.taskDetail(this, taskId + "", handler, detailProgress);
        } else {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        }
    }


    private void getDetaiData(String pid) {
        if (Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            pDetail = true;
            // commintProgress is passed but not shown here; the reply comes back under PCODE.
            ProjectDao.getInstance().projectDetailInfo(this, pid, PCODE, handler, commintProgress);
        } else {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        }
    }

    private void getCommentList(String taskId) {
        if (Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            isComment = true;
            commintProgress.show();
            // Page size is "20". Example: with a count of 45, pages 1 and 2 give 20 comments each
            // and page 3 gives 5, so the list reaches 45 and isMore turns false.
            taskDao.getCommentList(this, taskId + "", currentPage + "", "20", handler, commintProgress);
        } else {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        }
    }

    private void updateTaskStatus(String status, String taskId) {
        if (Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            isUpdate = true;
            updateProgress.show();
            // The reply uses code 500 too; it is told apart from a detail reply by isUpdate, since
            // isDetail is checked first.
            taskDao.updateTaskStatus(this, taskId + "", status, handler, updateProgress);
        } else {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Both refresh indicators are finished before the flag check, so a pull always
                // ends even when the reply is dropped.
                case 300:
                    commintProgress.dismiss();
                    taskCommentListView.onPullUpRefreshComplete();
                    taskCommentListView.onPullDownRefreshComplete();
                    if (isComment) {
                        isComment = false;
                        CommentListResultBean commentListBean = gson.fromJson((String) msg.obj, CommentListResultBean.class);
                        if (commentListBean != null && commentListBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // When the count is zero, dividers are removed and the adapter is only
                            // told to redraw; the list is not cleared and setData is not called.
                            if (commentListBean.getResult().getCount() == 0) {
                                taskCommentListView.getRefreshableView().setDivider(null);
                                taskCommentListView.setDividerDrawable(null);
                                adapter.notifyDataSetChanged();
                            } else {
                                taskCommentListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
                                taskCommentListView.getRefreshableView().setDividerHeight(1);
                                // A reply for page 1 replaces the held comments, so a reload after
                                // a new comment does not repeat them.
                                if (1 == currentPage && commentList.size() > 0) {
                                    commentList.clear();
                                }
                                commentList.addAll(commentListBean.getResult().getList());
                                LogUtils.e("拉取的数据：" + commentList.size());
                                // The server's total count is compared with the number of comments
                                // held, so paging stops when they are equal, even when the last
                                // page was full.
                                if (commentList.size() >= commentListBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(commentList);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                    break;

                case PCODE:

                    if (pDetail) {
                        pDetail = false;
                        ProjectDetailResultBean projectDetailResultBean = gson.fromJson((String) msg.obj, ProjectDetailResultBean.class);
                        if (projectDetailResultBean != null && projectDetailResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            pInfo = projectDetailResultBean.getResult();
                            // This status is read later by onClick, update and comment; the value
                            // "2" blocks status changes, editing and commenting.
                            SesSharedReferences.setStatus(QualityDetailActivity.this, pInfo.getStatus());
                        }
                    }
                    break;

                case 500:
                    if (isDetail) {
                        isDetail = false;
                        detailProgress.dismiss();
                        TaskDetailResultBean taskBean = gson.fromJson((String) msg.obj, TaskDetailResultBean.class);
                        if (taskBean != null && taskBean.getRetCode().equals(ResultCode.retCode_ok)) {

                            result = taskBean.getResult();
                            isfinish = result.getStatus();
                            creatBy = result.getCreateBy();
                            updateView();
                        }
                    } else if (isUpdate) {
                        isUpdate = false;
                        updateProgress.dismiss();
                        CommonResultBean multyBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (multyBean != null && multyBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // The detail is requested again so that its reply runs updateView with
                            // the status now stored on the server. The branch below shows the status
                            // just sent, which is "2" when the old status was "1".
                            getDetail(qualiityId);
                            CommonUtilsKt.showShortToast(QualityDetailActivity.this, multyBean.getMessage());
                            // The result here is still the one from before the update, and the
                            // button images shown are the opposite of those its status gives in
                            // updateView.
                            if ("1".equals(result.getStatus())) {
                                finish.setBackgroundResource(R.mipmap.finished);
                                titleBarUtils.setRightTextAlph(0.2f);
                                rightText.setEnabled(false);
                            } else {
                                finish.setBackgroundResource(R.mipmap.finish_click);
                                titleBarUtils.setRightTextAlph(1.0f);
                                rightText.setEnabled(true);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_comment:
                comment();
                break;
            case R.id.layout_finish:
                if ("2".equals(SesSharedReferences.getStatus(QualityDetailActivity.this))) {
                    CommonUtilsKt.showShortToast(QualityDetailActivity.this, "项目组已经关闭，无法进行编辑");
                } else {
                    // The status toggles: "1" sends "2" and any other value sends "1". It reads
                    // result, which is filled only by a detail reply.
                    if ("1".equals(result.getStatus())) {
                        updateTaskStatus("2", qualiityId);
                    } else {
                        updateTaskStatus("1", qualiityId);
                    }
                }
                break;
        }
    }

    private void updateView() {
        // The button image set here is set again below when the current user is the assignee, so
        // for the assignee the image depends on result's status, not on isfinish.
        if ("2".equals(isfinish)) {
            finish.setBackgroundResource(R.mipmap.finished);
            titleBarUtils.setRightTextAlph(0.2f);
            rightText.setEnabled(false);
        } else {
            finish.setBackgroundResource(R.mipmap.finish_click);
            titleBarUtils.setRightTextAlph(1.0f);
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

        // Only the assignee sees the finish button; for anyone else it is hidden, so only the
        // assignee can change the status.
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

        // The image view is shown first; showDetail hides it again when the image string is empty.
        if (result.getImages() != null) {
            multiImageView.setVisibility(View.VISIBLE);
            // The list is final so the click listener can hand the same paths to the gallery.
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

        // Only the creator gets the edit text and its listener; for anyone else the right text
        // stays as the title bar had it.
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
     * Turns the "|"-separated image string into a path list and loads it into the image view. The
     * bar is escaped because split takes a regular expression. Example: "a.jpg|b.jpg" gives two
     * paths and "a.jpg" gives one. An empty string hides the view and returns an empty list.
     */
    private ArrayList<String> showDetail(TaskDetailResult info) {
        ArrayList<String> recImgPath = new ArrayList<String>();
        String imgs = info.getImages();
        if (!TextUtils.isEmpty(imgs)) {
            if (recImgPath.size() > 0) recImgPath.clear();
            if (imgs.contains("|")) {
                String[] split = imgs.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    recImgPath.add(split[i]);
                }
            } else {
                recImgPath.add(imgs);
            }
        } else {
            if (recImgPath.size() > 0) recImgPath.clear();
            multiImageView.setVisibility(View.GONE);
        }

        if (recImgPath.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            multiImageView.setList(recImgPath);
        }
        return recImgPath;
    }

    /**
     * The gallery gets the tapped position, the full path list, type 2 and local set to false.
     */
    private void gotoGalleyImage(int currIndex, ArrayList<String> imgList) {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", currIndex);
        intent.putExtra("type", 2);
        intent.putExtra("list", imgList);
        intent.putExtra("local", false);
        startActivity(intent);
    }


    /**
     * Opens the edit screen with the loaded detail; its RESULT_OK return, under request code CODE,
     * makes onActivityResult reload the detail.
     */
    private void update() {
        if ("2".equals(SesSharedReferences.getStatus(QualityDetailActivity.this))) {
            CommonUtilsKt.showShortToast(QualityDetailActivity.this, "项目组已经关闭，无法进行编辑");
        } else {
            Intent intent = new Intent(QualityDetailActivity.this, ModifyQualityDetailActivity.class);
            intent.putExtra("task", result);
            startActivityForResult(intent, CODE);
        }
    }


    private void comment() {
        if ("2".equals(SesSharedReferences.getStatus(QualityDetailActivity.this))) {
            CommonUtilsKt.showShortToast(QualityDetailActivity.this, "项目组已经关闭，无法进行评论");
        } else {
            if (isnet()) {
                // The comment screen needs the id from the loaded detail, so a tap before the
                // detail reply does nothing.
                if (result == null) {
                    return;
                }
                Intent intent = new Intent(QualityDetailActivity.this, AddQualityCommentActivity.class);
                intent.putExtra("task_id", result.getId());
                startActivityForResult(intent, COMMENT);
            } else {
                CommonUtilsKt.showShortToast(QualityDetailActivity.this, Constants.NET_ERROR);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled child screen, leaves the data as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CODE) {
            getDetail(qualiityId);
        }
        if (requestCode == COMMENT) {
            // The paging state is reset so that the page-1 reply replaces the list and paging may
            // go on again.
            currentPage = 1;
            isMore = true;
            getCommentList(qualiityId);
        }
    }


    private boolean isnet() {
        return Utils.getInstance().isNetworkAvailable(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        back();
    }

    /**
     * Sends a broadcast before closing so another screen can refresh. Index 0 to 3 each have their
     * own action, and any other value uses "qua_finish". Example: index 2 sends "lauch_update".
     */
    private void back() {
        Intent intent = new Intent();
        if (index == 0) {
            intent.setAction("all_update");
        } else if (1 == index) {
            intent.setAction("my_update");
        } else if (2 == index) {
            intent.setAction("lauch_update");
        } else if (3 == index) {
            intent.setAction("finish_update");
        } else {
            intent.setAction("qua_finish");
        }
        sendBroadcast(intent);
        finish();
    }

}
