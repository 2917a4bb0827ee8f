/*
 * Shows one work group's check-in list together with its attendance rules, using the groupid,
 * groupname and leadername arguments. onCreateView first builds the views in initView, because
 * initData and initguize need its progress dialog and DAO. It then sends two requests that both
 * reply to myHandler: message 500 brings a page of check-ins and 504 brings the rules. Check-in
 * pages build up in dadalist. Paging stops once the list holds at least the server's total count,
 * and a failed later page rolls currentPage back. Tapping the rules label shows or hides the rules
 * panel.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class ClassTodayFragment extends BaseFragment{

    private ListView list;
    private Gson gson;
    private TitleBarUtils titleBarUtils;
    private DialogProgress progress;
    private PullToRefreshListView pull_list;
    private AccountDao accountDao;
    private TextView groupname_txt ,lead_txt;//班组名，班组长
    private int groupid; //班组ID
    private DakaAdapter adapter;
    private LinearLayout guige_lay;
    private String groupname,leadername;
    private DakaList_Result dakaListResult;
    private List<Daka_Persion> dadalist = new ArrayList<>();
    private TextView kaoqinguize,frush_guize;
    private boolean isout = false;
    private boolean isMore = true;
    private int currentPage = 1;
    private GuiZe_Resulr guiZe_resulr;// 考勤规则
    private ListView guize_list;
    private GuizeAdapter guize_adapter;
    private List<GuiZeitem> list_guize = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own layout params are not applied against a
        // parent.
        View view=inflater.inflate(R.layout.activity_account_list_item, null);
        initView(view);
        initData();
        initguize();
        setEventClick();
        return  view ;
    }


    private void initView(View view){
        gson = new Gson();
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        accountDao = new AccountDao();
        // getArguments must be set before the fragment is shown. A missing groupid falls back to
        // 0, and that 0 is sent in both requests.
        groupid = getArguments().getInt("groupid",0);
        groupname = getArguments().getString("groupname");
        leadername = getArguments().getString("leadername");
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
        groupname_txt = view.findViewById(R.id.item_account_group_name);
        groupname_txt.setText(groupname);
        lead_txt = view.findViewById(R.id.leader_name);
        lead_txt.setText("班长："+leadername);
        frush_guize = view.findViewById(R.id.frush_guize);
        kaoqinguize = view.findViewById(R.id.account_text);
        guige_lay = view.findViewById(R.id.guize_layout);
        guize_list = view.findViewById(R.id.guize_list);
        guize_adapter = new GuizeAdapter(getActivity(),list_guize);
        guize_list.setAdapter(guize_adapter);
        kaoqinguize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isout records whether the rules panel is shown. Each tap flips the panel and the
                // flag together.
                if(isout){
                    guige_lay.setVisibility(View.GONE);
                    isout = false;
                }else {
                    guige_lay.setVisibility(View.VISIBLE);
                    isout = true;
                }
            }
        });
        pull_list = view.findViewById(R.id.dakalist);
        list = pull_list.getRefreshableView();
        list.setVerticalScrollBarEnabled(false);
        // A ColorDrawable of 0 is fully transparent, so pressed rows show no highlight.
        list.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        // Scroll-load is off, so a new page comes only from an explicit pull-up gesture, unlike
        // the check-in activity.
        pull_list.setScrollLoadEnabled(false);
        adapter  = new DakaAdapter(getActivity(),dadalist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so the opened screen gets nothing about the tapped
                // worker.
                Intent i = new Intent(getActivity(),PersionAccountActivity.class);
                startActivity(i);
            }
        });
    }

    private void initguize(){
        // The rules come back on myHandler as message 504. They share the progress dialog with the
        // check-in request.
        accountDao.getRule(getActivity(),groupid,myHandler,progress);
    }


    private void initData(){
        // Offline, the request and progress dialog are skipped. A pull-up has already checked the
        // network itself before it raises currentPage.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }else {
            progress.show();
            // groupid limits the records to this fragment's group.
            accountDao.getDayDetails(getActivity(),currentPage,"",groupid,myHandler,progress);
        }
    }


    private void setEventClick(){
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }else {
                    // The reload starts again from the first page, with paging re-enabled.
                    currentPage = 1;
                    isMore = true;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();

                    return;
                }else {
                    if (isMore) {
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                        pull_list.onPullUpRefreshComplete();
                    }

                }


            }
        });


    }
    /**
     * The handler serves two replies, told apart by msg.what: 500 for check-in pages and 504 for
     * rules.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 500: //班组考勤
                    // The dialog and both pull indicators are closed first, so they close even
                    // when parsing gives null.
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    dakaListResult = gson.fromJson((String) msg.obj, DakaList_Result.class);
                    if (dakaListResult != null) {
                        if (dakaListResult.getRetCode().equals(
                                ResultCode.retCode_ok)) {
                            // Only a first-page reply replaces the list. Any later page is
                            // appended.
                            if(currentPage == 1){
                                if (dadalist.size()>0){
                                    dadalist.clear();
                                }
                            }
                            ArrayList<Daka_Persion> d_list = dakaListResult.getResult().getList();
                            if(d_list.size()>0){
                                dadalist.addAll(d_list);
                            }
                            // Example: with count 25 and pages of 10, sizes 10 and 20 keep isMore
                            // true, and page 3 brings 25, which sets it false. An empty first page
                            // with count 0 also stops paging, since 0 >= 0.
                            if (dadalist.size() >= dakaListResult.getResult().getCount()) {
                                isMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            CommonUtilsKt.showShortToast(getActivity(), dakaListResult.getMessage());
                            // Undoing the increment makes the next pull-up retry the same page.
                            // Page 1 is never lowered.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    }
                    break;
                case 504://考勤规则
                    // Rules replies are handled apart from paging, so a failed rules request
                    // leaves the panel's last contents as they were.
                    guiZe_resulr =  gson.fromJson((String)msg.obj,GuiZe_Resulr.class);
                    if(guiZe_resulr != null){
                        String retCode = guiZe_resulr.getRetCode();
                        if (retCode.equals(ResultCode.retCode_ok)){
                            List<GuiZeitem> gzlist = guiZe_resulr.getResult().getRules();
                            // The update time shown comes from the same reply as the rules below
                            // it.
                            frush_guize.setText("规则更新时间  "+guiZe_resulr.getResult().getUpdateTime());
                            // Each OK reply replaces the whole rules list instead of appending to
                            // it.
                            if(list_guize.size()>0){
                                list_guize.clear();
                            }
                            if(gzlist.size()>0){
                                list_guize.addAll(gzlist);
                            }
                            guize_adapter.notifyDataSetChanged();
                        }
                    }
                    break;


            }
        }
    };
}
