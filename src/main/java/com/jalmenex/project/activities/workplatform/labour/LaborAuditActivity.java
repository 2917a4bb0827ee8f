/*
 * Shows the labour audit applications for the current project and opens a detail screen for a
 * tapped entry. Each time the screen resumes, initData empties the shared list and asks LabourDao
 * for records of the id from SesSharedReferences.getPid, passing along the Handler and the
 * progress dialog. The Handler takes a message with what 100 carrying a JSON string, parses it
 * with Gson and appends the records to the list. MyAdapter builds rows from that same list, and
 * the click listener reads it by position to fill the Intent. All three therefore rely on the list
 * changing only through initData and the Handler.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.LaborAuditResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XCRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LaborAuditActivity extends BaseActivity {

    /**
     * Set in onCreate before init runs; the listeners, Handler and adapter all use it as their
     * Context.
     */
    private Context mContext;

    /**
     * Pull-to-refresh wrapper; the ListView that holds the rows is looked up separately by the id
     * listView.
     */
    private PullToRefreshListView toListViewt;
    private ListView listView;

    private Gson gson = new Gson();

    private LabourDao labourDao;

    private DialogProgress progress;

    private MyAdapter mAdapter;

    /**
     * Placeholder that replaces listView when a successful response carries no records.
     */
    private View ishavedata;

    /**
     * Backing data for MyAdapter and the item click listener; initData empties it and the Handler
     * appends to it.
     */
    private List<LaborAuditResult.LaborAuditResultInfo.LaborAuditInfo> list = new ArrayList<>();

    private boolean isMore = true;

    /**
     * 数据页码
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.labor_audit_activity);
        mContext = this;

        TitleBarUtils titleBarUtils=new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("申请列表");

        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after setContentView, because init looks up views that only exist once the layout
        // is set.
        init();

    }

    private void init() {

        toListViewt = (PullToRefreshListView) findViewById(R.id.toListViewt);
        listView = (ListView)findViewById(R.id.listView);
        ishavedata = findViewById(R.id.ishavedata);

        labourDao = LabourDao.getInstance();

        progress = new DialogProgress(this, R.style.DialogTheme);

        mAdapter = new MyAdapter();
        // The adapter is attached once; later changes to list reach the screen through
        // notifyDataSetChanged.
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The Intent carries the tapped record's worker id, data source, audit status (as
                // uifStatus) and audit id; this screen always sets the extra lgsh to true.
                Intent intent = new Intent(mContext, LabourIndexActivity.class);
                intent.putExtra("uifWorkerId", list.get(position).getUifWorkerId());
                intent.putExtra("dataSource", list.get(position).getDataSource());
                intent.putExtra("uifStatus", list.get(position).getAuditStatus());
                intent.putExtra("auditId", list.get(position).getId());

                intent.putExtra("lgsh", true);

                startActivity(intent);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the list on first display and again on
        // every return to this screen, such as after the detail screen closes.
        initData();
    }

    private void initData() {
        // The dialog is shown before the request; the Handler dismisses it when the response
        // message arrives.
        progress.show();
        // Clearing first matters because the Handler uses addAll; without it each resume would
        // append a second copy of the records.
        list.clear();
        mAdapter.notifyDataSetChanged();
        labourDao.getKqWorkerAudit(mContext, SesSharedReferences.getPid(mContext), handler, progress);
    }

    /**
     * Both pull directions check the network first; when offline they show NET_ERROR and end the
     * refresh animation so the list does not stay in the refreshing state. Pull-down resets isMore
     * and currentPage to 1, while pull-up increments currentPage only while isMore holds.
     */
    private void setEventClick() {
        toListViewt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    toListViewt.onPullDownRefreshComplete();
                    return;
                }
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    toListViewt.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    currentPage++;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    toListViewt.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Built without an explicit Looper during construction, so messages are handled on the thread
     * that created the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:

                    // Dismissed before any parsing, so the dialog closes for every 100 message
                    // whatever the outcome below.
                    progress.dismiss();
                    String json = (String) msg.obj;
                    LaborAuditResult laborAuditResult = gson.fromJson(json, LaborAuditResult.class);
                    // Gson returns null for null or empty JSON; in that case the screen keeps the
                    // emptied list from initData.
                    if (laborAuditResult != null) {
                        if (laborAuditResult.getRetCode().equals(ResultCode.retCode_ok)) {

                            LaborAuditResult.LaborAuditResultInfo result = laborAuditResult.getResult();

                            if (result != null) {

                                List<LaborAuditResult.LaborAuditResultInfo.LaborAuditInfo> auditInfos = result.getList();

                                // Non-empty records are appended and shown. An empty or missing
                                // list hides listView and shows the placeholder. When result
                                // itself is null, the visibility of listView and the placeholder
                                // stays as it was.
                                if (auditInfos != null && auditInfos.size() > 0) {

                                    listView.setVisibility(View.VISIBLE);
                                    ishavedata.setVisibility(View.GONE);
                                    list.addAll(auditInfos);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    listView.setVisibility(View.GONE);
                                    ishavedata.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            // A non-ok retCode shows the server's message, and the list stays
                            // empty because initData already cleared it.
                            CommonUtilsKt.showShortToast(mContext, laborAuditResult.getMessage());
                        }
                    }
                    break;
            }

            // Returning false means Handler.handleMessage is also called, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_zjh;
        TextView tv_sqsj;
        TextView tv_shr;
        TextView tv_shsj;
        TextView tv_shzt;
        XCRoundImageView img_head;
        LinearLayout ll_shr;
        LinearLayout ll_shsj;
    }

    public class MyAdapter extends BaseAdapter {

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

            // The position doubles as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.labor_audit_item, null);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_zjh = (TextView) convertView.findViewById(R.id.tv_zjh);
                viewHolder.tv_sqsj = (TextView) convertView.findViewById(R.id.tv_sqsj);
                viewHolder.tv_shr = (TextView) convertView.findViewById(R.id.tv_shr);
                viewHolder.tv_shsj = (TextView) convertView.findViewById(R.id.tv_shsj);
                viewHolder.tv_shzt = (TextView) convertView.findViewById(R.id.tv_shzt);
                viewHolder.img_head = (XCRoundImageView) convertView.findViewById(R.id.img_head);
                viewHolder.ll_shr = (LinearLayout) convertView.findViewById(R.id.ll_shr);
                viewHolder.ll_shsj = (LinearLayout) convertView.findViewById(R.id.ll_shsj);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rows are rebuilt entirely from this record, because convertView may still show
            // another record's values.
            LaborAuditResult.LaborAuditResultInfo.LaborAuditInfo info = list.get(position);

            if (info != null) {

                viewHolder.tv_name.setText(info.getUifWorkerName());
                DisPlayImgHelper.displayBlendImg(mContext, viewHolder.img_head, info.getVerifyFace());

                String idCardNo = info.getIdCardNo();
                if (!StringUtils.isEmpty(idCardNo)) {
                    // Keeps the first 6 and the last characters and hides the middle with six
                    // asterisks. For an 18-character number, characters 7 to 12 are masked and the
                    // last 6 remain. A number shorter than 12 characters is masked in full.
                    if (idCardNo.length() >= 12) {
                        viewHolder.tv_zjh.setText(idCardNo.substring(0, 6) + "******" + idCardNo.substring(12));
                    } else {
                        viewHolder.tv_zjh.setText("******");
                    }
                } else {
                    // Clearing the text stops a recycled row from showing the previous record's
                    // masked number.
                    viewHolder.tv_zjh.setText("");
                }

                //1: 待审核 2：已通过 3：已拒绝
                String auditStatus = info.getAuditStatus();
                // Every case sets visibility, text, colour and background explicitly, because a
                // recycled row may carry another status's styling. Status 1 hides the auditor and
                // audit-time rows; 2 and 3 show them.
                switch (auditStatus) {
                    case "1":
                        viewHolder.ll_shr.setVisibility(View.GONE);
                        viewHolder.ll_shsj.setVisibility(View.GONE);
                        viewHolder.tv_shzt.setText("待审核");
                        viewHolder.tv_shzt.setTextColor(Color.RED);
                        viewHolder.tv_shzt.setBackgroundResource(R.drawable.lgsh_dsh_shape);
                        break;
                    case "2":
                        viewHolder.ll_shr.setVisibility(View.VISIBLE);
                        viewHolder.ll_shsj.setVisibility(View.VISIBLE);
                        viewHolder.tv_shzt.setText("已通过");
                        viewHolder.tv_shzt.setTextColor(Color.parseColor("#74CD58"));
                        // Clearing the background removes the pending badge that a recycled row
                        // may still carry from status 1.
                        viewHolder.tv_shzt.setBackground(null);
                        break;
                    case "3":
                        viewHolder.ll_shr.setVisibility(View.VISIBLE);
                        viewHolder.ll_shsj.setVisibility(View.VISIBLE);
                        viewHolder.tv_shzt.setText("已拒绝");
                        viewHolder.tv_shzt.setTextColor(getResources().getColor(R.color.color_9));
                        viewHolder.tv_shzt.setBackground(null);
                        break;
                }

                // These are filled for every status; for status 1 the auditor and audit-time rows
                // are hidden anyway.
                viewHolder.tv_shr.setText(info.getAuditName());
                viewHolder.tv_sqsj.setText(info.getCreateDates());
                viewHolder.tv_shsj.setText(info.getAuditDate());

            }

            return convertView;
        }
    }

}
