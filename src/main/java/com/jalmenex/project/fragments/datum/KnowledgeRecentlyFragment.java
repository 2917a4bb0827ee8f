/*
 * Shows a paged, pull-to-refresh list of recently viewed files and opens a file's detail screen on
 * tap. initData asks FileDao.folderList for the page in currentPage and passes the fragment's
 * Handler and progress dialog. The Handler parses the JSON reply, fills the shared list and pushes
 * it to the adapter. Pull gestures and onHiddenChanged only adjust currentPage and isMore before
 * calling initData, so paging is settled in the Handler.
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

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.datum.DatumDetailActivity;
import com.jalmenex.project.adapter.KnowledgeRecentlyAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.FileListResult;
import com.jalmenex.project.bean.FileListResultBean;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.FileDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述：最近翻阅
 */
public class KnowledgeRecentlyFragment extends BaseFragment {

    private FileDao fileDao;

    private PullToRefreshListView recentlyList;

    private KnowledgeRecentlyAdapter adapter;


    private ArrayList<FileListResultInfo> list;
    private FileListResult result;

    /**
     * Set true when a request is sent and false when a reply with code 300 arrives.
     */
    private boolean isList = false;
    private Gson gson = new Gson();
    private DialogProgress progress;

    /**
     * The page most recently requested. It starts at 1, and a failed reply steps it back.
     */
    private int currentPage = 1;

    /**
     * Cleared once the loaded rows reach the server's total count. Pull-down and re-showing the
     * fragment set it true again.
     */
    private boolean isMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_knowledge_recently, container, false);

        // init must run before initView and initData because both rely on the list and FileDao it
        // sets up. initData must come after initView because it shows the dialog created there.
        init();
        initView(view);
        setEventClick();
        initData();

        return view;
    }

    private void init() {

        list = new ArrayList<>();
        fileDao = FileDao.getInstance();
    }

    private void initView(View view) {

        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }

        recentlyList = view.findViewById(R.id.file_recently_list);
        adapter = new KnowledgeRecentlyAdapter(getActivity());
        // The adapter gets no data here. Its first setData call happens when the first reply is
        // handled.
        recentlyList.getRefreshableView().setAdapter(adapter);
    }

    private void setEventClick() {

        recentlyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Utils.getInstance().isNetworkAvailable(getActivity())){

                    // Resets paging only. Existing rows stay until a successful page-1 reply
                    // clears them.
                    isMore = true;
                    currentPage = 1;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    // No request is sent, so the indicator is stopped here.
                    recentlyList.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (Utils.getInstance().isNetworkAvailable(getActivity())){

                    // Unlike the library tab, reaching the end shows a "no more data" toast
                    // instead of ending silently.
                    if (isMore){
                        // The page is advanced before the request. The Handler rolls it back if
                        // the reply fails.
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                        recentlyList.onPullUpRefreshComplete();
                    }
                }else {
                    CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                    recentlyList.onPullUpRefreshComplete();
                }
            }
        });

        recentlyList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), DatumDetailActivity.class);
                // Passes the tapped file object, cast to Serializable, with the type value 9.
                intent.putExtra("info",(Serializable)list.get(position));
                intent.putExtra("type",9);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        if (Utils.getInstance().isNetworkAvailable(getActivity())) {
            isList = true;
            progress.show();
            LogUtils.e("最近翻阅");
            // Only the page number changes between calls. The other arguments are fixed.
            fileDao.folderList(getActivity(), "", "", "5", currentPage, 2, handler, progress);
        } else {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The parent tab container shows this fragment again on each switch, so every return to
        // this tab reloads page 1.
        if (!hidden){
            currentPage = 1;
            isMore = true;
            initData();
        }
    }
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only replies with code 300 are handled. The dialog and both pull indicators are
            // stopped before parsing, so they end even when the reply fails.
            if (msg.what == 300) {
                isList = false;
                progress.dismiss();
                recentlyList.onPullUpRefreshComplete();
                recentlyList.onPullDownRefreshComplete();

                FileListResultBean bean = gson.fromJson((String) msg.obj, FileListResultBean.class);
                if (null != bean) {
                    if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // A page-1 reply replaces the list, while later pages are appended.
                        if (1 == currentPage) {
                            if (list.size() > 0) {
                                list.clear();
                            }
                        }
                        result = bean.getResult();
                        list.addAll(result.getList());
                        // For example, with a total count of 12 and 5 rows per page, the sizes go
                        // 5, 10, 12. The third reply reaches 12 ≥ 12 and ends paging.
                        if (list.size() >= result.getCount()) {
                            isMore = false;
                        }

                        adapter.setData(list);
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                } else if (currentPage > 1) {
                    currentPage--;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
