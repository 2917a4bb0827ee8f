/*
 * Shows one group's attendance (clock-in) records for today in a paged pull-to-refresh list, with
 * the group's attendance rules in a panel that can be collapsed. Group id, group name and leader
 * name come in through the launching Intent, and the leader name and group id are forwarded to the
 * past-records page. Both network calls go through AccountDao and reply on myHandler: case 500
 * parses the records JSON and case 504 parses the rules JSON. The paging state in currentPage and
 * isMore is shared between the refresh listeners, initData and the handler.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaAdapter;
import com.jalmenex.project.adapter.GuizeAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.bean.guize.GuiZe_Resulr;
import com.jalmenex.project.bean.guize.GuiZeitem;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class AccountListItemActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private TextView lead_txt;
    private PullToRefreshListView pull_list;
    /**
     * Backing list that DakaAdapter renders; the handler clears it only on page 1 and appends
     * every later page, so it grows across pull-ups.
     */
    private List<Daka_Persion> dadalist = new ArrayList<>();
    private DakaAdapter adapter;
    private DialogProgress progress;
    private AccountDao  accountDao;
    private Gson gson;
    private DakaList_Result dakaListResult;
    private String leadername;
    private int groupid;
    /**
     * Stays true until the loaded records reach the server's total count; only a pull-down sets it
     * back to true.
     */
    private boolean isMore=true;
    /**
     * One-based page index sent with each records request; pull-up increments it before the
     * request and a failed reply rolls it back.
     */
    private int currentPage=1;

    private GuiZe_Resulr guiZe_resulr;
    private LinearLayout guige_lay;
    /**
     * True while the rules panel is treated as shown, so the first tap on the rules label hides
     * it.
     */
    private boolean isout=true;
    private GuizeAdapter  guize_adapter;
    private List<GuiZeitem> list_guize = new ArrayList<>();

    private TextView frush_guize;
    private TextView kaoqinguize;


    /**
     * initView must run before initData and initguize because it creates progress and accountDao,
     * which both of them use right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list_item);
        initTitle();
        initView();
        initData();
        initguize();
        setEventClick();
    }

    private void initTitle() {
        titleBarUtils =new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("今日打卡记录");
        titleBarUtils.setRightText("往日明细");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountListItemActivity.this, DakaDetailActivity.class);
                intent.putExtra("leadername",leadername);
                intent.putExtra("groupid",groupid);
                startActivity(intent);
            }
        });
    }
    private void initView() {
        gson=new Gson();
        if (progress==null){
            progress =new DialogProgress(this, R.style.DialogTheme);
        }
        accountDao=new AccountDao();
        // Defaults to 0 when the launching Intent carries no group id, and that 0 is then sent to
        // both requests.
        groupid=getIntent().getIntExtra("groupid",0);
        String groupname=getIntent().getStringExtra("groupname");
        leadername=getIntent().getStringExtra("leadername");
        TextView group_name=findViewById(R.id.item_account_group_name);
        group_name.setText(groupname);
        lead_txt=findViewById(R.id.leader_name);
        lead_txt.setText("班长："+leadername);
        frush_guize=findViewById(R.id.frush_guize);
        kaoqinguize=findViewById(R.id.account_text);
        guige_lay=findViewById(R.id.guize_layout);
        ListView guize_list=findViewById(R.id.guize_list);
        guize_adapter=new GuizeAdapter(this,list_guize);
        guize_list.setAdapter(guize_adapter);

        kaoqinguize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each tap flips between GONE and VISIBLE and keeps isout in step with the panel's
               // state.
               if (isout){
                guige_lay.setVisibility(View.GONE);
                   isout=false;
               }else {
                   guige_lay.setVisibility(View.VISIBLE);
                   isout=true;
               }
            }
        });
        pull_list=findViewById(R.id.dakalist);
        ListView lrefreshableView = pull_list.getRefreshableView();
        lrefreshableView.setVerticalScrollBarEnabled(false);
        lrefreshableView.setSelector(new ColorDrawable(0));
        // More records load only on a pull-up gesture, not by scrolling to the end of the list.
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(false);

        adapter=new DakaAdapter(this,dadalist);
        lrefreshableView.setAdapter(adapter);
        lrefreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(AccountListItemActivity.this, PersionAccountActivity.class);

                startActivity(intent);
            }
        });

    }

    private void initguize(){
        // Unlike initData, this has no network check and shows no progress dialog; the rules reply
        // is parsed under case 504.
        accountDao.getRule(this,groupid,myHandler,progress);
    }
    private void initData() {
        // When offline, it returns before the progress dialog is shown, so no request is made and
        // the list keeps its current rows.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        accountDao.getDayDetails(this,currentPage,"",groupid,myHandler,progress);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(AccountListItemActivity.this)) {
                    CommonUtilsKt.showShortToast(AccountListItemActivity.this, Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }

                // Resetting to page 1 before the request makes the handler clear the old rows when
                // the reply arrives, instead of appending to them.
                currentPage=1;
                isMore=true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(AccountListItemActivity.this)) {
                    CommonUtilsKt.showShortToast(AccountListItemActivity.this, Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }

                // For example, with a server count of 20 and 20 rows already loaded, isMore is
                // false, so a pull-up only shows a toast and ends the refresh.
                if (isMore){
                    currentPage++;
                    initData();
                }else{
                    CommonUtilsKt.showShortToast(AccountListItemActivity.this,"暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }

            }
        });
    }

    private Handler myHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500: //获取今日打卡信息
                    progress.dismiss();
                    // Both refresh indicators are completed, because the handler cannot tell
                    // whether a pull-down or a pull-up started this reply.
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    dakaListResult =gson.fromJson((String) msg.obj, DakaList_Result.class);
                    if (dakaListResult != null && dakaListResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (currentPage==1){
                            if (dadalist.size()>0){
                                dadalist.clear();
                            }
                        }
                        // The title shows the server's total count, not the number of rows loaded
                        // so far.
                        titleBarUtils.setMiddleTitleText("今日打卡记录"+"("+dakaListResult.getResult().getCount()+")");
                        ArrayList<Daka_Persion> list=dakaListResult.getResult().getList();
                        if (list.size()>0){
                            dadalist.addAll(list);
                        }
                        // For example, with a count of 23 and replies that bring dadalist to 10,
                        // 20 and then 23 rows, isMore turns false on the third reply.
                        if (dadalist.size() >= dakaListResult.getResult().getCount()) {
                            isMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // Undoes the increment made by the pull-up, so a failed page 3 leaves
                        // currentPage at 2 and the next pull-up asks for page 3 again.
                        if (currentPage>1){
                            currentPage--;
                        }
                        if (dakaListResult != null) {
                            CommonUtilsKt.showShortToast(AccountListItemActivity.this,dakaListResult.getMessage());
                        }
                    }
                    break;

                case 504:
                    guiZe_resulr = gson.fromJson((String) msg.obj, GuiZe_Resulr.class);
                    if (guiZe_resulr!=null&&guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)){
                        guiZe_resulr.getResult().getRules();
                        frush_guize.setText("规则更新时间  "+guiZe_resulr.getResult().getUpdateTime());
                        List<GuiZeitem> list=guiZe_resulr.getResult().getRules();
                        // The rules list is replaced as a whole on each successful reply, never
                        // merged.
                        if (list_guize.size()>0){
                            list_guize.clear();
                        }
                        if (list.size()>0){
                            list_guize.addAll(list);
                        }
                        guize_adapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Returning false tells Handler the message was not fully handled by the callback,
            // which lets the Handler's own handleMessage also run.
            return false;
        }
    });



}
