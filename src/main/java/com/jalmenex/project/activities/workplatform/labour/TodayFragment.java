/*
 * Shows the same paged day list as the day statistics screen, inside a fragment, using the shared
 * list layout with its own title bar hidden. onCreateView builds the views, requests page one
 * through AccountDao and wires the pull refresh listener. Responses reach myHandler as JSON
 * strings, which are parsed with Gson into DakaList_Result and merged into the list behind
 * DakaAdapter. currentPage and isMore are shared between the refresh listener, which moves or
 * resets the page, and the handler, which clears, appends or rolls back.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.DakaAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.accountbean.DakaList_Result;
import com.jalmenex.project.bean.accountbean.Daka_Persion;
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

public class TodayFragment extends BaseFragment {
    private TitleBarUtils titleBarUtils;
    private ListView daka_list;
    private DakaAdapter adapter;
    /**
     * Holds the most recently parsed response; it is replaced on every reply.
     */
    private DakaList_Result dakaList_result;
    private PullToRefreshListView pull_list;
    /**
     * Shared by reference with DakaAdapter; it is changed in place and the adapter is notified
     * afterward.
     */
    private List<Daka_Persion> list = new ArrayList<Daka_Persion>();
    private int currentPage = 1;
    private boolean isMore = true;
    private Gson gson;
    private DialogProgress progress;
    private AccountDao accountDao;
    private LinearLayout havedata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_daka_list,null);
        // initView must run first, because initData uses the progress dialog and accountDao that
        // it creates.
        initView(v);
        initData();
        setEventClick();
        return v;
    }
    private void initView(View v) {
        gson = new Gson();
        if(progress==null){
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        accountDao = new AccountDao();
        havedata = (LinearLayout) v.findViewById(R.id.ishavedata);
        // Hides the title bar that the shared layout includes.
        v.findViewById(R.id.title_bar).setVisibility(View.GONE);

        //list
        pull_list = (PullToRefreshListView) v.findViewById(R.id.kadajilu_list);
        daka_list =  pull_list.getRefreshableView();
        daka_list.setVerticalScrollBarEnabled(false);
        daka_list.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        adapter = new DakaAdapter(getActivity(),list);
        daka_list.setAdapter(adapter);
    }
    /**
     * Built with the looper of the thread that creates the fragment, so handleMessage runs there
     * and can update views.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what) {
                case 500:
                    // All indicators are closed before parsing, so they end even if the reply is
                    // rejected or parses to null.
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                     dakaList_result = gson.fromJson((String)msg.obj, DakaList_Result.class);
                    if(dakaList_result!=null && dakaList_result.getRetCode().equals(ResultCode.retCode_ok)){
                        //刷新，加载更多
                        if(currentPage==1 && list.size()>0) list.clear();
                        ArrayList<Daka_Persion> list_tmp = dakaList_result.getResult().getList();
                        if(list_tmp.size()>0) list.addAll(list_tmp);
                        // Example: with a count of 30, after page two the list holds 30, so isMore
                        // becomes false and the next pull-up only shows a toast.
                        if(list.size()>=dakaList_result.getResult().getCount()) {
                            isMore = false;
                        }
                        // An empty result swaps the list for the havedata empty view.
                        if (list.size()==0) {
                            pull_list.setVisibility(View.GONE);
                            havedata.setVisibility(View.VISIBLE);
                        }
                        else {
                            pull_list.setVisibility(View.VISIBLE);
                            havedata.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(dakaList_result!=null){
                        // Example: a rejected page 3 sets currentPage back to 2, so the next
                        // pull-up asks for page 3 again.
                        if(currentPage>1) currentPage = currentPage - 1;
                        CommonUtilsKt.showShortToast(getActivity(), dakaList_result.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private void initData() {
        if (Utils.getInstance().isNetworkAvailable(getActivity())) {
            progress.show();
            // The request is asynchronous; the handler later reads currentPage to decide between
            // replacing and appending.
            accountDao.getDayDetails(getActivity(), currentPage, null, myHandler, progress);
        } else {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        }
    }

    private void setEventClick(){
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Utils.getInstance().isNetworkAvailable(getActivity())) {
                    // Resetting both makes the next reply clear the list and re-enables load-more.
                    isMore = true;
                    currentPage = 1;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // No request is sent, so the indicator is closed here.
                    pull_list.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (Utils.getInstance().isNetworkAvailable(getActivity())) {
                    if (isMore) {
                        // Advanced before the request and rolled back by the handler if the server
                        // rejects it.
                        currentPage = currentPage + 1;
                        initData();
                    } else {
                        // Shown once the total count has been reached; no request is made.
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据" );
                        pull_list.onPullUpRefreshComplete();
                    }
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                }

            }
        });
    }
}
