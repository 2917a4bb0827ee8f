/*
 * Lets the user pick at most two job types from a list loaded through SelectJobPresenter, and
 * sends the chosen names back to the caller. The caller can pass an earlier choice as a
 * comma-separated "job" extra. The result goes back as "gzlx", joined by commas, with result code
 * 20. initViewAndData parses that extra into list, requests the jobs, and wires the tap, search
 * and save handlers. httpCallback then fills ptgzList and attaches a new PtgzAdapter. Shared state
 * is ptgzList, the names shown in the grid, and list, the selected names; a cell is highlighted
 * whenever its name is in list.
 */
package com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.response.SelectJobListResponse;
import com.valnelin.labor.response.SelectJobListResponseInfo;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobContract;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobPresenter;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class JbxxSelectJobActivity extends BaseMvpActivity<SelectJobPresenter> implements SelectJobContract.View {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.gr_ptgz)
    MyGridView mGrPtgz;
    @BindView(R.id.smart_w_data)
    View smart_w_data;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Used for toasts and for inflating grid cells.
     */
    private Context mContext;
    private String job;
    private PtgzAdapter ptgzAdapter;
    /**
     * Names shown in the grid; index i is grid position i, which the tap handler and the adapter
     * both rely on.
     */
    private List<String> ptgzList = new ArrayList<>();
    /**
     * Selected names in the order they were picked; save writes them in this order.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Stays null until the first search, so the first request passes null to the presenter.
     */
    private String searchName;

    @Override
    protected int getLayout() {
        return R.layout.jbxx_select_job_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        //初始化标题栏
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("选择工种");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Example: "A,B" becomes list ["A","B"]; a null or empty extra leaves list empty.
        job = getIntent().getStringExtra("job");
        if (!StringUtils.isEmpty(job)) {
            String[] split = job.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
            }
        }
        mEtInput.setHint("搜索");
        //初始化数据
        initData();
        //条目的点击事件
        mGrPtgz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = ptgzList.get(position);
                // Example: with list ["A","B"], tapping "C" only shows the toast, while tapping
                // "A" removes it and leaves ["B"].
                if (list.size() == 2 && !list.contains(item)) {
                    CommonUtilsKt.showShortToast(mContext, "最多选择2个工种");
                    return;
                } else {
                    if (list.contains(item)) {
                        list.remove(item);
                    } else {
                        list.add(item);
                    }
                }
                // Redraws the cells so each background matches the new selection.
                ptgzAdapter.notifyDataSetChanged();
            }
        });
        //搜索的点击事件
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchName = mEtInput.getText().toString();
                // Clears the selection as well as the shown names; httpCallback only appends, so
                // ptgzList must be empty before the reload.
                list.clear();
                ptgzList.clear();
                initData();
            }
        });
        //保存的点击事件
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    // Example: ["A","B"] builds "A,B,", and the substring cuts the last comma to
                    // give "A,B"; size > 0 guarantees there is a comma to cut.
                    String jobs = "";
                    for (int i = 0; i < list.size(); i++) {
                        jobs = jobs + list.get(i) + ",";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("gzlx", jobs.substring(0, jobs.length() - 1));
                    // The caller reads result code 20 together with the "gzlx" extra.
                    setResult(20, intent);
                    finish();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "请选择工种");
                }
            }
        });
    }

    private void initData() {
        // Runs at start-up and after each search, passing the current search text.
        mPresenter.selectJob(searchName);
    }

    @Override
    public void httpCallback(SelectJobListResponse bean) {
        // A null response changes nothing on screen; each other failure shows the empty view and
        // hides the grid and save button.
        if (bean != null) {
            if (bean.isSuccess()) {
                SelectJobListResponseInfo result = bean.getResult();
                if (result != null) {
                    List<SelectJobListResponseInfo.SelectJobListResponseBean> jobList = result.getJobList();
                    if (jobList != null && jobList.size() > 0) {
                        smart_w_data.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        mTvSave.setVisibility(View.VISIBLE);
                        // Appends to ptgzList; relies on it being empty at start-up or cleared by
                        // search.
                        for (int i = 0; i < jobList.size(); i++) {
                            ptgzList.add(jobList.get(i).getName());
                        }
                        if (ptgzList.size() > 0) {
                            // A new adapter is set on every filled response rather than refreshing
                            // the old one.
                            ptgzAdapter = new PtgzAdapter();
                            mGrPtgz.setAdapter(ptgzAdapter);
                        }
                    } else {
                        smart_w_data.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        mTvSave.setVisibility(View.GONE);
                    }
                } else {
                    smart_w_data.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    mTvSave.setVisibility(View.GONE);
                }
            } else {
                smart_w_data.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                mTvSave.setVisibility(View.GONE);
                // Only the unsuccessful branch shows the server message; the null-result and
                // empty-list branches stay silent.
                CommonUtilsKt.showShortToast(mContext, bean.getMessage());
            }

        }
    }

    @Override
    public void httpError(String errorMsg) {

    }

    /**
     * Reads ptgzList and list straight from the activity, so any change to either must be followed
     * by notifyDataSetChanged.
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
        public long getItemId(int position) {
            // The id is just the position, matching how the tap handler indexes ptgzList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled cells: the ViewHolder is stored as the tag so findViewById runs only
            // on first inflation.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_employment_types_item, null);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.rl = convertView.findViewById(R.id.rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(ptgzList.get(position));
            // Selection is matched by name, so two entries with the same name are highlighted
            // together.
            if (list.contains(ptgzList.get(position))) {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs_on);
            } else {
                holder.rl.setBackgroundResource(R.mipmap.btn_xzcs);
            }
            return convertView;
        }
    }

    /**
     * Holds a cell's name text and background layout for reuse in getView.
     */
    class ViewHolder {
        public TextView tv_name;
        RelativeLayout rl;
    }
}
