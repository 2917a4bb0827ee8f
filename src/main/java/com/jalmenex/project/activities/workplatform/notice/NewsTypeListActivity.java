/*
 * Shows a list of stored messages read from the local message database, in one of two modes chosen
 * by the boolean "type" intent extra: system messages, or the message center filtered by project
 * and user. onCreate reads the intent, builds the title, wires the list view and then loads data,
 * and both list listeners read the shared "list" field that initData fills. A tap in
 * message-center mode opens a screen picked by the message's type text. A long press asks for
 * confirmation and then deletes the row from the database and from the list. Page start and end
 * are reported to JAnalytics from onResume and onPause.
 */
package com.jalmenex.project.activities.workplatform.notice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.ProjectManagerActivity;
import com.jalmenex.project.activities.workplatform.datum.DatumListActivity;
import com.jalmenex.project.activities.workplatform.journal.JournalActivity;
import com.jalmenex.project.activities.workplatform.plan.PlanActivity;
import com.jalmenex.project.activities.workplatform.quality.QualityDetailActivity;
import com.jalmenex.project.activities.workplatform.safe.SafeDetailActivity;
import com.jalmenex.project.activities.workplatform.stuff.StuffActivity;
import com.jalmenex.project.activities.workplatform.task.TaskDetailActivity;
import com.jalmenex.project.adapter.NewsTypeListAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.database.bean.MessageBean;
import com.jalmenex.project.database.dao.MessageDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:消息中心类型列表
 */
public class NewsTypeListActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView noticeTypeListView;
    private NewsTypeListAdapter adapter;
    private View empty;
    /**
     * Project whose messages are loaded in message-center mode; filled from the intent or from the
     * stored project id.
     */
    private String projId;
    /**
     * True selects system-message mode and false selects message-center mode; it decides the
     * title, the DAO query, whether taps navigate and which id a long press deletes by.
     */
    private boolean type;

    /**
     * Backs the adapter and both item listeners, and item positions index straight into it.
     */
    private List<MessageBean> list = null;

    private Dialog lDialog; //删除对话框
    /**
     * Row picked for deletion when the dialog is confirmed, kept so del and delSys can remove that
     * same object from the list after the database delete succeeds.
     */
    private MessageBean delBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_type_list);
        // The order matters: getPreData sets "type" before initTitle reads it, and initView
        // creates "empty" and "adapter" before initData uses them.
        getPreData();
        init();
        initTitle();
        initView();
        initData();
    }

    private void getPreData() {
        projId = getIntent().getStringExtra("projId");
        // When the caller sends no project id, the stored project id is used, turned into a String
        // by concatenation.
        if (TextUtils.isEmpty(projId)) {
            projId = SesSharedReferences.getPid(NewsTypeListActivity.this)+"";
        }

        // A missing extra gives false, which means message-center mode.
        type = getIntent().getBooleanExtra("type", false);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        // Starting with an empty list means initData can call size() even when the DAO query is
        // skipped or throws.
        list = new ArrayList();
    }

    private void initTitle() {
        if (type) {
            titleBarUtils.setMiddleTitleText("系统消息");
        } else {
            titleBarUtils.setMiddleTitleText("消息中心");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        if (type) {
            try {
                // In system mode the query uses the fixed key "0" and not the project id.
                list = new MessageDao(NewsTypeListActivity.this).findDatas("0");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (!TextUtils.isEmpty(projId)) {
                    list = new MessageDao(NewsTypeListActivity.this).findDatas(projId,SesSharedReferences.getUserId(this));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Visibility is only switched when it does not already match the data. When the list is
        // empty, the adapter is not given any data.
        if (list.size() > 0) {
            if (empty.getVisibility() == View.VISIBLE) {
                empty.setVisibility(View.GONE);
                noticeTypeListView.setVisibility(View.VISIBLE);
            }
            // setData takes an ArrayList, so this cast requires the DAO to return an ArrayList.
            adapter.setData((ArrayList<MessageBean>) list, type);
        } else {
            if (empty.getVisibility() != View.VISIBLE) {
                noticeTypeListView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        noticeTypeListView = (PullToRefreshListView) findViewById(R.id.notice_listview);
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // initData and deletions.
        noticeTypeListView.setPullRefreshEnabled(false);
        noticeTypeListView.setPullLoadEnabled(false);
        // Dividers are cleared on both the inner ListView and the wrapper so neither one draws a
        // separator.
        noticeTypeListView.getRefreshableView().setDivider(null);
        noticeTypeListView.setDividerDrawable(null);
        empty = findViewById(R.id.empty);
        adapter = new NewsTypeListAdapter(NewsTypeListActivity.this);
        noticeTypeListView.getRefreshableView().setAdapter(adapter);
        noticeTypeListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //消息中心逻辑
                if (!NewsTypeListActivity.this.type) {
                    // Type labels with no matching branch below do nothing when tapped.
                    String type = list.get(position).getType();
                    if ("通知".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, NoticeListActivity.class);
                        startActivity(intent);
                    }
                    else if ("任务".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, TaskDetailActivity.class);
                        // The stored task_id is passed on to each detail screen, under the key
                        // that screen reads: "taskId", "safeId" or "qualiityId".
                        intent.putExtra("taskId", list.get(position).getTask_id());
                        intent.putExtra("load", true);
                        startActivity(intent);
                    } else if ("安全".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, SafeDetailActivity.class);
                        intent.putExtra("safeId", list.get(position).getTask_id());
                        intent.putExtra("load", true);
                        startActivity(intent);
                    } else if ("质量".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, QualityDetailActivity.class);
                        intent.putExtra("qualiityId", list.get(position).getTask_id());
                        intent.putExtra("load", true);
                        startActivity(intent);
                    } else if ("日志".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, JournalActivity.class);
                        intent.putExtra("load", true);
                        startActivity(intent);
                    } else if ("材料".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, StuffActivity.class);
                        intent.putExtra("load", true);
                        startActivity(intent);
                    } else if ("计划".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, PlanActivity.class);
                        intent.putExtra("load", true);
                        startActivity(intent);
                    } else if ("申请加入项目".equals(type)) {
                        // Join-request rows hand over the project id of that message and inType 3
                        // to the project manager screen.
                        Intent intent = new Intent(NewsTypeListActivity.this, ProjectManagerActivity.class);
                        intent.putExtra("projId", list.get(position).getProj_id());
                        intent.putExtra("inType", 3);
                        startActivity(intent);
                    } else if ("上传文件".equals(type)) {
                        Intent intent = new Intent(NewsTypeListActivity.this, DatumListActivity.class);
                        startActivity(intent);

                    }
                }
            }
        });

        noticeTypeListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In system mode a row is deleted by its msg_id; in message-center mode it is
                // deleted by its task_id.
                if (NewsTypeListActivity.this.type) {
                    showCustomMessage(list.get(position).getMsg_id() + "", position);
                } else {
                    showCustomMessage(list.get(position).getTask_id() + "", position);
                }
                // Returning true consumes the long press so the normal click handler does not also
                // run.
                return true;
            }
        });

    }

    //删除确认对话框
    private void showCustomMessage(final String id, final int position) {
        // The callback treats 1 as cancel and 2 as confirm. lDialog is replaced on every long
        // press, so dismiss always acts on the dialog that was just shown.
        lDialog = DialogHelper.creatDialog(NewsTypeListActivity.this, "是否确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int type) {
                switch (type) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        // The row is taken at confirm time using the position captured at long
                        // press, and the id captured then is what gets deleted.
                        delBean = list.get(position);
                        LogUtils.e("删除消息的id：" + id);
                        // The branch follows the same mode as the long press, so system messages
                        // go through delSys and the rest through del.
                        if (NewsTypeListActivity.this.type) {
                            delSys(id);
                        } else {
                            del(id);
                        }
                        break;
                }
            }
        });
        lDialog.show();
    }

    //根据id删除用户数据
    private void del(String id) {
        LogUtils.e("删除的id：" + id);
        // The delete is scoped to the current user, and the returned row count decides whether the
        // list is changed.
        int count = new MessageDao(NewsTypeListActivity.this).del(id,SesSharedReferences.getUserId(this));
        LogUtils.e("count：" + count);
        if (count > 0) {
            // The row is removed by object rather than by index, and only after the database
            // reports at least one deleted row, so the list stays in step with storage.
            list.remove(delBean);
            adapter.notifyDataSetChanged();
        }
    }

    //根据id删除系统消息
    private void delSys(String id) {
        LogUtils.e("删除的id：" + id);
        // Same as del, but uses the system-message delete in the DAO with the same user scope.
        int count = new MessageDao(NewsTypeListActivity.this).delSys(id,SesSharedReferences.getUserId(this));
        LogUtils.e("count：" + count);
        if (count > 0) {
            list.remove(delBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The canonical class name is the page name for analytics and must match the onPageEnd
        // call in onPause.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, so each visit is timed as one start/end
        // pair.
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }
}
