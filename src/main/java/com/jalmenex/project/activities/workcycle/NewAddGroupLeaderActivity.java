/*
 * Shows a paged, searchable list of workers and lets the user tick several of them and submit them
 * in one request. onCreate sets up the views, title bar and pull-to-refresh, then loads page one.
 * Every load goes through SalaryDao.getWorkerList and comes back through myHandler, which merges
 * each page into list and passes it to the adapter. The adapter reports the selection through a
 * callback that rebuilds checkList, and the confirm button sends checkList with addPeople. The
 * reply to that request arrives in the same handler. currentPage and isMore are shared by the
 * refresh listeners and the handler to drive paging.
 */
package com.jalmenex.project.activities.workcycle;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.ComplementCardAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.AddPeopleInfo;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ComplementCard_Result;
import com.jalmenex.project.bean.PersionInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.SalaryDao;
import com.jalmenex.project.interfaces.AddPersonCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

import java.util.ArrayList;
import java.util.List;

public class NewAddGroupLeaderActivity extends BaseActivity {
    private PullToRefreshListView pull_list;
    /**
     * Page number sent with each request. The handler clears list only when this is 1, so any new
     * query must reset it to 1 first.
     */
    private int currentPage = 1;
    private int pageSize = 30;
    /**
     * Set to false by the handler once the loaded rows reach the server's total count. After that,
     * pull-up sends no request and only shows a toast.
     */
    private boolean isMore = true;
    private SalaryDao salaryDao;
    private LinearLayout havedate, nodate;
    private Gson gson = new Gson();
    private ComplementCardAdapter adapter;
    private String workname = null;
    /**
     * Rows shown in the list, grown page by page. The same list instance goes both to the
     * adapter's constructor and to setData.
     */
    private List<PersionInfo> list = new ArrayList<>();
    /**
     * Entries built from the adapter's current selection. This is what the confirm button submits.
     */
    private ArrayList<AddPeopleInfo> checkList = new ArrayList<>();
    private DialogProgress progress;
    private TextView chosetext;
    private ArrayList<String> groupNames;
    private String userRoleId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_group_leader);
        // initView must run first because it creates progress and salaryDao. initTitle reads
        // userRoleId. initDate needs all three.
        initView();
        initTitle();
        initDate();
        setEventClick();

    }

    private void initTitle() {
        userRoleId = SesSharedReferences.getUserRoleId(NewAddGroupLeaderActivity.this);
        TitleBarUtils utils = new TitleBarUtils(NewAddGroupLeaderActivity.this);
        utils.setMiddleTitleText("劳工列表");
        utils.setLeftImageRes(R.mipmap.back);
        utils.setLeftImageListener(v -> finish());
    }

    private void initView() {
        //已经存在的班组信息
        groupNames = getIntent().getStringArrayListExtra("groupNames");

        if (progress == null) {
            progress = new DialogProgress(NewAddGroupLeaderActivity.this, R.style.DialogTheme);
        }
        chosetext = findViewById(R.id.contacts_num);
        TextView addsure = findViewById(R.id.add_sure);
        havedate = findViewById(R.id.is_date);
        nodate = findViewById(R.id.ishavedata);
        XClearEditText mClearEditText = findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change restarts the search at page one, so the handler replaces the
                // list instead of appending. The typed text is the name filter, and the group id
                // comes from shared preferences.
                currentPage = 1;
                progress.show();
                //得到这个页面的接口
                salaryDao.getWorkerList(NewAddGroupLeaderActivity.this, currentPage + "", pageSize + "", SesSharedReferences.getWorkGroupId(NewAddGroupLeaderActivity.this), s.toString(), "0", myHandler, progress);

            }
        });
        // The watcher above only reads salaryDao when the text changes, which happens after this
        // assignment.
        salaryDao = SalaryDao.getInstance();
        pull_list = findViewById(R.id.pull_list);
        ListView listView = pull_list.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        // A colour of 0 is fully transparent, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        pull_list.setPullLoadEnabled(true);
        pull_list.setScrollLoadEnabled(true);
        // The callback receives the whole current selection each time, not just the change, so
        // checkList is cleared and rebuilt. The counter shows its size. For example, ticking three
        // workers gives three entries, each holding a group id and the person id as text.
        adapter = new ComplementCardAdapter(this, list, groupNames, new AddPersonCallBack() {
            @Override
            public void getAddContacts(List<PersionInfo> mlist) {
                //先去掉上次的勾选的人员
                checkList.clear();
                //获取到选择的是哪个人员信息 然后加到新的集合里面去   重置已勾选的人员 重新去遍历 选择的人员
                chosetext.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + mlist.size() + "</font><font color='#aaaaaa'>人</font>"));
                for (int i = 0; i < mlist.size(); i++) {
                    AddPeopleInfo info = new AddPeopleInfo();
                    info.setGroupId(mlist.get(i).getGroupId());
                    info.setkId(mlist.get(i).getId() + "");//人员id
                    checkList.add(info);
                }
            }
        });
        listView.setAdapter(adapter);
        addsure.setOnClickListener(v -> {
            // An empty selection only shows a toast, and no request is sent.
            if (checkList.size() > 0) {
                //添加人员 直接调接口 加人员
                if (!progress.isShowing()) {
                    progress.show();
                }
                salaryDao.addPeople(NewAddGroupLeaderActivity.this, checkList, SesSharedReferences.getPid(NewAddGroupLeaderActivity.this) + "", myHandler, progress);
            } else {
                CommonUtilsKt.showShortToast(NewAddGroupLeaderActivity.this, "请选择劳工");
            }
        });

    }

    //进来网络查询
    private void initDate() {
        if (!Utils.getInstance().isNetworkAvailable(NewAddGroupLeaderActivity.this)) {
            CommonUtilsKt.showShortToast(NewAddGroupLeaderActivity.this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        //得到这个页面的接口
        if ("9".equals(userRoleId)) {//如果是班组长登录的
            // When the stored role id is "9", the group id from shared preferences narrows the
            // query. Otherwise null is passed in its place.
            salaryDao.getWorkerList(NewAddGroupLeaderActivity.this, currentPage + "", pageSize + "", SesSharedReferences.getWorkGroupId(NewAddGroupLeaderActivity.this), workname, "0", myHandler, progress);
        } else {
            salaryDao.getWorkerList(NewAddGroupLeaderActivity.this, currentPage + "", pageSize + "", null, workname, "0", myHandler, progress);
        }
    }


    private void setEventClick() {
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down starts over at page one and turns paging back on, so the reply
                // replaces the list.
                isMore = true;
                currentPage = 1;
                initDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    pull_list.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    // The page is advanced before the request. Because currentPage is no longer 1,
                    // the handler appends the new rows.
                    currentPage++;
                    initDate();
                } else {
                    CommonUtilsKt.showShortToast(getApplicationContext(), "暂无更多数据");
                    pull_list.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that builds the activity.
     * Replies are therefore handled on that thread and can update views.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Reply to getWorkerList. Both refresh indicators are closed, whichever gesture
                // started the load.
                case 504:
                    progress.dismiss();
                    pull_list.onPullUpRefreshComplete();
                    pull_list.onPullDownRefreshComplete();
                    ComplementCard_Result card_result = gson.fromJson((String) msg.obj, ComplementCard_Result.class);
                    // If parsing gives null or the code is not ok, the list and the empty-state
                    // views stay as they were.
                    if (card_result != null && card_result.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (currentPage == 1) {
                            list.clear();
                        }
                        List<PersionInfo> personInfos = card_result.getResult().getList();
                        if (personInfos.size() > 0) {
                            list.addAll(personInfos);
                        }
                        // Example with pageSize 30 and a count of 45: page one leaves 30 rows, and
                        // 30 < 45, so more remain. Page two adds 15, making 45 ≥ 45, so isMore
                        // turns false.
                        if (list.size() >= card_result.getResult().getCount()) {
                            isMore = false;
                        }
                        adapter.setData(list);
                        // Switches to the empty-state layout when nothing is loaded, for example a
                        // search with no matches.
                        if (list.size() == 0) {
                            havedate.setVisibility(View.GONE);
                            nodate.setVisibility(View.VISIBLE);
                        } else {
                            havedate.setVisibility(View.VISIBLE);
                            nodate.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Reply to addPeople. On an ok code, the caller receives RESULT_OK before the
                // screen closes. Any other code shows the server message and keeps the selection
                // so the user can try again.
                case 500:
                    progress.dismiss();
                    CommonResultBean resultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            NewAddGroupLeaderActivity.this.setResult(RESULT_OK);
                            Utils.finishActivity(NewAddGroupLeaderActivity.this, progress);
                        } else {
                            CommonUtilsKt.showShortToast(NewAddGroupLeaderActivity.this, resultBean.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

}
