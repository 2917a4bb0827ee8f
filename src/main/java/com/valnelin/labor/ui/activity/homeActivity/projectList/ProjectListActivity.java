/*
 * Shows a searchable, paged list of projects and lets the user pick one. initInject supplies the
 * presenter, and initViews sets up the refresh header and the adapter, then calls initData.
 * initData asks the presenter for page pageNum of pageSize items, filtered by the search text. The
 * presenter answers through httpCallback, which appends rows to the shared list that MyAdapter
 * draws. Pull-to-refresh and the search button reset pageNum to 1 and clear the list before asking
 * again, while load-more moves to the next page. Tapping a row stores that project's id under
 * "projId", sets result code 10 and closes the screen.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.ProjListResponse;
import com.valnelin.labor.response.ProjListResponseBean;
import com.valnelin.labor.response.ProjListResponseInfo;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.DynamicTimeFormat;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * description: 项目列表
 */
public class ProjectListActivity extends BaseMvpActivity<ProjectListPresenter> implements ProjectListContract.View,
        OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.listView)
    ListView mListView;
    /**
     * Placeholder that httpCallback shows in place of mListView when the first page comes back
     * empty; the two views are always toggled in opposite directions.
     */
    @BindView(R.id.w_data)
    View mWData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Its trimmed text is the name filter sent with every request, so refresh and load-more reuse
     * whatever is typed at that moment.
     */
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * Set in initViewAndData and used by the adapter, toasts and preferences; it is null before
     * that call.
     */
    private Context mContext;
    private TitleBarUtils titleBarUtils;

    /**
     * Page index starting at 1. onRefresh and the search button reset it to 1, and onLoadMore
     * raises it before requesting, so after two load-mores it is 3 and the third page of 10 is
     * asked for.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Backing data for MyAdapter, in the order the pages arrived. Rows are appended without
     * removing duplicates, and its indexes are the ListView positions that the item click reads.
     */
    List<ProjListResponseInfo> list =new ArrayList<>();

    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;

    private MyAdapter myAdapter;

    @Override
    protected int getLayout() {
        return R.layout.project_list_layout;
    }

    @Override
    protected void initInject() {
        // initData dereferences mPresenter, so this injection must have run before initViews.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("项目列表");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        // The back arrow finishes without setting result 10, so the caller cannot treat it as a
        // choice.
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
    }

    @Override
    public void httpError(String info) {
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        // The layout's refresh header must be a ClassicsHeader, or this cast throws
        // ClassCastException.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // Random offset below 604800000 ms (one week), so the header's last-update time starts
        // somewhere within the past week.
        int millis = new Random().nextInt(604800000);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - millis));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // The format set last is the one the header keeps.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        ImageView imageView = (ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS);
        mDrawableProgress = imageView.getDrawable();
        // When the progress image is layered, only layer 0 is kept.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter is attached before initData so the first response has something to notify.
        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        initData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes list directly; the id is turned into a string by
                // concatenating it with "".
                MySharedPreferences.putValue(mContext, "projId", list.get(i).getId()+"");
                setResult(10);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void httpCallback(ProjListResponse responseBean) {
        // A null response does nothing. A failed one shows the server message. For a successful
        // one, the branches below decide what is shown.
        if (responseBean != null) {
            if (responseBean.isSuccess()) {
                ProjListResponseBean resultBean = responseBean.getResult();

                if (resultBean!=null) {
                    List<ProjListResponseInfo> infoReturnList = resultBean.getProjList();
                    // Three outcomes. If the first page has no rows, the placeholder is shown. If
                    // a later page has no rows, a toast appears and the earlier rows stay.
                    // Otherwise the rows are appended. For example, if page 3 is empty, the toast
                    // appears and pages 1 and 2 stay on screen.
                    if (pageNum == 1 && (infoReturnList == null || infoReturnList.size()==0)){
                        mListView.setVisibility(View.GONE);
                        mWData.setVisibility(View.VISIBLE);
                        return;
                    } else if (pageNum > 1) {
                        mListView.setVisibility(View.VISIBLE);
                        mWData.setVisibility(View.GONE);
                        if (infoReturnList != null && infoReturnList.size() > 0) {
                        } else {
                            CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                            return;
                        }
                    }else {
                        // pageNum never drops below 1, so this branch means a first page that has
                        // rows.
                        mListView.setVisibility(View.VISIBLE);
                        mWData.setVisibility(View.GONE);
                        if (infoReturnList != null && infoReturnList.size() > 0) {
                        }else {
                            CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                            return;
                        }
                    }
                    // Rows are always appended, never replaced. Flows that start over (onRefresh
                    // and search) clear list before they request.
                    list.addAll(infoReturnList);
                    myAdapter.notifyDataSetChanged();
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, responseBean.getMessage());
            }
        }
    }


    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // The list is cleared and notified before the request so stale rows vanish at once.
        // finishRefresh runs while the asynchronous request is still pending, not when its answer
        // arrives.
        pageNum = 1;
        list.clear();
        myAdapter.notifyDataSetChanged();
        initData();
        mRefreshLayout.finishRefresh();
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is raised before the request. If that page comes back empty, httpCallback only
        // shows a toast and pageNum keeps its new value.
        pageNum++;
        initData();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //请求初始化数据
        String projName = mEtInput.getText().toString().trim();
        mPresenter.projectList(pageNum, pageSize, projName);
    }

    //item对应的view控件
    class ViewHolder {
        public ImageView img_head;

        public TextView tv_xm_name;
        public TextView tv_xm_time;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {//第一次显示convertView为空
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.xm_item_list, null);
                holder.img_head = (ImageView)convertView.findViewById(R.id.img_head);

                holder.tv_xm_name = (TextView) convertView.findViewById(R.id.tv_xm_name);
                holder.tv_xm_time = (TextView) convertView.findViewById(R.id.tv_xm_time);
                // The holder is kept in the row's tag so that a recycled convertView can reuse it.
                convertView.setTag(holder);
            } else {//后面可以复用控件
                holder = (ViewHolder) convertView.getTag();
            }

            ProjListResponseInfo bean = list.get(position);
            if (bean != null) {
                holder.tv_xm_name.setText(bean.getName());
                String startDate = bean.getStartDate();
                String endData = bean.getEndDate();
                // Both dates must be present. Each keeps only the part before its first space, so
                // "D T" and "E U" show as "D ~ E". Otherwise the text is cleared, so a recycled
                // row does not keep another project's range.
                if (!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endData)){
                    holder.tv_xm_time.setText(startDate.split(" ")[0]+" ~ "+endData.split(" ")[0]);
                }else {
                    holder.tv_xm_time.setText("");
                }

                // R.mipmap.img_project is passed as the fallback image for this project's head
                // image.
                CommUtils.displayBlendImgView(mContext,holder.img_head,bean.getHeadImg(),R.mipmap.img_project);

            }
            return convertView;
        }
    }

    @OnClick({ R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Same order as onRefresh: clear the rows, start again from page 1, then request
                // with the new search text.
                list.clear();
                myAdapter.notifyDataSetChanged();
                pageNum =1;
                initData();
                break;
        }
    }

}
