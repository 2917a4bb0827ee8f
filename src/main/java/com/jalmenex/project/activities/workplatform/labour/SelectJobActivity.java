/*
 * Lets the user pick a job type from three grids built from one fetched list, or search that list
 * by name, and returns the choice to the caller. onCreate reads jobId and jobName from the intent
 * for highlighting. initData then checks the network and asks labourDao for the list. The handler
 * parses the 501 reply, splits entries by jobType into zdyList, mrList and zjsyList, and initView
 * binds adapters and click listeners. Typing in the search box hides the grids and filters the
 * cached jobtype list, a tapped item ends the activity with result code 101 and "id"/"name"
 * extras, and the trailing "+" cell opens a dialog that adds a custom type and reloads.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.AddZdyJobBean;
import com.jalmenex.project.bean.AddZdyJobInfo;
import com.jalmenex.project.bean.JobTypeBean;
import com.jalmenex.project.bean.LabourGroupInfo;
import com.jalmenex.project.bean.LabourGroupResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class SelectJobActivity extends BaseActivity implements TextWatcher {

    private TitleBarUtils titleBarUtils;
    private DialogProgress progress;
    private GridView grZjsy;
    private GridView grZdy;
    /**
     * Entries whose jobType is "2". The list object is shared with mrAdapter, so clearing it and
     * notifying empties that grid.
     */
    private List<JobTypeBean> mrList = new ArrayList<>();
    /**
     * Entries with jobType "1", followed by a "+" cell appended after each non-empty load.
     */
    private List<JobTypeBean> zdyList = new ArrayList<>();
    /**
     * Entries with jobType "3".
     */
    private List<JobTypeBean> zjsyList = new ArrayList<>();
    /**
     * Search matches, rebuilt on every text change and deduplicated by getType().
     */
    private List<JobTypeBean> grSeachList = new ArrayList<>();
    /**
     * Last full list from the server. The search filter reads this, so it stays usable while the
     * three grouped lists are cleared.
     */
    private ArrayList<LabourGroupInfo> jobtype = new ArrayList<>();
    private MrAdapter mrAdapter;
    private ZdyAdapter zdyAdapter;
    private ZjsyAdapter zjsyAdapter;
    private SeachAdapter grSeachAdapter;
    private GridView grMr;
    private TextView tvJob1;
    private TextView tvJob2;
    private TextView tvJob3;
    private TextView tvJob4;
    /**
     * Supplied by the caller. The adapters compare it with "1", "2" or "3", together with jobName,
     * to show the current choice in red.
     */
    private String jobId;
    private String jobName;
    private Context mContext;
    private GridView gr_seach;
    private EditText search;
    private LinearLayout ll_zjsy;
    private LinearLayout ll_zdy;
    private LinearLayout ll_mr;
   private ImageView qc;
    private Gson gson;
    private LabourDao labourDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobtype_activity);
        mContext = this;
        jobId = getIntent().getStringExtra("jobId");
        jobName = getIntent().getStringExtra("jobName");
        gson = new Gson();
        labourDao = LabourDao.getInstance();
        // progress is null on a fresh instance, so the dialog is always created here, before
        // initData needs it.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("选择工种");
        qc = (ImageView) findViewById(R.id.qingchu);
        search = (EditText) findViewById(R.id.search_ed);
        ll_zjsy = (LinearLayout) findViewById(R.id.ll_zjsy);
        ll_zdy = (LinearLayout) findViewById(R.id.ll_zdy);
        ll_mr = (LinearLayout) findViewById(R.id.ll_mr);
        gr_seach = (GridView) findViewById(R.id.gr_seach);
        grZjsy = (GridView) findViewById(R.id.gr_zjsy);
        grZdy = (GridView) findViewById(R.id.gr_zdy);
        grMr = (GridView) findViewById(R.id.gr_mr);
        // The activity is its own TextWatcher, and only afterTextChanged does any work.
        search.addTextChangedListener(this);
        // Clear button: restores the grouped view and reloads. Setting the text to empty also
        // fires afterTextChanged, which calls initData itself, so both paths request the list.
        qc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gr_seach.setVisibility(View.GONE);
                ll_mr.setVisibility(View.VISIBLE);
                ll_zdy.setVisibility(View.VISIBLE);
                ll_zjsy.setVisibility(View.VISIBLE);
                search.setText("");
                initData();
            }
        });
        initData();
    }


    /**
     * Created as a field while the activity is constructed, so its callback runs on the main
     * thread and can touch views directly. Each case dismisses the progress dialog before parsing
     * msg.obj, and the callback returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                // The reply is parsed as AddZdyJobBean from the JSON string in msg.obj.
                case 500:
                    progress.dismiss();
                    AddZdyJobBean addZdyJobBean = gson.fromJson((String) msg.obj, AddZdyJobBean.class);
                    if (addZdyJobBean != null && addZdyJobBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        AddZdyJobInfo addZdyJobInfo = addZdyJobBean.getResult();
                        if (addZdyJobInfo != null) {
                            // Both notices can appear: a non-empty defeatedJob names what could
                            // not be added, and remind carries an extra message.
                            if (!TextUtils.isEmpty(addZdyJobInfo.getDefeatedJob())) {
                                CommonUtilsKt.showShortToast(mContext, addZdyJobInfo.getDefeatedJob() + "工种添加失败");
                            }
                            if (!TextUtils.isEmpty(addZdyJobInfo.getRemind())) {
                                CommonUtilsKt.showShortToast(mContext, addZdyJobInfo.getRemind());
                            }
                            // Reloads so the newly added custom type shows up in the zdy grid.
                            initData();
                        }
                    } else if (addZdyJobBean != null) {
                        CommonUtilsKt.showShortToast(mContext, addZdyJobBean.getMessage());
                    }
                    break;
                // The reply is parsed as LabourGroupResultBean, whose result holds the full job
                // type list.
                case 501:
                    progress.dismiss();
                    LabourGroupResultBean labourGroupResultBean = gson.fromJson((String) msg.obj, LabourGroupResultBean.class);
                    if (labourGroupResultBean != null && labourGroupResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // jobtype is replaced even when the result list is null, which is why
                        // afterTextChanged checks it for null before filtering.
                        jobtype = labourGroupResultBean.getResult().getList();
                        // On a null or empty list the previous grouped lists are kept and no "+"
                        // cell is appended.
                        if (jobtype!=null&&jobtype.size() > 0) {
                            zdyList.clear();
                            mrList.clear();
                            zjsyList.clear();
                            for (int i = 0; i < jobtype.size(); i++) {
                                String jobType = jobtype.get(i).getJobType();
                                String name = jobtype.get(i).getName();
                                // Entries with any other jobType go into no grid but stay in
                                // jobtype, so search can still find them.
                                if ("1".equals(jobtype.get(i).getJobType())) {
                                    zdyList.add(new JobTypeBean(jobType, name));
                                } else if ("2".equals(jobtype.get(i).getJobType())) {
                                    mrList.add(new JobTypeBean(jobType, name));
                                } else if ("3".equals(jobtype.get(i).getJobType())) {
                                    zjsyList.add(new JobTypeBean(jobType, name));
                                }
                            }
                            // trailing "+" item opens the dialog for adding a custom job type
                           zdyList.add(new JobTypeBean("zdy", "+"));
                        }
                    } else if (labourGroupResultBean != null) {
                        CommonUtilsKt.showShortToast(mContext, labourGroupResultBean.getMessage());
                    }
                    // Runs on every 501 reply, success or not, and rebuilds all four adapters and
                    // listeners around the current lists.
                    initView();
                    break;
            }
            return false;
        }
    });


    /**
     * Requests the list only when the network is available. Otherwise it only shows a toast and
     * the grids keep what they had. The DAO receives both the handler for its reply and the
     * progress dialog.
     */
    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(mContext)) {
            CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
        } else {
            progress.show();
            labourDao.getJobType(mContext, handler, progress);
        }
    }

    /**
     * Binds new adapters over the same list objects each time, so later clear() and
     * notifyDataSetChanged calls on those lists reach the grids. Each click listener indexes its
     * own list by position, so a list and its adapter must stay in step.
     */
    private void initView() {
        mrAdapter = new MrAdapter(mrList);
        grMr.setAdapter(mrAdapter);
        zdyAdapter = new ZdyAdapter(zdyList);
        grZdy.setAdapter(zdyAdapter);
        zjsyAdapter = new ZjsyAdapter(zjsyList);
        grZjsy.setAdapter(zjsyAdapter);
        grSeachAdapter = new SeachAdapter(grSeachList);
        gr_seach.setAdapter(grSeachAdapter);
        gr_seach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String id = grSeachList.get(i).getId();
                String type = grSeachList.get(i).getType();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("name", type);
                // Result code 101 carries "id" from getId() and "name" from getType(). The other
                // three grids return the same shape.
                setResult(101, intent);
                finish();
            }
        });
        grMr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String id = mrList.get(i).getId();
                String type = mrList.get(i).getType();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("name", type);
                setResult(101, intent);
                finish();
            }
        });
        grZdy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The last zdy cell is the "+" added in case 501. For example, with two custom
                // types zdyList has size 3, and tapping position 2 opens the dialog. The size
                // check keeps an empty list from matching.
                if (zdyList.size() > 0 && i == zdyList.size() - 1) {
                    showPopmenu();
                } else {
                    String id = zdyList.get(i).getId();
                    String type = zdyList.get(i).getType();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", type);
                    setResult(101, intent);
                    finish();
                }
            }
        });
        grZjsy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String id = zjsyList.get(i).getId();
                String type = zjsyList.get(i).getType();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("name", type);
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * Shows a dialog for entering and adding a custom job type.
     */
    private void showPopmenu() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zdyjob_type, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText etAddJob = (EditText) view.findViewById(R.id.et_add_job);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_qx);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_qd);
        // The keyboard is requested in onShow because the field must be on screen before it can
        // take input.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etAddJob, 1);
            }
        });
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jobName = etAddJob.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(jobName)) {
                    CommonUtilsKt.showShortToast(mContext, "请输入工种名称");
                } else {
                    progress.show();
                    // The progress dialog is handed to the DAO and the reply comes back through
                    // handler. The dialog closes at once without waiting for that reply.
                    labourDao.addJobType(mContext,jobName,handler,progress);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Switches between search mode and grouped mode. The grouped lists are cleared and their grids
     * notified first. The mrAdapter null check covers all three adapters, because initView creates
     * them together.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String s1 = s.toString();
        zdyList.clear();
        mrList.clear();
        zjsyList.clear();
        if (mrAdapter != null) {
            mrAdapter.notifyDataSetChanged();
            zdyAdapter.notifyDataSetChanged();
            zjsyAdapter.notifyDataSetChanged();
        }
        grSeachList.clear();
        // Matching is a case-sensitive substring test on each name in jobtype. For example, with
        // "Plumber" and "Pipe fitter", "P" matches both and "pl" matches neither.
        if (s1.length() > 0 && jobtype != null) {
            for (int i = 0; i < jobtype.size(); i++) {
                String name = jobtype.get(i).getName();
                if (name.contains(s1)) {
                    String jobType = jobtype.get(i).getJobType();
                    String name2 = jobtype.get(i).getName();
                    grSeachList.add(new JobTypeBean(jobType, name2));

                }
            }
            // drop results with duplicate names
            if (grSeachList.size() >= 2) {
                // j walks backwards from the end so that removals do not shift indices still to be
                // checked, and the first occurrence is kept. For types [A, B, A, A], i=0 removes
                // positions 3 and 2, leaving [A, B].
                for (int i = 0; i < grSeachList.size() - 1; i++) {
                    for (int j = grSeachList.size() - 1; j > i; j--) {
                        if (grSeachList.get(j).getType().equals(grSeachList.get(i).getType())) {

                            grSeachList.remove(j);

                        }
                    }
                }

            }


            gr_seach.setVisibility(View.VISIBLE);
            ll_mr.setVisibility(View.GONE);
            ll_zdy.setVisibility(View.GONE);
            ll_zjsy.setVisibility(View.GONE);
            // grSeachAdapter exists only after the first list reply. setData with the same list
            // still calls notifyDataSetChanged.
            if (grSeachAdapter != null) {
                grSeachAdapter.setData(grSeachList);
            }
        } else {
            // Empty text, or a null jobtype, returns to grouped mode and refetches, since the
            // grouped lists were just cleared above.
            gr_seach.setVisibility(View.GONE);
            ll_mr.setVisibility(View.VISIBLE);
            ll_zdy.setVisibility(View.VISIBLE);
            ll_zjsy.setVisibility(View.VISIBLE);
            initData();
        }
    }

    /**
     * Adapter for the search result grid. Unlike the other three, it never highlights the current
     * choice.
     */
    private class SeachAdapter extends BaseAdapter {
        private List<JobTypeBean> seachMap;

        public SeachAdapter(List<JobTypeBean> seachMap) {
            this.seachMap = seachMap;
        }

        public void setData(List<JobTypeBean> seachMap) {
            this.seachMap = seachMap;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero items.
            return seachMap == null ? 0 : seachMap.size();
        }

        @Override
        public Object getItem(int i) {
            // For a null or empty list it returns a boxed 0 instead of an item.
            if (seachMap != null && seachMap.size() > 0) {
                return seachMap.get(i);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            if (seachMap != null) {
                return i;
            }
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh item view on each call instead of reusing view, and keeps the label
            // in the shared tvJob4 field.
            view = View.inflate(mContext, R.layout.jobtype_item, null);
            tvJob4 = (TextView) view.findViewById(R.id.tv_job);
            tvJob4.setText(seachMap.get(i).getType());
            tvJob4.setTextColor(Color.parseColor("#888888"));
            tvJob4.setBackgroundResource((R.mipmap.qianz_btn_data));
            return view;
        }
    }

    /**
     * Adapter for the jobType "3" grid.
     */
    private class ZjsyAdapter extends BaseAdapter {
        private List<JobTypeBean> zjsyMap;

        public ZjsyAdapter(List<JobTypeBean> zjsyMap) {
            this.zjsyMap = zjsyMap;
        }

        public void setData(List<JobTypeBean> zjsyMap) {
            this.zjsyMap = zjsyMap;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return zjsyMap == null ? 0 : zjsyMap.size();
        }

        @Override
        public Object getItem(int i) {
            if (zjsyMap != null && zjsyMap.size() > 0) {
                return zjsyMap.get(i);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            if (zjsyMap != null) {
                return i;
            }
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.jobtype_item, null);
            tvJob3 = (TextView) view.findViewById(R.id.tv_job);
            tvJob3.setText(zjsyMap.get(i).getType());
            // Highlights the cell whose label equals jobName only when the caller's jobId is "3".
            // A null jobId or jobName falls to the gray style, because equals against null is
            // false.
            if (!"".equals(jobId) && !"".equals(jobName) && "3".equals(jobId) && zjsyMap.get(i).getType().equals(jobName)) {
                tvJob3.setTextColor(Color.RED);
                tvJob3.setBackgroundResource((R.mipmap.qianz_btn_data_on));
            } else {
                tvJob3.setTextColor(Color.parseColor("#888888"));
                tvJob3.setBackgroundResource((R.mipmap.qianz_btn_data));
            }
            return view;
        }
    }

    /**
     * Adapter for the jobType "1" grid. The trailing "+" cell is drawn like any other item.
     */
    private class ZdyAdapter extends BaseAdapter {
        private List<JobTypeBean> zdyMap;

        public ZdyAdapter(List<JobTypeBean> zdyMap) {
            this.zdyMap = zdyMap;
        }

        public void setData(List<JobTypeBean> zdyMap) {
            this.zdyMap = zdyMap;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return zdyMap == null ? 0 : zdyMap.size();
        }

        @Override
        public Object getItem(int i) {
            if (zdyMap != null && zdyMap.size() > 0) {
                return zdyMap.get(i);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            if (zdyMap != null) {
                return i;
            }
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.jobtype_item, null);
            tvJob2 = (TextView) view.findViewById(R.id.tv_job);
            tvJob2.setText(zdyMap.get(i).getType());
            // Same highlight rule as ZjsyAdapter, but keyed on jobId "1".
            if (!"".equals(jobId) && !"".equals(jobName) && "1".equals(jobId) && zdyMap.get(i).getType().equals(jobName)) {
                tvJob2.setTextColor(Color.RED);
                tvJob2.setBackgroundResource((R.mipmap.qianz_btn_data_on));
            } else {
                tvJob2.setTextColor(Color.parseColor("#888888"));
                tvJob2.setBackgroundResource((R.mipmap.qianz_btn_data));
            }
            return view;
        }
    }


    /**
     * Adapter for the jobType "2" grid.
     */
    private class MrAdapter extends BaseAdapter {
        private List<JobTypeBean> mrMap;

        public MrAdapter(List<JobTypeBean> mrMap) {
            this.mrMap = mrMap;
        }

        public void setData(List<JobTypeBean> mrMap) {
            this.mrMap = mrMap;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mrMap == null ? 0 : mrMap.size();
        }

        @Override
        public Object getItem(int i) {
            if (mrMap != null && mrMap.size() > 0) {
                return mrMap.get(i);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            if (mrMap != null) {
                return i;
            }
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.jobtype_item, null);
            tvJob1 = (TextView) view.findViewById(R.id.tv_job);
            tvJob1.setText(mrMap.get(i).getType());
            // Same highlight rule, keyed on jobId "2".
            if (!"".equals(jobId) && !"".equals(jobName) && "2".equals(jobId) && mrMap.get(i).getType().equals(jobName)) {
                tvJob1.setTextColor(Color.RED);
                tvJob1.setBackgroundResource((R.mipmap.qianz_btn_data_on));
            } else {
                tvJob1.setTextColor(Color.parseColor("#888888"));
                tvJob1.setBackgroundResource((R.mipmap.qianz_btn_data));
            }
            return view;
        }
    }
}
