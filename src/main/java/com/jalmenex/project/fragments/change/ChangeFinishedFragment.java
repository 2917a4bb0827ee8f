/*
 * Shows the finished projects page by page in a pull-to-refresh list with a search box, and lets
 * the user pick one to switch to. onCreateView builds the list and adapter, wires the views and
 * listeners, then requests page one. Every request goes through ProjectDao with this fragment's
 * handler, and the reply comes back as message 500 carrying JSON text, or as 502. Pull-down,
 * pull-up and each search edit set currentPage and name before requesting, and the handler uses
 * currentPage to decide whether to replace the shared list or add to it. Tapping a row stores that
 * project in SesSharedReferences, broadcasts "work_change_finish" and closes the host activity.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.FinishedAdapter;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.bean.ProjectListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

import static com.jalmenex.common.CommonUtilsKt.showShortToast;

/**
 * 描述：切换到已竣工工程。
 * 包名： com.jalmenex.project.fragments.change
 */
public class ChangeFinishedFragment extends Fragment {
    private PullToRefreshListView finishListView;
    private FinishedAdapter adapter;
    private DialogProgress progress;
    private ProjectDao projectDao;
    private EditText search;
    /**
     * Search text sent with each request; null until the user first edits the search box, after
     * which it holds the box's whole text.
     */
    private String name = null;
    /**
     * 1-based page number of the latest request; the handler treats page 1 as a fresh load that
     * replaces the list.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    /**
     * Survives view recreation, because init only creates it when null and onDestroyView just
     * empties it. The same instance is handed to the adapter, so row positions in the click
     * listener index straight into it.
     */
    private List<ProjectListInfoBean> list = null;
    private ProjectListResultBean projectListResultBean;
    /**
     * Gates pull-up loading; cleared when a later page comes back empty, set again by pull-down
     * and by every 500 reply.
     */
    private boolean isMore = true;
    private View empty;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    isMore = true;
                    finishListView.onPullUpRefreshComplete();
                    finishListView.onPullDownRefreshComplete();
                    // The message body is the reply's JSON text; a null parse or a non-ok retCode
                    // leaves the list untouched, the latter showing the server's message.
                    projectListResultBean = gson.fromJson((String) msg.obj, ProjectListResultBean.class);
                    if (projectListResultBean != null && projectListResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // A page-1 reply, from the first load, a pull-down or a search edit,
                        // replaces the list rather than extending it, so the old rows are dropped
                        // first.
                        if (1 == currentPage && list.size() > 0) {
                            list.clear();
                            adapter.setData(list);
                        }
                        List<ProjectListInfoBean> newList = projectListResultBean.getResult().getList();
                        // Example: pages 1 and 2 held rows and page 3 comes back empty, so isMore
                        // turns false and the next pull-up shows the toast without asking for page
                        // 4; the empty page is still appended, which adds nothing.
                        if (currentPage > 1 && newList.size() == 0) {
                            isMore = false;
                            showShortToast(getActivity(), "暂无更多数据");
                        }
                        // Only an empty first page shows the empty view; an empty later page keeps
                        // the rows already shown.
                        if (currentPage == 1 && newList.size() == 0) {
                            if (empty.getVisibility() != View.VISIBLE) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty.getVisibility() == View.VISIBLE)
                                empty.setVisibility(View.GONE);
                            list.addAll(newList);
                            adapter.setData(list);
                        }
                    } else if (projectListResultBean != null) {
                        showShortToast(getActivity(), projectListResultBean.getMessage());
                    }
                    break;
                // A 502 message closes the progress dialog and the pull header/footer; a failed
                // later page is stepped back so the next pull-up requests it again.
                case 502:
                    progress.dismiss();
                    finishListView.onPullUpRefreshComplete();
                    finishListView.onPullDownRefreshComplete();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    boolean refresh = true;
    /**
     * True only until the first search edit, so the progress dialog shows for the initial load but
     * not for requests sent while typing.
     */
    boolean isSearch = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init creates the list and adapter that initView attaches, initView
        // creates the views that setEventClick wires, and initData needs the progress dialog from
        // initView.
        View rootView = inflater.inflate(R.layout.fragment_finished, container, false);
        init();
        initView(rootView);
        setEventClick();
        initData();
        return rootView;
    }

    private void init() {
        if (list == null) {
            list = new ArrayList<ProjectListInfoBean>();
        }
        projectDao = ProjectDao.getInstance();
        adapter = new FinishedAdapter(getActivity());

    }

    /**
     * Requests currentPage with the current name; with no network it shows a toast and sends
     * nothing.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        if (isSearch) {
            progress.show();
        }
        // Unlike the pull handlers, the first load and searches call new_allProject and pass null
        // where those pass "0".
        projectDao.new_allProject(getActivity(), "2", currentPage + "", null, name, handler);
    }

    private void initView(View rootView) {
        progress = new DialogProgress(getActivity(), R.style.DialogTheme);

        search = (EditText) rootView.findViewById(R.id.search);
        empty = rootView.findViewById(R.id.empty);
        search.addTextChangedListener(textWatcher);
        finishListView = (PullToRefreshListView) rootView.findViewById(R.id.finished_listview);
        finishListView.setPullRefreshEnabled(true);
        finishListView.setPullLoadEnabled(true);

        adapter.setData(list);
        finishListView.getRefreshableView().setAdapter(adapter);
    }


    private void setEventClick() {
        finishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Without network the header is closed here, since no reply will arrive to close
                // it.
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    showShortToast(getActivity(), Constants.NET_ERROR);
                    finishListView.onPullDownRefreshComplete();
                    return;
                }
                currentPage = 1;
                isMore = true;
                projectDao.allProject(getActivity(), "2", currentPage + "", "0", name, handler);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    showShortToast(getActivity(), Constants.NET_ERROR);
                    finishListView.onPullUpRefreshComplete();
                    return;
                }
                // currentPage is raised before the request; on a 502 the handler steps it back.
                if (isMore) {
                    currentPage++;
                    projectDao.allProject(getActivity(), "2", currentPage + "", "0", name, handler);
                } else {
                    showShortToast(getActivity(), "暂无更多数据");
                    finishListView.onPullUpRefreshComplete();
                }
            }
        });
        finishListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
                    showShortToast(getActivity(), Constants.NET_ERROR);
                    return;
                }
                try {
                    // A projId that is not a number is logged and skipped, and the rest of the
                    // selection is still stored.
                    SesSharedReferences.setPid(getActivity(), Integer.parseInt(list.get(position).getProjId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                SesSharedReferences.setGroupId(getActivity(), list.get(position).getGroupId());  //当前项目的groupid
                SesSharedReferences.setprojName(getActivity(), list.get(position).getName());  //当前项目名称
                // This setPid, from getId, runs after the one above, so its value is the pid left
                // stored.
                SesSharedReferences.setPid(getActivity(), Integer.parseInt(list.get(position).getId()));
                SesSharedReferences.setGroupImg(getActivity(), list.get(position).getHeadImg());
                // The same "2" sent with every list request is stored as the current status.
                SesSharedReferences.setStatus(getActivity(), "2");
                InputMethodManager manager = ((InputMethodManager) search.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE));
                // The keyboard may still be open from the search box, so it is hidden before the
                // activity closes.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                }
                //改完工程发送广播至activity
                Intent intent = new Intent();
                intent.setAction("work_change_finish");
                // The broadcast goes out before finish, so a receiver registered for
                // "work_change_finish" learns of the switch.
                getActivity().sendBroadcast(intent);
                getActivity().finish();

            }
        });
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
            // Each edit, deletions included, restarts the search at page 1 with the whole current
            // text.
            name = search.getText().toString();
            currentPage = 1;
            isSearch = false;
            initData();
        }
    };

    public void setRefresh(boolean re) {
        this.refresh = re;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list outlives the view, so emptying it here lets the next onCreateView start from a
        // blank list rather than stale rows.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

}
