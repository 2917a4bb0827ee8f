/*
 * Shows a work group's attendance for the day as a paged pull-to-refresh list and, in a panel
 * toggled by tapping the account_text view, the group's attendance rules with their update time.
 * onCreateView requests the first list page through AccountDao.getDayDetails and the rules through
 * getRule, passing both the same myHandler. Replies come back as JSON strings told apart by what:
 * 500 for list pages and 504 for rules. Paging follows currentPage and isMore: page 1 replaces the
 * rows, later pages append, and isMore clears once the reported total is loaded.
 */
package com.jalmenex.project.fragments.labour;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaAdapter;
import com.jalmenex.project.adapter.GuizeAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
import com.jalmenex.project.bean.guize.GuiZe_Resulr;
import com.jalmenex.project.bean.guize.GuiZeitem;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：小组当日考勤
 */
public class GroupTodayAccount extends BaseFragment {

    private PullToRefreshListView pull_list;
    private int currentPage = 1;//当前页
    private ListView daka_list;
    private   DakaAdapter adapter;
    private DialogProgress progress;
    private int groupid;
    private Gson gson;
    private DakaList_Result dakaListResult;
    private AccountDao accountDao;
    private boolean isMore = true;
    private TextView guize_frush;
    private TextView kaoqin;
    private ListView     guize_list;
    private LinearLayout guize;
    private GuiZe_Resulr guiZe_resulr;
    /**
     * Backing list of guize_adapter, changed in place so the adapter keeps seeing the same
     * instance.
     */
    private List<GuiZeitem> list_guize = new ArrayList<GuiZeitem>();
    private GuizeAdapter guize_adapter;
    /**
     * Backing list of adapter for the attendance rows; cleared and appended in place, each time
     * followed by notifyDataSetChanged.
     */
    private  List<Daka_Persion> list = new ArrayList<Daka_Persion>();

    /**
     * Whether the rule panel is currently shown; starting false means the first tap makes it
     * visible.
     */
    private boolean  isout = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.today_account, null);
        initView(view);
        initData();
        initguize();
        setEventClick();
        return view;
    }
    private void initView(View view) {
        gson=new Gson();
        if(progress==null){
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        accountDao  =new AccountDao();
        guize   = (LinearLayout) view.findViewById(R.id.guize_lay);
        guize_frush = (TextView) view.findViewById(R.id.gengxin);
        //考勤显示和隐藏


        kaoqin      = (TextView) view.findViewById(R.id.account_text);
        kaoqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isout){
                    guize.setVisibility(View.GONE);
                    isout=false;
                }else {
                    guize.setVisibility(View.VISIBLE);
                    isout=true;
                }
            }
        });

        guize_list = (ListView) view.findViewById(R.id.guize_item);
        guize_adapter = new GuizeAdapter(getActivity(),list_guize);
        guize_list.setAdapter(guize_adapter);
        // The stored work group id must parse as a decimal integer, or Integer.valueOf throws
        // here.
        groupid= Integer.valueOf(SesSharedReferences.getWorkGroupId(getActivity()));

        pull_list= (PullToRefreshListView) view.findViewById(R.id.today_list);
        daka_list =pull_list.getRefreshableView();
        // 设置滚动条不可见
        daka_list.setVerticalScrollBarEnabled(false);
        // 去掉列表项点击时的背景色
        daka_list.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter=new DakaAdapter(getActivity(),list);
        daka_list.setAdapter(adapter);
    }
    private void initguize() {
        // Unlike initData, this makes no network check and does not show the progress dialog; the
        // reply is handled under what 504.
        accountDao.getRule(getActivity(),groupid,myHandler,progress);
    }


    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // null is passed as the third argument; page and group are read from currentPage and
        // groupid at call time.
        accountDao.getDayDetails(getActivity(),currentPage,null,groupid,myHandler,progress);
    }

    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                isMore=true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                if(isMore){
                    // Advanced before the request; a failed list reply steps it back so the next
                    // pull-up asks for the same page again.
                    currentPage++;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }

            }
        });

    }
    /**
     * 接收消息
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 500:
                    // Dismissed without an isShowing check, and both refresh indicators are
                    // completed because the reply does not say which gesture started it.
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    dakaListResult = gson.fromJson((String) msg.obj, DakaList_Result.class);
                    if (dakaListResult != null && dakaListResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Old rows go only after a good page-1 reply, so a failed refresh keeps
                        // the list as it was.
                        if (currentPage == 1 && list.size() > 0) {
                            list.clear();
                        }
                        ArrayList<Daka_Persion> result = dakaListResult.getResult().getList();
                        if (result.size() > 0) {
                            list.addAll(result);
                        }
                        // getCount is the total; e.g. with 12 reported, one page of 12 rows sets
                        // isMore false at once.
                        if(list.size()>=dakaListResult.getResult().getCount()){
                            isMore=false;
                        }
                        adapter.notifyDataSetChanged();
                    } else if (dakaListResult != null) {
                        CommonUtilsKt.showShortToast(getActivity(),dakaListResult.getMessage());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                    break;
                case 504:
                    guiZe_resulr = gson.fromJson((String) msg.obj, GuiZe_Resulr.class);
                    // A failed or unparsable rule reply is ignored, leaving the panel and its time
                    // label as they were.
                    if (guiZe_resulr != null && guiZe_resulr.getRetCode().equals(ResultCode.retCode_ok)) {
                        List<GuiZeitem>rules = guiZe_resulr.getResult().getRules();
                        // The update time is shown after a fixed prefix on every good rule reply.
                        guize_frush.setText("规则更新时间  "+ guiZe_resulr.getResult().getUpdateTime());
                        List<GuiZeitem>rules_2 = guiZe_resulr.getResult().getRules();
                        // Clearing first makes each rule reply replace the panel contents rather
                        // than append to them.
                        if(list_guize.size()>0){
                            list_guize.clear();
                        }
                        if(rules_2.size()>0){
                            list_guize.addAll(rules_2);
                        }
                        guize_adapter.notifyDataSetChanged();
                    }
            }
            // Returning false lets the Handler's own handleMessage run too.
            return false;
        }
    });
}
