/*
 * Shows a paged, pull-to-refresh list of knowledge-library folders and opens a folder's contents
 * or a search screen on tap. Each load goes through initData, which asks FileDao for the page in
 * currentPage and passes along the fragment's Handler and progress dialog. The Handler gets the
 * reply as a JSON string, merges it into the shared list and refreshes the adapter. The pull
 * listeners and onHiddenChanged only change currentPage and isMore and then call initData, so the
 * Handler is the one place where list contents and paging are settled.
 */
package com.jalmenex.project.fragments.datum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.datum.DatumListActivity;
import com.jalmenex.project.activities.workplatform.datum.DatumSearchActivity;
import com.jalmenex.project.adapter.KnowLedgeLibAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.WikiFolderResult;
import com.jalmenex.project.bean.WikiFolderResultBean;
import com.jalmenex.project.bean.WikiFolderResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述：知识库
 */
public class KnowLedgeLibFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Shown before each request and also handed to FileDao. The Handler dismisses it whenever a
     * reply with code 500 arrives.
     */
    private DialogProgress progress;

    private FileDao fileDao;
    private Gson gson = new Gson();
    /**
     * Holds the rows of every page loaded so far. The adapter and the item click handler both use
     * this one instance, so click positions match the rows on screen.
     */
    private ArrayList<WikiFolderResultInfo> list;
    private WikiFolderResult result;
    private PullToRefreshListView libListView;
    /**
     * Set to false once the loaded rows reach the server's total count. Reset to true on pull-down
     * and whenever the fragment becomes visible again.
     */
    private boolean isMore = true;
    private int currentPage = 1;
    private KnowLedgeLibAdapter adapter;

    private TextView search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_know_ledge_lib, container, false);

        // The order matters: init creates the list that initView gives to the adapter, listeners
        // need the views from initView, and initData needs the progress dialog created there.
        init();
        initView(view);
        setEventClick();
        initData();
        return view;
    }

    private void init() {
        fileDao = FileDao.getInstance();
        list = new ArrayList<>();
    }

    private void initData() {

        // When offline, only a toast is shown and no request is made, so the Handler never runs
        // for this call.
        if (Utils.getInstance().isNetworkAvailable(getActivity())){
            progress.show();
            fileDao.getWikiFolders(getActivity(), currentPage, handler, progress);
        }else {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        }
    }

    private void initView(View view) {

        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }

        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);

        libListView = (PullToRefreshListView) view.findViewById(R.id.file_lib_list);
        // Enables pull-up loading, which is what calls onPullUpToRefresh below.
        libListView.setPullLoadEnabled(true);
        adapter = new KnowLedgeLibAdapter(getActivity());
        libListView.getRefreshableView().setAdapter(adapter);

        adapter.setData(list);
    }

    public void setEventClick(){

        libListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Utils.getInstance().isNetworkAvailable(getActivity())){
                    isMore = true;
                    currentPage = 1;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // No request will be sent, so the indicator has to be stopped here or it keeps
                    // spinning.
                    libListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Utils.getInstance().isNetworkAvailable(getActivity())){
                    // When every row is already loaded, the pull-up is ended without contacting
                    // the server.
                    if (!isMore){
                        libListView.onPullUpRefreshComplete();
                        return;
                    }
                    // The page is advanced before the request is sent. The Handler steps it back
                    // if the reply fails.
                    currentPage++;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    libListView.onPullUpRefreshComplete();
                }
            }
        });

        libListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), DatumListActivity.class);
                // Passes the tapped folder object, cast to Serializable, along with the type value
                // 10.
                intent.putExtra("info", (Serializable)list.get(position));
                intent.putExtra("type",10);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search:
                Intent intent = new Intent(getActivity(), DatumSearchActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this fragment is shown again (for example through the parent's show()), it
        // reloads from page 1.
        if (!hidden){
            currentPage = 1;
            isMore = true;
            initData();
        }
    }

    /**
     * Acts only on replies with code 500. The dialog and both pull indicators are stopped before
     * parsing, so they end even when the reply is rejected.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 500){
                progress.dismiss();
                libListView.onPullUpRefreshComplete();
                libListView.onPullDownRefreshComplete();

                WikiFolderResultBean bean = gson.fromJson((String) msg.obj, WikiFolderResultBean.class);
                if (null != bean){
                    if (bean.getRetCode().equals(ResultCode.retCode_ok)){

                        // A page-1 reply replaces the rows, while later pages are appended.
                        if (1 == currentPage){
                            if (list.size()>0){
                                list.clear();
                            }
                        }

                        result = bean.getResult();
                        list.addAll(result.getList());
                        // For example, if the total count is 25 and each page brings 10 rows, the
                        // sizes go 10, 20, 25. The third reply reaches 25 ≥ 25 and stops further
                        // pull-ups.
                        if (list.size()>=result.getCount()){
                            isMore = false;
                        }
                        adapter.setData(list);
                    } else if (currentPage > 1){
                        currentPage--;
                    }
                } else if (currentPage > 1){
                    currentPage--;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
