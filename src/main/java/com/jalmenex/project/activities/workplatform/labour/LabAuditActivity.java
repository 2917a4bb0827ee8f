/*
 * Shows the project's labour groups in a pull-to-refresh list and lets the user open, edit or
 * delete a group. Each server call goes through a DAO that replies to myhandler, and the message
 * code chooses the branch: 1003 fills the list, 300 answers a group-name check, 100 answers an
 * edit and 500 answers a delete. Edits and deletes either reload or trim groupInfoList, the one
 * list the adapter draws from. They also reset itemPos, so no row keeps its actions open. Each row
 * slides left to show its edit and delete buttons, and only the row recorded in itemPos with
 * itemFlag false has them enabled.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CheckGroupBean;
import com.jalmenex.project.bean.GoupCount_Result;
import com.jalmenex.project.bean.Groupiteminfo;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.SalaryDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.GroupEditCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class LabAuditActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private View havedata;
    /**
     * Set to true just before each list request and cleared when case 1003 handles the reply. A
     * 1003 message that arrives while no request is pending is therefore ignored.
     */
    private boolean isDetail = false;
    private List<Groupiteminfo> groupInfoList;
    private CommonAdapter<Groupiteminfo> groupAdapter;
    /**
     * Case 1003 clears groupInfoList before appending only while this is 1. The code only ever
     * sets it to 1, so each reply replaces the list rather than extending it.
     */
    private int currentPage = 1;//当前页
    /**
     * Reset to true by pull-down and set to false once the loaded rows reach the server's count.
     * After that, pull-up shows a toast instead of reloading.
     */
    private boolean isMore = true;//还有更多数据true,没有更多数据false
    private Gson gson = new Gson();
    private SalaryDao salaryDao;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    private GoupCount_Result goupCount_result;
    private DialogProgress progress;
    /**
     * groupId, groupName and paidRate are copied from the row whose edit button was tapped. The
     * editor callback compares the new name with groupName and sends groupId with the update.
     */
    private int groupId;
    private String groupName;
    private LaborTeamEditor laborTeamEditor;
    private Dialog lDialog;
    private double paidRate;
    /**
     * Row index saved when a delete is confirmed, so case 500 removes that same row once the
     * server replies.
     */
    private int pos;
    /**
     * Created during construction on the main thread, so DAO replies are handled there, one
     * message at a time, and can touch views directly. In every case msg.obj is the raw JSON reply
     * string, which is parsed with Gson.
     */
    private Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 获取班组列表
                case 1003:
                    if (isDetail) {
                        // The guard is cleared first, so a second reply to the same request is
                        // dropped. The progress dialog and both refresh indicators are closed
                        // whatever the reply contains.
                        isDetail = false;
                        progress.dismiss();
                        pull_list.onPullDownRefreshComplete();
                        pull_list.onPullUpRefreshComplete();
                        goupCount_result = gson.fromJson(((String) msg.obj), GoupCount_Result.class);
                        // A reply that parses to null matches neither branch and changes nothing.
                        // A non-ok code shows the server's message and leaves the current rows as
                        // they are.
                        if (goupCount_result != null && goupCount_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (1 == currentPage) {
                                if (groupInfoList.size() > 0) {
                                    groupInfoList.clear();
                                }
                            }
                            // The header shows the total worker count from the reply, separately
                            // from the per-group counts in the rows.
                            tv_qblg.setText("全部劳工("+goupCount_result.getResult().getKqWorkerNumber()+"人)");
                            ArrayList<Groupiteminfo> dataResult = goupCount_result.getResult().getList();
                            if (dataResult != null && dataResult.size() > 0) {
                                groupInfoList.addAll(dataResult);
                            }
                            LogUtils.e("拉取的数据：" + groupInfoList.size());
                            // The empty-state view is shown only when no rows remain after the
                            // merge.
                            if (groupInfoList.size() == 0) {
                                havedata.setVisibility(View.VISIBLE);
                            } else {
                                havedata.setVisibility(View.GONE);
                            }
                            // For example, with a server count of 12 and 12 rows loaded, isMore
                            // turns false and the next pull-up only shows a toast.
                            if (groupInfoList.size() >= goupCount_result.getResult().getCount()) {
                                isMore = false;
                            }
                            groupAdapter.setData(groupInfoList);
                        } else if (goupCount_result != null) {
                            CommonUtilsKt.showShortToast(LabAuditActivity.this, goupCount_result.getMessage());
                        }
                    }
                    break;
                case 100:
                    progress.dismiss();
                    // The editor dialog is closed here if it is still showing, whether the update
                    // succeeded or not.
                    if (laborTeamEditor != null && laborTeamEditor.isShowing()) {
                        laborTeamEditor.dismiss();
                    }
                    ReleaseResultBean releaseResultBean1 = gson.fromJson(((String) msg.obj), ReleaseResultBean.class);
                    if (releaseResultBean1 != null && releaseResultBean1.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(LabAuditActivity.this, "修改成功！");
                        // Reset so that after the reload no row has its edit and delete buttons
                        // enabled. The value -10 never equals an adapter position.
                        itemPos = -10;
                        initData();
                    } else if (releaseResultBean1 != null) {
                        CommonUtilsKt.showShortToast(LabAuditActivity.this, releaseResultBean1.getMessage());
                    }
                    break;
                case 300:
                    // Reply to the name check that the edit callback starts when the name changed.
                    // On the success path the progress dialog stays up, because the update request
                    // follows at once and case 100 closes it.
                    CheckGroupBean checkGroupBean = gson.fromJson((String) msg.obj, CheckGroupBean.class);
                    if (checkGroupBean != null) {
                        if (checkGroupBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (checkGroupBean.getResult().getSame()) {
                                progress.dismiss();
                                CommonUtilsKt.showShortToast(LabAuditActivity.this, "已存在该班组名称，请重新输入！");
                            } else {
                                // Uses the name and rate stored in upGroupName and upPaidRate,
                                // because this reply carries neither.
                                salaryDao.modificationGroup(LabAuditActivity.this, groupId, upGroupName, upPaidRate, myhandler, progress);
                            }
                        } else {
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(LabAuditActivity.this, checkGroupBean.getMessage());
                        }
                    } else {
                        progress.dismiss();
                    }
                    break;
                case 500:
                    progress.dismiss();
                    // The progress dialog is closed before parsing, so it goes away even if the
                    // reply cannot be read.
                    ReleaseResultBean euleashearesultbean = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (euleashearesultbean != null && euleashearesultbean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(LabAuditActivity.this, "该班组删除成功！");
                        itemPos = -10;
                        // pos was recorded when the delete was confirmed. The row is removed
                        // locally instead of reloading the whole list.
                        groupInfoList.remove(pos);
                        groupAdapter.setData(groupInfoList);
                    } else if (euleashearesultbean != null) {
                        CommonUtilsKt.showShortToast(LabAuditActivity.this, euleashearesultbean.getMessage());
                    }
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * upGroupName and upPaidRate hold the edited values while the name check runs, for case 300 to
     * send.
     */
    private String upGroupName;
    private String upPaidRate;
    /**
     * Position of the row last toggled by a slide tap; -10 means no row.
     */
    private int itemPos = -10;
    private TextView tv_qblg;
    /**
     * True when that row was just slid closed, false when it was slid open. Together with itemPos
     * it decides which row's edit and delete buttons are enabled.
     */
    private boolean itemFlag = false;
    private LabourDao labourDao;
    /**
     * Screen density, used to turn the 160 dp slide distance into pixels.
     */
    private float scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audit);
        // Reset before the first bind so no row starts with its actions enabled.
        itemPos = -10;
        scale = this.getResources().getDisplayMetrics().density;
        init();
        initview();
        initTitle();
        // initData starts an asynchronous request before the adapter exists. Its reply runs on the
        // main thread only after onCreate returns, and by then initAdapter has set groupAdapter.
        initData();
        setEventClick();
        initAdapter();
        registerBoradcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("add_group");
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("劳工审核");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        // Only role ids "1" and "100" get the Add action; other roles see no right-hand button.
        if("1".equals(SesSharedReferences.getUserRoleId(LabAuditActivity.this))||"100".equals(SesSharedReferences.getUserRoleId(LabAuditActivity.this))) {
            titleBarUtils.setRightText("添加");
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent = new Intent(LabAuditActivity.this, SelectAttendanceActivity.class);
                    startActivity(Intent);
                }
            });
        }
    }
    /**
     * Reloads the list when an "add_group" broadcast arrives, closing any open row first.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if("add_group".equals(intent.getAction())){
                itemPos=-10;
                initData();
            }
        }
    };
    private void initview() {
        if (groupInfoList == null) {
            groupInfoList = new ArrayList<Groupiteminfo>();
        }
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao=LabourDao.getInstance();
        havedata = findViewById(R.id.ishavedata);
        salaryDao = SalaryDao.getInstance();
        pull_list = (PullToRefreshListView) this.findViewById(R.id.groupcount_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);// 去除listView 的ScrollBar
        // A fully transparent selector, so tapped rows show no press highlight.
        gridMain.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        tv_qblg = (TextView) findViewById(R.id.tv_qblg);
        tv_qblg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the confirm screen for all workers. Flag 2 and the "qblg" extra set it
                // apart from the per-group entry, which uses flag 1.
                Intent intent=new Intent(LabAuditActivity.this,LabourConfirmActivity.class);
                intent.putExtra("qblg","qblg");
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // With no network nothing is requested and isDetail stays false, so no list reply is
        // expected.
        if (!Utils.getInstance().isNetworkAvailable(LabAuditActivity.this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        } else {
            // This opens the guard in case 1003 for the reply to this request. The request carries
            // no page number (1 is the list type), so its reply is always page 1.
            isDetail = true;
            progress.show();
            salaryDao.getGroupCount(LabAuditActivity.this, 1, myhandler, progress);
        }
    }

    private void setEventClick() {
        /**
         * 下拉 刷新 上提加载更多
         */
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断网络
                if (!Utils.getInstance().isNetworkAvailable(LabAuditActivity.this)) {
                    CommonUtilsKt.showShortToast(LabAuditActivity.this, Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                } else {
                    // Reopens paging, so a list that had reached its count can be pulled up again
                    // after the reload.
                    isMore = true;
                    currentPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断网络
                if (!Utils.getInstance().isNetworkAvailable(LabAuditActivity.this)) {
                    CommonUtilsKt.showShortToast(LabAuditActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                } else {
                    if (isMore) {
                        // The list request carries no page number, so pull-up reloads from page 1.
                        currentPage = 1;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(LabAuditActivity.this, "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }
                }
            }
        });
    }

    private void initAdapter() {
        // convert runs for every row bind, including recycled views, so it must also undo a slide
        // left on the view by an earlier row.
        groupAdapter = new CommonAdapter<Groupiteminfo>(LabAuditActivity.this, groupInfoList, R.layout.groupcount_item) {
            @Override
            public void convert(ViewHolder helper, final Groupiteminfo item, final int position) {
                helper.setText(R.id.group_name, item.getGroupName()+"("+item.getMgrAudit()+"人）");
                helper.setText(R.id.conpany_groupname, item.getCompanyName().toString());
                final LinearLayout ll_xg= (LinearLayout) helper.getConvertView().findViewById(R.id.ll_xg);
                final LinearLayout llEdit = (LinearLayout) helper.getConvertView().findViewById(R.id.ll_bj);
                final LinearLayout llDelete = (LinearLayout) helper.getConvertView().findViewById(R.id.ll_del);
                final RelativeLayout rl_py=(RelativeLayout)helper.getConvertView().findViewById(R.id.rl_py);
                final RelativeLayout rlHd=(RelativeLayout)helper.getConvertView().findViewById(R.id.rl_hd);

           //进入页面时恢复原样
                int[] location1 = new int[2];
                rl_py.getLocationOnScreen(location1);//获取控件在屏幕上的位置
                int x = location1[0];
                if(x<0){
                    if(position!=itemPos) {
                        // The slide distance is 160 dp in pixels. With density 2.0, 160 * 2.0 +
                        // 0.5 is 320.5, which is cast to 320, so the row moves from -320 back to
                        // 0.
                        ObjectAnimator.ofFloat(rl_py, "translationX", -(int) (160 * scale + 0.5f), 0).start();
                        llDelete.setEnabled(false);
                        llEdit.setEnabled(false);
                        ll_xg.setVisibility(View.GONE);
                    }
                }
                    // Buttons are enabled only on the itemPos row, and only when itemFlag says it
                    // was slid open. Every other row stays disabled even while visible.
                    if (position == itemPos) {
                        if (itemFlag) {
                            llDelete.setEnabled(false);
                            llEdit.setEnabled(false);
                        } else {
                            llDelete.setEnabled(true);
                            llEdit.setEnabled(true);
                        }
                    } else {
                        llDelete.setEnabled(false);
                        llEdit.setEnabled(false);
                    }

           //单击左滑效果
                rlHd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjectAnimator anim=null;
                        int[] location = new int[2];
                        rl_py.getLocationOnScreen(location);//获取控件在屏幕上的位置
                        int x = location[0];
                        // If the row is already slid, it is closed and itemFlag is set, so this
                        // row's buttons are disabled on the rebind below.
                        if(x<0) {
                           itemPos = position;
                            itemFlag = true;
                            anim  = ObjectAnimator.ofFloat(rl_py, "translationX", -(int) (160 * scale + 0.5f), 0);
                            ll_xg.setVisibility(View.GONE);
                        }else{
                            ll_xg.setVisibility(View.VISIBLE);
                            itemPos = position;
                            itemFlag = false;
                            anim  = ObjectAnimator.ofFloat(rl_py, "translationX", 0, -(int) (160 * scale + 0.5f));


                        }
                        anim.setDuration(100);
                        anim.start();
                        // Rebinding every visible row applies the new itemPos and itemFlag, and
                        // lets convert slide back any other row that is still open.
                        groupAdapter.notifyDataSetChanged();
                    }
                });

                //删除
                llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this dialog's callback, flag 1 only closes the dialog and flag 2 goes
                        // on with the delete.
                        lDialog = DialogHelper.creatDialog(LabAuditActivity.this, "确定要删除该班组信息吗？", "确定", "取消", new DialogCallBack() {
                            @Override
                            public void opType(int flag) {
                                switch (flag) {
                                    case 1:
                                        lDialog.dismiss();
                                        break;
                                    case 2:
                                        // Recorded before any checks, so case 500 can find the row
                                        // when the delete reply arrives.
                                        pos = position;
                                        lDialog.dismiss();
                                        // A group with any audited workers is refused locally, and
                                        // no request is sent.
                                        if(item.getAuditSuccess()>0){
                                            CommonUtilsKt.showShortToast(LabAuditActivity.this, "该班组有劳工信息，不可删除！");
                                        }else {
                                            int id = groupInfoList.get(position).getGroupId();
                                            int pid = SesSharedReferences.getPid(LabAuditActivity.this);
                                            // The group id from the tapped row and the pid from
                                            // shared preferences go with the request. The reply
                                            // arrives as message 500.
                                            salaryDao.deletGroup(LabAuditActivity.this, id, pid, myhandler, progress);
                                        }
                                        break;
                                }
                            }
                        });
                        lDialog.show();
                    }
                });

                //编辑
                llEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copied into fields because both the editor callback and the later
                        // name-check reply in case 300 need them.
                        groupId = groupInfoList.get(position).getGroupId();
                        groupName = groupInfoList.get(position).getGroupName();
                        paidRate = groupInfoList.get(position).getPaidRate();
                        laborTeamEditor = new LaborTeamEditor(LabAuditActivity.this, groupName, paidRate, new GroupEditCallBack() {
                            @Override
                            public void groupEditCallBack(String upNewName, String upNewPaidRate) {
                                progress.show();
                                // An unchanged name skips the uniqueness check and goes straight
                                // to the update, whose reply is 100. A new name is checked first,
                                // with reply 300, and the new values are stored for that reply.
                                if (groupName.equals(upNewName)) {
                                    salaryDao.modificationGroup(LabAuditActivity.this, groupId, upNewName, upNewPaidRate, myhandler, progress);
                                } else {
                                    upGroupName = upNewName;
                                    upPaidRate = upNewPaidRate;
                                    labourDao.checkGroupName(LabAuditActivity.this, upNewName, String.valueOf(groupId), SesSharedReferences.getPid(LabAuditActivity.this), myhandler, progress);
                                }
                            }
                        });
                    }
                });
            }
        };
        gridMain.setAdapter(groupAdapter);
        // Opens the confirm screen for one group with flag 1, passing its id as a string together
        // with its name and company.
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LabAuditActivity.this, LabourConfirmActivity.class);
                intent.putExtra("workerGroupId", "" + groupInfoList.get(position).getGroupId());
                intent.putExtra("flag", 1);
                intent.putExtra("group", groupInfoList.get(position).getGroupName());
                intent.putExtra("gongsi", groupInfoList.get(position).getCompanyName());
                startActivity(intent);
            }
        });
    }
}
