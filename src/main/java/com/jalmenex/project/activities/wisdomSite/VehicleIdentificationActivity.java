/*
 * Shows a paged list of vehicle entry and exit records for the project id read from
 * SesSharedReferences, filtered by plate text and by one selected day. The filter and paging state
 * lives in fields (license, createTime, currentPage, isMore). Each trigger (resume, typing, pull
 * down or up, tapping a day cell, picking a month) updates that state and then calls initData,
 * which asks OrganDao.getHistoryList to post its reply to handler. The handler's code-200 branch
 * parses the JSON with Gson, replaces the list on page 1 or appends on later pages, and switches
 * between the list and the empty view zwsj. A horizontal row of day cells built by DateUtils picks
 * the day, the month picker rebuilds that row, and tapping a record opens
 * HistoryEntryRecordActivity.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultBean;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.adapter.GalleryAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.caleaner.Cell;
import com.jalmenex.project.view.caleaner.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VehicleIdentificationActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private OrganDao organDao;
    /**
     * Set to false once a later page comes back empty; pull-up then only shows a toast until a
     * date change or a pull-down sets it back to true.
     */
    private boolean isMore = true;
    /**
     * Page number starting at 1; page 1 replaces the whole list and higher pages append to it.
     */
    private int currentPage = 1;
    private DialogProgress progress;
    private Gson gson;
    /**
     * year, month and day hold the date being viewed; month is 1-based, and day is the selected
     * day cell.
     */
    private int year;
    private int month;
    private int day;
    private View zwsj;
    private ImageView img_arrow;
    private TextView tv_time;
    private LinearLayout ll_xzsj;
    private PullToRefreshListView listView;
    private RecyclerView view_scrol;
    private GalleryAdapter riqiadapter;
    private MyAdapter mAdapter;
    /**
     * Plate filter; it stays null until the search box first changes and is passed to the DAO as
     * it is.
     */
    private String license;
    private int projId;
    /**
     * Date filter sent with each query, always zero-padded "yyyy-MM-dd"; for example, month 3 and
     * day 7 become "-03-07".
     */
    private String createTime;
    /**
     * Today's date in the same format, used as the fallback when the selected day would fall after
     * today.
     */
    private String currentDate;
    /**
     * Day cells shown in view_scrol; the cell whose select flag is set is the highlighted day.
     */
    private ArrayList<Cell> list_riqi = new ArrayList<>();
    /**
     * Records backing MyAdapter; the item click reads the same list by position.
     */
    private List<VehicleResultInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_identification_activity);
        mContext = this;
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        gson = new Gson();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to get the calendar month used in createTime
        // and the header.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Month and day below 10 get a leading "0" so the string matches the padded date format.
        currentDate = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
        // The first query filters on today.
        createTime = currentDate;
        projId = SesSharedReferences.getPid(mContext);
        initView();
        // Must run after initView, because it uses listView, which initView assigns.
        setEventClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reloads from page 1, so the list is replaced rather than
        // appended to.
        currentPage = 1;
        initData();
    }

    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("车辆进出场记录");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search field sits inside the included layout search_bj, so it is looked up through
        // that view.
        EditText edtSearch = (EditText) findViewById(R.id.search_bj).findViewById(R.id.search);
        edtSearch.setHint("搜索车牌号");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        zwsj = findViewById(R.id.zwsj);
        ll_xzsj = findViewById(R.id.ll_xzsj);
        tv_time =  findViewById(R.id.tv_time);
        img_arrow = findViewById(R.id.img_arrow);
        view_scrol =  findViewById(R.id.view_scrol);
        ll_xzsj.setOnClickListener(this);
        tv_time.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");
        //初始化listview
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        listView.getRefreshableView().setDivider(null);
        mAdapter = new MyAdapter();
        listView.getRefreshableView().setAdapter(mAdapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including one that clears the box, starts a new query from page 1
                // with the new text.
                license = s.toString();
                currentPage = 1;
                initData();
            }
        });

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HistoryEntryRecordActivity.class);
                // Sends the tapped record as a Serializable extra; the cast throws if
                // VehicleResultInfo is not Serializable.
                intent.putExtra("vehicleResultInfo", (Serializable) list.get(position));
                startActivity(intent);
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_scrol.setLayoutManager(mLinearLayoutManager);
        riqiadapter = new GalleryAdapter(this);
        view_scrol.setAdapter(riqiadapter);
        DateUtils dateUtils = new DateUtils(year, month);
        // DateUtils builds the cells for the current month and sets their initial select flags.
        list_riqi = dateUtils.init();
        riqiadapter.setList(list_riqi);
        riqiadapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String riqizhi) {
                // Only the position matters here; with clickcla 1 the zeros passed for year, month
                // and day are never read.
                getSelectDate(position, 0, 0, 0, 1);
            }
        });
        // Keeps the selected cell in view. When its index is above 6 the row scrolls to three
        // cells before it, so index 20 scrolls to position 17.
        for (int i = 0; i < list_riqi.size(); i++) {
            if (list_riqi.get(i).isSelect() && i > 6) {
                view_scrol.scrollToPosition(i - 3);
            }
        }
    }

    /*选择日期*/
    private void getSelectDate(int posirion, int year, int month, int day, int clickcla) {
        currentPage = 1;
        isMore = true;
        for (int i = 0; i < list_riqi.size(); i++) {
            if (clickcla == 1)
                if (i == posirion) {
                    list_riqi.get(i).setSelect(true);
                    this.day = list_riqi.get(i).getDay();
                    // Builds the date from the viewed year and month and the tapped cell's day;
                    // for example, month 11 and day 5 give "-11-05".
                    createTime = this.year + "-" + (this.month < 10 ? "0" + this.month : this.month) + "-" + (this.day < 10 ? "0" + this.day : this.day);
                } else {
                    list_riqi.get(i).setSelect(false);
                }
        }
        // Redraws the row so the highlight moves before the new query runs.
        riqiadapter.notifyDataSetChanged();
        initData();
    }


    private void setEventClick() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no network, a toast is shown and the refresh indicator is ended so it does
                // not keep spinning; no query is sent.
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // A pull-down starts over, so a list that had reached its end can page again.
                isMore = true;
                currentPage = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // Asks for the next page only while isMore is true; otherwise the indicator is
                // ended at once with a "no more data" toast.
                if (isMore) {
                    currentPage = currentPage + 1;
                    initData();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    listView.onPullUpRefreshComplete();
                }
            }
        });
    }

    private void initData() {
        // The same progress dialog is handed to the DAO; the code-200 branch of handler dismisses
        // it.
        progress.show();
        // The reply arrives later through handler as a Message.
        organDao.getHistoryList(this.mContext, projId, currentPage, license, createTime, handler, progress);
    }

    /**
     * The Handler is created when the activity is built, so its callback runs on the thread that
     * built the activity and can touch the views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 200 is handled; any other message falls through and the callback
                // returns false.
                case 200:
                    // Both pull indicators and the progress dialog are ended before parsing,
                    // whichever direction started the request.
                    listView.onPullUpRefreshComplete();
                    listView.onPullDownRefreshComplete();
                    progress.dismiss();
                    String response = (String) msg.obj;
                    // msg.obj is expected to be the JSON response string.
                    VehicleResultBean vehicleResultBean = gson.fromJson(response, VehicleResultBean.class);
                    if (vehicleResultBean != null) {
                        if (vehicleResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                            // Clearing here, not before the request, keeps the old rows visible
                            // until the reply arrives.
                            if (currentPage == 1) {
                                list.clear();
                            }
                            List<VehicleResultInfo> resultList = vehicleResultBean.getResult().getList();
                            if (resultList != null) {
                                if (resultList.size() > 0) {
                                    list.addAll(resultList);
                                }
                                // An empty page after page 1 marks the end of the data; the rows
                                // already loaded stay on screen.
                                if (currentPage > 1 && resultList.size() == 0) {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                }
                                mAdapter.notifyDataSetChanged();
                                // The empty view is shown only when page 1 is empty; an empty page
                                // 3, for example, keeps the list visible.
                                if (currentPage == 1 && resultList.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    zwsj.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    zwsj.setVisibility(View.GONE);
                                }
                            } else {
                                // A missing list on page 1 shows the empty view; on a later page
                                // it ends paging.
                                if (currentPage == 1) {
                                    listView.setVisibility(View.GONE);
                                    zwsj.setVisibility(View.VISIBLE);
                                } else {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                }
                            }
                        } else {
                            // A non-ok retCode shows the server's message and leaves the list and
                            // paging state as they are.
                            CommonUtilsKt.showShortToast(mContext, vehicleResultBean.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Reads the activity's list directly, so notifyDataSetChanged must be called after each change
     * to that list.
     */
    class MyAdapter extends BaseAdapter {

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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and its
            // views are cached in the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vehicle_identification_child_layout, null);
                viewHolder.img_tp = (ImageView) convertView.findViewById(R.id.img_tp);
                viewHolder.img_pz_bg = (ImageView) convertView.findViewById(R.id.img_pz_bg);
                viewHolder.tv_cph = (TextView) convertView.findViewById(R.id.tv_cph);
                viewHolder.img_jcc_bs = (ImageView) convertView.findViewById(R.id.img_jcc_bs);
                viewHolder.cljc_jsy = (TextView) convertView.findViewById(R.id.cljc_jsy);
                viewHolder.cljc_clys = (TextView) convertView.findViewById(R.id.cljc_clys);
                viewHolder.cljc_ytl = (TextView) convertView.findViewById(R.id.cljc_ytl);
                viewHolder.cljc_cplx = (TextView) convertView.findViewById(R.id.cljc_cplx);
                viewHolder.cljc_time = (TextView) convertView.findViewById(R.id.cljc_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            VehicleResultInfo vehicleResultBean = list.get(position);
            if (vehicleResultBean != null) {
                viewHolder.cljc_jsy.setText(vehicleResultBean.getCehicleTypeValue());
                String colorTypeValue = vehicleResultBean.getColorTypeValue();
                viewHolder.cljc_clys.setText(colorTypeValue);
                // The plate color text picks the plate background image. Black plates get white
                // text and all others get color_1; an unknown color clears the background.
                if ("蓝牌".equals(colorTypeValue)) {
                    viewHolder.img_pz_bg.setImageResource(R.mipmap.bg_pai_lan);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                } else if ("黄牌".equals(colorTypeValue)) {
                    viewHolder.img_pz_bg.setImageResource(R.mipmap.bg_pai_huang);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                } else if ("白牌".equals(colorTypeValue)) {
                    viewHolder.img_pz_bg.setImageResource(R.mipmap.bg_pai_bai);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                } else if ("黑牌".equals(colorTypeValue)) {
                    viewHolder.img_pz_bg.setImageResource(R.mipmap.bg_pai_hei);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.white));
                } else if ("绿牌".equals(colorTypeValue)) {
                    viewHolder.img_pz_bg.setImageResource(R.mipmap.bg_pai_lv);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                } else if ("黄绿牌".equals(colorTypeValue)) {
                    viewHolder.img_pz_bg.setImageResource(R.mipmap.bg_pai_huanglv);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                } else {
                    viewHolder.img_pz_bg.setImageDrawable(null);
                    viewHolder.tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                }
                DisPlayImgHelper.displayBlendImgView(mContext, viewHolder.img_tp, vehicleResultBean.getImageFile(),
                        R.mipmap.img_car);
                viewHolder.tv_cph.setText(vehicleResultBean.getLicense());
                // The stay value is shown as a raw number, or as empty text when null.
                Long stopDate = vehicleResultBean.getStopDate();
                if (stopDate == null) {
                    viewHolder.cljc_ytl.setText("");
                } else {
                    viewHolder.cljc_ytl.setText(stopDate + "");
                }
                viewHolder.cljc_cplx.setText(vehicleResultBean.getLicenseTypeValue());
                viewHolder.cljc_time.setText(vehicleResultBean.getCreateTime());
                int inOutType = vehicleResultBean.getInOutType();
                // inOutType 0 shows the entry icon and 1 shows the exit icon; any other value
                // hides the icon, so a recycled row does not keep an old icon.
                if (inOutType == 0) {
                    viewHolder.img_jcc_bs.setVisibility(View.VISIBLE);
                    viewHolder.img_jcc_bs.setImageResource(R.mipmap.icon_jin);
                } else if (inOutType == 1) {
                    viewHolder.img_jcc_bs.setVisibility(View.VISIBLE);
                    viewHolder.img_jcc_bs.setImageResource(R.mipmap.icon_chu);
                } else {
                    viewHolder.img_jcc_bs.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView does not look them up again on each reuse.
     */
    class ViewHolder {
        ImageView img_tp;
        TextView tv_cph;
        TextView cljc_jsy;
        TextView cljc_clys;
        TextView cljc_ytl;
        TextView cljc_cplx;
        TextView cljc_time;
        ImageView img_pz_bg;
        ImageView img_jcc_bs;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_xzsj) {
            // The arrow points up while the picker is open; the selection listener turns it back
            // down.
            img_arrow.setImageResource(R.mipmap.icon_arrow_up);
            dateSel();
        }
    }

    private void dateSel() {
        DateAndTimerPicker dateAndTimerPicker = new DateAndTimerPicker.Builder(mContext, false, false, year, month, img_arrow, 2)
                .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                    @Override
                    public void onDateAndTimeSelected(String[] dateAndTimes) {
                        img_arrow.setImageResource(R.mipmap.icon_arrow_down);
                        // dateAndTimes[0] is the chosen year and [1] is the month, both parsed
                        // from strings.
                        year = Integer.valueOf(dateAndTimes[0]);
                        month = Integer.valueOf(dateAndTimes[1]);
                        // Keeps the previously selected day in the new month; the loop below may
                        // still replace it with today.
                        createTime = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                        tv_time.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");
                        DateUtils dateUtils = new DateUtils(Integer.valueOf(dateAndTimes[0]), Integer.valueOf(dateAndTimes[1]));
                        // list_riqi now refers to a new list, so the adapter has to be given it
                        // again further down.
                        list_riqi = dateUtils.init();
                        for (int i = 0; i < list_riqi.size(); i++) {
                            list_riqi.get(i).setSelect(false);
                        }
                        // For the current month, a remembered day later than today moves the
                        // selection to today. For example, day 28 with today the 15th selects cell
                        // 15, sets day to 15 and sets createTime to currentDate. In any other
                        // month the cell matching day is selected.
                        for (int i = 0; i < list_riqi.size(); i++) {
                            if (year == DateUtils.getYear() && month == DateUtils.getMonth()) {
                                if (day > DateUtils.getDay()) {//所选日期晚于今天时改选今天
                                    createTime = currentDate;
                                    if (list_riqi.get(i).getDay() == DateUtils.getDay()) {
                                        list_riqi.get(i).setSelect(true);
                                        day = DateUtils.getDay();
                                    } else {
                                        list_riqi.get(i).setSelect(false);
                                    }
                                } else {
                                    if (list_riqi.get(i).getDay() == day) {
                                        list_riqi.get(i).setSelect(true);
                                    } else {
                                        list_riqi.get(i).setSelect(false);
                                    }
                                }
                            } else {
                                if (list_riqi.get(i).getDay() == day) {
                                    list_riqi.get(i).setSelect(true);
                                } else {
                                    list_riqi.get(i).setSelect(false);
                                }
                            }

                        }
                        // The adapter still holds the old list until setList is called with the
                        // rebuilt one.
                        riqiadapter.setList(list_riqi);
                        riqiadapter.notifyDataSetChanged();
                        // A month change always starts again from page 1 with paging re-enabled.
                        isMore = true;
                        currentPage = 1;
                        initData();
                    }
                })
                .create();
        dateAndTimerPicker.show();
    }
}
