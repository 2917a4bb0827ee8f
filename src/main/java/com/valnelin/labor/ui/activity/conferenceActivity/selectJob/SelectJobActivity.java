/*
 * Lets the user pick one job type and returns it to the calling screen. initViewAndData reads the
 * "gz" extra, asks the presenter to load job data, and attaches click listeners and adapters to
 * the grids. httpCallback then fills three lists: an on-site list built from fixed labels, the
 * ordinary types and the special types, with the last two sorted by each entry's jobType.
 * Searching filters those loaded lists locally into a fourth grid and does not make another
 * request. Tapping a cell in any grid highlights it, and 200 ms later the activity finishes with
 * result code 20 and the choice under "gzlx".
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.response.SelectJobListResponse;
import com.valnelin.labor.response.SelectJobListResponseInfo;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 在场工种 普通工种 特殊工种
 */
public class SelectJobActivity extends BaseMvpActivity<SelectJobPresenter> implements SelectJobContract.View {

    /**
     * Search text, read and trimmed only when tv_search is clicked.
     */
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private Context mContext;
    @BindView(R.id.gr_cygz)
    MyGridView mGrCygz;
    @BindView(R.id.gr_ptgz)
    MyGridView mGrPtgz;
    @BindView(R.id.gr_ssgz)
    MyGridView mGrSsgz;
    /**
     * Grid for the special job types, fed by tsgzAdapter.
     */
    @BindView(R.id.gr_tsgz)
    MyGridView mTsgz;
    /**
     * Empty-result view, made visible only when a search matches nothing.
     */
    @BindView(R.id.smart_w_data)
    View smart_w_data;
    /**
     * Container for the category grids; it is hidden while search results or the empty view are
     * shown.
     */
    @BindView(R.id.ll_gz)
    LinearLayout mLlGz;
    /**
     * Stays null until the first search, so the initial load in initData sends a null name.
     */
    private String searchName;

    private CygzAdapter cygzAdapter;
    private PtgzAdapter ptgzAdapter;
    private TsgzAdapter tsgzAdapter;
    /**
     * Adapter for search results, created only on the first search that finds something.
     */
    private MyAdapter myAdapter;
    /**
     * Job type passed in by the caller. It is added as an extra on-site entry when it is neither
     * empty nor one of the two fixed labels, and it is cleared on every grid tap.
     */
    private String gz;
    /**
     * Jobs returned by the server for this user; they are joined into one string when the "我的工种"
     * entry is tapped.
     */
    private List<String> myJob;//在场工种

    @Override
    protected int getLayout() {
        return R.layout.select_job_activity;
    }

    /**
     * Fills the injected members, mPresenter among them, which initData needs.
     */
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Rebuilt only through httpCallback: "全部" first, then optional entries.
     */
    private List<String> cygzList = new ArrayList<>();//在场工种
    private List<String> ptgzList = new ArrayList<>();//普通工种
    private List<String> tsgzList = new ArrayList<>();//特殊工种
    /**
     * Names from ptgzList and tsgzList that contain the search text; cleared before each search.
     */
    private List<String> ssList = new ArrayList<>();//搜索结果

    /**
     * 选择的普通工种，特殊工种
     */
    private int selecPtgztPos = -1;

    /**
     * 选择的在场工种
     */
    private int selectCygzPos = -1;

    @Override
    protected void initViewAndData() {
        mContext = this;
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("选择工种");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEtInput.setHint("请输入工种名称");
        // Read before initData so httpCallback can add this value to the on-site list.
        gz = getIntent().getStringExtra("gz");
        initData();
        mGrCygz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gz = "";
                // selectCygzPos is compared only by CygzAdapter, so this highlight is separate
                // from the other three grids.
                selectCygzPos = position;
                cygzAdapter.notifyDataSetChanged();

                // The result is posted 200 ms later, which leaves time for the redrawn highlight
                // to show before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // Tapping "我的工种" returns every myJob entry, each followed by a comma, so
                        // ["A","B"] becomes "A,B," with "wd"; any other entry returns its own text
                        // with "qb".
                        if ("我的工种".equals(cygzList.get(position))) {
                            String jobs = "";
                            for (int i = 0; i < myJob.size(); i++) {
                                jobs = jobs + myJob.get(i) + ",";
                            }
                            intent.putExtra("gzlx", jobs);
                            intent.putExtra("wdandqb", "wd");
                        } else {
                            intent.putExtra("gzlx", cygzList.get(position));
                            intent.putExtra("wdandqb", "qb");
                        }
                        // All four grids use result code 20; only this grid also adds "wdandqb".
                        setResult(20, intent);
                        finish();
                    }
                }, 200);
            }
        });

        mGrPtgz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gz = "";
                // The ordinary, special and search grids all write this one index, and all three
                // adapters compare against it.
                selecPtgztPos = position;
                ptgzAdapter.notifyDataSetChanged();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // Returns the tapped name only, without "wdandqb".
                        intent.putExtra("gzlx", ptgzList.get(position));
                        setResult(20, intent);
                        finish();

                    }
                }, 200);

            }
        });

        mGrSsgz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gz = "";
                // Search taps index ssList, which holds only the matches from the last search.
                selecPtgztPos = position;
                myAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("gzlx", ssList.get(position));
                        setResult(20, intent);
                        finish();
                    }
                }, 200);

            }
        });

        mTsgz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gz = "";
                selecPtgztPos = position;
                tsgzAdapter.notifyDataSetChanged();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        // The position is looked up in tsgzList when the delayed task runs, not
                        // when the tap happens.
                        intent.putExtra("gzlx", tsgzList.get(position));
                        setResult(20, intent);
                        finish();

                    }
                }, 200);

            }
        });

        // The adapters are attached after the listeners; each one reads its backing list directly,
        // so a later notifyDataSetChanged shows what the callback added.
        cygzAdapter = new CygzAdapter();
        mGrCygz.setAdapter(cygzAdapter);

        ptgzAdapter = new PtgzAdapter();
        mGrPtgz.setAdapter(ptgzAdapter);

        tsgzAdapter = new TsgzAdapter();
        mTsgz.setAdapter(tsgzAdapter);
    }

    /**
     * Starts the load through the presenter, whose response comes back through httpCallback or
     * httpError.
     */
    private void initData() {
        mPresenter.selectJob(searchName);
    }

    /**
     * Acts only on a non-null successful response with a result. The lists are appended to here
     * and never cleared, so each call adds its entries again.
     */
    @Override
    public void httpCallback(SelectJobListResponse response) {
        if (null != response) {
            if (response.isSuccess()) {
                SelectJobListResponseInfo result = response.getResult();
                if (null != result) {
                    //在场
                    cygzList.add("全部");
                    myJob = result.getMyJob();
                    if (null != myJob && myJob.size() > 0) {
                        cygzList.add("我的工种");
                    }
                    // Skipping the two fixed labels keeps them from appearing twice; for example,
                    // gz "X" with a non-empty myJob gives ["全部", "我的工种", "X"].
                    if (!StringUtils.isEmpty(gz) && !"全部".equals(gz) && !"我的工种".equals(gz)) {
                        cygzList.add(gz);
                    }

                    cygzAdapter.notifyDataSetChanged();

                    List<SelectJobListResponseInfo.SelectJobListResponseBean> jobList = result.getJobList();
                    if (null != jobList && jobList.size() > 0) {
                        for (int i = 0; i < jobList.size(); i++) {
                            // Entries whose jobType is neither "普通工种" nor "特殊工种" are dropped.
                            String jobType = jobList.get(i).getJobType();
                            String name = jobList.get(i).getName();
                            if ("普通工种".equals(jobType)) {
                                ptgzList.add(name);
                            } else if ("特殊工种".equals(jobType)) {
                                tsgzList.add(name);
                            }
                        }

                        // Each grid is refreshed only when its list got entries.
                        if (ptgzList.size() > 0) {
                            ptgzAdapter.notifyDataSetChanged();
                        }

                        if (tsgzList.size() > 0) {
                            tsgzAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A response that is not successful shows the server's message as a short toast.
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }

        }
    }

    @Override
    public void httpError(String msg) {
        // Shows the failure text passed from the presenter as a short toast.
        CommonUtilsKt.showShortToast(mContext, msg);

    }

    /**
     * Filters locally by substring and sends no new request. Ordinary matches come before special
     * ones: ptgz ["AB","CD"] and tsgz ["BC"] with the search "B" give ["AB","BC"].
     */
    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            searchName = mEtInput.getText().toString().trim();
            if (!StringUtils.isEmpty(searchName)) {
                ssList.clear();
                if (null != ptgzList && ptgzList.size() > 0) {
                    for (int i = 0; i < ptgzList.size(); i++) {
                        String jobName = ptgzList.get(i);
                        if (jobName.contains(searchName)) {
                            ssList.add(jobName);
                        }
                    }
                }

                if (null != tsgzList && tsgzList.size() > 0) {
                    for (int i = 0; i < tsgzList.size(); i++) {
                        String jobName = tsgzList.get(i);
                        if (jobName.contains(searchName)) {
                            ssList.add(jobName);
                        }
                    }

                }

                // Exactly one of three areas is shown: search results, the empty view, or, when
                // the input is blank, the category container.
                if (ssList.size() > 0) {
                    smart_w_data.setVisibility(View.GONE);
                    mLlGz.setVisibility(View.GONE);
                    mGrSsgz.setVisibility(View.VISIBLE);

                    // The first non-empty search creates and attaches the adapter; later searches
                    // only refresh it, since it reads ssList directly.
                    if (null == myAdapter) {
                        myAdapter = new MyAdapter();
                        mGrSsgz.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    mGrSsgz.setVisibility(View.GONE);
                    mLlGz.setVisibility(View.GONE);
                    smart_w_data.setVisibility(View.VISIBLE);
                }
            } else {
                // Blank input after trimming restores the category view and leaves ssList as it
                // was.
                smart_w_data.setVisibility(View.GONE);
                mGrSsgz.setVisibility(View.GONE);
                mLlGz.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Renders cygzList and marks the cell whose position equals selectCygzPos.
     */
    class CygzAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cygzList.size();
        }

        @Override
        public Object getItem(int position) {
            return cygzList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            CygzViewHolder holder = null;
            // Inflates a new row only when there is no recycled view, and keeps the looked-up
            // children in a holder stored as the view's tag so a reused row skips findViewById.
            if (convertView == null) {
                holder = new CygzViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CygzViewHolder) view.getTag();
            }

            holder.tv_name.setText(cygzList.get(position));
            // Gives the selected background to the matching position; no branch here sets any
            // other background.
            if (position == selectCygzPos) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            }
            return view;
        }
    }


    /**
     * Renders ptgzList and highlights against selecPtgztPos.
     */
    class PtgzAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ptgzList.size();
        }

        @Override
        public Object getItem(int position) {
            return ptgzList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            PtgzViewHolder holder = null;
            if (convertView == null) {
                holder = new PtgzViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PtgzViewHolder) view.getTag();
            }

            holder.tv_name.setText(ptgzList.get(position));
            if (position == selecPtgztPos) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            }
            return view;
        }
    }

    /**
     * Renders tsgzList and highlights against the same selecPtgztPos as PtgzAdapter.
     */
    class TsgzAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tsgzList.size();
        }

        @Override
        public Object getItem(int position) {
            return tsgzList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            TsgzViewHolder holder = null;
            if (convertView == null) {
                holder = new TsgzViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TsgzViewHolder) view.getTag();
            }
            holder.tv_name.setText(tsgzList.get(position));
            if (position == selecPtgztPos) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            }
            return view;
        }
    }


    /**
     * Renders ssList, the current search matches, and highlights against selecPtgztPos.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ssList.size();
        }

        @Override
        public Object getItem(int position) {
            return ssList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            MyViewHolder holder = null;
            if (convertView == null) {
                holder = new MyViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MyViewHolder) view.getTag();
            }
            holder.tv_name.setText(ssList.get(position));
            if (position == selecPtgztPos) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            }
            return view;
        }
    }

    /**
     * Holds a row's name text and background container so getView can reuse them.
     */
    class CygzViewHolder {
        TextView tv_name;
        RelativeLayout rl;
    }

    class PtgzViewHolder {
        TextView tv_name;
        RelativeLayout rl;
    }

    class TsgzViewHolder {
        TextView tv_name;
        RelativeLayout rl;
    }

    class MyViewHolder {
        TextView tv_name;
        RelativeLayout rl;
    }
}
