/*
 * Shows a pull-to-refresh list of projects for the current organisation, loaded through OrganDao
 * for user type "2" or ProjectDao for type "0", filtered by a search box and paged only for type
 * "0". The DAOs receive the shared handler, which parses JSON replies with Gson, writes counts
 * into labels owned by the host activity, merges pages into list and switches between the list and
 * the no-data view. Tapping a row stores that project's group in shared preferences, broadcasts
 * "work_change_ing" and finishes the host activity. The callbacks handed to the adapter open a
 * project screen or an operations menu. mActivity is set in onAttach and cleared in onDetach, and
 * the handler ignores messages once it is null.
 */
package com.jalmenex.project.fragments.change;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.AddFenBaotActivity;
import com.jalmenex.project.activities.workcycle.ChangeManagerActivity;
import com.jalmenex.project.activities.workcycle.ChangeOrjanActivity;
import com.jalmenex.project.activities.workcycle.CommonQrMipcaActivityCapture;
import com.jalmenex.project.activities.workcycle.CreatProjectActivity;
import com.jalmenex.project.activities.workcycle.ProItemActivity;
import com.jalmenex.project.adapter.FbDoingAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.bean.ProjectListResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.ChooseCallBack;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowXmSelectors;

import java.util.ArrayList;

public class DoingFragment extends BaseFragment {

    private View view;
    /**
     * One-based page sent for user type "0"; reset to 1 by pull-down, search and a successful 504
     * reply, raised by pull-up, and lowered again by a 502 reply.
     */
    private int currentPage = 1;
    private PullToRefreshListView doingListView;
    private View empty;
    private Dialog lDialog;
    private FbDoingAdapter adapter;

    private TextView emptyJoin;
    private TextView emptyTxt;
    private ImageView emptyImg;
    private TextView emptyCreat;
    /**
     * Rows backing the adapter; every position from the adapter callbacks, the item click and the
     * menu indexes into it, so it must hold the same rows in the same order as the adapter's data.
     */
    private ArrayList<ProjectListInfoBean> list;
    private Activity mActivity;

    private OrganDao organDao;
    private ProjectDao projectDao;

    /**
     * Cleared when a page after the first comes back empty, which makes pull-up show a toast
     * instead of requesting; every 500 reply sets it true again before checking.
     */
    private boolean isMore = true;
    /**
     * Search filter passed to both DAOs; null until the search box first changes, then the box's
     * text, which may be empty.
     */
    private String name = null;
    private EditText search;
    private DialogProgress progress;
    private View parentView;
    private View zwsj;
    /**
     * Holds the most recent menu from showSexSelector so showWindow can tell whether one is still
     * on screen.
     */
    private PopowindowXmSelectors popowindowSexSelectors;
    /**
     * These three labels are looked up in the host activity's layout, not in this fragment's view,
     * and are rewritten with counts on every successful 500 reply.
     */
    private CheckedTextView doingText ;
    private CheckedTextView confirmText ;
    private CheckedTextView finishText ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doing, container, false);

        // Created only once, so the same progress dialog survives view recreation and is shared
        // with the adapter and the DAOs.
        if (progress == null) {
            progress = new DialogProgress(mActivity, R.style.DialogTheme);
        }
        // mActivity is already set here because onAttach runs before onCreateView.
        doingText = (CheckedTextView) mActivity.findViewById(R.id.doing);

        confirmText = (CheckedTextView) mActivity.findViewById(R.id.confirm);

        finishText = (CheckedTextView) mActivity.findViewById(R.id.tv_finish);
        // Registered on each view creation and unregistered in onDestroyView, keeping the two
        // calls paired.
        registerBoradcastReceiver();
        // initView must come first: setEventClick and initData use doingListView, adapter and
        // search, which it assigns.
        initView(view);

        setEventClick();

        initData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context makes this cast throw.
        mActivity = (Activity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
       // After this, the handler's null check drops any reply still in flight.
       mActivity= null;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a "guishu" broadcast, the organ_id extra is kept in id_2.
            if ("guishu".equals(intent.getAction())) {
                id_2 = intent.getStringExtra("organ_id");

            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("guishu");
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initView(View view) {

        // Created only when null, so a recreated view keeps filling the same list instance cleared
        // in onDestroyView.
        if (list == null) {
            list = new ArrayList<>();
        }
        organDao = OrganDao.getInstance();
        projectDao = ProjectDao.getInstance();
        parentView = view.findViewById(R.id.view);
        search = (EditText)  view.findViewById(R.id.search);

        // Every edit of the search text triggers a reload from page 1 through afterTextChanged.
        search.addTextChangedListener(textWatcher);

        doingListView = (PullToRefreshListView) view.findViewById(R.id.doing_listview);

        doingListView.setPullRefreshEnabled(true);

        doingListView.setPullLoadEnabled(true);


        // The adapter gets the same handler and progress dialog that the DAOs use.
        adapter = new FbDoingAdapter(mActivity, organDao, handler, progress, new ChooseCallBack() {
             @Override
             public void showWindow(int position) {

                 // The menu opens only when none is currently showing, so repeated taps do not
                 // stack popups.
                 if (popowindowSexSelectors == null || !popowindowSexSelectors.isShowing()) {
                showSexSelector(position);
                 }
             }

             @Override
             public void chooseposition(int position) {
                 // Opens the project item screen for the tapped row with its id, code and name,
                 // plus the marker extra "fbjr".
                 Intent intent = new Intent(mActivity, ProItemActivity.class);
                 intent.putExtra("xm_id", list.get(position).getId());
                 intent.putExtra("xm_code", list.get(position).getCode());
                 intent.putExtra("xm_name", list.get(position).getName());
                 intent.putExtra("fbjr","fbjr");
                 startActivity(intent);
             }

             @Override
             public void chooseposition(int position, String pjlx, String kgsj, String wgsj) {

             }

         });

        // 设置Adapter
        doingListView.getRefreshableView().setAdapter(adapter);

        empty = view.findViewById(R.id.empty);
        zwsj = view.findViewById(R.id.zwsj);
        // Makes the project_group view visible and wires the empty-state buttons to the create and
        // join screens.
        view.findViewById(R.id.project_group).setVisibility(View.VISIBLE);
        emptyImg = (ImageView)  view.findViewById(R.id.empty_icon);
        emptyTxt = (TextView)  view.findViewById(R.id.empty_msg);
        emptyCreat = (TextView)  view.findViewById(R.id.creat_gruop);
        emptyJoin = (TextView)  view.findViewById(R.id.join_gruop);
        emptyCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCreatGroup();
            }
        });
        emptyJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoJoinGroup();
            }
        });
    }

    /**
     * User type "2" loads its sub-projects of type "1" through organDao, all in one list with no
     * page; type "0" sends currentPage; other types send no request. name stays null until the search text first
     * changes.
     */
    private void initData() {
        // The organ id is sent only in the user type "0" request.
        String id = SesSharedReferences.getOrganId(mActivity);
        if (Utils.getInstance().isNetworkAvailable(mActivity)) {
            // The progress dialog is shown before the request and dismissed by the handler, or
            // right away below for types that send no request.
            progress.show();
            if ("2".equals(SesSharedReferences.getUserType(mActivity))) {
                organDao.getSubProjList(mActivity, "1", "" + SesSharedReferences.getPcode(mActivity), name, handler, progress);
            } else if ("0".equals(SesSharedReferences.getUserType(mActivity))) {
                projectDao.new_allProject(mActivity, "1", "" + currentPage, id, name, handler);
            } else {
                // No request is made for other user types, so the progress dialog and both pull
                // indicators are closed here to end the loading state.
                progress.dismiss();
                doingListView.onPullDownRefreshComplete();
                doingListView.onPullUpRefreshComplete();
            }
        } else {
            // Offline, only a toast is shown; callers from the pull listeners check the network
            // themselves and close their indicator.
            CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
        }
    }

    private void setEventClick() {

        // 下拉刷新，上拉加载更多数据
        doingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            // 下拉
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                if (Utils.getInstance().isNetworkAvailable(mActivity)) {
                    // Pull-down restarts from page 1; the 500 branch then clears the old rows
                    // before adding the new ones.
                    refresh = true;
                    isMore = true;
                    currentPage = 1;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    doingListView.onPullDownRefreshComplete();
                }
            }

            // 上拉
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                if (Utils.getInstance().isNetworkAvailable(mActivity)) {

                    // User type "2" gets the whole list at once, so it has no further page.
                    if (isMore && !"2".equals(SesSharedReferences.getUserType(mActivity))) {
                        // Example: with page 1 shown, this requests page 2; a 502 reply moves
                        // currentPage back to 1, and an empty reply clears isMore.
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(mActivity, "暂无更多数据");
                        doingListView.onPullUpRefreshComplete();
                    }
                } else {
                    CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                    doingListView.onPullUpRefreshComplete();
                }
            }

        });

        // 条目的点击事件
        doingListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {


             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                 try {
                     if (Utils.getInstance().isNetworkAvailable(mActivity)) {
                         // Stores the tapped project's group id, name and head image, which the
                         // broadcast receivers can read back after this activity closes.
                         SesSharedReferences.setGroupId(mActivity, list.get(position).getGroupId());
                         SesSharedReferences.setGroupName(mActivity, list.get(position).getName());
                         SesSharedReferences.setGroupImg(mActivity, list.get(position).getHeadImg());
                         Intent intent = new Intent();
                         // The broadcast is sent before finish so other components learn of the
                         // change while this screen closes.
                         intent.setAction("work_change_ing");
                         mActivity.sendBroadcast(intent);
                         mActivity.finish();
                     } else {
                         CommonUtilsKt.showShortToast(mActivity, Constants.NET_ERROR);
                     }
                 } catch (NumberFormatException e) {
                     e.printStackTrace();
                 }
             }
         }

        );
    }


    String id_2;

    boolean refresh = true;

    /**
     * Shared reply channel for the DAOs: 500 carries a project list JSON, 502 a failed request,
     * 504 a BaseResult JSON.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (mActivity == null) {
                return false;
            }
            switch (msg.what) {

                case 500:
                    progress.dismiss();
                    // Reset before parsing so an earlier empty page no longer blocks pull-up once
                    // a new reply arrives.
                    isMore = true;

                    // Both indicators are closed because the reply may answer either a pull-down
                    // or a pull-up.
                    doingListView.onPullDownRefreshComplete();
                    doingListView.onPullUpRefreshComplete();
                    String json = (String) msg.obj;
                    // Gson returns null for a null or empty string, in which case nothing but the
                    // indicators and progress changes.
                    ProjectListResultBean resultbean = gson.fromJson(json, ProjectListResultBean.class);
                    if (resultbean != null) {
                        if (resultbean.getRetCode().equals(ResultCode.retCode_ok)) {

                            // Type "0" replies fill the labels from the ongoing and unconfirmed
                            // counts, other types from the use and re counts; the ended count is
                            // shared.
                            if ("0".equals(SesSharedReferences.getUserType(mActivity))){
                                doingText.setText(String.format("进行中(%s)",resultbean.getResult().getOngoingNum()));
                                confirmText.setText(String.format("待确认(%s)",resultbean.getResult().getUnconfirmedNum()));
                            }else {
                                doingText.setText(String.format("进行中(%S)",resultbean.getResult().getUseNum()));
                                confirmText.setText(String.format("待确认(%s)",resultbean.getResult().getReNum()));
                            }
                            finishText.setText(String.format("已结束(%s)",resultbean.getResult().getEndNum()));

                            // Page 1 replaces the rows instead of appending. Example: 10 rows
                            // shown, pull-down returns 8, so the list ends with 8.
                            if (currentPage == 1 && list.size() > 0) {
                                list.clear();
                            }
                            ArrayList<ProjectListInfoBean> newList = resultbean.getResult().getList();
                            list.addAll(newList);
                            // An empty later page marks the end. Example: page 3 returns 0 rows,
                            // so currentPage stays 3 and the next pull-up only shows a toast.
                            if (currentPage > 1 && newList.size() == 0) {
                                isMore = false;
                                CommonUtilsKt.showShortToast(mActivity, "暂无更多数据");
                            }

                            // An empty first page swaps the list for the zwsj no-data view; the
                            // adapter is updated only when there is something to show.
                            if (currentPage == 1 && list.size() <= 0) {
                                if (zwsj.getVisibility() != View.VISIBLE) {
                                    zwsj.setVisibility(View.VISIBLE);
                                    doingListView.setVisibility(View.GONE);
                                }

                            } else {
                                if (zwsj.getVisibility() == View.VISIBLE) {
                                    zwsj.setVisibility(View.GONE);
                                    doingListView.setVisibility(View.VISIBLE);
                                }
                                adapter.setData(list);
                            }
                        } else {
                            // A non-ok return code only shows the server's message; list and
                            // labels stay as they were.
                            CommonUtilsKt.showShortToast(mActivity, resultbean.getMessage());
                        }
                    }


                    break;

                // The failed page is rolled back so the next pull-up asks for it again. Example:
                // page 2 fails, currentPage returns to 1, pull-up requests 2 again; page 1 stays
                // at 1.
                case 502:
                    progress.dismiss();
                    doingListView.onPullDownRefreshComplete();
                    doingListView.onPullUpRefreshComplete();
                    if (currentPage > 1) {
                        currentPage--;
                    }

                    break;
                case 504:
                    progress.dismiss();
                    // A 504 reply carries a BaseResult; on success the list is reloaded from
                    // page 1 with the current search name.
                    String jsonResult = (String) msg.obj;
                    BaseResult result = gson.fromJson(jsonResult, BaseResult.class);
                    if (result != null) {
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            currentPage = 1;
                            isMore = true;
                            initData();
                        } else {
                            CommonUtilsKt.showShortToast(mActivity, result.getMessage());
                        }
                    }
                    break;
            }

            return false;
        }
    });
    /**
     * One Gson instance parses every reply in the handler.
     */
    private Gson gson = new Gson();
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including clearing the box, sets name and reloads from page 1;
            // clearing gives an empty string, not null.
            name = search.getText().toString();
            currentPage = 1;
            initData();
        }
    };

    /**
     * Sets the refresh flag that pull-down also sets to true.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page end is reported when hidden and page start when shown; page start is also
        // reported in onResume.
        if (hidden) {
            JAnalyticsInterface.onPageEnd(mActivity, this.getClass().getCanonicalName());
        } else {
            JAnalyticsInterface.onPageStart(mActivity, this.getClass().getCanonicalName());
        }
    }


    /**
     * Replaces the list with the empty view carrying the no-group image and the scan-to-join
     * prompt, then lets show pick the buttons.
     */
    private void showEmpty() {
        doingListView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_group);
        emptyTxt.setText("您还没有项目组，扫码加入");
        show();
    }


    private void gotoCreatGroup() {
        startActivity(new Intent(mActivity, CreatProjectActivity.class));
    }

    private void gotoJoinGroup() {
        startActivity(new Intent(mActivity, CommonQrMipcaActivityCapture.class));
    }


    /**
     * User type "1" gets both create and join buttons; every other type gets only join.
     */
    private void show() {

        if ("1".equals(SesSharedReferences.getUserType(mActivity))) {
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
        // Page start is reported on every resume in addition to onHiddenChanged.
        JAnalyticsInterface.onPageStart(mActivity, this.getClass().getCanonicalName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Rows are dropped with the view, and the same list instance is refilled when the view is
        // created again.
        if (list != null && list.size() > 0) {
            list.clear();
        }

        // Matches the registration in onCreateView; mActivity is still set here because onDetach
        // runs later.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }


    //弹出项目操作菜单
    private void showSexSelector(final int position) {

        // A new menu is built on each call; getSelect compares the returned label with these same
        // literals, so any text change must be made in both places.
        popowindowSexSelectors = new PopowindowXmSelectors(mActivity, new String[]{"添加专业分包", "修改项目归属", "变更项目管理员", "移除项目"}, new PopCallBack() {


            @Override
            public void getSelect(String value) {
                if (value.equals("添加专业分包")) {
                    Intent intent = new Intent(mActivity, AddFenBaotActivity.class);
                    intent.putExtra("tital", "添加专业分包");
                    // Adding a subcontract and changing ownership pass the row's code, while
                    // changing the manager passes the row's id as xm_id.
                    intent.putExtra("parent_id", list.get(position).getCode());
                    startActivity(intent);
                } else if (value.equals("修改项目归属")) {
                    Intent intent = new Intent(mActivity, ChangeOrjanActivity.class);
                    intent.putExtra("xm_id", list.get(position).getCode());
                    startActivity(intent);
                } else if (value.equals("变更项目管理员")) {
                    Intent intent = new Intent(mActivity, ChangeManagerActivity.class);
                    intent.putExtra("xm_id", list.get(position).getId());
                    intent.putExtra("xm_mc", list.get(position).getName());
                    startActivity(intent);
                } else if (value.equals("移除项目")) {
                    // The progress dialog stays up while the confirm dialog is open; cancel (1)
                    // closes both, confirm (2) closes the dialog and hands progress and handler to
                    // organDao.DeleteProj.
                    progress.show();
                    lDialog = DialogHelper.creatDialog(mActivity, "是否移除该项目？", "确定", "取消", new DialogCallBack() {
                        @Override
                        public void opType(int opType) {
                            switch (opType) {
                                case 1:
                                    lDialog.dismiss();
                                    progress.dismiss();
                                    break;
                                case 2:
                                    lDialog.dismiss();
                                    organDao.DeleteProj(mActivity, "1", list.get(position).getCode(), handler, progress);
                                    break;
                                default:
                            }
                        }
                    });
                    lDialog.show();
                }
            }
        });

        // Gets the fragment root view's position on screen and shows the menu at its top, y pixels
        // from the screen's top edge with TOP | START gravity.
        int[] location = new int[2];
// 获取组件当前位置,以屏幕左上角为原点
        view.getLocationOnScreen(location);
        int y = location[1];
        popowindowSexSelectors.showAtLocation(view, Gravity.TOP | Gravity.START,
                0, y);

    }

}
