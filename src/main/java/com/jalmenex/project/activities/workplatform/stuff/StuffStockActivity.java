/*
 * Shows material stock in two panes: a category list on the left and the stock rows for the chosen
 * category on the right. The handler receives both responses: the category result (500) fills the
 * left list and loads stock for the first category, and the stock result (504) fills the right
 * list. In outbound mode, set by the "out" extra, tapping a row opens a quantity popup. Each
 * entered quantity is merged into preChooseList, and the total is shown at the bottom. The finish
 * button returns that list to the caller as "add_info".
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.StuffStoreAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.bean.StockClassifyBean;
import com.jalmenex.project.bean.StockClassifyInfo;
import com.jalmenex.project.bean.StockListBean;
import com.jalmenex.project.bean.StockListInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.interfaces.StuffOutCallback;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.StuffOutPop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 材料库存
 */
public class StuffStockActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private ListView leftListView;
    private PullToRefreshListView rightListView;
    //加载loading图片
    private RelativeLayout mLoadingView;
    private View parent;
    private CommonAdapter<StockClassifyInfo> leftAdapter;
    private StuffStoreAdapter rightAdapter;
    private DialogProgress progress;
    private ArrayList<StockClassifyInfo> list;
    private ArrayList<StockListInfo> stockList;
    private RelativeLayout outNumLinear;
    private TextView outNum, outFinish;
    private StuffDao stuffDao;
    private Gson gson;
    /**
     * Category id sent with the stock request; an empty string is used for the "全部" row.
     */
    private String leftClassifyId;
    private int currentPage = 1;
    /**
     * Becomes false once the loaded rows reach the server's total count; pull-up then only shows a
     * toast.
     */
    private boolean isMore = true;
    private boolean out = false;//是否是出库
    private StuffOutPop outPop;
    /**
     * Shared between the stock rows, the popup callback and the returned result; it may be null
     * when the caller passed no list and nothing has been chosen.
     */
    private ArrayList<InRecordInfo> preChooseList;//提前已经选择好的列表
    /**
     * Sum of the quantities passed in by the caller, shown only when the screen first opens.
     */
    private int preAddCount = 0;//已经选择的数量,默认为0
    /**
     * Recomputed after each popup entry as the sum of addNum over the whole chosen list, so it
     * includes the preselected quantities.
     */
    private int addCount = 0;//添加的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_stock);
        // This must run first, because initTitle and initView read out and preAddCount. initView
        // must also come before initData, which shows the progress dialog it creates.
        getPreData();
        init();
        initTitle();
        initView();
        initData();
        // The handler's 500 branch calls leftAdapter.setData, so the adapter has to exist by the
        // time the category response is handled.
        initAdapter();
    }

    private void getPreData() {
        out = getIntent().getBooleanExtra("out", false);
        preChooseList = (ArrayList<InRecordInfo>) getIntent().getSerializableExtra("choose_list");
        // A null or empty list leaves preAddCount at 0.
        if (preChooseList != null && preChooseList.size() > 0) {
            getPreCount(preChooseList);
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        list = new ArrayList<>();
        stockList = new ArrayList<>();
        stuffDao = StuffDao.getInstance();
        gson = new Gson();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("材料库存");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Search is offered only in browse mode; in outbound mode the title bar has just the back
        // button.
        if (!out) {
            titleBarUtils.setRightImageRes(R.mipmap.icon_search);
            titleBarUtils.setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StuffStockActivity.this, StockSearchActivitiy.class);
                    startActivity(intent);
                }
            });
        }

    }

    private void initView() {
        if (progress == null)
            progress = new DialogProgress(this, R.style.DialogTheme);
        parent = findViewById(R.id.stuff_stock);

        leftListView = (ListView) findViewById(R.id.left_list_view);
        leftListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line)));
        leftListView.setDividerHeight(1);

        rightListView = (PullToRefreshListView) findViewById(R.id.right_list_view);
        mLoadingView = (RelativeLayout) findViewById(R.id.iRtLoading);
        mLoadingView.setVisibility(View.GONE);
        //出库数量
        outNumLinear = (RelativeLayout) findViewById(R.id.out_num_linear);
        outNum = (TextView) findViewById(R.id.out_num);
        outFinish = (TextView) findViewById(R.id.out_finish);
        outFinish.setOnClickListener(this);
        if (out) {
            // Starts the counter at the preselected total; the popup callback later replaces it
            // with addCount.
            outNum.setText(Html.fromHtml("<font color='#aaaaaa'>出库数量     </font><font color='#ff3333'>" + preAddCount + "</font>"));
            outNumLinear.setVisibility(View.VISIBLE);
        } else {
            outNumLinear.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Without a network nothing is requested, so both lists stay empty and no progress dialog
        // appears.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The response comes back through the handler's 500 branch.
        stuffDao.getStockClassifyList(this, handler, progress);
    }

    private void getRightData() {
        mLoadingView.setVisibility(View.VISIBLE);
        if (!progress.isShowing())
            progress.show();
        // The response comes back through the handler's 504 branch, which hides the loading view
        // and ends both refresh states.
        stuffDao.getStockList(this, leftClassifyId, handler, progress);
    }

    private void initAdapter() {
        leftAdapter = new CommonAdapter<StockClassifyInfo>(getApplicationContext(), list,
                R.layout.item_list_products_detail) {
            @Override
            public void convert(ViewHolder holder, StockClassifyInfo s, int position) {
                // Row 0 is the fixed "全部" entry, and row n shows list item n-1 with its balance in
                // brackets. For example, row 2 shows list.get(1).
                if (position == 0) {
                    holder.setText(R.id.txTitle, "全部");
                } else
                    holder.setText(R.id.txTitle, list.get(position - 1).getName() + "(" + list.get(position - 1).getBanlance() + ")");
                if (position == 0)
                    ((TextView) holder.getView(R.id.txTitle)).setTextColor(getResources().getColor(R.color.red));
            }
        };
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the visible child rows are reset, because recycled rows outside the screen
                // are not children of the parent.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    ((TextView) parent.getChildAt(i).findViewById(R.id.txTitle)).setTextColor(getResources().getColor(R.color.color_8));
                    ((RelativeLayout) parent.getChildAt(i).findViewById(R.id.iContainer)).setBackgroundColor(getResources().getColor(R.color.color_f3));
                }
                ((TextView) view.findViewById(R.id.txTitle)).setTextColor(getResources().getColor(R.color.red));
                ((RelativeLayout) view.findViewById(R.id.iContainer)).setBackgroundColor(getResources().getColor(R.color.white));
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                // Resetting the page to 1 makes the 504 branch clear the old rows instead of
                // appending to them.
                currentPage = 1;
                isMore = true;
                if (position == 0) {
                    // An empty id asks for the stock of all categories, matching the "全部" row.
                    leftClassifyId = "";
                    getRightData();
                } else {
                    leftClassifyId = list.get(position - 1).getId() + "";
                    getRightData();
                }
            }
        });

        //右侧
        if (rightAdapter == null)
            rightAdapter = new StuffStoreAdapter(this, out);
        rightListView.getRefreshableView().setAdapter(rightAdapter);
        rightListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Unlike the other load paths, this one has no network check before the request.
                currentPage = 1;
                isMore = true;
                getRightData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(StuffStockActivity.this)) {
                    CommonUtilsKt.showShortToast(StuffStockActivity.this, Constants.NET_ERROR);
                    return;
                }
                if (isMore) {
                    // The stock request carries no page number, so pull-up reloads from page 1 and
                    // the handler replaces the list instead of appending the same rows again.
                    currentPage = 1;
                    getRightData();
                } else {
                    CommonUtilsKt.showShortToast(StuffStockActivity.this, "暂无更多数据");
                    rightListView.onPullUpRefreshComplete();
                }
            }
        });

        rightListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In outbound mode the tap opens the quantity popup for that row instead of the
                // detail screen.
                if (out) {
                    showTjPop(position, true);
                } else {//跳转到详情
                    Intent intent = new Intent(StuffStockActivity.this, StuffDetailActivity.class);
                    if (stockList != null)
                        intent.putExtra("info", (Serializable) stockList.get(position));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Marks the rows that the caller or the user has already chosen, so the adapter can show their
     * quantities. Each chosen record is compared against every row by its numeric id, and a
     * non-numeric id throws NumberFormatException. A non-matching row is reset only while isAdd is
     * false. For example, with chosen ids "3" and "5", row 3 is matched on the first pass and is
     * kept on the second pass, even though 3 is not 5.
     */
    private void compareSoureList(ArrayList<InRecordInfo> preChooseList, ArrayList<StockListInfo> dataList) throws NumberFormatException {
        int prechooseSize = preChooseList.size();
        int soureSize = dataList.size();
        for (int i = 0; i < prechooseSize; i++) {
            InRecordInfo checkInfos = preChooseList.get(i);
            for (int j = 0; j < soureSize; j++) {
                StockListInfo bean = dataList.get(j);
                if (Integer.parseInt(checkInfos.getId()) == bean.getId()) {
                    bean.setAdd(true);
                    bean.setAddNum(checkInfos.getNum());
                } else {
                    if (!bean.isAdd()) {
                        bean.setAdd(false);
                        bean.setAddNum(0);
                    }
                }
            }
        }
    }

    private void showTjPop(int itemPos, boolean flag) throws NumberFormatException {
        // The popup is built once, holding the callback. Later taps reuse it, loading the new row
        // through setData and showing it at the bottom of parent.
        if (outPop == null) {
            outPop = new StuffOutPop(this, parent, itemPos, flag, stockList.get(itemPos), new StuffOutCallback() {
                @Override
                public void stuffOut(int position, String edit, boolean isAdd, InRecordInfo info) {
                    // A quantity of zero is ignored, so the chosen list and the counter stay
                    // unchanged. Non-numeric text throws NumberFormatException.
                    if (Integer.parseInt(edit) == 0)
                        return;
                    // The order matters: the record is merged first, so updateRigthView sums a
                    // list that already holds the new quantity.
                    addToChooseList(info);
                    updateRigthView(preChooseList, isAdd, edit);
                    outNum.setText(Html.fromHtml("<font color='#aaaaaa'>出库数量     </font><font color='#ff3333'>" + addCount + "</font>"));
                }
            });
        } else {
            outPop.setData(0, itemPos, stockList.get(itemPos), flag);
            outPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    /*判断当前选择的材料是否包含在 已选择列表中，存在 替换,不存在添加*/
    private void addToChooseList(InRecordInfo now) {
        if (preChooseList == null)
            preChooseList = new ArrayList<>();
        // Ids are compared as strings. A match overwrites that entry's quantity rather than adding
        // to it, so entering 4 for a material already at 2 leaves it at 4.
        if (preChooseList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < preChooseList.size(); i++) {
                ids.add(preChooseList.get(i).getId() + "");
            }
            if (ids.contains(now.getId() + "")) {
                int position = ids.indexOf(now.getId() + "");
                preChooseList.get(position).setNum(now.getNum());
                preChooseList.get(position).setAddNum(now.getNum());
                preChooseList.get(position).setAdd(true);
            } else {
                now.setAddNum(now.getNum());
                now.setAdd(true);
                preChooseList.add(now);
            }
        } else {
            now.setAddNum(now.getNum());
            now.setAdd(true);
            preChooseList.add(now);
        }
    }

    private void getPreCount(ArrayList<InRecordInfo> preChooseList) {
        for (int i = 0; i < preChooseList.size(); i++) {
            // addNum is copied from num so that updateRigthView's later sum counts the preselected
            // entries. For example, nums 2 and 3 give preAddCount 5.
            preChooseList.get(i).setAddNum(preChooseList.get(i).getNum());
            preAddCount += preChooseList.get(i).getNum();
        }
    }

    //更新列表
    private void updateRigthView(ArrayList<InRecordInfo> list, boolean add, String editNum) {
        // Resetting before summing keeps repeated entries from being counted twice. For example, a
        // preselected 5 plus a new 4 gives 9.
        addCount = 0;
        for (int i = 0; i < list.size(); i++) {
            addCount += list.get(i).getAddNum();
        }
        rightAdapter.updateView(list, add, editNum);
    }

    //处理分类列表(500)和库存列表(504)的请求结果
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // Only an ok retCode updates the screen; an empty category list loads no
                    // stock.
                    progress.dismiss();
                    StockClassifyBean bean = gson.fromJson((String) msg.obj, StockClassifyBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        list = bean.getResult();
                        if (list != null && list.size() > 0) {
                            leftAdapter.setData(list);
                            // This preselects the first real category, although the left highlight
                            // stays on the "全部" row.
                            leftClassifyId = list.get(0).getId() + "";
                            getRightData();
                        }
                    }
                    break;
                case 504:
                    progress.dismiss();
                    mLoadingView.setVisibility(View.GONE);
                    // Both refresh states are completed, since the same stock request serves both
                    // the pull-down and the pull-up paths.
                    rightListView.onPullUpRefreshComplete();
                    rightListView.onPullDownRefreshComplete();
                    StockListBean bean1 = gson.fromJson((String) msg.obj, StockListBean.class);
                    if (bean1 != null && bean1.getRetCode().equals(ResultCode.retCode_ok)) {
                        // currentPage is 1 on every load path, so each response replaces the rows.
                        if (1 == currentPage && stockList.size() > 0)
                            stockList.clear();
                        // A zero count leaves stockList cleared and only refreshes the adapter.
                        // The count is checked before getList is read, so an empty result never
                        // touches the list.
                        if (bean1.getResult().getCount() == 0) {
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            ArrayList<StockListInfo> stockListInfos = bean1.getResult().getList();
                            stockList.addAll(stockListInfos);
                            LogUtils.e("拉取的数据：" + stockList.size());
                            // For example, with 20 rows loaded and a count of 20, isMore becomes
                            // false and the next pull-up only shows a toast.
                            if (stockList.size() >= bean1.getResult().getCount())
                                isMore = false;
                            // The preselection is applied again after every load, because each
                            // response brings new row objects with no chosen state.
                            if (preChooseList != null && preChooseList.size() > 0) {
                                compareSoureList(preChooseList, stockList);
                            }
                            rightAdapter.setData(stockList);
                        }
                    }
                    break;
            }

            // Returning false leaves the message unconsumed by this callback.
            return false;
        }
    });

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.out_finish) {
            Intent intent = new Intent();
            // The list may still be null here if nothing was passed in and nothing was chosen.
            intent.putExtra("add_info", preChooseList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open quantity popup, and only a second press leaves the screen,
        // without setting a result.
        if (outPop != null && outPop.isShowing()) {
            outPop.dismiss();
        } else
            finish();
    }
}
