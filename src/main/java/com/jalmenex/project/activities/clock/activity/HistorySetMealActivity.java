/*
 * Shows the user's past package orders as a paged pull-to-refresh list. Each page is requested
 * through FaceNetworkDao with the stored pid. The answer comes back to handler as a JSON string,
 * which is parsed and appended to list, the same list the adapter holds. Pulling down reloads page
 * 1 and replaces the rows, and pulling up asks for the next page until a response has no list. The
 * title bar's right icon reveals the invoice button and turns on the adapter's edit icons; tapping
 * a row toggles its check mark, and the invoice button opens a dialog.
 */
package com.jalmenex.project.activities.clock.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.FaceNetworkDao;
import com.jalmenex.project.activities.clock.model.HistorySetMealBean;
import com.jalmenex.project.activities.clock.model.HistorySetMealList;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * des：历史套餐界面
 */

public class HistorySetMealActivity extends BaseActivity {
    private PullToRefreshListView mListView;
    private Context mContext;
    /**
     * Stays true until a successful response carries a null list; a pull-down sets it back to
     * true.
     */
    private boolean isMore = true;
    /**
     * Page to request next; 1 means the rows are replaced rather than extended.
     */
    private int currentPage = 1;
    /**
     * Shared with myAdapter, which keeps this same reference, so changes here show once setData
     * notifies the list.
     */
    private List<HistorySetMealList> list = new ArrayList<>();
    private MyAdapter myAdapter;
    private FaceNetworkDao networkDao;
    private DialogProgress progress;
    private TextView tv_kfp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_set_meal_layout);
        mContext = this;
        networkDao = FaceNetworkDao.getInstance();
        progress = new DialogProgress(this,R.style.DialogTheme);
        initView();
        setEventClick();
        initData();
    }

    private void initData(){
        // Shown here; handler dismisses it on a 200 message, and the dao is handed it too.
        progress.show();
        networkDao.getOrderList(mContext, SesSharedReferences.getPid(mContext),currentPage,handler,progress);
    }

    private void initView() {
        TitleBarUtils utils = new TitleBarUtils(HistorySetMealActivity.this);
        utils.setMiddleTitleText("历史套餐");
        utils.setLeftImageRes(R.mipmap.back);
        utils.setRightImageRes(R.mipmap.btn_kfp);
        utils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_kfp.setVisibility(View.VISIBLE);
                if(list.size()>0) {
                    // Mode 1 makes each row's edit icon visible; this is skipped while nothing is
                    // loaded.
                    myAdapter.setData(list,1);
                }
            }
        });
        utils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setDriver();
        mListView.setPullLoadEnabled(true);
        // 设置底部刷新的样式
        mListView.setScrollLoadEnabled(true);

        tv_kfp = (TextView) findViewById(R.id.tv_kfp);

        myAdapter = new MyAdapter(mContext,list);

        mListView.getRefreshableView().setAdapter(myAdapter);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Flips the row's edit flag, and then mode 2 redraws every row's check icon from
                // its own flag.
                if(list.get(position).getEdit()){
                    list.get(position).setEdit(false);
                }else{
                    list.get(position).setEdit(true);
                }
                myAdapter.setData(list,2);
            }
        });

        tv_kfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personEvidenceDialog();
            }
        });
    }

    /**
     * 编辑发票 dialog
     */
    private void personEvidenceDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Adds 80 px of spacing left and right around the inflated invoice layout, and none above
        // or below.
        dialog.setView(View.inflate(mContext, R.layout.edit_the_nvoice_dialog, null), 80, 0, 80, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void setEventClick(){
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // An offline pull ends the refresh animation at once and leaves the page number
                // unchanged.
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(HistorySetMealActivity.this, Constants.NET_ERROR);
                    mListView.onPullDownRefreshComplete();
                    return;
                }

                // A pull-down restarts paging from page 1 and allows further pages again.
                isMore = true;

                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(HistorySetMealActivity.this, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    // The page is advanced before the request, e.g. page 2 becomes 3, and handler
                    // appends the rows it returns.
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                    return;
                }
            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 200 is handled; any other what value is ignored.
            if (msg.what == 200) {
                progress.dismiss();
                // Both refresh indicators are ended, because the message does not say which pull
                // started it.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
                HistorySetMealBean bean = gson.fromJson((String) msg.obj,HistorySetMealBean.class);
                if(bean!=null){
                    if(bean.getRetCode().equals(ResultCode.retCode_ok)){
                        // Page 1 replaces the rows, and later pages append to them.
                        if (1 == currentPage) {
                            if (list.size() > 0) {
                                list.clear();
                            }
                        }

                        List<HistorySetMealList> arrList = bean.getResult().getList();
                        // Only a null list ends paging; an empty list is appended and leaves
                        // isMore true.
                        if(arrList!=null){
                            list.addAll(arrList);
                            // -1 matches neither adapter mode, so the edit icons are left as they
                            // were.
                            myAdapter.setData(list,-1);
                        }else{
                            isMore = false;
                            CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                        }
                    }else{
                        CommonUtilsKt.showShortToast(mContext, bean.getMessage());
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
