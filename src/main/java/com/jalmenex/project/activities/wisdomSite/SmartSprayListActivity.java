/*
 * Shows the spray devices of one project in a pull-to-refresh list, lets the user delete a device
 * or switch it on or off by hand, and hands a chosen row back to the caller. onResume reads
 * "projId" from the launching intent and asks the presenter for the list. The presenter answers
 * through success, keyed by "sprayDeviceList", "sprayDelete" or "sprayRuleManualOpen", or through
 * failure with a message. The field position carries a row index from the adapter's delete
 * callback or a row click into the delete handling and into the result intent. The title back
 * button, the back key and a row click all set the result with setResultData and then finish.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.SprayListBean;
import com.jalmenex.project.activities.wisdomSite.presenter.SprayAndRaisePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.adapter.SmartSprayListAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class SmartSprayListActivity extends BaseMvpActivity<SprayAndRaisePresenter> implements
        View.OnClickListener, SprayAndRaiseContract.View, SmartSprayListAdapter.OnClickCallBack,
        AdapterView.OnItemClickListener {

    private TitleBarUtils mTitleUtils;
    private ListView mListView;
    private RelativeLayout no_data;
    private Dialog mDialog;
    private TextView mSprayNum;
    private RefreshLayout mRefresh;
    private DialogProgress mProgress;
    /**
     * Last list delivered by the presenter. It is null until the first response, replaced on every
     * list response, and edited in place when a delete succeeds.
     */
    private ArrayList<SprayListBean> mData;
    private SmartSprayListAdapter mAdapter;
    private int mProjId;
    /**
     * A value of -1 means no row is chosen. delete and onItemClick set it; success reads it on
     * "sprayDelete", and setResultData reads it for the result.
     */
    private int position = -1;
    private boolean isFirstLoading;//判断是否初始化加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_spray_list);

        initView();
        initData();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new SprayAndRaisePresenter();
    }

    private void initView() {
        mTitleUtils = new TitleBarUtils(this);
        mTitleUtils.setLeftImageRes(R.mipmap.back);
        mTitleUtils.setMiddleTitleText("喷淋设备");
        mTitleUtils.setRightText("添加");

        mSprayNum = findViewById(R.id.activity_smart_spray_num);
        mListView = findViewById(R.id.activity_smart_spray_listView);
        no_data = findViewById(R.id.no_data);
        mRefresh = findViewById(R.id.refreshLayout);
    }

    private void initData() {
        mTitleUtils.setLeftImageListener(this);
        mTitleUtils.setRightTextListener(this);
        mRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after one second whether or not the request has returned; the
                // progress dialog covers the rest of the wait.
                refreshLayout.finishRefresh(1000);
                isFirstLoading = false;
                mBasePresenter.sprayDeviceList(mProjId);
                mProgress.show();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is created once and reused on later resumes. The refresh listener from
        // initData also calls it, so it has to exist before the user can pull.
        if (mProgress == null) {
            mProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        // projId is read again on every resume, so coming back from FacilityAddActivity reloads
        // the list. Without the extra (-1), no request is sent.
        mProjId = getIntent().getIntExtra("projId", -1);
        if (mProjId != -1) {
            mBasePresenter.sprayDeviceList(mProjId);
            mProgress.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                setResultData();
                finish();
                break;
            case R.id.title_right_textview:
                Intent intent = new Intent(SmartSprayListActivity.this, FacilityAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //自定义返回键
            setResultData();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the result from every device id as a string, so ids 12 and 7 give ["12", "7"]. Null
     * or empty data still puts an empty list under "sprayDeviceList", and "position" is added only
     * when a row was chosen.
     */
    private void setResultData() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (SprayListBean dataBean : mData) {
                arrayList.add(dataBean.getId() + "");
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("sprayDeviceList", arrayList);
        if (position != -1) {
            intent.putExtra("position", position);
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    public <T> void success(T t, String type) {
        switch (type) {
            case "sprayDeviceList":
                mProgress.dismiss();
                // This is an unchecked cast, so the presenter must deliver an
                // ArrayList<SprayListBean> for this key.
                mData = (ArrayList<SprayListBean>) t;
                // On an empty result the empty view shows, the count goes to zero and the old rows
                // are cleared from the list.
                if (mData != null && mData.size() > 0) {
                    no_data.setVisibility(View.GONE);
                    //喷淋设备列表（总数）
                    mSprayNum.setText("(" + mData.size() + ")");
                    // Each response gets a new adapter over the new list rather than an update to
                    // the old one.
                    mAdapter = new SmartSprayListAdapter(SmartSprayListActivity.this, mData, this);
                    mListView.setAdapter(mAdapter);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    mSprayNum.setText("(0)");
                    mListView.setAdapter(null);
                }
                break;
            case "sprayDelete":
                mProgress.dismiss();
                if (position != -1) {
                    // This removes the row whose index delete stored before the confirmation
                    // dialog. The adapter is then set again and notified so the list redraws with
                    // the new count.
                    mData.remove(position);
                    if (mData == null || mData.size() < 1) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    //喷淋设备列表（总数）
                    mSprayNum.setText("(" + mData.size() + ")");
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "sprayRuleManualOpen":
                // The list is reloaded so the switched row shows its new status; the
                // "sprayDeviceList" branch dismisses the progress dialog that toggle opened.
                mBasePresenter.sprayDeviceList(mProjId);
                break;
        }
    }

    @Override
    public void failure(String msg) {
        // A "成功" message shows no toast but still closes the dialog. A message containing "333333"
        // is taken as text split on '-': the part after the first '-' is shown and the list is
        // reloaded. For example, "333333-abc" shows "abc".
        if (!"成功".equals(msg)) {
            if (msg.contains("333333")) {
                String[] split = msg.split("-");
                CommonUtilsKt.showShortToast(SmartSprayListActivity.this, split[1]);
                mBasePresenter.sprayDeviceList(mProjId);
                mProgress.show();
            } else {
                CommonUtilsKt.showShortToast(SmartSprayListActivity.this, msg);
            }
        }
        mProgress.dismiss();
    }

    @Override
    public void delete(long id, int position) {
        this.position = position;
        showCustomMessage(id);
    }

    /**
     * Status "0" sends "1" and "1" sends "0". Any other status sends nothing and shows no
     * progress dialog.
     */
    @Override
    public void toggle(String status, ImageView imageView, int position) {
        // The row is looked up in mData by the adapter's position, so both must refer to the same
        // list.
        SprayListBean data = mData.get(position);
        if ("0".equals(status)) {
            mBasePresenter.sprayRuleManualOpen(data.getId(), "1");
            mProgress.show();
        } else if ("1".equals(status)) {
            mBasePresenter.sprayRuleManualOpen(data.getId(), "0");
            mProgress.show();
        }
    }

    private void showCustomMessage(long id) {
        mDialog = DialogHelper.creatDialog(this, "确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int result) {
                // Result 1 only closes the dialog. Result 2 closes it, sends the delete for this
                // id and shows progress until success or failure arrives.
                switch (result) {
                    case 1:
                        mDialog.dismiss();
                        break;
                    case 2:
                        mDialog.dismiss();
                        mBasePresenter.sprayDelete(id);
                        mProgress.show();
                        break;
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's index goes into the result beside the id list, and the screen closes.
        this.position = position;
        setResultData();
        finish();
    }
}
