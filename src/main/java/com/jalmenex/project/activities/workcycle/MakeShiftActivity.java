package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.MakeShiftdAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.MakeShiftInfo_Result;
import com.jalmenex.project.bean.Shiftinfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a searchable, paged list of Shiftinfo records fetched by OrganDao.getSalaryworkerList for
 * the stored project and work group. The search box, pull-down and pull-up all adjust currentPage,
 * isMore or workname and then call initData. Replies come back as message what 504 with a JSON
 * string. myHandler parses that string, replaces or appends to the shared list, and switches
 * between the list and the no-data view. Tapping a row opens MakeShiftInfoActivity with that row's
 * id, and the zhiqu text opens MakeShiftWorkerActivity.
 */
public class MakeShiftActivity extends BaseActivity {

    private EditText search;
    private PullToRefreshListView pull_list;
    private OrganDao organDao;
    private MakeShiftdAdapter adapter;
    private LinearLayout noDataView;
    private DialogProgress progress;
    /**
     * Pages are numbered from 1, and page 1 means the next reply replaces the list rather than
     * appending to it.
     */
    private int currentPage = 1;
    private int pageSize = 30;
    /**
     * isMore is cleared once the list holds at least the server's count, and pull-up stops
     * requesting pages while it is false.
     */
    private boolean isMore = true;
    private Gson gson = new Gson();
    /**
     * workname starts as null, so the first request sends no name filter.
     */
    private String workname = null;
    private String workgroupid = null;
    /**
     * This list is shared with the adapter and with the row click handler, so both index into the
     * same rows.
     */
    private List<Shiftinfo> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_shift);
        initTitle();
        initView();
        initData();
        setEventClick();
    }

    private void initTitle(){
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("临时工资");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        if(progress == null){
            progress = new DialogProgress(this,R.style.DialogTheme);
        }
        noDataView = (LinearLayout)findViewById(R.id.ishavedata);
        organDao = OrganDao.getInstance();
        search = (EditText) findViewById(R.id.lic_search_ed);
        ImageView lic_qingchu = (ImageView) findViewById(R.id.lic_qingchu);
        TextView zhiqu = (TextView)findViewById(R.id.zhiqu_text);
        pull_list = (PullToRefreshListView)findViewById(R.id.pull_list);
        ListView listView = pull_list.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // A ColorDrawable of 0 is fully transparent, which hides the row press highlight.
        listView.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new MakeShiftdAdapter(this,list);
        listView.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit reloads from page 1 with the new filter. Clearing through lic_qingchu
                // also passes through here, so the reload then uses an empty string rather than
                // null.
                workname = editable.toString();
                isMore = true;
                currentPage = 1;
                initData();
            }
        });
        lic_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.setText("");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MakeShiftActivity.this,MakeShiftInfoActivity.class);
                // MakeShiftInfoActivity reads "id" with getLongExtra, so the value only arrives if
                // it is put as a long.
                intent.putExtra("id",list.get(i).getId());
                startActivity(intent);
            }
        });
        zhiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MakeShiftActivity.this,MakeShiftWorkerActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData(){
        // When there is no network, the method shows a toast and returns before the dialog
        // appears. The pull callbacks finish their own refresh state in that case.
        if(!Utils.getInstance().isNetworkAvailable(this)){
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        // The isShowing check keeps a second request from showing the dialog again while one is
        // already visible.
        if(!progress.isShowing()){
            progress.show();
        }
        organDao.getSalaryworkerList(this,"" + SesSharedReferences.getPid(this),SesSharedReferences.getWorkGroupId(this), workname,currentPage,myHandler,progress);
    }

    private void setEventClick(){
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if(!Utils.getInstance().isNetworkAvailable(MakeShiftActivity.this)){
                    CommonUtilsKt.showShortToast(getApplicationContext(),Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if(!Utils.getInstance().isNetworkAvailable(MakeShiftActivity.this)){
                    CommonUtilsKt.showShortToast(MakeShiftActivity.this,Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                // For example, if the server reports a count of 45 and returns 30 rows and then
                // 15, the list holds 45 after page 2. The handler then clears isMore, and the next
                // pull-up only shows the no-more toast.
                if(isMore){
                    currentPage ++ ;
                    initData();
                }else{
                    CommonUtilsKt.showShortToast(MakeShiftActivity.this,"暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Both refresh completions are called because the reply does not say whether a
                // pull-up or a pull-down started it.
                case 504:
                    progress.dismiss();
                    pull_list.onPullUpRefreshComplete();
                    pull_list.onPullDownRefreshComplete();

                    MakeShiftInfo_Result salaryfas = gson.fromJson((String) msg.obj, MakeShiftInfo_Result.class);
                    // On a null parse or a code other than ok, the list and the visibility are
                    // left as they were.
                    if (salaryfas == null) {
                        break;
                    }
                    if (!salaryfas.getRetCode().equals(ResultCode.retCode_ok)) {
                        break;
                    }
                    // Page 1 comes from a search, a pull-down or the first load, so the old rows
                    // are dropped before the new ones are added.
                    if(currentPage==1){
                        list.clear();
                    }

                    List<Shiftinfo> allData = salaryfas.getResult().getList();
                    if(allData.size()>0){
                        list.addAll(allData);
                    }

                    // The count is the server's total, so comparing it with the accumulated list
                    // size decides whether more pages exist.
                    if(list.size()>=salaryfas.getResult().getCount()){
                        isMore = false;
                    }
                    adapter.setData(list);

                    // When there are no rows, the list is hidden and the no-data view is shown;
                    // otherwise the reverse.
                    if(list.size()==0){
                        pull_list.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }else{
                        pull_list.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    }

                    break;

            }
        }
    };
}
