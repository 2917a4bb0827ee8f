/*
 * Shows a paged, pull-to-refresh list of participating units and lets permitted users add, edit or
 * delete them. Each page is requested through LabourDao with the activity's handler, and the
 * replies come back as messages. Message 100 fills or extends groupInfoList and decides whether
 * more pages exist. Message 504 removes the row saved in pos after a delete. Each row can slide
 * left to reveal its action bar. The shared fields itemPos, itemFlag and scale decide which single
 * row keeps its edit and delete buttons enabled. The permission list and the fbjr extra decide
 * whether the add, edit and delete actions are offered at all.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.GetCompanyList;
import com.jalmenex.project.bean.GetCompanyListBean;
import com.jalmenex.project.bean.GetCompanyListInfo;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：参建单位列表
 */
public class ContractorsListActivity extends BaseActivity {
    private Context mContext;
    private LinearLayout ll_empty;
    private PullToRefreshListView listView;
    private CommonAdapter<GetCompanyList> myAdapter;
    /**
     * Backing list handed to the adapter. Page 1 replaces its contents and later pages append to
     * it.
     */
    private ArrayList<GetCompanyList> groupInfoList = new ArrayList<>();
    /**
     * One-based page number sent with each list request. It is decremented again when a later page
     * fails, so a retry asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Cleared when a page returns no rows or the loaded count reaches the server total. Pull-up
     * then only shows a toast.
     */
    private boolean isMore = true;
    private DialogProgress progress;
    private LabourDao labourDao;
    /**
     * Index of the row whose delete request is in flight. The 504 reply removes this index, so it
     * must still point at that row when the reply arrives.
     */
    private int pos;
    /**
     * True when the row at itemPos was last closed rather than opened. In that case its edit and
     * delete buttons stay disabled.
     */
    private boolean itemFlag = false;
    private int itemPos = -10;//控制滑动是否是同一个条目
    /**
     * Screen density, used to turn the 160 dp slide distance into pixels.
     */
    private float scale;
    /**
     * Public and static, so one value is shared by every instance. It is consumed by the first
     * onResume after it is set true, which triggers a reload from page 1.
     */
    public static boolean isFrist = true;//用于页面是否是进入的还是点击返回按钮调用onResume方法；
    private String ysbCityType;
    /**
     * Permission names, which are later matched against the add, edit and delete strings. A null
     * list means none of these actions is offered.
     */
    private List<String> settingVisible;//参建单位的增删改权限
    private Dialog lDialog;
    private String fbjr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contractors_activity);
        mContext = ContractorsListActivity.this;
        isFrist = true;
        // settingVisible and mContext must be set before initTitle runs, because initTitle reads
        // both to decide on the add button and the city type.
        settingVisible = Utils.isSettingVisible(ContractorsListActivity.this, getString(R.string.work_platform), getString(R.string.org_unit_builder));
        fbjr = getIntent().getStringExtra("fbjr");
        // When an fbjr extra is present, the permissions are dropped. This hides the add button,
        // makes edit and delete show only the toast, and hides each row's "more" control.
        if (!StringUtils.isEmpty(fbjr)) {
            settingVisible = null;
        }
        // initTitle also creates progress and labourDao, which initData needs, so it has to run
        // before the first onResume.
        initTitle();
        ll_empty = findViewById(R.id.ll_empty);
        listView = findViewById(R.id.listView);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        listView.getRefreshableView().setDivider(null);
        setEventClick();
        initAdapter();
        // scale is read only inside row binding and click handlers, which run after onCreate
        // returns, so setting it last is sufficient.
        scale = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag set in onCreate makes the first resume load page 1. A later resume keeps the
        // current list unless the flag has been set true again.
        if (isFrist) {
            isFrist = false;
            currentPage = 1;
            isMore = true;
            initData();
        }

    }

    private void initData() {
        progress.show();
        // The reply arrives asynchronously as message 100 on handler. The handler dismisses
        // progress and finishes any refresh animation.
        labourDao.getCompanyList(mContext, currentPage, "cjdwList", handler, progress);
    }

    private void setEventClick() {
        // 上拉 下拉事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network connection the refresh indicator is completed at once, so it
                // does not keep spinning while no request is sent.
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                } else {
                    // A pull-down restarts paging. Page 1 clears the old rows when its reply
                    // arrives, and isMore is re-armed.
                    isMore = true;
                    currentPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                } else {
                    // currentPage is advanced before the request. If the reply is not a success,
                    // the handler steps it back.
                    if (isMore) {
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                        listView.onPullUpRefreshComplete();
                    }
                }
            }
        });
    }

    private void initTitle() {
        TitleBarUtils mUtils = new TitleBarUtils(ContractorsListActivity.this);
        mUtils.setMiddleTitleText("参建单位");
        mUtils.setLeftImageRes(R.mipmap.back);
        //参建添加权限
        if (null != settingVisible && settingVisible.contains(getString(R.string.unit_builder_add))) {
            mUtils.setRightText("添加");
            mUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoActivity();
                }
            });
        }
        mUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The city type from shared preferences chooses which add or edit screen opens. It is read
        // once here and reused by intoActivity and the edit handler.
        ysbCityType = SesSharedReferences.getYsbCityType(mContext);
        if (null == progress) {
            progress = new DialogProgress(ContractorsListActivity.this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
    }

    private void intoActivity() {
        // Several cities share ChuZhouAddContractorsActivity. A null city type or any unlisted
        // city falls back to AddContractorsActivity.
        if (ysbCityType != null) {
            switch (ysbCityType) {
                case "安徽省滁州市":
                case "山东省威海市":
                case "广东省深圳市":
                    startActivity(new Intent(mContext, ChuZhouAddContractorsActivity.class));
                    break;
                case "湖北省武汉市":
                    startActivity(new Intent(mContext, WuHanAddContractorsActivity.class));
                    break;
                case "河南省开封市":
                    startActivity(new Intent(mContext, KaiFengAddContractorsActivity.class));
                    break;
                case "贵州省六盘水市":
                    startActivity(new Intent(mContext, GuizhouLPSAddContractorsActivity.class));
                    break;
                case "贵州省黔南布依族苗族自治州":
                    startActivity(new Intent(mContext, GuizhouQNZAddContractorsActivity.class));
                    break;
                default:
                    startActivity(new Intent(mContext, AddContractorsActivity.class));
                    break;
            }
        } else {
            startActivity(new Intent(mContext, AddContractorsActivity.class));
        }
    }

    private void initAdapter() {
        // Every row binding rebinds its views and reinstalls its click listeners. The listeners
        // capture this row's final position and its views.
        myAdapter = new CommonAdapter<GetCompanyList>(mContext, groupInfoList, R.layout.contractors_list_item) {
            @Override
            public void convert(ViewHolder holder, GetCompanyList contractors, final int position) {

                TextView tv_dwmc = holder.getConvertView().findViewById(R.id.tv_dwmc);//单位名称
                TextView tv_xydm = holder.getConvertView().findViewById(R.id.tv_xydm);//信用代码
                TextView tv_lxr = holder.getConvertView().findViewById(R.id.tv_lxr);//联系人
                TextView tv_lxdh = holder.getConvertView().findViewById(R.id.tv_lxdh);//联系电话
                final LinearLayout ll_xg = holder.getConvertView().findViewById(R.id.ll_xg);//列表页面的选择
                final LinearLayout ll_bj = holder.getConvertView().findViewById(R.id.ll_bj);
                final LinearLayout ll_del = holder.getConvertView().findViewById(R.id.ll_del);
                final RelativeLayout rl_hd = holder.getConvertView().findViewById(R.id.rl_hd);
                RelativeLayout rl_more = holder.getConvertView().findViewById(R.id.rl_more);
                // With an fbjr extra the "more" control is hidden, so the action bar cannot be
                // slid open.
                if (!StringUtils.isEmpty(fbjr)) {
                    rl_more.setVisibility(View.GONE);
                } else {
                    rl_more.setVisibility(View.VISIBLE);
                }
                tv_dwmc.setText(contractors.getName());
                tv_xydm.setText(contractors.getCreditCode());
                tv_lxr.setText(contractors.getContactName());
                tv_lxdh.setText(contractors.getContactMobile());

                int[] location = new int[2];
                // A negative x means the row's content is still slid left. This can happen when a
                // recycled view was left open by an earlier position.
                rl_hd.getLocationOnScreen(location);//会返回控件的左上角的坐标
                if (location[0] < 0) {
                    // Rows other than the tracked one are animated back from -dis to 0 with the
                    // default duration, and their action bar is hidden. For example, at density
                    // 2.0, dis is (int)(320 + 0.5), which is 320 px.
                    if (position != itemPos) {
                        int dis = (int) (160 * scale + 0.5f);
                        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rl_hd, "translationX", -dis, 0);
                        mAnimator.start();
                        ll_del.setEnabled(false);
                        ll_bj.setEnabled(false);
                        ll_xg.setVisibility(View.GONE);
                    }
                }
                // Only the row last opened through its "more" control, with itemFlag false, gets
                // enabled edit and delete buttons. Every other row, and every row while itemPos is
                // -10, has them disabled.
                if (position == itemPos) {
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

                rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] location = new int[2];
                        rl_hd.getLocationOnScreen(location);
                        ObjectAnimator mAnimator;
                        // A row already slid open is closed. Its action bar is hidden only when
                        // the animation ends, so it stays visible while sliding back.
                        if (location[0] < 0) {//收回操作栏
                            itemPos = position;
                            itemFlag = true;
                            int dis = (int) (160 * scale + 0.5f);
                            mAnimator = ObjectAnimator.ofFloat(rl_hd, "translationX", -dis, 0);
                            mAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ll_xg.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        } else {
                            // Opening a row shows the action bar first and then slides the content
                            // left by dis over 500 ms, exposing the buttons.
                            ll_xg.setVisibility(View.VISIBLE);
                            itemPos = position;
                            itemFlag = false;
                            int dis = (int) (160 * scale + 0.5f);
                            mAnimator = ObjectAnimator.ofFloat(rl_hd, "translationX", 0, -dis);
                        }
                        mAnimator.setDuration(500);
                        mAnimator.start();
                        // Rebinding all rows closes any other open row and applies the new itemPos
                        // and itemFlag to every row's enabled state.
                        myAdapter.notifyDataSetChanged();
                    }
                });

                ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete permission is checked when the button is clicked, not when
                        // the row is bound. Without it, only Utils.showToast runs.
                        if (null != settingVisible && settingVisible.contains(getString(R.string.unit_builder_delete))) {
                            lDialog = DialogHelper.creatDialog(mContext, "确认要删除该参建单位信息吗？", "确定", "取消", new DialogCallBack() {
                                @Override
                                public void opType(int type) {
                                    // Dialog callback: type 1 dismisses the dialog. Type 2
                                    // confirms, storing the row index in pos for the 504 reply and
                                    // sending the delete with that row's id.
                                    switch (type) {
                                        case 1:
                                            lDialog.dismiss();
                                            break;
                                        case 2:
                                            pos = position;
                                            String id = groupInfoList.get(pos).getId();
                                            lDialog.dismiss();
                                            labourDao.deleteContractors(mContext, id, handler, progress);
                                            break;
                                    }
                                }
                            });
                            lDialog.show();
                        } else {
                            Utils.showToast(mContext);
                        }
                    }
                });


                ll_bj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The city-to-screen mapping is the same as in intoActivity. Each branch
                        // also passes the row's id and a fixed "xgxx" extra, which the add screens
                        // receive in edit mode.
                        if (null != settingVisible && settingVisible.contains(getString(R.string.unit_builder_edit))) {
                            GetCompanyList getCompanyList = groupInfoList.get(position);
                            if (ysbCityType != null) {
                                switch (ysbCityType) {
                                    case "安徽省滁州市":
                                    case "山东省威海市":
                                    case "广东省深圳市":
                                        Intent intent = new Intent(mContext, ChuZhouAddContractorsActivity.class);
                                        intent.putExtra("id", getCompanyList.getId());
                                        intent.putExtra("xgxx", "xgxx");
                                        startActivity(intent);
                                        break;
                                    case "湖北省武汉市":
                                        Intent wuhanIntent = new Intent(mContext, WuHanAddContractorsActivity.class);
                                        wuhanIntent.putExtra("id", getCompanyList.getId());
                                        wuhanIntent.putExtra("xgxx", "xgxx");
                                        startActivity(wuhanIntent);
                                        break;
                                    case "河南省开封市":
                                        Intent intent1 = new Intent(mContext, KaiFengAddContractorsActivity.class);
                                        intent1.putExtra("id", getCompanyList.getId());
                                        intent1.putExtra("xgxx", "xgxx");
                                        startActivity(intent1);
                                        break;
                                    case "贵州省六盘水市":
                                        Intent lprIntent = new Intent(mContext, GuizhouLPSAddContractorsActivity.class);
                                        lprIntent.putExtra("id", getCompanyList.getId());
                                        lprIntent.putExtra("xgxx", "xgxx");
                                        startActivity(lprIntent);
                                        break;
                                    case "贵州省黔南布依族苗族自治州":
                                        Intent intent2 = new Intent(mContext, GuizhouQNZAddContractorsActivity.class);
                                        intent2.putExtra("id", getCompanyList.getId());
                                        intent2.putExtra("xgxx", "xgxx");
                                        startActivity(intent2);
                                        break;
                                    default:
                                        Intent intent3 = new Intent(mContext, AddContractorsActivity.class);
                                        intent3.putExtra("id", getCompanyList.getId());
                                        intent3.putExtra("xgxx", "xgxx");
                                        startActivity(intent3);
                                        break;
                                }
                            } else {
                                // A null city type opens the default screen with the same two
                                // extras.
                                Intent intent = new Intent(mContext, AddContractorsActivity.class);
                                intent.putExtra("id", getCompanyList.getId());
                                intent.putExtra("xgxx", "xgxx");
                                startActivity(intent);
                            }
                        } else {
                            Utils.showToast(mContext);
                        }
                    }
                });
            }
        };
        listView.getRefreshableView().setAdapter(myAdapter);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 504:
                    progress.dismiss();
                    // Message 504 carries the delete reply as a JSON string. A null parse result
                    // gives the generic failure toast, and a non-ok retCode shows the server
                    // message.
                    ReleaseResultBean releaseResultBean = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (null != releaseResultBean) {
                        if (releaseResultBean.getRetCode().equals(ResultCode.retCode_ok)) {//删除成功
                            CommonUtilsKt.showShortToast(mContext, "删除成功！");
                            // Positions shift after removal, so the tracking is reset to keep the
                            // old index from enabling buttons on a different row.
                            itemPos = -10;
                            groupInfoList.remove(pos);
                            myAdapter.setData(groupInfoList);
                            // Deleting the last row swaps the list for the empty view. A later
                            // successful load switches back.
                            if (groupInfoList.size() <= 0) {
                                ll_empty.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, releaseResultBean.getMessage());
                        }

                    } else {
                        CommonUtilsKt.showShortToast(mContext, "删除失败！");
                    }
                    break;
                case 100: {
                    // Both refresh indicators are completed on every list reply, whichever gesture
                    // started the request.
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    progress.dismiss();
                    itemPos = -10;
                    // Rows are cleared before the reply is parsed, so page 1 replaces the list and
                    // later pages append to it.
                    if (1 == currentPage && groupInfoList.size() > 0) {
                        groupInfoList.clear();
                    }
                    GetCompanyListBean getCompanyListBean = gson.fromJson((String) msg.obj, GetCompanyListBean.class);
                    if (null != getCompanyListBean) {
                        // Nested nulls are checked one level at a time. A success with no result
                        // object leaves the list and isMore unchanged.
                        if (getCompanyListBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (getCompanyListBean.getResult() != null) {
                                GetCompanyListInfo getCompanyListInfo = getCompanyListBean.getResult();
                                if (getCompanyListInfo != null) {
                                    List<GetCompanyList> kqWorkerCompanyProjcts = getCompanyListInfo.getKqWorkerCompanyProjcts();
                                    if (null != kqWorkerCompanyProjcts && kqWorkerCompanyProjcts.size() > 0) {
                                        groupInfoList.addAll(kqWorkerCompanyProjcts);
                                    }
                                    // The empty view appears only when page 1 ends with no rows. A
                                    // later page with no rows keeps the existing list visible.
                                    if (currentPage == 1 && groupInfoList.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    } else {
                                        listView.setVisibility(View.VISIBLE);
                                        ll_empty.setVisibility(View.GONE);
                                    }
                                    // Paging stops once the loaded rows reach the total from
                                    // getCount, or a page returns no rows. For example, with getCount 25 and pages adding 10,
                                    // 10 and 5 rows, isMore turns false after the third page.
                                    if (null == kqWorkerCompanyProjcts || kqWorkerCompanyProjcts.isEmpty()
                                            || (groupInfoList != null && groupInfoList.size() >= getCompanyListInfo.getCount())) {
                                        isMore = false;
                                    }
                                    myAdapter.setData(groupInfoList);
                                }
                            }
                        } else {
                            // Page 1 is never decremented. For page 3, a failure sets currentPage
                            // back to 2, so the next pull-up requests 3 again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            CommonUtilsKt.showShortToast(mContext, getCompanyListBean.getMessage());
                        }
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
                }
            }
            // Returning false lets the Handler also run its own handleMessage. This anonymous
            // Handler does not override that method, so nothing further happens.
            return false;
        }
    });
}
