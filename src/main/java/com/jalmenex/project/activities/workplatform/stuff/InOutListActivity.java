/*
 * Lists stock-in or stock-out records page by page, with tabs to switch between the two, a period
 * filter popup and, for stock-in, a total amount bar. The fields type, currentPage, isMore, cycle
 * and list form shared paging state. Every reload path (tab click, filter pick, pull-down) resets
 * currentPage to 1 and isMore to true before initData, while pull-up increments the page. StuffDao
 * answers through the handler, which parses the JSON, clears list on page 1, appends the page and
 * updates the adapter. Tapping a row opens InOutDetailActivity with the current type and the row's
 * id.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.StuffInOutAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.InOutListBean;
import com.jalmenex.project.bean.InOutListInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.StuffTJPop;

import java.util.ArrayList;

/**
 * Extends BaseActivity and serves as the click listener for the two tabs and the time filter row.
 */
public class InOutListActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView inOutListView;
    private LinearLayout inLinear, outLinear;//入库列表条目、出库列表条目
    private View leftView, rightView;//入库和出库下方的线条
    private RelativeLayout chooseTime, bottom;//选择时间、底部总计栏
    private TextView timeTxt, price;//时间、总计
    private StuffTJPop tjPop;
    private StuffDao stuffDao;
    private Gson gson;
    private StuffInOutAdapter adapter;

    private DialogProgress progress;
    /**
     * 1-based page number sent as a string; it is decremented again when a later page fails, so
     * the next pull-up retries that page.
     */
    private int currentPage = 1;//初始化页数
    /**
     * Cleared once the accumulated rows reach the server's count and set back to true on every
     * reload; pull-up only requests a page while it is true.
     */
    private boolean isMore = true;//是否还有更多数据
    private int type = 1;//类型区分   1为入库，2为出库。默认入库的接口
    /**
     * Rows of all pages loaded so far; the item click reads this list by position, so it must stay
     * in the same order as the adapter's rows.
     */
    private ArrayList<InOutListInfo> list;
    /**
     * Period filter passed to the list requests; it stays null until the popup is used, after
     * which "" means all, "2" one month and "1" one week.
     */
    private String cycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_list);
        init();
        initTitle();
        initView();
        // Loads page 1 of stock-in first, since type starts at 1.
        initData(type);
        setEventClick();//上下拉刷新及条目点击
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(InOutListActivity.this);
        stuffDao = StuffDao.getInstance();
        gson = new Gson();
        list = new ArrayList<>();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("出入库清单");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InOutListActivity.this.finish();
            }
        });
    }


    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        inOutListView = (PullToRefreshListView) findViewById(R.id.in_out_list);
        // Both pull directions are enabled here; their listeners are attached later in
        // setEventClick.
        inOutListView.setPullLoadEnabled(true);
        inOutListView.setPullRefreshEnabled(true);
        adapter = new StuffInOutAdapter(this);
        inOutListView.getRefreshableView().setAdapter(adapter);

        inLinear = (LinearLayout) findViewById(R.id.in_list);
        outLinear = (LinearLayout) findViewById(R.id.out_list);

        chooseTime = (RelativeLayout) findViewById(R.id.choose_time);
        chooseTime.setOnClickListener(this);
        timeTxt = (TextView) findViewById(R.id.edit_time);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        price = (TextView) findViewById(R.id.total_price);
        inLinear.setOnClickListener(this);
        outLinear.setOnClickListener(this);
    }

    /**
     * 请求出入库列表数据接口
     */
    private void initData(int t) {
        // Every caller passes t equal to type, so the handler tags rows with the same type that
        // was requested. When offline, only the pull-down indicator is reset here; pull-up checks
        // the network itself before calling.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            inOutListView.onPullDownRefreshComplete();
            return;
        }
        progress.show();
        if (1 == t) {
            // currentPage and cycle are read at request time, so they must be set before this
            // call.
            stuffDao.getInList(this, currentPage + "", cycle, handler, progress);
        } else if (2 == t) {
            stuffDao.getOutList(this, currentPage + "", cycle, handler, progress);
        }

    }

    /**
     * Handler built with a Callback on the thread that constructs the activity; returning false
     * lets Handler.handleMessage run afterwards, which does nothing by default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Both codes first dismiss the dialog and complete both refresh indicators, so any
            // reply ends the loading state.
            switch (msg.what) {
                case 504:
                    progress.dismiss();
                    inOutListView.onPullUpRefreshComplete();
                    inOutListView.onPullDownRefreshComplete();
                    InOutListBean inBean = gson.fromJson((String) msg.obj, InOutListBean.class);
                    if (null != inBean) {
                        if (inBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // On page 1 the old rows are dropped before appending, so a reload or
                            // tab switch replaces the list rather than extending it.
                            if (1 == currentPage) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                            }
                            // With a count of 0 no rows are appended; the adapter only learns the
                            // new type and redraws whatever list it already holds.
                            if (inBean.getResult().getCount() == 0) {
                                adapter.setType(type);
                                adapter.notifyDataSetChanged();
                            } else {
                                ArrayList<InOutListInfo> mList = inBean.getResult().getList();
                                list.addAll(mList);
                                LogUtils.e("拉取的数据：" + list.size());
                                // Paging ends when the rows held reach the count. For example, a
                                // count of 25 loaded as 10, 10 and 5 rows reaches 25 after page 3,
                                // and isMore becomes false.
                                if (list.size() >= inBean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(list, type);
                            }
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                    break;

                case 500:
                    progress.dismiss();
                    inOutListView.onPullUpRefreshComplete();
                    inOutListView.onPullDownRefreshComplete();
                    InOutListBean bean = gson.fromJson((String) msg.obj, InOutListBean.class);
                    if (null != bean) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // This code also shows the total amount, as "￥0.00" when the amount is
                            // empty. A count of 0 sets the total back to "￥0.00" even if an amount
                            // was sent.
                            if (TextUtils.isEmpty(bean.getResult().getAmount())) {
                                price.setText("￥0.00");
                            } else {
                                price.setText("￥" + bean.getResult().getAmount());
                            }
                            if (1 == currentPage) {
                                if (list.size() > 0) {
                                    list.clear();
                                }
                            }
                            if (bean.getResult().getCount() == 0) {
                                price.setText("￥0.00");
                                adapter.setType(type);
                                adapter.notifyDataSetChanged();

                            } else {
                                ArrayList<InOutListInfo> mList = bean.getResult().getList();
                                list.addAll(mList);
                                LogUtils.e("拉取的数据：" + list.size());
                                if (list.size() >= bean.getResult().getCount()) {
                                    isMore = false;
                                }
                                adapter.setData(list, type);
                            }
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                    break;
            }
            return false;
        }
    });


    private void setEventClick() {
        inOutListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and re-enables paging for the current type
                // and period.
                currentPage = 1;
                isMore = true;
                initData(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up checks the network itself because initData only resets the pull-down
                // indicator when offline.
                if (!Utils.getInstance().isNetworkAvailable(InOutListActivity.this)) {
                    CommonUtilsKt.showShortToast(InOutListActivity.this, Constants.NET_ERROR);
                    inOutListView.onPullUpRefreshComplete();
                    return;
                }
                // Once isMore is false no request is made; the user gets a toast, and the
                // indicator is reset so it does not stay in the loading state.
                if (isMore) {
                    currentPage++;
                    initData(type);
                } else {
                    CommonUtilsKt.showShortToast(InOutListActivity.this, "暂无更多数据");
                    inOutListView.onPullUpRefreshComplete();
                }
            }
        });

        inOutListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InOutListActivity.this, InOutDetailActivity.class);
                intent.putExtra("type", type);
                // The extra keys match those InOutDetailActivity reads; position indexes list
                // directly.
                intent.putExtra("boundId", list.get(position).getId());
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Switching tab shows the underline under the chosen tab, shows the total bar for stock-in
        // only, and resets paging before loading page 1 of that type. Old rows stay visible until
        // the reply clears them.
        if (i == R.id.in_list) {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.INVISIBLE);
            bottom.setVisibility(View.VISIBLE);
            isMore = true;
            currentPage = 1;
            type = 1;
            initData(1);

        } else if (i == R.id.out_list) {
            leftView.setVisibility(View.INVISIBLE);
            rightView.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
            isMore = true;
            currentPage = 1;
            type = 2;
            initData(2);

        } else if (i == R.id.choose_time) {
            showTjPop();

        }
    }

    /**
     * Shows the period filter. The popup is created once, with the current label text, anchored to
     * the filter row. Its callback maps choices 1, 2 and 3 to cycle values "", "2" and "1", then
     * reloads from page 1.
     */
    private void showTjPop() {

        String txtTime = timeTxt.getText().toString().trim();
        if (null == tjPop) {
            // 传入当前时间文字，用于匹配选中项
            tjPop = new StuffTJPop(this, txtTime, chooseTime);
            tjPop.setCallBack(new MultPhotoCallBack() {
                @Override
                public void photoValue(int value) {
                    switch (value) {
                        case 1:
                            cycle = "";//全部
                            timeTxt.setText("全部");
                            currentPage = 1;
                            isMore = true;
                            initData(type);
                            break;

                        case 2:
                            cycle = "2";//一月
                            timeTxt.setText("一月");
                            currentPage = 1;
                            isMore = true;
                            initData(type);
                            break;

                        case 3:
                            cycle = "1";//一周
                            timeTxt.setText("一周");
                            currentPage = 1;
                            isMore = true;
                            initData(type);
                            break;
                    }
                }
            });
        } else {
            // Later opens refresh the highlighted choice from the current label and show the popup
            // below the filter row.
            tjPop.setTitleColor(txtTime);
            tjPop.showAsDropDown(chooseTime);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup; otherwise it finishes the activity directly,
        // without calling super.onBackPressed.
        if (null != tjPop) {
            if (tjPop.isShowing()) {//判断是否在显示，如果显示需要隐藏
                tjPop.dismiss();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
