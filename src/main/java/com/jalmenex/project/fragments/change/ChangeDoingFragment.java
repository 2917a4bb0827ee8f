/*
 * Shows a paged, pull-to-refresh list of in-progress projects with a search box, loading each page
 * through ProjectDao, which replies on the shared handler with what 500 and a JSON body, or what
 * 502. The fields currentPage, name, isMore and isSearch are shared between the request paths
 * (first load, search typing, pull down, pull up) and the reply handler, which uses them to decide
 * whether to replace or append rows and which empty view to show. Tapping a row stores that
 * project's id, group, name and image in shared preferences, broadcasts "work_change_ing" and
 * finishes the host activity. The row menu opens ChangeManagerActivity for that project.
 */
package com.jalmenex.project.fragments.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.ChangeManagerActivity;
import com.jalmenex.project.activities.workcycle.CommonQrMipcaActivityCapture;
import com.jalmenex.project.activities.workcycle.CreatProjectActivity;
import com.jalmenex.project.adapter.DoingAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.bean.ProjectListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.ChooseCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowXmSelectors;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields persist across view recreation because only the view is rebuilt, so list and currentPage
 * keep their values between onCreateView calls.
 */
public class ChangeDoingFragment extends BaseFragment {


    private View parent;
    private PullToRefreshListView doingListView;
    private View empty;
    private View emptyGroup;//有项目组
    private ImageView emptyImg;
    private TextView emptyTxt;
    private TextView emptyCreat;
    private TextView emptyJoin;
    private DoingAdapter adapter;
    private DialogProgress progress;
    /**
     * Search keyword sent with every request; it stays empty until the user types.
     */
    private String name = "";
    /**
     * One-based page index sent as a string; pull-down and typing reset it to 1, pull-up
     * increments it, and a 502 reply steps it back.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    private ProjectDao projectDao;
    private ProjectListResultBean projectListResultBean;
    /**
     * Holds every loaded page in order and is handed whole to the adapter; adapter callbacks index
     * into it by row position.
     */
    private List<ProjectListInfoBean> list = null;
    /**
     * Becomes false only when a page after the first comes back empty; pull-up then shows a toast
     * instead of sending a request.
     */
    private boolean isMore = true;
    private PopowindowXmSelectors Selectors;
    /**
     * Has no explicit Looper, so it runs on the looper of the thread that constructs the fragment;
     * it receives DAO replies and also runs the delayed load posted by initData.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 500 carries the project list JSON in msg.obj
                case 500:
                    progress.dismiss();
                    isMore = true;
                    doingListView.onPullDownRefreshComplete();
                    doingListView.onPullUpRefreshComplete();
                    // Gson returns null for a null or empty body, which skips both branches below
                    // and leaves the list and views as they were.
                    projectListResultBean = gson.fromJson((String) msg.obj, ProjectListResultBean.class);
                    if (projectListResultBean != null && projectListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // An empty first page shows the join placeholder only while isSearch is
                        // still true; after any typing it shows zwsj instead and keeps the search
                        // bar visible so the query can be edited.
                        if (currentPage == 1 && projectListResultBean.getResult().getList().size() == 0) {
                            if(isSearch){
                                showEmpty();
                            }else{
                                zwsj.setVisibility(View.VISIBLE);
                                doingListView.setVisibility(View.GONE);
                                search_bj.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                            }

                        } else {
                            doingListView.setVisibility(View.VISIBLE);
                            search_bj.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            zwsj.setVisibility(View.GONE);
                            // A page-1 reply replaces the rows: with 20 rows loaded, a refresh
                            // returning 10 leaves the list holding 10, not 30.
                            if (currentPage == 1) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                            }
                            List<ProjectListInfoBean> newList = projectListResultBean.getResult().getList();
                            list.addAll(newList);
                            LogUtils.e("拉取的数据：" + list.size());

                            // For example, if page 3 returns 0 rows, the list is left unchanged
                            // and isMore blocks further pull-up requests until a pull-down or a
                            // new reply resets it.
                            if (currentPage > 1 && newList.size() == 0) {
                                isMore = false;
                                CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");

                            }
                            adapter.setData(list);
                        }
                    } else if (projectListResultBean != null) {
                        // A non-ok retCode only shows the server message; the list, page and views
                        // are left untouched.
                        CommonUtilsKt.showShortToast(getActivity(), projectListResultBean.getMessage());
                    }
                    break;
                // 502 closes the progress dialog, completes the pull header and footer, and
                // steps back a page that failed to load.
                case 502:
                    progress.dismiss();
                    doingListView.onPullDownRefreshComplete();
                    doingListView.onPullUpRefreshComplete();
                    // Page 1 is never decremented; if the pull-up from page 2 to 3 fails,
                    // currentPage returns to 2, so the next pull-up asks for page 3 again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    boolean refresh = true;
    private View search_bj;
    private EditText search;
    /**
     * True until the first keystroke in the search box, and no code here sets it back; it decides
     * whether the progress dialog is shown and which empty view appears.
     */
    private boolean isSearch = true;
    private View weizhi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doing, container, false);

        // Order matters: init creates list before the adapter callbacks can read it, and initView
        // creates progress and the list view that setEventClick and the delayed load in initData
        // use.
        init();
        initView(view);
        setEventClick();
        initData();


        return view;
    }

    private void init() {
        // The null check keeps the existing list object when the view is recreated.
        if (list == null) {
            list = new ArrayList();
        }
        projectDao = ProjectDao.getInstance();
    }

    private void initData() {
        // With no network only a toast is shown; no request is sent and any rows already shown
        // stay.
        if(!Utils.getInstance().isNetworkAvailable(getActivity())){
            CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
            return;
        }
        // The load runs 200 ms later on the handler; each search keystroke calls this again and
        // posts its own delayed request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Loads triggered by typing run without the progress dialog; the first load shows
                // it.
                if(isSearch){
                    progress.show();
                }
                // This path calls new_allProject with a null filter, while the pull gestures below
                // call allProject with "0".
                projectDao.new_allProject(getActivity(), "1", "" + currentPage, null, name, handler);
            }
        }, 200);

    }


    private View zwsj;
    private void initView(View view) {
        parent = view.findViewById(R.id.parent);
        zwsj = view.findViewById(R.id.zwsj);
        weizhi = view.findViewById(R.id.view);
        search_bj = view.findViewById(R.id.search_bj);
        search = (EditText) view.findViewById(R.id.search);
        search.addTextChangedListener(textWatcher);
        doingListView = (PullToRefreshListView) view.findViewById(R.id.doing_listview);
        // Pull-down reloads page 1, while pull-up and scrolling to the end both load the next
        // page.
        doingListView.setPullLoadEnabled(true);
        doingListView.setPullRefreshEnabled(true);
        doingListView.setScrollLoadEnabled(true);
        adapter = new DoingAdapter(getActivity(), new ChooseCallBack() {
            @Override
            public void showWindow(final int position) {
                // The menu has one entry, so the selected text is not checked: any selection opens
                // ChangeManagerActivity with that row's id and name.
                Selectors = new PopowindowXmSelectors(getActivity(), new String[]{"变更项目管理员"}, new PopCallBack() {
                    @Override
                    public void getSelect(String text) {
                        Intent intent = new Intent(getActivity(), ChangeManagerActivity.class);
                        intent.putExtra("xm_id",list.get(position).getId());
                        intent.putExtra("xm_mc",list.get(position).getName());
                        getActivity().startActivity(intent);
                    }
                });
                // The popup is anchored under the weizhi view with no offset.
                Selectors.showAsDropDown(weizhi,0,0);

            }
            @Override
            public void chooseposition(int position) {
                try {
                    if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                        CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
                        return;
                    }

                    // The id is parsed to an int; a non-numeric id throws NumberFormatException,
                    // caught below, so nothing after it runs: no preferences are saved, no
                    // broadcast is sent and the activity stays open.
                    SesSharedReferences.setPid(getActivity(), Integer.parseInt((list.get(position).getId())));
                    SesSharedReferences.setGroupId(getActivity(), list.get(position).getGroupId());
                    SesSharedReferences.setprojName(getActivity(), list.get(position).getName());
                    SesSharedReferences.setGroupImg(getActivity(), list.get(position).getHeadImg());
                    // The soft keyboard is hidden before the activity finishes.
                    InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }

                    Intent toMain = new Intent();
                    // Receivers of this action are told that the current project changed; the host
                    // activity then finishes.
                    toMain.setAction("work_change_ing");
                    getActivity().sendBroadcast(toMain);

                    getActivity().finish();


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void chooseposition(int id, String name, String citycode, String sex) {

            }
        });
        doingListView.getRefreshableView().setAdapter(adapter);
        // One dialog is created and reused for every request.
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }

        empty = view.findViewById(R.id.empty);
        emptyGroup = view.findViewById(R.id.project_group);
        // The project-group empty section is shown with only the join button; create stays hidden.
        emptyGroup.setVisibility(View.VISIBLE);
        emptyImg = (ImageView) view.findViewById(R.id.empty_icon);
        emptyTxt = (TextView) view.findViewById(R.id.empty_msg);
        emptyCreat = (TextView) view.findViewById(R.id.creat_gruop);
        emptyCreat.setVisibility(View.GONE);
        emptyJoin = (TextView) view.findViewById(R.id.join_gruop);
        // Joining opens the QR scanner screen.
        emptyJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoJoinGroup();
            }
        });
    }

    private void setEventClick() {

        doingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())){
                    CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
                    // Completing the header here stops the refresh spinner when no request is
                    // sent.
                    doingListView.onPullDownRefreshComplete();
                    return;
                }
                refresh = true;
                isMore = true;
                // Resetting to page 1 makes the reply handler clear the list before adding rows.
                currentPage = 1;
                progress.show();
                projectDao.allProject(getActivity(), "1", "" + currentPage, "0", name, handler);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!Utils.getInstance().isNetworkAvailable(getActivity())){
                    CommonUtilsKt.showShortToast(getActivity(),Constants.NET_ERROR);
                    doingListView.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    // The page is incremented before the request; a 502 reply undoes it.
                    currentPage++;
                    progress.show();
                    projectDao.allProject(getActivity(), "1", "" + currentPage, "0", name, handler);
                } else {
                    CommonUtilsKt.showShortToast(getActivity(), "暂无更多数据");
                    doingListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JAnalyticsInterface.onPageEnd(getActivity(), getClass().getCanonicalName());
        } else {
            JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
        }
    }

    /**
     * Only the empty placeholder stays visible; the list, search bar and no-data view are hidden.
     */
    private void showEmpty() {
        doingListView.setVisibility(View.GONE);
        search_bj.setVisibility(View.GONE);
        zwsj.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    /*
     * 跳转创建
     * */
    private void gotoCreatGroup() {
        Intent intent = new Intent(getActivity(), CreatProjectActivity.class);
        startActivity(intent);
    }
    /*
     * 跳转到扫码
     * */
    private void gotoJoinGroup() {
        Intent intent = new Intent(getActivity(), CommonQrMipcaActivityCapture.class);
        startActivity(intent);
    }

    private void show() {

        // User type "1" gets both create and join buttons; any other type gets only join.
        if ("1".equals(SesSharedReferences.getUserType(getActivity()))) {
            emptyCreat.setVisibility(View.VISIBLE);
            emptyJoin.setVisibility(View.VISIBLE);
        } else {
            emptyCreat.setVisibility(View.GONE);
            emptyJoin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the analytics page start each time the fragment resumes.
        JAnalyticsInterface.onPageStart(getActivity(), getClass().getCanonicalName());
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit restarts from page 1 with the full current text, so clearing the box
            // reloads the unfiltered list.
            name = search.getText().toString();
            currentPage = 1;
            isSearch = false;
            initData();

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("ondestroy");
        // Removing all pending messages and the delayed load keeps queued work from touching views
        // that are being destroyed.
        handler.removeCallbacksAndMessages(null);
        if(list!=null){
            if(list.size()>0){
                // The list object itself is kept, so init reuses it when the view is created
                // again.
                list.clear();
            }
        }

    }

}
