/*
 * Shows a paged, filterable list of job postings that the user can narrow by location, job type,
 * employment type and a search title. The current filters are held in the query fields address,
 * job, type and title, together with a page number. Each filter change resets to page one, clears
 * the accumulated list and asks the presenter for data. The answer arrives in httpCallback, which
 * appends it to the list that MyAdapter renders. Picker screens return their choice through
 * onActivityResult, and pull-to-refresh and load-more drive the same query path; each row shows a
 * tag grid filled by its own ZwldAdapter.
 */
package com.valnelin.labor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpFragment;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.response.LookingLiveListResponse;
import com.valnelin.labor.response.LookingLiveListResponseInfo;
import com.valnelin.labor.ui.activity.conferenceActivity.ConferenceFragmentContract;
import com.valnelin.labor.ui.activity.conferenceActivity.ConferenceFragmentPresenter;
import com.valnelin.labor.ui.activity.conferenceActivity.FindingDetailsActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.SelectEmploymentTypes.SelectEmploymentTypesActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.CityPickerActivity;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobActivity;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.DynamicTimeFormat;
import com.valnelin.labor.utils.StringUtils;
import com.jalmenex.common.CommonUtilsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * As the presenter's view it receives query results in httpCallback, and as the refresh layout's
 * listener it reacts to pull-down and pull-up gestures.
 */
public class ConferenceFragment extends BaseMvpFragment<ConferenceFragmentPresenter> implements ConferenceFragmentContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ll_city)
    LinearLayout mLlCity;
    @BindView(R.id.tv_gz)
    TextView mTvGz;
    @BindView(R.id.ll_gz)
    LinearLayout mLlGz;
    @BindView(R.id.tv_yglx)
    TextView mTvYglx;
    @BindView(R.id.ll_yglx)
    LinearLayout mLlYglx;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    /**
     * Set to the hosting activity in initView and used for intents, inflation, image loading and
     * toasts, so initView has to run before any of those.
     */
    private Context mContext;
    @BindView(R.id.w_data)
    View mWData;

    /**
     * 列表适配器
     */
    private MyAdapter myAdapter;
    /**
     * 刷新头部
     */
    private ClassicsHeader mClassicsHeader;
    /**
     * 下拉刷新提示箭头
     */
    private Drawable mDrawableProgress;
    /**
     * 所在地
     */
    private String address;
    /**
     * 工种
     */
    private String job;
    /**
     * 雇佣类型
     */
    private String type;
    /**
     * 每页条数
     */
    private int pageSize = 10;
    /**
     * page
     */
    private int pageNum = 1;
    /**
     * 查询字段
     */
    private String title;

    /**
     * 数据源
     */
    private List<LookingLiveListResponseInfo.LookingLiveListInfo> list = new ArrayList<>();
    /**
     * 招聘资料
     */
    private List<String> zwldList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_conference;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        initView();
        // A stored personal job type preselects the job filter before the first query, so the very
        // first page is already limited to it.
        if (!StringUtils.isEmpty(SharePreferenceManager.getMyJob())) {
            mTvGz.setText("我的工种");
            job = SharePreferenceManager.getMyJob();
        }
        mEtInput.setHint("搜索");
        // Runs after initView because the result is rendered through the adapter created there.
        initData();
        CommUtils.setImmerseLayout(ll_view, getBindingActivity());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Sends all current filters and the page position together; the search and picker paths
        // map the all-inclusive labels to an empty string, while a filter never set is still null.
        mPresenter.conferenceFragment(address, job, type, title, pageNum, pageSize);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mContext = getBindingActivity();
        //找刷新头部
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        //随机一个时间来设置最后刷新时间
        long oneWeek = 7 * 24 * 60 * 60 * 1000;//（千毫秒 * 秒 * 分 * 小时 * 天）
        // nextInt returns 0 to 604,799,999, so the header shows a last-update moment somewhere
        // within the past week.
        int random = new Random().nextInt((int) oneWeek);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - random));
        //设置时间的样式
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        //使用动态的时间样式
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        //设置箭头和加载进度条
        ImageView imageView = (ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS);
        Drawable drawable = imageView.getDrawable();
        mDrawableProgress = drawable;
        // When the progress image is a layered drawable, only its first layer is kept as the
        // progress drawable.
        if (drawable instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) drawable).getDrawable(0);
        }
        //设置刷新和加载更多的监听
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        //设置listView的条目适配器
        myAdapter = new MyAdapter();
        // The adapter reads the shared list field directly, so every change to that list has to be
        // followed by notifyDataSetChanged to show up.
        mListView.setAdapter(myAdapter);
        //设置listview条目的单项点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, FindingDetailsActivity.class);
                //岗位id
                intent.putExtra("jobId", "" + list.get(position).getId());
                // When the details screen finishes with result code 40, onActivityResult reloads
                // the list from page one.
                startActivityForResult(intent, 40);
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.ll_city, R.id.ll_gz, R.id.ll_yglx})
    public void onClick(View view) {
        int id = view.getId();
        // Search rebuilds the location and job filters from the visible labels, then restarts at
        // page one; type is not read here, so the last employment-type choice stays in force.
        if (id == R.id.tv_search) {
            //查询
            title = mEtInput.getText().toString().trim();
            //清除原有数据
            list.clear();
            //重置为第一页
            pageNum = 1;
            //所在地
            String city = mTvCity.getText().toString();
            // The nationwide label means no location filter, sent as an empty string.
            if ("全国".equals(city)) {
                address = "";
            } else {
                address = city;
            }
            //工种
            String gz = mTvGz.getText().toString();
            // Three cases: the all label clears the job filter, the my-job label reloads the
            // stored personal job type, and any other label becomes the job filter itself.
            if ("全部".equals(gz)) {
                job = "";
            } else if ("我的工种".equals(gz)) {
                job = SharePreferenceManager.getMyJob();
            } else {
                job = gz;
            }
            //查询
            initData();
        } else if (id == R.id.ll_city) {
            // The current label is passed along so the picker knows which city, or the nationwide
            // option, is selected now.
            String xzcspd = mTvCity.getText().toString();
            //所在地判断(全国或其他城市)
            Intent intent = new Intent(mContext, CityPickerActivity.class);
            intent.putExtra("xzcs", xzcspd);
            startActivityForResult(intent, 30);
        } else if (id == R.id.ll_gz) {
            Intent intent = new Intent(mContext, SelectJobActivity.class);
            intent.putExtra("gz", mTvGz.getText().toString());
            startActivityForResult(intent, 20);
        } else if (id == R.id.ll_yglx) {
            String yglx = mTvYglx.getText().toString();
            Intent intent = new Intent(mContext, SelectEmploymentTypesActivity.class);
            intent.putExtra("yglx", yglx);
            // Each picker gets the current label as an extra and its own request code: 30 for
            // city, 20 for job type, 10 for employment type.
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Branches on resultCode, not requestCode, so each picker has to finish with the same number
     * it was started with: 10 employment type, 20 job type, 30 city, 40 details. Every branch
     * resets to page one and clears the list before querying, so pages from different filters are
     * never mixed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择雇佣类型页面
        if (resultCode == 10 && data != null) {
            String employment_types = data.getStringExtra("employment_types");
            mTvYglx.setText(employment_types);
            //雇佣类型
            if ("包工".equals(employment_types)) {
                // Employment type is sent as a code: "包工" becomes "1", "点工" becomes "2", and
                // anything else, including the all option, becomes empty; the row renderer maps
                // the same codes back to labels.
                type = "1";
            } else if ("点工".equals(employment_types)) {
                type = "2";
            } else {
                type = "";
            }
            pageNum = 1;
            list.clear();
            initData();
        }
        //选择工种页面
        if (resultCode == 20 && data != null) {
            String wdandqb = data.getStringExtra("wdandqb");
            String gzlx;
            // The picker reports a mode in "wdandqb": "wd" selects the stored personal job type
            // and shows the my-job label, "qb" clears the filter but shows the label returned in
            // "gzlx", and anything else uses the returned label as the job filter.
            if ("wd".equals(wdandqb)) {
                //我的工种
                job = SharePreferenceManager.getMyJob();
                gzlx = "我的工种";
            } else if ("qb".equals(wdandqb)) {
                //全部工种
                job = "";
                gzlx = data.getStringExtra("gzlx");
            } else {
                //其他工种
                gzlx = data.getStringExtra("gzlx");
                job = gzlx;
            }
            mTvGz.setText(gzlx);
            pageNum = 1;
            list.clear();
            initData();
        }
        //选择所在地页面
        if (resultCode == 30 && data != null) {
            String city = data.getStringExtra("city");
            mTvCity.setText(city);
            // Same nationwide-to-empty mapping as in the search handler.
            if ("全国".equals(city)) {
                address = "";
            } else {
                address = city;
            }
            pageNum = 1;
            list.clear();
            initData();
        }
        //职位详情页面操作列表刷新
        if (resultCode == 40) {
            pageNum = 1;
            list.clear();
            initData();
        }
    }

    /**
     * A null response leaves everything as it is; a failed one only shows the server message, and
     * a success whose result is null does nothing.
     */
    @Override
    public void httpCallback(LookingLiveListResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                //成功
                LookingLiveListResponseInfo result = response.getResult();
                if (result != null) {
                    int count = result.getCount();
                    // count is the server's total number of matches. The size check compares what
                    // is already held with that total before this page is added: with count 25 and
                    // pageSize 10, pages one to three grow the list to 10, 20 and 25, and the next
                    // load-more finds 25 equal to 25, so it only shows the no-more-data toast.
                    List<LookingLiveListResponseInfo.LookingLiveListInfo> pageList = result.getList();
                    //第一页时如果无数据显示默认数据页
                    if (pageNum == 1 && (pageList == null || pageList.isEmpty())) {
                        //显示暂无数据界面
                        mListView.setVisibility(View.GONE);
                        mWData.setVisibility(View.VISIBLE);
                    } else if (list.size() == count) {
                        //所有数据加载完毕
                        mListView.setVisibility(View.VISIBLE);
                        mWData.setVisibility(View.GONE);
                        CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    } else {
                        //显示列表
                        mListView.setVisibility(View.VISIBLE);
                        mWData.setVisibility(View.GONE);
                        //数据加载正常累加
                        if (pageList != null) {
                            // On a later page pageList can still be null here, which leaves the
                            // list unchanged.
                            list.addAll(pageList);
                        }
                    }
                    //更新数据源
                    myAdapter.notifyDataSetChanged();
                }
            } else {
                //其他失败信息
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //页数加1
        pageNum++;
        // With pageNum above 1 and the held size below the total, httpCallback appends the
        // returned page instead of replacing the list.
        initData();
        // The footer is closed as soon as the request is issued; the rows change later, when
        // httpCallback runs.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //清除原有数据
        list.clear();
        //重置为第一页数据
        pageNum = 1;
        // Re-reads the stored personal job type so the refresh uses its current value; the other
        // filters keep what they hold.
        if ("我的工种".equals(mTvGz.getText().toString())) {
            job = SharePreferenceManager.getMyJob();
        }
        initData();
        // As with load-more, the header closes right after the request is sent.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void httpError(String error) {

    }

    /**
     * 列表适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows the fragment's shared list, so it only changes on screen after
            // notifyDataSetChanged.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are inflated and looked up only when no recycled row is offered; a
            // recycled row brings its ViewHolder in its tag, so each field below has to be set on
            // every pass or it keeps the earlier posting's value.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.zh_item_list, null);
                holder.tv_gz = (TextView) convertView.findViewById(R.id.tv_gz);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                holder.tv_zgrs = (TextView) convertView.findViewById(R.id.tv_zgrs);
                holder.tv_yglx = (TextView) convertView.findViewById(R.id.tv_yglx);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.img_head = (XCRoundImageView) convertView.findViewById(R.id.img_head);
                holder.img_rz = (ImageView) convertView.findViewById(R.id.img_rz);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_fbzggs = (TextView) convertView.findViewById(R.id.tv_fbzggs);
                holder.tv_llcs = (TextView) convertView.findViewById(R.id.tv_llcs);
                holder.gr_zwld = (MyGridView) convertView.findViewById(R.id.gr_zwld);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //填充数据
            LookingLiveListResponseInfo.LookingLiveListInfo resumeInfo = list.get(position);
            // A null entry is skipped and the row is returned as it stands.
            if (resumeInfo != null) {
                //工种
                holder.tv_gz.setText(resumeInfo.getTitle());
                //工种价格
                String salaryS = "" + resumeInfo.getSalary();
                // The salary is turned into text and reparsed so an exponent form becomes plain
                // digits, and then only the part before the decimal point is shown. The text has
                // to parse as a number, or the BigDecimal constructor throws
                // NumberFormatException. For example, "150.5" gives "150元/天" and "1.0E7" gives
                // "10000000元/天".
                BigDecimal bigDecimal = new BigDecimal(salaryS);
                String plainSalary = bigDecimal.toPlainString();
                if (StringUtils.isEmpty(plainSalary)) {
                    holder.tv_price.setText("0元/天");
                } else if (plainSalary.contains(".")) {
                    String[] salaryParts = plainSalary.split("\\.");
                    holder.tv_price.setText(salaryParts[0] + "元/天");
                } else {
                    holder.tv_price.setText(plainSalary + "元/天");
                }
                //工作地点
                holder.tv_city.setText(resumeInfo.getAddress() + " | 招");
                //招募人数
                holder.tv_zgrs.setText("" + resumeInfo.getWorkerNum());
                //雇佣类型
                String type = resumeInfo.getType();
                // Codes 1 and 2 are the ones onActivityResult sends for the two employment types;
                // any other value shows only the people suffix.
                if ("1".equals(type)) {
                    holder.tv_yglx.setText("人 | 包工");
                } else if ("2".equals(type)) {
                    holder.tv_yglx.setText("人 | 点工");
                } else {
                    holder.tv_yglx.setText("人");
                }
                //创建时间
                String publishDate = resumeInfo.getPublishDate();
                if (!StringUtils.isEmpty(publishDate)) {
                    holder.tv_time.setText(publishDate);
                } else {
                    holder.tv_time.setText("");
                }
                //头像
                CommUtils.displayBlendImgView(mContext, holder.img_head, resumeInfo.getReleasePhoto(), R.mipmap.icon_worker_60);
                //是否认证
                String attestation = resumeInfo.getAttestation();
                if ("1".equals(attestation)) {
                    holder.img_rz.setVisibility(View.GONE);
                } else if ("2".equals(attestation)) {
                    holder.img_rz.setVisibility(View.VISIBLE);
                    holder.img_rz.setImageResource(R.mipmap.mark_yrz);
                }
                //发布人
                holder.tv_name.setText(resumeInfo.getReleaseName());
                //发布此岗位总数
                holder.tv_fbzggs.setText("" + resumeInfo.getJobCount());
                //浏览次数
                holder.tv_llcs.setText("" + resumeInfo.getVisits());
                //招聘资料
                String highlights = resumeInfo.getHighlights();
                if (!StringUtils.isEmpty(highlights)) {
                    // zwldList is a scratch buffer shared by all rows: it is cleared, refilled for
                    // this row, then copied into the row's own adapter.
                    zwldList.clear();
                    String[] highlightss = highlights.split(",");
                    // If the text contains a full-width comma, the split on it replaces the ASCII
                    // split: "a,b" and "a，b" each give two tags, but mixed "a,b，c" gives "a,b" and
                    // "c".
                    if (highlights.contains("，")) {
                        highlightss = highlights.split("，");
                    }
                    zwldList.addAll(Arrays.asList(highlightss));
                    // 招聘资料标签grid，不可点击
                    holder.gr_zwld.setClickable(false);
                    holder.gr_zwld.setPressed(false);
                    holder.gr_zwld.setEnabled(false);
                    // The adapter holds its own copy, so later rows cannot change this row's tags.
                    ZwldAdapter zwldAdapter = new ZwldAdapter(new ArrayList<>(zwldList));
                    holder.gr_zwld.setAdapter(zwldAdapter);
                } else {
                    // a reused row shows no tags of the post it showed before
                    holder.gr_zwld.setAdapter(null);
                }
            }
            return convertView;
        }
    }

    /**
     * 招聘资料标签holder
     */
    class ViewHolderZwld {
        /**
         * Holds the single label view of a tag cell, kept in the cell's tag for reuse.
         */
        public TextView tv_name;
    }

    /**
     * @description 招聘资料标签
     */
    class ZwldAdapter extends BaseAdapter {

        /**
         * The caller in getView passes a new copy, so this list is not the shared zwldList buffer.
         */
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
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolderZwld holderOne;
            // Same recycling pattern as the main list: a cell is inflated and its label looked up
            // once, then reused.
            if (convertView == null) {
                holderOne = new ViewHolderZwld();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.finding_details_item, null);
                holderOne.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holderOne);
            } else {
                holderOne = (ViewHolderZwld) convertView.getTag();
            }
            // pos stays within tags, whose size is what getCount reports.
            holderOne.tv_name.setText(tags.get(pos));
            return convertView;
        }
    }

    /**
     * 列表条目holder
     */
    class ViewHolder {
        /**
         * Caches each child view of a row so findViewById runs only when the row is first
         * inflated.
         */
        TextView tv_gz;
        TextView tv_price;
        TextView tv_city;
        TextView tv_zgrs;
        TextView tv_yglx;
        TextView tv_time;
        XCRoundImageView img_head;
        ImageView img_rz;
        TextView tv_name;
        TextView tv_fbzggs;
        TextView tv_llcs;
        //招聘资料
        MyGridView gr_zwld;
    }
}
