/*
 * Shows a paged, pull-to-refresh list of attendance devices loaded through LabourDao, lets the
 * user toggle devices on and off, and on confirm saves the chosen device ids as one comma-joined
 * string with SesSharedReferences before opening CompleteInformationActivity. onCreate builds the
 * views, requests page 1 and then attaches the refresh listeners. The handler's case 100 parses
 * each device-list reply, resets state when page 1 arrives, appends rows to resultList and hands
 * that list to MyAdapter. The refresh listeners and the handler share currentPage and isMore:
 * pull-down resets paging, pull-up advances it, and an empty later page stops it. Leaving through
 * the title back button or the back key clears the group shared preferences.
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
import com.jalmenex.project.bean.KqDeviceInfo;
import com.jalmenex.project.bean.KqDeviceListBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.controller.ActivityConllector;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class AddTeamActivity extends BaseActivity{
    private LinearLayout ll_empty, ll_kqsb;
    private View view_line;
    private Context context;
    private DialogProgress progress;
    /**
     * The list MyAdapter reads; it is set only through MyAdapter.setData, which is called only
     * with resultList, so after the first non-empty reply both fields refer to the same list
     * object.
     */
    private List<KqDeviceInfo> lists;
    private MyAdapter myAdapter;
    private KqDeviceListBean result;
    private List<KqDeviceInfo> results;
    private Gson gson = new Gson();
    /**
     * Rows from every page loaded so far, in page order; cleared only when a page-1 reply
     * succeeds.
     */
    public List<KqDeviceInfo> resultList = new ArrayList<KqDeviceInfo>();
    private LabourDao labourDao;
    /**
     * One-based page number sent with each request; the pull listeners change it before calling
     * initData.
     */
    private int currentPage = 1;
    private PullToRefreshListView lv_kqsb;
    private TitleBarUtils titleBarUtils;

    /**
     * msg.obj is read as the JSON text of the reply; returning false only lets the Handler run its
     * own handleMessage as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 考勤设备列表返回
                case 100 :
                    progress.dismiss();
                    // Both refresh indicators are stopped before parsing, so the spinner ends
                    // whatever the reply contains.
                    lv_kqsb.onPullDownRefreshComplete();
                    lv_kqsb.onPullUpRefreshComplete();
                    result = gson.fromJson((String) msg.obj, KqDeviceListBean.class);
                    if (result != null) {
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (result.getResult() != null) {
                                // A page-1 reply replaces everything: the joined id string, the
                                // selected ids and the old rows are cleared, so a pull-down
                                // refresh neither duplicates rows nor keeps selections for rows
                                // that are gone.
                                if (currentPage == 1) {
                                    deviceIds = "";
                                    deviceList.clear();
                                    if (resultList.size() > 0){
                                        resultList.clear();
                                    }
                                }
                                results = result.getResult().getList();
                                for (int i = 0; i < results.size(); i++) {
                                    // New rows always start unselected, which matches deviceList
                                    // being cleared on page 1.
                                    results.get(i).setSetSelect(false);
                                }
                                resultList.addAll(results);

                                // An empty later page marks the end: for example, if page 3
                                // returns 0 rows, isMore becomes false and pull-up only shows a
                                // toast until a pull-down sets it back to true.
                                if (currentPage > 1 && results.size() == 0) {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(context, "暂无更多数据");
                                }
                                // The empty-state layout is decided from the accumulated list, not
                                // from this page, so an empty later page leaves earlier rows on
                                // screen.
                                if (resultList.size() > 0) {
                                    if (currentPage == 1) {
                                        ll_empty.setVisibility(View.GONE);
                                        ll_kqsb.setVisibility(View.VISIBLE);
                                        view_line.setVisibility(View.VISIBLE);
                                    }
                                    myAdapter.setData(resultList);
                                } else {
                                    ll_kqsb.setVisibility(View.GONE);
                                    view_line.setVisibility(View.GONE);
                                    ll_empty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // On a non-ok retCode the server message is shown, the rows are left
                            // as they were, and a failed later page is requested again next time.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            CommonUtilsKt.showShortToast(context, result.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Whether pull-up may request another page; pull-down resets it to true.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_team);
        ActivityConllector.addActivity(this);
        context = this;

        // initView must run before initData, because initData uses the progress dialog and
        // labourDao that initView creates.
        initView();
        initData();
        setEventClick();
    }

    private void setEventClick() {
        lv_kqsb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 顶部下拉
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the pull-down only closes its indicator and leaves currentPage
                // unchanged; with a network it reloads from page 1.
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    lv_kqsb.onPullDownRefreshComplete();
                } else {
                    isMore = true;
                    currentPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    lv_kqsb.onPullUpRefreshComplete();
                } else {
                    // 底部上拉
                    if (isMore) {
                        // The page number is raised before the request; the handler lowers it
                        // again if the server answers with a non-ok retCode.
                        currentPage++;
                        initData();
                    } else {
                        CommonUtilsKt.showShortToast(context, "暂无更多数据");
                        lv_kqsb.onPullUpRefreshComplete();
                    }
                }
            }
        });
    }

    private void initData() {
        // Shown here and dismissed in handler case 100; the dialog is also passed to the DAO call.
        progress.show();
        labourDao.getKqDeviceList(context, currentPage, handler, progress);
    }

    private void initView() {
        titleBarUtils = new TitleBarUtils(this);
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao = LabourDao.getInstance();
        titleBarUtils.setMiddleTitleText("添加班组");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clean-up as onBackPressed, so both ways of leaving drop the group data.
                SesSharedReferences.cleanGroupShare(context);
                finish();
            }
        });

        TextView next_ok = (TextView)findViewById(R.id.next_ok);
        ll_empty = (LinearLayout)findViewById(R.id.ll_empty);
        ll_kqsb = (LinearLayout)findViewById(R.id.ll_kqsb);
        view_line = findViewById(R.id.view_line);
        lv_kqsb = (PullToRefreshListView)findViewById(R.id.lv_kqsb);

        myAdapter = new MyAdapter();
        // Pull-up and scroll loading are both enabled so the bottom of the list can trigger
        // onPullUpToRefresh paging.
        lv_kqsb.setPullLoadEnabled(true);
        lv_kqsb.setScrollLoadEnabled(true);
        lv_kqsb.setDriver();
        lv_kqsb.getRefreshableView().setAdapter(myAdapter);
        lv_kqsb.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping toggles a row: deselecting clears its flag and removes its id from
                // deviceList, selecting appends the id and sets the flag; notifyDataSetChanged
                // then redraws the row colours.
                if (resultList.get(position).getSetSelect()) {
                    resultList.get(position).setSetSelect(false);
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (deviceList.get(i).equals(resultList.get(position).getDeviceId())) {
                            deviceList.remove(i);
                        }
                    }
                } else {
                    deviceList.add(lists.get(position).getDeviceId());
                    resultList.get(position).setSetSelect(true);
                }
                myAdapter.notifyDataSetChanged();
            }
        });
        next_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are joined in tap order with a trailing comma, e.g. deviceList ["d1","d2"]
                // gives "d1,d2,"; with nothing selected only a toast is shown and no screen opens.
                if (deviceList.size() > 0) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        deviceIds += deviceList.get(i) + ",";
                    }
                    SesSharedReferences.setKqsbList(context, deviceIds);
                    Intent intent = new Intent(context, CompleteInformationActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtilsKt.showShortToast(context, "请选择考勤设备");
                }
            }
        });
    }

    // 适配器
    class MyAdapter extends BaseAdapter {
        /**
         * Stores the given list in the activity's lists field and refreshes the ListView.
         */
        public void setData(List<KqDeviceInfo> lists) {
            AddTeamActivity.this.lists = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports 0 rows until the first setData call.
            return lists == null ? 0 : lists.size();
        }

        @Override
        public Object getItem(int position) {
            if (lists != null && lists.size() > 0) {
                return lists.get(position);
            }
            // When there are no rows an Integer 0 is returned instead of a device.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Standard view recycling: a row layout is inflated only when no recycled view is
            // given, and its child views are cached in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.kq_device_item, null);
                holder.tv_xlh = (TextView)convertView.findViewById(R.id.tv_xlh);
                holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
                holder.ll_device_item = (LinearLayout)convertView.findViewById(R.id.ll_device_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.tv_name.setText("(" + lists.get(position).getDeviceAddress() + ")");
            // Type "2" rows show the MD serial, all others show the device id; comparing from the
            // literal side avoids a NullPointerException when the type is null.
            if ("2".equals((lists.get(position).getDeviceType()))){
                holder.tv_xlh.setText(lists.get(position).getMdDeviceSn());
            }else {
                holder.tv_xlh.setText(lists.get(position).getDeviceId());
            }
            // Both branches set background and colours, so a recycled row never keeps the previous
            // row's selected style.
            if (lists.get(position).getSetSelect()) {
                holder.ll_device_item.setBackgroundResource(R.mipmap.btn_equipment_check_on);
                holder.tv_xlh.setTextColor(Color.RED);
                holder.tv_name.setTextColor(Color.RED);
            } else {
                holder.ll_device_item.setBackgroundResource(R.mipmap.btn_equipment_check);
                holder.tv_xlh.setTextColor(Color.GRAY);
                holder.tv_name.setTextColor(Color.GRAY);
            }
            return convertView;
        }
    }
    class ViewHolder {
        public TextView tv_xlh, tv_name;
        public LinearLayout ll_device_item;
    }

    /**
     * Ids of the selected rows in tap order; cleared when page 1 is reloaded.
     */
    List<String> deviceList = new ArrayList<String>();
    private String deviceIds = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so each confirm rebuilds the joined string from deviceList rather
        // than appending to the one saved last time.
        deviceIds = "";
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Group shared preferences are cleared after the activity finishes on back press.
        SesSharedReferences.cleanGroupShare(context);
    }
}
