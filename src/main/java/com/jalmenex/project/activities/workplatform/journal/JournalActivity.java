/*
 * Lists the current project's work journals in pages of 20, with pull-down refresh and pull-up
 * paging. The creator of a journal, or the user whose id equals manager, can delete it after
 * confirming in a dialog. One handler receives every reply. Messages with what PCODE carry project
 * details, used only to store the project status when load was requested. Messages with what 500
 * carry either a page of journals or a delete result, told apart by the isGet and isDel flags set
 * just before each request. allList accumulates pages and backs the adapter, while currentPage and
 * isMore drive paging; a project status of "2" blocks adding and deleting journals.
 */
package com.jalmenex.project.activities.workplatform.journal;

import android.app.Dialog;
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

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.JournalAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.JournalListResultBean;
import com.jalmenex.project.bean.JournalListResultInfo;
import com.jalmenex.project.bean.ProjectDetailResult;
import com.jalmenex.project.bean.ProjectDetailResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.JournalDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.database.dao.MessageDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * @des 日志模块
 */
public class JournalActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;

    private DialogProgress progress,delProgress;
    private PullToRefreshListView journalListView;
    private JournalDao journalDao;
    /**
     * Rows loaded so far across all pages. Long-click positions and deletions index into it
     * directly.
     */
    private ArrayList<JournalListResultInfo> allList;
    private int currentPage = 1;
    private JournalAdapter adapter;
    private Gson gson = new Gson();
    /**
     * False once allList holds at least the server's total count. Pull-down refresh and a
     * successful publish set it back to true.
     */
    private boolean isMore = true;
    /**
     * Request code for the release screen, checked in onActivityResult.
     */
    private static int CODE = 1;

    private String manager;//项目负责人，日志只能由日志的创建人或者项目负责人删除
    /**
     * The row to drop from allList once a delete succeeds. It is set when the delete is confirmed.
     */
    private JournalListResultInfo delInfo;
    /**
     * Journal id used to clear local message records after a successful delete. It is set on every
     * long press by a user allowed past the status check.
     */
    private String delTaskId;

    private View empty;
    private ImageView emptyImg;
    private TextView emptyTxt;


    private boolean pDetail = false;
    private static final int PCODE = 4;
    /**
     * Mark which request a what-500 message answers. Each flag is cleared as soon as its reply is
     * handled.
     */
    private boolean isGet,isDel;

    private Dialog lDialog;

    //为true时需同步项目状态
    private boolean load = false;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case PCODE:
                    // A PCODE message is used only while a detail request is pending, and its
                    // status value is stored for the status checks below.
                    if(pDetail)
                    {
                        pDetail = false;
                        ProjectDetailResultBean projectResultBean = gson.fromJson((String) msg.obj, ProjectDetailResultBean.class);
                        if(projectResultBean!=null&&projectResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                            ProjectDetailResult result = projectResultBean.getResult();
                            SesSharedReferences.setStatus(JournalActivity.this,result.getStatus());
                        }
                    }
                    break;
                case 500:
                    if (isGet){
                        isGet = false;
                        // Both refresh indicators are finished whichever direction started the
                        // load.
                        journalListView.onPullUpRefreshComplete();
                        journalListView.onPullDownRefreshComplete();
                        progress.dismiss();
                        JournalListResultBean resultBean = gson.fromJson((String) msg.obj, JournalListResultBean.class);
                        if (resultBean != null && resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // A total count of zero hides the list and shows the empty-state view
                            // instead.
                            if(resultBean.getResult().getCount() == 0)
                            {
                                showEmpty();
                            }else {
                                journalListView.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                // Page one replaces the list, while later pages append. For
                                // example, with a count of 45, pages of 20, 20 and 5 reach 45, and
                                // isMore turns false.
                                if (1 == currentPage && allList.size() > 0) {
                                    allList.clear();
                                }
                                ArrayList<JournalListResultInfo> list = resultBean.getResult().getList();
                                allList.addAll(list);
                                LogUtils.e("拉取的数据："+ allList.size());
                                if (allList.size() >= resultBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(allList);
                            }
                        }
                    }else if (isDel){
                        isDel = false;
                        delProgress.dismiss();
                        CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                        if (commonResultBean!=null&&commonResultBean.getRetCode().equals(ResultCode.retCode_ok)){
                            CommonUtilsKt.showShortToast(JournalActivity.this,commonResultBean.getMessage());
                            // Removal relies on delInfo still being the same object held in
                            // allList.
                            allList.remove(delInfo);
                            adapter.notifyDataSetChanged();
                            MessageDao messageDao = new MessageDao(JournalActivity.this);
                            // Also deletes stored message records tied to this journal for the
                            // current user. The returned row count is only logged.
                            int count = messageDao.del(delTaskId, SesSharedReferences.getUserId(JournalActivity.this));
                            LogUtils.e("=====count:"+count);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);
        // getPreData runs first so that load is known before the optional detail request. initView
        // must run before getJournalList and getDetaiData because both use the list view and the
        // progress dialog.
        getPreData();
        init();
        initTitle();
        initView();
        getJournalList();
        if(load)
        {
            getDetaiData(SesSharedReferences.getPid(this) + "");
        }

        setEventClick();
    }

    private void getPreData() {
        // An empty or missing manager extra falls back to the stored manager id.
        manager = getIntent().getStringExtra("manager");
        if(TextUtils.isEmpty(manager))
        {
            manager = SesSharedReferences.getManagerId(this);
        }

        load = getIntent().getBooleanExtra("load",false);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        journalDao = JournalDao.getInstance();
        if (allList==null){
            allList = new ArrayList<>();
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("日志");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if (progress==null){
            progress = new DialogProgress(this, R.style.DialogTheme);

        }
        if (delProgress==null){
            delProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        journalListView = (PullToRefreshListView) findViewById(R.id.journal_view);
        journalListView.setPullRefreshEnabled(true);
        journalListView.setPullLoadEnabled(true);
        adapter = new JournalAdapter(this);
        journalListView.getRefreshableView().setAdapter(adapter);

        TextView addJournal = (TextView) findViewById(R.id.add_journal);
        addJournal.setOnClickListener(this);

        empty = findViewById(R.id.empty);
        emptyImg = (ImageView) findViewById(R.id.empty_icon);
        emptyTxt = (TextView) findViewById(R.id.empty_msg);
    }

    private void getJournalList() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            // Undoes the increment made by a pull-up, so the next attempt asks for the same page
            // again. Page 1 is never lowered.
            if (currentPage > 1) {
                currentPage--;
            }
            journalListView.onPullUpRefreshComplete();
            journalListView.onPullDownRefreshComplete();
            return;
        }
        isGet = true;
        progress.show();
        // The empty first argument and the fixed page size of 20 are sent with the project id and
        // current page.
        journalDao.getJournalList(this,"",SesSharedReferences.getPid(this)+"",currentPage+"",20+"",handler,progress);
    }

    private void getDetaiData(String pid) {
        if(!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }

        // Reuses the list's progress dialog for this request.
        pDetail = true;
        ProjectDao.getInstance().projectDetailInfo(this,pid,PCODE,handler,progress);
    }

    private void setEventClick() {
        journalListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging to page one. The handler then clears allList when the
                // reply arrives, not before.
                isMore = true;
                currentPage = 1;
                getJournalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page only while isMore holds. Otherwise it shows a
                // toast and just ends the refresh animation.
                if (isMore) {
                    currentPage++;
                    getJournalList();
                } else {
                    CommonUtilsKt.showShortToast(JournalActivity.this, "暂无更多数据");
                    journalListView.onPullUpRefreshComplete();
                }
            }
        });

        journalListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A project status of "2" blocks deletion. Otherwise the dialog opens only if the
                // current user created the journal or matches manager. Returning false leaves the
                // long press unconsumed.
                if ("2".equals(SesSharedReferences.getStatus(JournalActivity.this))){
                    CommonUtilsKt.showShortToast(JournalActivity.this, "项目组已经关闭，无法删除日志");
                }else {
                    delTaskId = allList.get(position).getId();
                    if (SesSharedReferences.getUserId(JournalActivity.this).equals(allList.get(position).getUserId())
                            || manager.equals(SesSharedReferences.getUserId(JournalActivity.this))) {
                        // The position is passed along so the confirmed row can be recorded as
                        // delInfo.
                        showCustomMessage(allList.get(position).getId(), position);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_journal:

                // The same status value of "2" blocks opening the release screen.
                if ("2".equals(SesSharedReferences.getStatus(JournalActivity.this))){
                    CommonUtilsKt.showShortToast(JournalActivity.this, "项目组已经关闭，无法进行评论");
                }else {
                    startActivityForResult(new Intent(this, ReleaseJournalActivity.class), CODE);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the release screen reloads from page one. Other results leave the
        // list unchanged.
        switch (resultCode){
            case RESULT_OK:
                if (requestCode == CODE){
                    isMore = true;
                    currentPage = 1;
                    getJournalList();
                }
                break;
        }
    }

    private void showCustomMessage(final String id, final int position) {
        lDialog = DialogHelper.creatDialog(this, "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                // Type 1 only closes the dialog. Type 2 records the row and sends the delete for
                // the given id.
                switch (type) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        delInfo = allList.get(position);
                        del(id);
                        break;
                }
            }

        });
        lDialog.show();
    }

    private void del(String id) {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        // isDel routes the next what-500 message to the delete branch of the handler.
        isDel = true;
        delProgress.show();
        journalDao.delJournal(this,id,handler,delProgress);

    }

    private void showEmpty() {
        journalListView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_joural);
        emptyTxt.setText("还没有任何日志\n赶紧发布一个工作日志吧");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported under the class's canonical name, paired across onResume
        // and onPause.
        JAnalyticsInterface.onPageStart(this,this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this,this.getClass().getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared row list when the screen is destroyed.
        if (allList!=null && allList.size()>0){
            allList.clear();
        }
    }
}
