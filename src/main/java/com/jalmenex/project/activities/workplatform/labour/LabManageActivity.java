/*
 * Shows the current company's labour groups in a pull-to-refresh list and lets the user open a
 * group, add one, or edit or delete one from a row that slides sideways to reveal its actions.
 * Every server reply is handled by myhandler, keyed on msg.what: 1003 for the list, 500 for
 * delete, 100 for edit and 300 for the group-name check. Fields carry state from the click that
 * starts a request to the handler branch that finishes it: pos for delete, and groupId,
 * upGroupName and upPaidRate for edit. An "add_group" broadcast, registered in onCreate and
 * unregistered in onDestroy, reloads the list.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

public class LabManageActivity  extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private DialogProgress progress;
    private TextView tv_qblg;
    private PullToRefreshListView pull_list;
    /**
     * Set by initData just before the list request and cleared by the first 1003 reply; a 1003
     * reply arriving while this is false is ignored, so each request's list is applied at most
     * once.
     */
    private boolean isDetail = false;// 是否正在等待列表数据
    /**
     * Every path that sets this in the shown code sets it to 1, so each successful list reply
     * clears groupInfoList and refills it.
     */
    private int currentPage = 1;// 当前页码数

    private List<Groupiteminfo> groupInfoList;
    private CommonAdapter<Groupiteminfo> groupAdapter;
    private ListView gridMain;//列表

    /**
     * Cleared once the loaded rows reach the server's count and reset to true by pull-down; while
     * false, pull-up only shows a toast.
     */
    private boolean isMore = true;
    private SalaryDao salaryDao;
    private LabourDao labourDao;
    /**
     * Permission names for this screen; when null or missing an entry, Add is hidden and edit and
     * delete show Utils.showToast instead of acting.
     */
    private List<String> settingVisible;
    private Gson gson = new Gson();
    private View havedata;
    /**
     * Position of the row whose action panel was last toggled; -10 is outside any adapter
     * position, so no row counts as toggled, and it is reset after a reload, a delete or an edit.
     */
    private int itemPos = -10;
    /**
     * Screen density used to turn the 160dp panel width into pixels: at density 2.0, 160 * 2.0 +
     * 0.5 = 320.5, cast to 320 px.
     */
    private float scale;
    /**
     * True when the last toggle closed the row at itemPos, false when it opened it; together with
     * itemPos it decides whether that row's edit and delete buttons are enabled.
     */
    private boolean itemFlag = false;//判断是否展开一行
    private LaborTeamEditor laborTeamEditor;
    //点击修改传递过来的Id
    private int groupId;
    //点击修改传递过来的名字
    private String groupName;
    //点击修改传递过来的人力占比
    private double paidRate;
    //修改的信息
    private String upPaidRate, upGroupName;
    /**
     * Read from the launching intent and passed unchanged to LabourConfirmActivity on row click.
     */
    private String progItem, fbjr;
    //下标
    private int pos;
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private Dialog lDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audit);
        // Must be read before initTitle and the row click handlers, which all check this list.
        settingVisible = Utils.isSettingVisible(LabManageActivity.this, getString(R.string.work_platform), getString(R.string.worker_info));
        init();
        // Runs before setEventClick, initAdapter and initData because it creates pull_list,
        // gridMain, groupInfoList and progress, which they use.
        initview();
        initTitle();
        setEventClick();
        initAdapter();
        // Only read later inside convert and the click handlers, so setting it after initAdapter
        // still takes effect before any row is drawn.
        scale = this.getResources().getDisplayMetrics().density;
        itemPos = -10;
        initData();
        registerBoradcastReceiver();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(mBroadcastReceiver);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(LabManageActivity.this);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("劳务班组");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        // Add is offered only when the permission list contains group_add and the user type is not
        // "0"; the same type "0" also hides every row's slide handle in convert.
        if (settingVisible != null && settingVisible.contains(getString(R.string.group_add)) && !"0".equals(SesSharedReferences.getUserType(this))) {
            titleBarUtils.setRightText("添加");
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LabManageActivity.this, SelectAttendanceActivity.class);
                    startActivity(intent);
                }
            });
        }

        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initview() {
        progItem = getIntent().getStringExtra("progItem");
        fbjr = getIntent().getStringExtra("fbjr");
        // The null guards let this run again without losing an existing list or dialog.
        if (groupInfoList == null) {
            groupInfoList = new ArrayList<Groupiteminfo>();
        }
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        havedata = findViewById(R.id.ishavedata);
        tv_qblg = (TextView) findViewById(R.id.tv_qblg);
        salaryDao = SalaryDao.getInstance();
        labourDao = LabourDao.getInstance();
        pull_list = (PullToRefreshListView) findViewById(R.id.groupcount_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);//隐藏滚动条
        gridMain.setDivider(null);
        gridMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both pull-up loading and scroll-to-bottom loading end in onPullUpToRefresh.
        pull_list.setPullLoadEnabled(true); //true:上拉加载更多
        pull_list.setScrollLoadEnabled(true);//true:上拉滚动加载更多
        tv_qblg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LabManageActivity.this, LabourConfirmActivity.class);
                // Opens the confirm screen for all workers, marked by the "qblg" extra and flag 2
                // and, unlike a row click, without a workerGroupId.
                intent.putExtra("qblg", "qblg");
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Description: 请求网络，下拉刷新
     */
    private void initData() {
        // With no network this returns before setting isDetail or showing progress, and it does
        // not close the pull indicators, so the refresh listeners check the network themselves
        // first.
        if (!Utils.getInstance().isNetworkAvailable(LabManageActivity.this)) {
            CommonUtilsKt.showShortToast(LabManageActivity.this, Constants.NET_ERROR);
            return;
        }
        isDetail = true;
        progress.show();
        // The reply is parsed as GoupCount_Result in the handler's 1003 branch.
        salaryDao.getGroupCount(LabManageActivity.this, 2, myhandler, progress);
    }

    /**
     * Description:刷新事件
     */
    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(LabManageActivity.this)) {
                    CommonUtilsKt.showShortToast(LabManageActivity.this, Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Resetting isMore and currentPage makes the reply replace the list and re-enables
                // pull-up loading.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(LabManageActivity.this)) {
                    CommonUtilsKt.showShortToast(LabManageActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    // The list request carries no page number, so pull-up reloads from page 1.
                    currentPage = 1;
                    initData();
                } else {
                    // Reached once a list reply showed every row the server counted; only the next
                    // pull-down re-enables loading.
                    CommonUtilsKt.showShortToast(LabManageActivity.this, "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Description:适配器
     */
    private void initAdapter() {
        // convert runs for each visible row on every notifyDataSetChanged, so it brings each row's
        // slide state and button states back in line with itemPos and itemFlag.
        groupAdapter = new CommonAdapter<Groupiteminfo>(this, groupInfoList,
                R.layout.groupcount_item) {
            @Override
            public void convert(ViewHolder holder, final Groupiteminfo item, final int position) {
                // Shows the name with the approved-worker count, e.g. "A组(3人)".
                holder.setText(R.id.group_name, item.getGroupName()+"("+item.getAuditSuccess()+"人)");
                holder.setText(R.id.conpany_groupname, item.getCompanyName());
                final LinearLayout ll_xg = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_xg);
                LinearLayout ll_bj = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_bj);
                LinearLayout ll_del = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_del);
                final RelativeLayout rl_py = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_py);
                RelativeLayout rl_hd = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_hd);
                // Users of type "0" get no slide handle and so cannot reach edit or delete.
                if ("0".equals(SesSharedReferences.getUserType(LabManageActivity.this))) {
                    rl_hd.setVisibility(View.GONE);
                } else {
                    rl_hd.setVisibility(View.VISIBLE);
                }
                int[] location = new int[2];
                rl_py.getLocationOnScreen(location);
                // A negative screen x means rl_py is slid left with its panel open; a recycled
                // view left open but now showing a different position is animated back to 0, its
                // buttons disabled and its edit panel hidden.
                if (location[0] < 0 && position != itemPos) {//屏幕外
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_py, "translationX", -(int) (160 * scale + 0.5f), 0);
                    objectAnimator.start();
                    ll_del.setEnabled(false);
                    ll_bj.setEnabled(false);
                    ll_xg.setVisibility(View.GONE);
                }
                // Only the row at itemPos, and only while it is open (itemFlag false), gets
                // working buttons; e.g. opening row 2 sets itemPos 2 and itemFlag false, so row
                // 2's delete and edit are enabled and every other row's are not.
                if (position == itemPos) {//当前点击项展开
                    if (!itemFlag) {
                        ll_del.setEnabled(true);
                        ll_bj.setEnabled(true);
                    } else {
                        ll_del.setEnabled(false);
                        ll_bj.setEnabled(false);
                    }
                } else {
                    ll_del.setEnabled(false);
                    ll_bj.setEnabled(false);
                }
                // Chooses the direction from the row's current screen x: slid left closes it,
                // otherwise it opens, over 100 ms; notifyDataSetChanged then reruns convert so
                // every other row is closed and disabled.
                rl_hd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjectAnimator objectAnimator;
                        int[] loc = new int[2];
                        rl_py.getLocationOnScreen(loc);
                        if (loc[0] < 0) {//屏幕外
                            itemPos = position;
                            itemFlag = true;
                            objectAnimator = ObjectAnimator.ofFloat(rl_py, "translationX", -(int) (160 * scale + 0.5f), 0);
                            ll_xg.setVisibility(View.GONE);
                        } else {//屏幕内
                            ll_xg.setVisibility(View.VISIBLE);
                            itemPos = position;
                            itemFlag = false;
                            objectAnimator = ObjectAnimator.ofFloat(rl_py, "translationX", 0, -(int) (160 * scale + 0.5f));
                        }
                        objectAnimator.setDuration(100);
                        objectAnimator.start();
                        groupAdapter.notifyDataSetChanged();
                    }
                });
                //删除
                ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Permission is checked again at click time rather than only when the row
                        // is built.
                        if (settingVisible != null && settingVisible.contains(getString(R.string.group_delete))) {
                            lDialog = DialogHelper.creatDialog(LabManageActivity.this, "确定要删除该班组信息吗？", "确定", "取消", new DialogCallBack() {
                                @Override
                                public void opType(int type) {
                                    switch (type) {
                                        case 1://取消
                                            lDialog.dismiss();
                                            break;
                                        case 2://删除
                                            // Stored before the request so the 500 branch knows
                                            // which row to remove; it only points at the right row
                                            // if the list has not changed before the reply.
                                            pos = position;
                                            lDialog.dismiss();
                                            // A group with approved workers is refused locally and
                                            // no request is sent.
                                            if (item.getAuditSuccess() > 0) {
                                                CommonUtilsKt.showShortToast(LabManageActivity.this, "该班组有劳工信息，不可删除！");
                                            } else {
                                                int teamId = groupInfoList.get(position).getGroupId();
                                                int companyId = SesSharedReferences.getPid(LabManageActivity.this);
                                                salaryDao.deletGroup(LabManageActivity.this, teamId, companyId, myhandler, progress);
                                            }
                                            break;
                                    }
                                }
                            });
                            lDialog.show();
                        } else {
                            Utils.showToast(LabManageActivity.this);
                        }
                    }
                });
                //编辑
                ll_bj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (settingVisible != null && settingVisible.contains(getString(R.string.group_edit))) {
                            // Captures the row's current values; groupName is later compared with
                            // the edited name to decide whether a duplicate check is needed.
                            groupId = groupInfoList.get(position).getGroupId();
                            groupName = groupInfoList.get(position).getGroupName();
                            paidRate = groupInfoList.get(position).getPaidRate();
                            laborTeamEditor = new LaborTeamEditor(LabManageActivity.this, groupName, paidRate, new GroupEditCallBack() {
                                @Override
                                public void groupEditCallBack(String name, String paidRate) {
                                    progress.show();
                                    // An unchanged name is saved directly; a new name is first
                                    // stored and checked, and the 300 branch saves it. E.g.
                                    // renaming "A" to "B" calls checkGroupName, and if same is
                                    // false, modificationGroup runs with "B".
                                    if (groupName.equals(name)) {
                                        salaryDao.modificationGroup(LabManageActivity.this, groupId, name, paidRate, myhandler, progress);
                                    } else {
                                        upGroupName = name;
                                        upPaidRate = paidRate;
                                        labourDao.checkGroupName(LabManageActivity.this, name, String.valueOf(groupId), SesSharedReferences.getPid(LabManageActivity.this), myhandler, progress);
                                    }
                                }
                            });
                        } else {
                            Utils.showToast(LabManageActivity.this);
                        }
                    }
                });
            }
        };
        gridMain.setAdapter(groupAdapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LabManageActivity.this, LabourConfirmActivity.class);
                // The group id is passed as a string, with flag 2 and the group and company names,
                // so the next screen shows that group's workers.
                intent.putExtra("workerGroupId", groupInfoList.get(position).getGroupId() + "");
                intent.putExtra("flag", 2);
                intent.putExtra("group", groupInfoList.get(position).getGroupName());
                intent.putExtra("gongsi", groupInfoList.get(position).getCompanyName());
                intent.putExtra("progItem", progItem);
                intent.putExtra("fbjr", fbjr);
                startActivity(intent);
            }
        });
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("add_group");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    //创建广播对象
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes any open row and reloads so a group added elsewhere appears.
            if ("add_group".equals(intent.getAction())) {
                itemPos = -10;
                initData();
            }
        }
    };

    /**
     * Created on the thread that builds the activity, so every branch runs on the main thread and
     * may touch views; every path returns false.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1003:
                    if (isDetail) {
                        isDetail = false;
                        progress.dismiss();
                        // Both pull indicators are closed whichever gesture started the request.
                        pull_list.onPullDownRefreshComplete();
                        pull_list.onPullUpRefreshComplete();
                        GoupCount_Result goupCount_result = gson.fromJson((String) msg.obj, GoupCount_Result.class);
                        // A reply that parses to null is dropped after the progress dialog and
                        // indicators are closed.
                        if (goupCount_result == null) {
                            return false;
                        }

                        if (goupCount_result.getRetCode().equals(ResultCode.retCode_ok)) {

                            // The total worker count comes from the reply header, independent of
                            // how many rows the list holds.
                            tv_qblg.setText(String.format("全部劳工(%s人)", goupCount_result.getResult().getKqWorkerNumber()));
                            // Because currentPage is 1 here in practice, the old rows are cleared
                            // before the new ones are added.
                            if (1 == currentPage && groupInfoList.size() > 0) {
                                groupInfoList.clear();
                            }
                            ArrayList<Groupiteminfo> groupiteminfos = goupCount_result.getResult().getList();
                            if (groupiteminfos != null && groupiteminfos.size() > 0) {
                                groupInfoList.addAll(groupiteminfos);
                            }
                            LogUtils.e("拉取的数据：" + groupInfoList.size());
                            // The empty-data view is shown only when no rows remain after the
                            // merge.
                            if (groupInfoList.size() == 0) {
                                havedata.setVisibility(View.VISIBLE);
                            } else {
                                havedata.setVisibility(View.GONE);
                            }
                            // E.g. count 5 with 5 rows loaded clears isMore, so pull-up shows
                            // "暂无更多数据" until the next pull-down.
                            if (groupInfoList.size() >= goupCount_result.getResult().getCount()) {
                                isMore = false;
                            }
                            groupAdapter.setData(groupInfoList);
                        } else {
                            CommonUtilsKt.showShortToast(LabManageActivity.this, goupCount_result.getMessage());
                        }
                    }
                    break;
                // Delete reply: on success the row at pos is removed locally instead of reloading,
                // and itemPos is reset so no row stays open; tv_qblg keeps its previous count.
                case 500:
                    progress.dismiss();
                    ReleaseResultBean releaseResultBean = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (releaseResultBean == null) {
                        break;
                    }
                    if (releaseResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(LabManageActivity.this, "该班组删除成功！");
                        itemPos = -10;
                        groupInfoList.remove(pos);
                        groupAdapter.setData(groupInfoList);
                    } else {
                        CommonUtilsKt.showShortToast(LabManageActivity.this, releaseResultBean.getMessage());
                    }
                    break;
                // Edit reply: the editor is closed whatever the outcome, and a success reloads the
                // whole list so the new name and rate are shown.
                case 100:
                    progress.dismiss();
                    if (laborTeamEditor != null && laborTeamEditor.isShowing()) {
                        laborTeamEditor.dismiss();
                    }
                    ReleaseResultBean result = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (result == null) {
                        break;
                    }
                    if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                        CommonUtilsKt.showShortToast(LabManageActivity.this, "修改成功！");
                        itemPos = -10;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(LabManageActivity.this, result.getMessage());
                    }
                    break;
                // Name-check reply: when the name is free the progress dialog stays up through
                // modificationGroup and is closed by the 100 branch; every other path closes it
                // here.
                case 300:
                    CheckGroupBean checkGroupBean = gson.fromJson((String) msg.obj, CheckGroupBean.class);
                    if (checkGroupBean == null) {
                        progress.dismiss();
                        break;
                    }
                    if (checkGroupBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (checkGroupBean.getResult().getSame()) {
                            progress.dismiss();
                            CommonUtilsKt.showShortToast(LabManageActivity.this, "已存在该班组名称，请重新输入！");
                        } else {
                            salaryDao.modificationGroup(LabManageActivity.this, groupId, upGroupName, upPaidRate, myhandler, progress);
                        }
                    } else {
                        progress.dismiss();
                        CommonUtilsKt.showShortToast(LabManageActivity.this, checkGroupBean.getMessage());
                    }
                    break;
            }
            return false;
        }
    });
}
