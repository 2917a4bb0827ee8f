/*
 * Shows the stock-in records for one material classification in a pull-to-refresh list, and lets
 * the user open a record or add a new material. The classification id, name and unit arrive as
 * intent extras. onCreate reads them, builds the title bar and list, wires the events and then
 * makes the first request. Each request goes through StuffDao with the shared handler. On message
 * 300 the handler closes the progress dialog and both refresh indicators, parses the JSON reply
 * and swaps the rows shown by the adapter. The list field is shared by the handler and the item
 * click listener, so a clicked position is looked up in the list the handler last stored.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.InStuffRecordAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.InRecordBean;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectInStuffActivity extends BaseActivity{

    private PullToRefreshListView inListview;
    private InStuffRecordAdapter adapter;
    private TitleBarUtils titleBarUtils;
    private StuffDao stuffDao;
    private DialogProgress progress;
    /**
     * Page counter for loading more rows: it is reset to 1 on pull-down and raised by one on each
     * pull-up while isMore is true.
     */
    private int currentPage=1;
    /**
     * When false, a pull-up shows a no-more-data toast instead of sending a request.
     */
    private boolean isMore=true;
    private Gson gson;
    /**
     * Records behind the list rows. The list starts as the optional "list" extra, or empty, and
     * each successful reply replaces it.
     */
    private ArrayList<InRecordInfo> list;
    private String classifyId,unit,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_in_stuff);

        // The extras must be read before init, which falls back to an empty list only when the
        // "list" extra is absent. The views must exist before setEventClick and initData use them.
        getPreData();
        init();
        initTitle();
        initView();
        setEventClick();
        initData();
    }

    private void getPreData() {
        classifyId = getIntent().getStringExtra("classifyId");
        name = getIntent().getStringExtra("name");
        unit = getIntent().getStringExtra("unit");
        list = (ArrayList<InRecordInfo>) getIntent().getSerializableExtra("list");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        stuffDao = StuffDao.getInstance();
        gson = new Gson();

        if(list == null){
            list = new ArrayList<>();
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("选择材料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightText("新增材料");
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a material forwards the same classification id, name and unit that this
                // screen received.
                Intent intent = new Intent(SelectInStuffActivity.this, AddStuffActivity.class);
                intent.putExtra("classifyId",classifyId);
                intent.putExtra("name",name);
                intent.putExtra("unit",unit);
                startActivity(intent);
            }
        });
    }

    private void initView() {

        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        inListview = (PullToRefreshListView) findViewById(R.id.in_record);
        adapter = new InStuffRecordAdapter(this);
        inListview.getRefreshableView().setAdapter(adapter);
    }

    private void setEventClick() {
        inListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging to page 1, re-enables load-more and reloads the list.
                currentPage = 1;
                isMore = true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without network the pull-up indicator is closed at once, since no reply will
                // arrive to close it.
                if (!Utils.getInstance().isNetworkAvailable(SelectInStuffActivity.this)) {
                    CommonUtilsKt.showShortToast(SelectInStuffActivity.this, Constants.NET_ERROR);
                    inListview.onPullUpRefreshComplete();
                } else {
                    if (isMore) {
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(SelectInStuffActivity.this, "暂无更多数据");
                        inListview.onPullUpRefreshComplete();
                    }
                }
            }
        });

        inListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectInStuffActivity.this,AddStuffActivity.class);
                // Opens the tapped record in AddStuffActivity with the "has" flag set to true.
                intent.putExtra("info", (Serializable) list.get(position));
                intent.putExtra("has",true);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The dialog is shown here and also passed to the DAO; the handler dismisses it when the
        // reply arrives.
        progress.show();
        stuffDao.getInRecordList(this, classifyId, handler, progress);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message code 300 is treated as a reply. Any other message leaves the dialog and
            // the indicators as they are.
            if (msg.what != 300){
                return;
            }

            progress.dismiss();
            // Both indicators are closed because pull-down and pull-up requests get the same kind
            // of reply.
            inListview.onPullUpRefreshComplete();
            inListview.onPullDownRefreshComplete();
            InRecordBean iBean = gson.fromJson((String)msg.obj, InRecordBean.class);
            // The rows are replaced only when the reply parses and its retCode equals
            // ResultCode.retCode_ok; otherwise the previous rows stay on screen.
            if(iBean != null && iBean.getRetCode().equals(ResultCode.retCode_ok)){
                list = iBean.getResult().getList();
                adapter.setData(list);
            }
        }
    };
}
