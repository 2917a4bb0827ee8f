/*
 * Shows a searchable, pull-to-refresh list of items awaiting confirmation, loaded through one of
 * two DAOs depending on the stored user type. onCreateView builds the list, DAOs and adapter, then
 * the views and dialog, wires the listeners and starts the first load. initData sends a request,
 * and the handler turns the reply into list updates. currentPage, isMore, name and the shared list
 * are state that the listeners, text watcher and handler all read and change. Tapping a row opens
 * UnconfirmedActivity with that row's code, gated by user type and the settings read in onResume.
 */
package com.jalmenex.project.fragments.change;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.UnconfirmedActivity;
import com.jalmenex.project.adapter.FinishedAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.bean.ProjectListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认
 */
public class FbConfirmFragment extends BaseFragment {
    private Activity mActivity;
    private View empty;
    private OrganDao organDao;
    private ProjectDao projectDao;
    private DialogProgress progress;
    private FinishedAdapter adapter;
    /**
     * Page number sent with the "0" user-type request; pull-up raises it, pull-down and search
     * reset it to 1, and a 502 reply lowers it again.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    private PullToRefreshListView finishListView;//项目进展
    /**
     * Backing list shared with the adapter; created once in init and kept when the view is
     * rebuilt, so onDestroyView empties it rather than replacing it.
     */
    private ArrayList<ProjectListInfoBean> list = null;
    private EditText search;
    /**
     * Cleared when a later page comes back empty, which stops further pull-up requests until a
     * pull-down or new search sets it back.
     */
    private boolean isMore = true;
    private String name;

    /**
     * Read in onResume; for any user type other than "0", the item click needs it to contain the
     * sub_confirm string.
     */
    private List<String> settingVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init needs mActivity from onAttach to build the adapter, initView
        // binds that adapter and creates progress, and initData uses progress and the handler, so
        // it runs last.
        View view = inflater.inflate(R.layout.fragment_confirm, container, false);
        init();
        initView(view);
        setEventClick();
        initData();
        return view;
    }

    private void init() {
        if (list == null) {
            list = new ArrayList<ProjectListInfoBean>();
        }
        projectDao = ProjectDao.getInstance();
        organDao = OrganDao.getInstance();
        adapter = new FinishedAdapter(mActivity);

    }

    /**
     * Code 500 carries the response JSON string in obj, and 502 dismisses the progress dialog
     * and steps back an advanced page. Both end the pull-down and pull-up animations.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    finishListView.onPullUpRefreshComplete();
                    finishListView.onPullDownRefreshComplete();
                    ProjectListResultBean bean = gson.fromJson((String) msg.obj, ProjectListResultBean.class);
                    if (null != bean) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Page 1 replaces the list, so a pull-down or new search does not
                            // append to the old rows.
                            if (1 == currentPage && list.size() > 0) {
                                list.clear();
                            }
                            ArrayList<ProjectListInfoBean> newList = bean.getResult().getList();
                            // An empty later page means the end was reached; for example, if page
                            // 4 returns no rows, isMore turns false and the toast shows, the rows
                            // from pages 1 to 3 stay, and the next pull-up sends no request.
                            if (currentPage > 1 && newList.size() == 0) {
                                isMore = false;
                                CommonUtilsKt.showShortToast(mActivity, "暂无更多数据");
                            }
                            list.addAll(newList);
                            // The empty placeholder appears only for an empty first page;
                            // otherwise the list view is shown again if it was hidden, and the
                            // adapter gets the updated list.
                            if (currentPage == 1 && list.size() <= 0) {
                                if (empty.getVisibility() != View.VISIBLE) {
                                    empty.setVisibility(View.VISIBLE);
                                    finishListView.setVisibility(View.GONE);
                                }
                            } else {
                                if (empty.getVisibility() == View.VISIBLE) {
                                    empty.setVisibility(View.GONE);
                                    finishListView.setVisibility(View.VISIBLE);
                                }
                                adapter.setData(list);
                            }
                        } else {
                            // On a non-ok code the list and page number stay as they were, and
                            // only the server message is shown.
                            CommonUtilsKt.showShortToast(mActivity, bean.getMessage());
                        }
                    }
                    break;
                case 502:
                    progress.dismiss();
                    finishListView.onPullUpRefreshComplete();
                    finishListView.onPullDownRefreshComplete();
                    // Undoes the failed pull-up's increment so the next pull-up asks for the same
                    // page; for example, a failure on page 3 sets currentPage back to 2, and the
                    // next pull-up requests 3 again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
            }
            return false;
        }
    });


    private void initData() {
        String organid = SesSharedReferences.getOrganId(mActivity);
        // Without network the method returns before the dialog is shown, so no request is sent.
        if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
            CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Type "2" loads through OrganDao with the stored pcode and, unlike type "0", no page
        // number; any other user type sends nothing and closes the dialog at once.
        if ("2".equals(SesSharedReferences.getUserType(mActivity))) {
            organDao.getSubProjList(mActivity, "3", SesSharedReferences.getPcode(mActivity) + "", name, handler, progress);
        } else if ("0".equals(SesSharedReferences.getUserType(mActivity))) {
            projectDao.new_allProject(mActivity, "3", "" + currentPage, organid, name, handler);
        } else {
            progress.dismiss();
        }
    }

    private void initView(View view) {
        progress = new DialogProgress(mActivity, R.style.DialogTheme);
        finishListView = view.findViewById(R.id.finished_listview);
        search = view.findViewById(R.id.search);
        search.addTextChangedListener(textWatcher);
        finishListView.setPullRefreshEnabled(true);
        finishListView.setPullLoadEnabled(true);
        adapter.setData(list);
        finishListView.getRefreshableView().setAdapter(adapter);
        empty = view.findViewById(R.id.empty);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (Activity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so the click check follows settings that changed while the
        // fragment was in the background.
        settingVisible = Utils.isSettingVisible(mActivity, getString(R.string.work_platform), getString(R.string.sub_prj_manager));
    }

    private void setEventClick() {
        finishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No request is sent here, so the pull-down animation must be ended here; the
                // handler will not end it.
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    finishListView.onPullDownRefreshComplete();
                    return;
                }
                currentPage = 1;
                isMore = true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    finishListView.onPullUpRefreshComplete();
                    return;
                }
                // When isMore is false, or the user type is "2" whose request has no page, no
                // request is sent, and the pull-up is ended here instead of in the handler.
                if (isMore && !"2".equals(SesSharedReferences.getUserType(mActivity))) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mActivity, "暂无更多数据");
                    finishListView.onPullUpRefreshComplete();
                }
            }
        });
        finishListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if (!Utils.getInstance().isNetworkAvailable(mActivity)) {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    return;
                }
                // User type "0" passes directly; every other type needs sub_confirm among the
                // visible settings, otherwise a toast is shown and nothing opens.
                if (!SesSharedReferences.getUserType(mActivity).equals("0") && (settingVisible == null || !settingVisible.contains(getString(R.string.sub_confirm)))) {
                    Utils.showToast(mActivity);
                    return;
                }
                Intent inToUnconfirmed = new Intent(mActivity, UnconfirmedActivity.class);//待确认
                inToUnconfirmed.putExtra("code", list.get(position).getCode());
                startActivity(inToUnconfirmed);
            }
        });
    }

    boolean refresh = true;

    public void setRefresh(boolean fresh) {
        this.refresh = fresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each text change restarts from page 1 with the new filter and re-enables paging, so
            // every keystroke sends a new request.
            name = search.getText().toString();
            currentPage = 1;
            isMore = true;
            initData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the retained list when the view goes away, so a rebuilt view starts with no old
        // rows until its first reply.
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }
}
