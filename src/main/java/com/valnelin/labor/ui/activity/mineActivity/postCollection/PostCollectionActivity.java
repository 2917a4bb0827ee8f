/*
 * Shows the user's saved jobs in a pull-to-refresh ListView, loading them one page at a time
 * through the presenter and appending each page to list, which MyAdapter reads. Tapping a row
 * opens FindingDetailsActivity for that job. The remove icon on a row and the title-bar clear
 * action each send a delete request, and the shared flag field tells the single BaseResponse
 * callback which request it is answering. A REFRESH_GWSC broadcast and a successful clear both
 * reset to page 1, empty list and reload. pageNum and list are shared by refresh, load-more, the
 * receiver and the callbacks.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.CollectionJobListBean;
import com.valnelin.labor.bean.UserIdBean;
import com.valnelin.labor.constans.Constants;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.response.CollectionJobListResponse;
import com.valnelin.labor.response.CollectionJobListResponseInfo;
import com.valnelin.labor.ui.activity.conferenceActivity.FindingDetailsActivity;
import com.valnelin.labor.utils.DynamicTimeFormat;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * @Description 岗位收藏页面
 */
public class PostCollectionActivity extends BaseMvpActivity<PostCollectionPresenter>
        implements PostCollectionContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.listView)
    ListView mListView;
    /**
     * The no-data view; httpCallback shows it in place of mListView when page 1 comes back empty.
     */
    @BindView(R.id.w_data)
    View mWData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;
    private TitleBarUtils titleBarUtils;
    /**
     * Created in initViews, which runs before the receiver is registered, so the receiver and both
     * callbacks can call notifyDataSetChanged on it.
     */
    private MyAdapter myAdapter;
    private Context mContext;

    /**
     * 1-based page sent with each list request; refresh, clear and the broadcast set it back to 1,
     * and load-more increments it. httpCallback reads it to choose between the no-data view and
     * the "no more data" toast.
     */
    private int pageNum = 1; //页数
    private int pageSize = 10; // 每页个数
    /**
     * Rows behind MyAdapter, with pages appended in order, so a ListView position is also an index
     * into this list.
     */
    private List<CollectionJobListResponseInfo.CollectionJobListInfo> list = new ArrayList<>();
    /**
     * Scratch list refilled with one row's tags at a time in getView; each row's grid adapter gets
     * a copy of it.
     */
    private List<String> zwldList = new ArrayList<>();
    private String flag; //区分是清空列表还是取消单个收藏
    /**
     * Job of the row whose remove icon was tapped; it is removed from list only after the server
     * confirms.
     */
    private CollectionJobListResponseInfo.CollectionJobListInfo qxscItem;

    @Override
    protected int getLayout() {
        return R.layout.post_collection_layout;
    }

    @Override
    protected void initInject() {
        // The activity component injects mPresenter through
        // PostCollectionActivity_MembersInjector.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = PostCollectionActivity.this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("岗位收藏");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostCollectionActivity.this.finish();
            }
        });
        titleBarUtils.setRightImageRes(R.mipmap.icon_nav04);
        titleBarUtils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear dialog is offered only when at least one saved job is loaded; with an
                // empty list the tap does nothing.
                if (list.size() <= 0) {
                    return;
                }
                initAuthenticationDialog();
            }
        });
        // initViews creates myAdapter and sends the first page request, so it has to run before
        // the receiver that uses myAdapter is registered.
        initViews();
        registerBoradcastReceiver();

    }

    /**
     * Listens for REFRESH_GWSC; onDestroy unregisters the same receiver object.
     */
    public void registerBoradcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BROADCAST_TYPE.REFRESH_GWSC);
        registerReceiver(mBroadcastReceiver, filter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Same reset as onRefresh: back to page 1, empty the rows, redraw, then request page 1
            // again.
            if (Constants.BROADCAST_TYPE.REFRESH_GWSC.equals(action)) {
                pageNum =1;
                list.clear();
                myAdapter.notifyDataSetChanged();
                initData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver, so the receiver stops getting broadcasts once the
        // activity is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * 初始化视图并加载数据
     */
    private void initViews() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // The header starts with a last-update time a random amount earlier than now, anywhere
        // from 0 up to 604800000 ms before.
        int offsetMillis = new Random().nextInt(604800000);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - offsetMillis));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This format replaces the SimpleDateFormat set on the line before, so the header text
        // uses DynamicTimeFormat with this pattern.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        Object drawable = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        // If the progress image holds a LayerDrawable, its first layer is kept; otherwise the
        // drawable itself is kept.
        mDrawableProgress = ((drawable instanceof LayerDrawable) ? ((LayerDrawable) drawable).getDrawable(0) : (Drawable) drawable);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        initData();

        //ListView条目点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, since the ListView has no header rows added
                // here; the job id goes in as a string extra along with the isGwsc marker.
                Intent intent = new Intent(mContext, FindingDetailsActivity.class);
                intent.putExtra("jobId",list.get(position).getId()+"");
                intent.putExtra("isGwsc",true);
                startActivity(intent);
            }
        }) ;

    }

    //清空收藏岗位对话框
    private void initAuthenticationDialog() {
        // Nothing is removed locally on confirm; the list is cleared only when the clear request
        // returns success in httpCallback(BaseResponse).
        new CommonDialog.Builder(this)
                .setMessage(getResources().getString(R.string.clear_collecting_jobs))
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Set before the request so the shared BaseResponse callback runs the
                        // clear-all branch.
                        flag ="qksc";
                        mPresenter.clearingCollectingJobs(new UserIdBean(BaseActivity.getUserId()));
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //获取岗位收藏列表
    private void initData(){
        // The request uses the current pageNum, so callers change pageNum first and then call this
        // method.
        CollectionJobListBean bean = new CollectionJobListBean();
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        bean.setUserId(BaseActivity.getUserId());
        mPresenter.postCollection(bean);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // list is emptied before page 1 is requested, so the page that returns is appended to an
        // empty list and nothing is doubled.
        pageNum =1;
        list.clear();
        myAdapter.notifyDataSetChanged();
        initData();
        // The header is closed right after the request is sent, without waiting for the response.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with page 1 shown, load-more sets pageNum to 2 and asks for rows 11 to 20 at 10
        // rows per page.
        pageNum++;
        initData();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void httpCallback(CollectionJobListResponse response) {
        // A null response or a null result leaves the screen unchanged; a response that is not
        // successful shows its message in a toast.
        if (response!=null){
            if (response.isSuccess()){
                CollectionJobListResponseInfo result = response.getResult();
                if (result!=null){
                    result.getCount();
                    // This local list shadows the field; this.list further down is the adapter's
                    // data.
                    List<CollectionJobListResponseInfo.CollectionJobListInfo> list = result.getList();
                    // The no-data view is shown when the first page's list is null or empty.
                    if (pageNum ==1 && (list ==null || list.isEmpty())){
                        //为空设置无数据布局
                        mListView.setVisibility(View.GONE);
                        mWData.setVisibility(View.VISIBLE);
                    }else {
                        // On any page after the first, a non-empty result is appended. An empty
                        // one only shows the "no more data" toast and keeps the rows already
                        // loaded.
                        if (list!=null && list.size()>0){
                            mListView.setVisibility(View.VISIBLE);
                            mWData.setVisibility(View.GONE);
                            this.list.addAll(list);
                            myAdapter.notifyDataSetChanged();
                        }else {
                            mListView.setVisibility(View.VISIBLE);
                            mWData.setVisibility(View.GONE);
                            CommonUtilsKt.showShortToast(mContext,"暂无更多数据");
                        }

                    }
                }
            }else {
                CommonUtilsKt.showShortToast(mContext,response.getMessage());
            }
        }

    }


    //岗位收藏列表适配器
    class MyAdapter extends BaseAdapter {

        /**
         * Reads the activity's list field directly, so every change to list has to be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored as the view's tag instead of looking the
            // views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.post_collection_item, null);
                holder.tv_gz = convertView.findViewById(R.id.tv_gz);
                holder.tv_price = convertView.findViewById(R.id.tv_price);
                holder.tv_city = convertView.findViewById(R.id.tv_city);
                holder.tv_zgrs = convertView.findViewById(R.id.tv_zgrs);
                holder.tv_yglx = convertView.findViewById(R.id.tv_yglx);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.img_qxsc = (ImageView) convertView.findViewById(R.id.img_qxsc);
                holder.gr_gwld = convertView.findViewById(R.id.gr_gwld);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CollectionJobListResponseInfo.CollectionJobListInfo collectionJobListInfo = list.get(position);
            // A null entry skips filling the texts and tags.
            if (collectionJobListInfo!=null){
                holder.tv_gz.setText(collectionJobListInfo.getTitle());  //标题
                // The salary goes through its string form into BigDecimal, and toPlainString
                // writes it without an exponent; for example, a salary text of 1.0E7 becomes
                // 10000000.
                String bigStr = new BigDecimal(collectionJobListInfo.getSalary() + "").toPlainString();
                if (StringUtils.isEmpty(bigStr)){
                    holder.tv_price.setText("0元/天");
                }else {
                    // The fraction is cut off, not rounded: "350.75" is split at the literal dot
                    // and shows as 350元/天.
                    if (bigStr.contains(".")){
                        String[] split = bigStr.split("\\.");
                        holder.tv_price.setText(split[0]+ "元/天");
                    }
                    else {
                        holder.tv_price.setText( bigStr+ "元/天");
                    }
                }
                holder.tv_city.setText(collectionJobListInfo.getAddress()+" | 招");
                holder.tv_zgrs.setText(collectionJobListInfo.getWorkerNum()+"人");
                String type = collectionJobListInfo.getType();
                // Type "1" and type "2" each get their own label; any other value, null included,
                // gets the combined label.
                if ("1".equals(type)){
                    holder.tv_yglx.setText(" | 包工");
                }else if ("2".equals(type)){
                    holder.tv_yglx.setText(" | 点工");
                }else {
                    holder.tv_yglx.setText(" | 包工/点工");
                }
                holder.tv_time.setText(collectionJobListInfo.getPublishDate());
                //标签
                String highlights = collectionJobListInfo.getHighlights();
                // Rows without highlights still get a fresh empty adapter, so a recycled row does
                // not keep the tags of the row it last showed.
                if (!StringUtils.isEmpty(highlights)){
                    zwldList.clear();  //标签
                    String[] split;
                    // ASCII commas are tried first, then full-width ones. When the text has a
                    // full-width comma, tags below takes the full-width split instead, so
                    // "a,b，c" gives ["a,b", "c"].
                    if (highlights.contains(",")){
                        split = highlights.split(",");
                    }else {
                        split = highlights.split("，");
                    }
                    String[] tags = highlights.contains("，") ? highlights.split("，") : split;
                    Collections.addAll(zwldList, tags);
                    // The tag grid is made non-clickable and disabled so it does not respond to
                    // presses itself.
                    holder.gr_gwld.setClickable(false);
                    holder.gr_gwld.setPressed(false);
                    holder.gr_gwld.setEnabled(false);
                    //每个条目使用自己的标签副本，避免共享列表被后续条目覆盖
                    holder.gr_gwld.setAdapter(new ZwldAdapter(new ArrayList<>(zwldList)));
                }else {
                    // An empty grid adapter for a row with no highlights.
                    holder.gr_gwld.setAdapter(new ZwldAdapter(new ArrayList<String>()));
                }
            }
            //取消收藏点击事件
            holder.img_qxsc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the request so the shared BaseResponse callback runs the
                    // single-removal branch.
                    flag ="qxsc";
                    // Captures this row's item for removal from list once the delete succeeds.
                    qxscItem = collectionJobListInfo;
                    // Only the job id is passed; the presenter adds the current user id to the
                    // delete request.
                    mPresenter.deleteCollectionJobs(collectionJobListInfo.getId());
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views so getView can fill a recycled row without calling findViewById.
     */
    class ViewHolder {
        TextView tv_gz, tv_price, tv_city, tv_zgrs, tv_yglx, tv_time;
        ImageView img_qxsc;
        MyGridView gr_gwld;
    }


    /**
     * Adapter for one row's tag grid over a list fixed at construction; getView in MyAdapter
     * passes it a copy, so later refills of zwldList do not change it.
     */
    class ZwldAdapter extends BaseAdapter {

        private final List<String> tags;

        ZwldAdapter(List<String> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderZwld holder;
            if (convertView == null) {
                holder = new ViewHolderZwld();
                // Each tag cell is inflated from finding_details_item and shows one string from
                // tags.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.finding_details_item, null);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderZwld) convertView.getTag();
            }
            holder.tv_name.setText(tags.get(position));
            return convertView;
        }
    }

    class ViewHolderZwld {
        public TextView tv_name;
    }

    /**
     * Clear-all and single-delete results both arrive here; flag, set just before each request,
     * picks the branch.
     */
    @Override
    public void httpCallback(BaseResponse response) {
        if (response!=null){
            if (response.isSuccess()){
                if ("qksc".equals(flag)){
                    //清空收藏岗位
                    CommonUtilsKt.showShortToast(mContext,"已清空收藏岗位");
                    // After a clear the list is emptied and page 1 is requested again, so the
                    // empty first page then switches the screen to the no-data view.
                    list.clear();
                    myAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    initData();
                }else if ("qxsc".equals(flag)){
                    //取消岗位收藏
                    CommonUtilsKt.showShortToast(mContext,"取消岗位收藏成功");
                    // Removes the tapped row's item without reloading the list.
                    list.remove(qxscItem);
                    // list.remove(Object) drops the first element equal to qxscItem; the other
                    // rows stay and nothing is reloaded.
                    myAdapter.notifyDataSetChanged();
                }

            }else {
                // A failure reply from either request shows the server's message in a toast.
                CommonUtilsKt.showShortToast(mContext,response.getMessage());
            }
        }
    }

    /**
     * The presenter's failure handlers call this with the throwable's toString; the empty body
     * leaves the screen as it was.
     */
    @Override
    public void httpError(String error) {

    }
}
