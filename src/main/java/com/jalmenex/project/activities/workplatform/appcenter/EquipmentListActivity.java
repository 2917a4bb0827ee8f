/*
 * Shows a paged, pull-to-refresh list of attendance devices and lets users with the right
 * permissions add, edit or delete them. onCreate reads the permission list, builds the title bar
 * and list, and attaches the adapter. onResume starts the first load. Each load or delete goes
 * through LabourDao, which replies by posting a Message to handler. handler merges page results
 * into resultList, switches the empty view and refreshes the adapter, while each row slides open
 * to reveal edit and delete actions. currentPage, isMore, itemPos, itemFlag and pos are shared
 * state between the refresh listener, the handler and the row click listeners.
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
import android.widget.ImageView;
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
import com.jalmenex.project.bean.KqDeviceInfo;
import com.jalmenex.project.bean.KqDeviceListBean;
import com.jalmenex.project.bean.ReleaseResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class EquipmentListActivity extends BaseActivity {
    /**
     * Page number sent with each list request. It is reset to 1 for a fresh load and incremented
     * by pull-up. The handler checks for the value 1 to decide whether to clear the list and
     * whether to show the empty view.
     */
    private int currentPage = 1;
    private Context mContext;
    private Gson gson = new Gson();
    private PullToRefreshListView lv_sblb;
    private List<KqDeviceInfo> resultList = new ArrayList<>();
    private CommonAdapter<KqDeviceInfo> myAdapter;
    private DialogProgress progress;
    /**
     * Cleared only when a page after the first comes back with no items. Pull-down and the first
     * resume set it back to true.
     */
    private boolean isMore = true;
    /**
     * Permission names for this screen. It is null when the "fbjr" extra is present, which hides
     * the add button and every row's more button, and makes edit and delete show Utils.showToast
     * instead.
     */
    private List<String> settingVisible;
    private LinearLayout ll_empty;
    private LabourDao labourDao;
    /**
     * Position of the row whose action panel was last toggled. -10 matches no list position, so it
     * means no row is open. It is reset to -10 after each list load and each successful delete.
     */
    private int itemPos = -10;
    /**
     * Index saved when a delete is confirmed, so the handler knows which resultList entry to
     * remove once the reply reports success.
     */
    private int pos;
    /**
     * Screen density, used to convert the 160 dp slide distance into pixels.
     */
    private float scale;
    /**
     * Public and static, so its value is shared across instances rather than owned by this one.
     * onCreate sets it true; onResume loads data only while it is true and then clears it.
     */
    public static boolean isFrist = true;
    /**
     * Records which way the last tap on itemPos went: true after the row slid closed, false after
     * it slid open. convert reads it to enable edit and delete only on an open row.
     */
    private boolean itemFlag = false;
    private Dialog lDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_list);
        mContext = this;
        isFrist = true;
        settingVisible = Utils.isSettingVisible(this, getString(R.string.work_platform), getString(R.string.device_manage));
        // A non-empty "fbjr" extra drops every permission, leaving the list read-only.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("fbjr"))) {
            settingVisible = null;
        }
        // initView must run before setEventClick and initAdapter, because it creates progress,
        // labourDao and lv_sblb, which both of them use.
        initView();
        setEventClick();
        initAdapter();
        scale = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this is guarded by isFrist, the first resume after onCreate fetches page 1,
        // while later resumes keep the current list unless isFrist is set true again.
        if (isFrist) {
            isFrist = false;
            currentPage = 1;
            isMore = true;
            initData();
        }
    }

    private void setEventClick() {
        lv_sblb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the spinner is stopped at once and no request is sent, so
                // currentPage and isMore stay unchanged.
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    lv_sblb.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    lv_sblb.onPullUpRefreshComplete();
                    return;
                }
                // Pull-up advances the page before requesting, so from page 2 it asks for page 3.
                // Once isMore is false it only shows a toast.
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    lv_sblb.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Shows the progress dialog and requests currentPage from LabourDao, passing the dialog along.
     * The reply arrives later as a Message on handler.
     */
    private void initData() {
        progress.show();
        labourDao.getKqDeviceList(mContext, currentPage, handler, progress);
    }

    /**
     * Created while the activity is constructed, so it uses that thread's Looper. Both cases
     * expect a JSON string in msg.obj, which is parsed with Gson.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Both refresh indicators are completed whichever gesture started the load.
                // itemPos is reset so no row is drawn as open after the list changes.
                case 100:
                    progress.dismiss();
                    itemPos = -10;
                    lv_sblb.onPullDownRefreshComplete();
                    lv_sblb.onPullUpRefreshComplete();
                    KqDeviceListBean kqDeviceListBean = gson.fromJson((String) msg.obj, KqDeviceListBean.class);
                    if (kqDeviceListBean != null) {
                        if (kqDeviceListBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (kqDeviceListBean.getResult() != null) {
                                // On page 1 the old items are dropped before the new ones are
                                // added, so a pull-down replaces the list while later pages append
                                // to it.
                                if (currentPage == 1&&resultList.size()>0) {
                                    resultList.clear();
                                }
                                List<KqDeviceInfo> list = kqDeviceListBean.getResult().getList();
                                resultList.addAll(list);
                                // The empty view is decided only on page 1. A later page that
                                // returns nothing leaves the visible list as it is and just turns
                                // off isMore.
                                if (currentPage == 1&&resultList.size()<=0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    lv_sblb.setVisibility(View.GONE);
                                } else if (currentPage ==1&resultList.size()>0) {
                                    ll_empty.setVisibility(View.GONE);
                                    lv_sblb.setVisibility(View.VISIBLE);
                                }
                                if (currentPage > 1 && list.size() == 0) {
                                    isMore = false;
                                }
                                myAdapter.setData(resultList);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, kqDeviceListBean.getMessage());
                        }
                    }
                    break;
                // On success this removes the entry at pos, the index saved when the user
                // confirmed, and shows the empty view if that was the last item.
                case 504:
                    progress.dismiss();
                    ReleaseResultBean heightMessage = gson.fromJson((String) msg.obj, ReleaseResultBean.class);
                    if (heightMessage != null) {
                        if (heightMessage.getRetCode().equals(ResultCode.retCode_ok)) {
                            CommonUtilsKt.showShortToast(mContext, "删除考勤设备成功！");
                            itemPos = -10;
                            // With an int argument, List.remove removes by index, not by object.
                            resultList.remove(pos);
                            myAdapter.setData(resultList);
                            if (resultList.size() <= 0) {
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_sblb.setVisibility(View.GONE);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, heightMessage.getMessage());
                        }
                    }
                    break;
            }


            // Returning false lets the Handler also run its own handleMessage, which this
            // anonymous Handler does not override.
            return false;

        }
    });

    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        progress = new DialogProgress(this, R.style.DialogTheme);
        labourDao = LabourDao.getInstance();
        titleBarUtils.setMiddleTitleText("设备列表");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The add action appears only when the permission list contains the device_add string.
        if (settingVisible != null && settingVisible.contains(getString(R.string.device_add))) {
            titleBarUtils.setRightText("添加");
            titleBarUtils.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddEquipmentsActivity.class);
                    startActivity(intent);
                }
            });
        }
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        lv_sblb = (PullToRefreshListView) findViewById(R.id.lv_sblb);
        lv_sblb.setPullLoadEnabled(true);
        lv_sblb.setScrollLoadEnabled(true);
        lv_sblb.getRefreshableView().setDivider(null);
    }

    private void initAdapter() {
        myAdapter = new CommonAdapter<KqDeviceInfo>(mContext, resultList, R.layout.equipment_list_item) {
            @Override
            public void convert(ViewHolder holder, KqDeviceInfo entity, int position) {
                TextView tv_sbxlh = holder.getConvertView().findViewById(R.id.tv_sbxlh);
                TextView tv_azdz = holder.getConvertView().findViewById(R.id.tv_azdz);
                TextView tv_cgkq = holder.getConvertView().findViewById(R.id.tv_cgkq);
                TextView tv_lx = holder.getConvertView().findViewById(R.id.tv_lx);
                TextView tv_zt = holder.getConvertView().findViewById(R.id.tv_zt);
                ImageView iv_bj_more = holder.getConvertView().findViewById(R.id.iv_bj_more);
                LinearLayout ll_bg = holder.getConvertView().findViewById(R.id.ll_bj);
                LinearLayout ll_del = holder.getConvertView().findViewById(R.id.ll_del);
                LinearLayout ll_xg = holder.getConvertView().findViewById(R.id.ll_xg);
                RelativeLayout rl_hd = holder.getConvertView().findViewById(R.id.rl_hd);
                RelativeLayout rl_more = holder.getConvertView().findViewById(R.id.rl_more);
                // The more button is hidden when permissions were dropped or when the device's
                // data source is "2", so such rows cannot be slid open.
                if (settingVisible == null || "2".equals(resultList.get(position).getDataSource())) {
                    rl_more.setVisibility(View.GONE);
                } else {
                    rl_more.setVisibility(View.VISIBLE);
                }
                // Devices of type "2" show their MdDeviceSn as the serial; all other types show
                // deviceId.
                if ("2".equals(resultList.get(position).getDeviceType())) {
                    tv_sbxlh.setText(resultList.get(position).getMdDeviceSn());
                }else {
                    tv_sbxlh.setText(resultList.get(position).getDeviceId());
                }
                tv_azdz.setText(resultList.get(position).getDeviceAddress());
                String installType = resultList.get(position).getInstallType();
                // Only install types "1", "2" and "3" set a label; any other value leaves the text
                // unchanged.
                if ("1".equals(installType)) {
                    tv_cgkq.setText("常规考勤");
                } else if ("2".equals(installType)) {
                    tv_cgkq.setText("仅入场");
                } else if ("3".equals(installType)) {
                    tv_cgkq.setText("仅出场");
                }
                tv_lx.setText(resultList.get(position).getDeviceTypeName());
                String status = resultList.get(position).getStatus();
                if ("0".equals(status)) {
                    tv_zt.setText("离线");
                } else if ("1".equals(status)) {
                    tv_zt.setText("在线");
                }
                // A negative on-screen x means rl_hd is still slid left from an earlier open,
                // which happens when a view is reused for a row other than itemPos. Such a row is
                // slid back, its buttons are disabled and ll_xg is hidden.
                int[] location = new int[2];
                rl_hd.getLocationOnScreen(location);
                if (location[0] < 0 && position != itemPos) {
                    // The offset is 160 dp in pixels, rounded by adding 0.5 before the cast. At
                    // density 2.0 that is 320.5, which gives -320.
                    ObjectAnimator.ofFloat(rl_hd, "translationX", -(int) (160 * scale + 0.5), 0).start();
                    ll_del.setEnabled(false);
                    ll_bg.setEnabled(false);
                    ll_xg.setVisibility(View.GONE);
                }
                // Buttons are enabled only on the row last slid open. Every other row, and the
                // same row after it was closed, keeps them disabled so hidden buttons cannot be
                // tapped.
                if (position == itemPos) {
                    if (!itemFlag) {
                        ll_del.setEnabled(true);
                        ll_bg.setEnabled(true);
                    } else {
                        ll_del.setEnabled(false);
                        ll_bg.setEnabled(false);
                    }

                } else {
                    ll_del.setEnabled(false);
                    ll_bg.setEnabled(false);
                }

                rl_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads rl_hd's current screen position to choose a direction. A negative
                        // x means the row is open, so it slides back to 0 and hides ll_xg when the
                        // animation ends. Otherwise ll_xg is shown and the row slides left by 160
                        // dp.
                        int[] location1 = new int[2];
                        rl_hd.getLocationOnScreen(location1);
                        ObjectAnimator objectAnimator;
                        if (location1[0] < 0) {
                            itemPos = position;
                            itemFlag = true;
                            objectAnimator = ObjectAnimator.ofFloat(rl_hd, "translationX", -(int) (160 * scale + 0.5), 0);
                            objectAnimator.addListener(new Animator.AnimatorListener() {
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
                            ll_xg.setVisibility(View.VISIBLE);
                            itemPos = position;
                            itemFlag = false;
                            objectAnimator = ObjectAnimator.ofFloat(rl_hd, "translationX", 0, -(int) (160 * scale + 0.5));
                        }
                        objectAnimator.setDuration(200);
                        objectAnimator.start();
                        // Redrawing every row makes convert close any other open row and refresh
                        // the enabled state for the new itemPos.
                        myAdapter.notifyDataSetChanged();
                    }
                });

                //删除
                ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Permission is checked on tap rather than when binding, so a row without
                        // device_delete still slides open but shows a toast instead.
                        if (settingVisible != null && settingVisible.contains(getString(R.string.device_delete))) {
                            lDialog = DialogHelper.creatDialog(mContext, "确认要删除该考勤机信息吗？", "确定", "取消", new DialogCallBack() {
                                @Override
                                public void opType(int type) {
                                    // As the labels show, type 1 is cancel and type 2 is confirm.
                                    // Only confirm saves pos and sends the delete, and the result
                                    // arrives as case 504 on handler.
                                    switch (type) {
                                        //取消
                                        case 1:
                                            lDialog.dismiss();
                                            break;
                                        //确定
                                        case 2:
                                            pos = position;
                                            // The id is read from resultList at confirm time,
                                            // using the position this row was bound with.
                                            String id = resultList.get(position).getId();
                                            lDialog.dismiss();
                                            labourDao.deleteKqDevice(mContext, id, handler, progress);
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

                //编辑
                ll_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing reuses AddEquipmentsActivity, passing the device id and the
                        // "bjsb" extra.
                        if (settingVisible != null && settingVisible.contains(getString(R.string.device_edit))) {
                            KqDeviceInfo kqDeviceInfo = resultList.get(position);
                            Intent intent = new Intent(mContext, AddEquipmentsActivity.class);
                            intent.putExtra("id", kqDeviceInfo.getId());
                            intent.putExtra("bjsb", "bjsb");
                            startActivity(intent);
                        } else {
                            Utils.showToast(mContext);
                        }
                    }
                });
            }

        };
        lv_sblb.getRefreshableView().setAdapter(myAdapter);
    }
}
