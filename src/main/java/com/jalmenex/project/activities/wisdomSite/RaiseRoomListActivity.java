/*
 * Shows the current project's monitoring devices and hands their ids back to the calling screen
 * when it closes. onResume reads the project id from SesSharedReferences and asks
 * SprayAndRaisePresenter for the list, and pull-to-refresh repeats that request. The presenter
 * answers through success or failure, which dismiss the progress dialog and rebuild the adapter. A
 * delete from an adapter row goes through a confirmation dialog, and a successful delete triggers
 * a fresh list request. The back button, the back key and a row tap each call setResultData before
 * finish, so the caller gets RESULT_OK with the loaded ids and, when one was set, a row position.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseListBean;
import com.jalmenex.project.activities.wisdomSite.presenter.SprayAndRaisePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.adapter.RaiseRoomListAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class RaiseRoomListActivity extends BaseMvpActivity<SprayAndRaisePresenter> implements View.OnClickListener,
        SprayAndRaiseContract.View, AdapterView.OnItemClickListener, RaiseRoomListAdapter.OnClickCallBack {

    private TitleBarUtils mTitleUtils;
    private TextView mRaiseNum;
    private ListView mListView;
    private RefreshLayout mRefresh;
    private DialogProgress mProgress;
    /**
     * A value of -1 means no project; while it stays -1, neither onResume nor pull-to-refresh
     * sends a request.
     */
    private long mProjId = -1;
    private RaiseRoomListAdapter mAdapter;
    /**
     * Rows from the last successful list response; null until the first response arrives, and read
     * by setResultData to build the result ids.
     */
    private ArrayList<RaiseListBean.ListBean> mData;
    private RelativeLayout no_data;
    /**
     * Row index reported to the caller; -1 means none. Both a row tap and a delete set it, so
     * after a delete the deleted row's index is what gets returned.
     */
    private int position = -1;
    /**
     * Kept in a field so the dialog callback can dismiss the dialog it belongs to.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_room_list);
        initView();
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new SprayAndRaisePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested on every resume, so a device added in FacilityAddActivity appears
        // once this screen returns to the front.
        mProgress = new DialogProgress(this, R.style.DialogTheme);
        mProjId= SesSharedReferences.getPid(this);
        if (mProjId!=-1){
            mBasePresenter.standardCuringDeviceList(mProjId);
            mProgress.show();
        }
    }

    private void initView() {
        mTitleUtils=new TitleBarUtils(this);
        mTitleUtils.setLeftImageRes(R.mipmap.back);
        mTitleUtils.setMiddleTitleText("监测设备");
        mTitleUtils.setRightText("添加");
        mRaiseNum=findViewById(R.id.activity_raise_list_num);
        mListView=findViewById(R.id.activity_raise_listView);
        no_data= findViewById(R.id.no_data);
        mRefresh=findViewById(R.id.refreshLayout);
        mTitleUtils.setLeftImageListener(this);
        mTitleUtils.setRightTextListener(this);
        // Load-more is turned off because the whole list arrives in one request; only pull-down
        // refresh is used.
        mRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed one-second delay whatever the request does; the
                // progress dialog is what tracks the actual load.
                refreshLayout.finishRefresh(1000);
                if (mProjId != -1) {
                    mBasePresenter.standardCuringDeviceList(mProjId);
                    mProgress.show();
                }
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_layout:
                setResultData();
                finish();
                break;
            case R.id.title_right_textview:
                Intent intent=new Intent(this,FacilityAddActivity.class);
                // This activity stays on the stack, and onResume reloads the list when
                // FacilityAddActivity closes.
                intent.putExtra("originFlag","raise");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       this.position=position;
        setResultData();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the result is set before finishing
        // instead of the default back handling running.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResultData();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the ids of mData in list order; the list stays empty when nothing has loaded.
     * Example: rows with ids 7 and 9 and position 1 give raiseDeviceList [7, 9] and position 1.
     */
    private void setResultData(){
        ArrayList<Integer> list=new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (RaiseListBean.ListBean bean:mData){
                list.add(bean.getId());
            }
        }
        Intent intent=new Intent();
        intent.putIntegerArrayListExtra("raiseDeviceList",list);
        if (position != -1) {
            intent.putExtra("position", position);
        }
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public <T> void success(T object, String type) {
        // The dialog is hidden before the switch, for every response type.
        mProgress.dismiss();
        switch (type) {
            case "standardCuringDeviceList":
                RaiseListBean bean= (RaiseListBean) object;
                if (bean != null){
                    // Shows the count from getNum in parentheses, e.g. a count of 3 shows "(3)".
                    mRaiseNum.setText("(" + bean.getNum() + ")");
                    // The cast only succeeds when getList returns an ArrayList.
                    mData = (ArrayList<RaiseListBean.ListBean>) bean.getList();
                    // When the list is empty, the no_data view is shown and the old rows are
                    // cleared.
                    if (mData != null && mData.size() > 0) {
                        no_data.setVisibility(View.GONE);
                        // A new adapter is built for each load, and this activity is passed as its
                        // callback so row deletes reach delete().
                        mAdapter = new RaiseRoomListAdapter(this,mData,this);
                        mListView.setAdapter(mAdapter);
                    }else {
                        no_data.setVisibility(View.VISIBLE);
                        mAdapter = null;
                        mListView.setAdapter(null);
                    }
                }
                break;
            case "standardCuringDeviceDelete":
                // The progress dialog was already dismissed above, so the reload after a delete
                // runs without it.
                mBasePresenter.standardCuringDeviceList(mProjId);
                break;
        }
    }

    @Override
    public void failure(String type) {
        // Only the dialog is hidden; the rows already shown are left as they were.
        mProgress.dismiss();
    }

    @Override
    public void delete(long id, int position) {
        this.position=position;
        showCustomMessage(id);
    }

    private void showCustomMessage( long id) {
        // OpType 1 only closes the dialog; OpType 2 closes it, sends the delete for the captured
        // id and shows progress until success or failure answers.
        mDialog = DialogHelper.creatDialog(this, "确定删除？", "确定", "取消", new DialogCallBack() {
            @Override
            public void opType(int OpType) {
                switch (OpType) {
                    case 1:
                        mDialog.dismiss();
                        break;
                    case 2:
                        mDialog.dismiss();
                        mBasePresenter.standardCuringDeviceDelete(id);
                        mProgress.show();
                        break;
                }
            }
        });
        mDialog.show();
    }



}
