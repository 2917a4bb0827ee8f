/*
 * Shows one notice in a pull-to-refresh list whose header view holds the notice itself and whose
 * rows hold its comments, and lets users comment, delete comments and delete the notice. Every
 * server request goes through NoticeDao with the same Handler, and replies come back as message
 * codes 500, 300 and 504. Codes 500 and 504 are each shared by two request kinds, so boolean flags
 * set just before each request tell the handler which branch to run. Comment paging is kept in
 * currentPage and isMore, which pull-down, pull-up and a sent comment reset or advance. Deleting
 * the notice finishes with RESULT_OK and hands back the list item passed in.
 */
package com.jalmenex.project.activities.workplatform.notice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.adapter.NoticeDetailAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.NoticeCommentBean;
import com.jalmenex.project.bean.NoticeCommentInfo;
import com.jalmenex.project.bean.NoticeListResultInfo;
import com.jalmenex.project.bean.NoticeResultBean;
import com.jalmenex.project.bean.NoticeResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.NoticeDao;
import com.jalmenex.project.interfaces.CommentCallBack;
import com.jalmenex.project.interfaces.DelCommentCallBack;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.NoticeCommentView;
import com.jalmenex.project.view.ReadHeadListView;

import java.util.ArrayList;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {


    private TitleBarUtils titleBarUtils;


    //通知详情相关
    private TextView noticeTitle;
    private TextView noticeTime, noticePosition;
    private TextView noticeName;
    private TextView noticeDetail;
    private TextView noticeReadNum;
    private TextView noticeCommentNum;
    private ImageView noticeHead;
    private MultiImageView noticeMultiView;
    private ReadHeadListView noticeReadHeads;//阅读情况头像列表
    private View parent;

    private View headView;
    private NoticeDao noticeDao;
    private String noticeId;
    private DialogProgress commentProgress, delProgress;
    private ArrayList<NoticeCommentInfo> list;//通知评论集合
    private String managerId;
    private NoticeDetailAdapter noticeDetailAdapter;
    private PullToRefreshListView listView;
    private NoticeResultInfo info;//通知详情info
    public NoticeCommentInfo delInfo;
    private int DEL_NOTICE = 1;//删除通知
    private int DEL_COMMENT = 2;//删除评论
    private LinearLayout comment;
    private Dialog lDialog;
    private Gson gson = new Gson();
    private int currentPage = 1;
    private boolean isMore = true;
    private String userId;
    private NoticeCommentView commentView;
    private boolean isDetail;//是否是通知详情请求
    private boolean isSend;//是否是评论报送请求
    private boolean isDel;//是否是删除评论请求
    private LinearLayout layoutReadNum;
    private NoticeListResultInfo delNoticeInfo;
    private boolean isDelNotice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        getPreData();
        init();
        initTitle();
        initView();
        setEventClick();
        getDetail();//获取最新的通知详情信息
        getComment();//获取最新的评论列表信息
    }


    private void getPreData() {
        // A missing or empty manager_id extra falls back to the stored manager id, so managerId is
        // non-empty for the adapter and for the delete-permission check in updateView.
        managerId = getIntent().getStringExtra("manager_id");
        if (TextUtils.isEmpty(managerId)) {
            managerId = SesSharedReferences.getManagerId(this);
        }
        noticeId = getIntent().getStringExtra("notice_id");
        // This list item is only sent back to the caller after the notice is deleted.
        delNoticeInfo = (NoticeListResultInfo) getIntent().getSerializableExtra("info");
    }


    /**
     * 初始化方法
     */
    private void init() {
        titleBarUtils = new TitleBarUtils(NoticeDetailActivity.this);
        noticeDao = NoticeDao.getInstance();
        list = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("通知详情");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        if (commentProgress == null) {
            commentProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (delProgress == null) {
            delProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        parent = findViewById(R.id.activity_notice_detail);
        listView = (PullToRefreshListView) findViewById(R.id.notice_comment_list_view);
        listView.setPullRefreshEnabled(true);
        // The adapter calls back when a comment's delete is tapped, and the online and
        // closed-status checks run before the confirm dialog appears.
        noticeDetailAdapter = new NoticeDetailAdapter(NoticeDetailActivity.this, managerId, new DelCommentCallBack() {
            @Override
            public void delCallBack(NoticeCommentInfo delInfo) {
                if (!Utils.getInstance().isNetworkAvailable(NoticeDetailActivity.this)) {
                    CommonUtilsKt.showShortToast(NoticeDetailActivity.this,Constants.NET_ERROR);
                    return;
                }
                if ("2".equals(SesSharedReferences.getStatus(NoticeDetailActivity.this))) {
                    CommonUtilsKt.showShortToast(NoticeDetailActivity.this,"项目组已经关闭，无法进行操作");
                } else {
                    // The tapped comment is kept so a successful 504 reply can remove that same
                    // object from the local list.
                    NoticeDetailActivity.this.delInfo = delInfo;
                    showCustomMessage(DEL_COMMENT, delInfo.getId());
                }
            }
        });
        listView.getRefreshableView().setAdapter(noticeDetailAdapter);
        headView = LayoutInflater.from(NoticeDetailActivity.this).inflate(R.layout.head_notice_detail, null);
        // Passing false makes the notice header unselectable, so it never acts as a comment row,
        // and it takes list position 0.
        listView.getRefreshableView().addHeaderView(headView, null, false);
        noticeHead = (ImageView) headView.findViewById(R.id.notice_head);//通知头像
        noticeName = (TextView) headView.findViewById(R.id.notice_name);//通知人员
        noticeTime = (TextView) headView.findViewById(R.id.notice_time);
        noticePosition = (TextView) headView.findViewById(R.id.notice_position);
        noticeTitle = (TextView) headView.findViewById(R.id.notice_title);
        noticeDetail = (TextView) headView.findViewById(R.id.notice_detail);
        noticeMultiView = (MultiImageView) headView.findViewById(R.id.notice_multi_image);
        noticeReadNum = (TextView) headView.findViewById(R.id.notice_read_num);
        noticeReadHeads = (ReadHeadListView) headView.findViewById(R.id.read_heads);
        noticeCommentNum = (TextView) headView.findViewById(R.id.notice_all_comment);
        layoutReadNum =(LinearLayout)headView.findViewById(R.id.layout_read_num);
        layoutReadNum.setOnClickListener(this);
        comment = (LinearLayout) findViewById(R.id.layout_comment);
        comment.setOnClickListener(this);
    }


    /**
     * 设置点击事件和拖动事件
     */
    private void setEventClick() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts paging from page one and reloads both the header and the
                // comments, because the comment count and read counts shown in the header can
                // change.
                currentPage = 1;
                isMore = true;
                getDetail();//获取最新的通知详情信息
                getComment();//获取最新的评论列表信息
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // When isMore is false no request is made, so the pull-up indicator must be
                // completed here or it would keep spinning.
                if (isMore) {
                    currentPage += 1;
                    isMore = true;
                    getComment();
                } else {
                    listView.onPullUpRefreshComplete();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the notice header, so pull-up loading turns on only after the user
                // has scrolled at least two rows down. This keeps a short or header-only list from
                // starting a page load.
                if (firstVisibleItem >= 2) {
                    listView.setPullLoadEnabled(true);
                } else {
                    listView.setPullLoadEnabled(false);
                }
            }
        });
    }

    /**
     * 获取通知详情信息
     */
    private void getDetail() {
        if (!Utils.getInstance().isNetworkAvailable(NoticeDetailActivity.this)) {
            CommonUtilsKt.showShortToast(NoticeDetailActivity.this,Constants.NET_ERROR);
            return;
        }
        // The flag marks the next code 500 reply as detail data and not as the delete-notice
        // reply, which uses the same code.
        isDetail = true;
        noticeDao.getNoticeDetail(NoticeDetailActivity.this, noticeId, handler);
    }

    /**
     * 获取通知评论列表
     */
    private void getComment() {
        if (!Utils.getInstance().isNetworkAvailable(NoticeDetailActivity.this)) {
            CommonUtilsKt.showShortToast(NoticeDetailActivity.this,Constants.NET_ERROR);
            return;
        }

        // The progress dialog is also passed to the DAO, and the code 300 branch of the handler
        // dismisses it.
        commentProgress.show();
        noticeDao.getCommentList(NoticeDetailActivity.this, noticeId, currentPage, handler, commentProgress);
    }


    private void updateView(NoticeResultInfo info) {
        userId = info.getUserId();
        // noticeId is replaced by the id the server returns, and later delete, comment and
        // read-record calls use this value.
        noticeId = info.getId();
        String headImg = info.getHeadImg();
        String name = info.getName();
        String time = info.getCreateDate();
        String position = info.getPosition();
        String detailTitle = info.getTitle();
        String detailContent = info.getRemarks();
        String detailImgs = info.getImages();
        String commentNum = info.getCommentNum();
        String readNum = info.getReadNum();
        String unReadNum = info.getUnReadNum();

        // The delete action is added only when the signed-in user wrote the notice or is the
        // manager. Otherwise the right side of the title bar stays unset.
        if (userId.equals(SesSharedReferences.getUserId(NoticeDetailActivity.this)) || managerId.equals(SesSharedReferences.getUserId(NoticeDetailActivity.this))) {
            titleBarUtils.setRightText("删除");
            titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "2" means the project group is closed, and then deletion is refused
                    // with a toast.
                    if ("2".equals(SesSharedReferences.getStatus(NoticeDetailActivity.this))) {
                        CommonUtilsKt.showShortToast(NoticeDetailActivity.this,"项目组已经关闭，无法删除通知");
                    } else {
                        showCustomMessage(DEL_NOTICE, noticeId);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(headImg))
            DisPlayImgHelper.displayBlendImg(NoticeDetailActivity.this, noticeHead, headImg);
        noticeName.setText(name);
        noticeTitle.setText(detailTitle);
        noticeTime.setText(time);
        noticePosition.setText(position);
        noticeTitle.setText(detailTitle);
        noticeDetail.setText(detailContent);
        noticeCommentNum.setText("评论(" + commentNum + ")");
        // Shows the read count in red over the total of read and unread users; for example,
        // readNum "3" and unReadNum "5" display as a red 3, then "/8".
        noticeReadNum.setText(Html.fromHtml("<font color='#ff3333'>" + readNum + "</font>" + "/" + (Integer.parseInt(readNum) + Integer.parseInt(unReadNum))));
        // A null image string hides the image grid. An empty string still reaches showDetail,
        // which hides it there.
        if (detailImgs != null) {
            noticeMultiView.setVisibility(View.VISIBLE);
            // showDetail both fills the grid and returns the list, and the click listener captures
            // that list so a tap opens the gallery at the tapped index.
            final ArrayList<String> imgList = showDetail(detailImgs);
            noticeMultiView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    gotoGalleyImage(position,imgList);

                }
            });
        } else {
            noticeMultiView.setVisibility(View.GONE);
        }
        // The read-record header avatars come straight from the notice logs in the detail
        // response.
        noticeReadHeads.setReadList(info.getNoticeLogs());//设置阅读头像列表

    }


    /**
     * Splits the stored image string on "|"; for example "a.jpg|b.jpg" gives two entries, and a
     * string without "|" gives one. The clear() calls never have anything to remove because the
     * list is new.
     */
    private ArrayList<String> showDetail(String img) {
        ArrayList<String> imgList = new ArrayList<String>();
        if (!TextUtils.isEmpty(img)) {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            if (img.contains("|")) {
                String[] imgs = img.split("\\|");
                for (int i = 0; i < imgs.length; i++) {
                    imgList.add(imgs[i]);
                }
            } else {
                imgList.add(img);
            }
        } else {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            // An empty string yields an empty list and a hidden grid.
            noticeMultiView.setVisibility(View.GONE);
        }
        if (imgList.size() > 0) {
            noticeMultiView.setVisibility(View.VISIBLE);
            noticeMultiView.setList(imgList);
        }
        return imgList;
    }

    /**
     * 跳转到图片预览列表
     *
     * @param index
     */
    private void gotoGalleyImage(int index,ArrayList<String> list) {
        // The gallery receives the start index and the remote image list. type 2 and local false
        // are passed through as the gallery expects them.
        Intent intent = new Intent(NoticeDetailActivity.this, ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", 2);
        intent.putExtra("list", list);
        intent.putExtra("local", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the bottom comment bar opens the input popup only when the network is available
        // and the project group is open.
        if (id == R.id.layout_comment) {//软键盘
            if (!Utils.getInstance().isNetworkAvailable(NoticeDetailActivity.this)) {
                CommonUtilsKt.showShortToast(NoticeDetailActivity.this,Constants.NET_ERROR);
                return;
            }
            if ("2".equals(SesSharedReferences.getStatus(NoticeDetailActivity.this))) {
                CommonUtilsKt.showShortToast(NoticeDetailActivity.this,"项目组已经关闭，无法进行操作");
            } else {
                setPhotoSelector();
            }
        } else if (id == R.id.layout_read_num) {
            if (!Utils.getInstance().isNetworkAvailable(NoticeDetailActivity.this)) {
                CommonUtilsKt.showShortToast(NoticeDetailActivity.this,Constants.NET_ERROR);
                return;
            }
            // The read-record screen is given the current noticeId, which updateView may already
            // have replaced with the server's value.
            Intent intent = new Intent(NoticeDetailActivity.this,NoticeReadRecordActivity.class);
            intent.putExtra("id",noticeId);
            startActivity(intent);
        }
    }


    /**
     * 显示底部评论输入框
     */
    private void setPhotoSelector() {

        // The popup is built once and kept. Later taps re-show it at the bottom of the root view,
        // and each time its text is cleared and focus is requested before the keyboard is shown.
        if (commentView == null) {
            commentView = new NoticeCommentView(NoticeDetailActivity.this, parent);
        } else {
            commentView.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        EditText content = commentView.getContent();
        content.setText("");
        content.requestFocus();
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        //弹出键盘
        KeyBoradHelper keyBoradHelper = new KeyBoradHelper(NoticeDetailActivity.this);
        keyBoradHelper.showOrHideKeyBorad();
        // The callback is set again on each open. It dismisses the popup and sets isSend before
        // sending, so the code 504 reply is handled as a sent comment and not a deletion.
        commentView.setCallBack(new CommentCallBack() {
            @Override
            public void comment(String msg) {
                commentView.dismiss();
                isSend = true;
                noticeDao.sendComment(NoticeDetailActivity.this, noticeId, msg, handler);
            }
        });

    }

    /**
     * Shared confirm dialog for both deletions: type chooses notice or comment, and id is the
     * target. op 1 only closes the dialog, and op 2 closes it and runs the chosen deletion.
     */
    private void showCustomMessage(final int type, final String id) {
        lDialog = DialogHelper.creatDialog(NoticeDetailActivity.this, "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int op) {
                switch (op) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        if (DEL_NOTICE == type) {//删除通知
                            delNotice(id);
                        } else {//删除评论
                            delComment(id);
                        }
                        break;
                }
            }
        });
        lDialog.show();
    }

    /**
     * Replies from NoticeDao are handled on this Handler, and each branch parses msg.obj as a JSON
     * string with Gson.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500://获取通知详情
                    // The delete progress dialog is dismissed for either kind of code 500 reply,
                    // since delNotice shows it before requesting.
                    delProgress.dismiss();
                    // isDetail is checked first, and each flag is cleared when its reply arrives
                    // so a later reply with the same code is not handled twice.
                    if(isDetail) {
                        isDetail = false;
                        NoticeResultBean noticeResultBean = gson.fromJson((String) msg.obj, NoticeResultBean.class);
                        // The view is updated only when the parsed bean exists, its retCode equals
                        // the OK code and the result is non-null. Any other reply is ignored
                        // silently.
                        if (noticeResultBean != null && noticeResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            info = noticeResultBean.getResult();
                            if(info!=null) {
                                updateView(info);
                            }
                        }
                    }else if(isDelNotice){
                        isDelNotice = false;
                        Intent intent = new Intent();
                        // The deleted list item goes back to the caller as "del_info" when it was
                        // supplied. RESULT_OK is set either way.
                        if(delNoticeInfo!=null){
                            intent.putExtra("del_info",delNoticeInfo);
                        }
                        setResult(RESULT_OK,intent);
                        Utils.finishActivity(NoticeDetailActivity.this,delProgress);
                    }

                    break;
                case 300://获取评论列表
                    commentProgress.dismiss();
                    // Both refresh indicators are completed because this reply can come from
                    // pull-down, pull-up, the first load or a reload after commenting.
                    listView.onPullUpRefreshComplete();
                    listView.onPullDownRefreshComplete();
                    NoticeCommentBean commentBean = gson.fromJson((String) msg.obj, NoticeCommentBean.class);
                    if (commentBean != null && commentBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // A total count of zero empties the list and removes the row dividers, so
                        // an empty comment list shows no lines under the header.
                        if (commentBean.getResult().getCount() == 0) {
                            listView.getRefreshableView().setDivider(null);
                            listView.setDividerDrawable(null);
                            list.clear();
                            noticeDetailAdapter.setData(list);
                        } else {
                            listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
                            listView.getRefreshableView().setDividerHeight(1);
                            // Page one replaces the list, while any later page is appended to the
                            // rows already shown.
                            if (1 == currentPage) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                            }
                            ArrayList<NoticeCommentInfo> infos = commentBean.getResult().getList();
                            list.addAll(infos);

                            LogUtils.e("拉取的数据：" + list.size());
                            // Paging stops once the loaded rows reach the server's total; for
                            // example, with a total of 25 and 25 rows held after a load, isMore
                            // becomes false and later pull-ups only complete the indicator.
                            if (list.size() >= commentBean.getResult().getCount()) {
                                isMore = false;
                            }
                            noticeDetailAdapter.setData(list);
                        }
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
                case 504://发送评论||删除评论
                    //根据请求标志区分出是评论还是删除评论
                    if(isSend) {
                        isSend = false;
                        CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        // After a comment is sent, paging is reset and both the header (comment
                        // count) and page one of the comments are reloaded.
                        if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            currentPage = 1;
                            isMore = true;
                            getDetail();
                            getComment();
                        }
                    }else if(isDel){
                        isDel = false;
                        CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        // After a comment is deleted, only the header is reloaded. The comment is
                        // removed locally from the saved delInfo and is not fetched again.
                        if (commonResultBean != null && commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            getDetail();
                            list.remove(delInfo);
                            noticeDetailAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };


    private void delComment(String id) {
        if (!Utils.getInstance().isNetworkAvailable(NoticeDetailActivity.this)) {
            CommonUtilsKt.showShortToast(NoticeDetailActivity.this,Constants.NET_ERROR);
            return;
        }
        isDel = true;
        // isDel routes the code 504 reply to the delete branch. This method does not show
        // delProgress itself but passes it to the DAO.
        noticeDao.delComment(NoticeDetailActivity.this, id, handler, delProgress);
    }

    private void delNotice(String id) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
            return;
        }
        // The progress dialog is shown before the request, and the code 500 delete branch passes
        // it to Utils.finishActivity.
        delProgress.show();
        isDelNotice = true;
        noticeDao.del(NoticeDetailActivity.this, id, handler, delProgress);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back(){
        // RESULT_OK is returned even when nothing changed, so the caller gets OK on every normal
        // exit.
        setResult(RESULT_OK);
        finish();
    }
}
