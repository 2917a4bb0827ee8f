/*
 * Shows one tower crane's live readings and a paged list of its alarm and warning records on two
 * switchable tabs. onCreate reads the "id" extra, shows the progress dialog and asks OrganDao for
 * the live reading. Both OrganDao calls are given the same handler, which treats message code 500
 * as the live reading and 200 as a page of records. The first record page is requested only after
 * a successful live reading has stored the device serial in tdDevsn. Pull gestures then change
 * currentPage and isMore and request further pages, and AlarmRecordAdapter draws rows from the
 * shared data list.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.TowerNewsResult;
import com.jalmenex.project.activities.wisdomSite.bean.TowerNewsResult.TowerNewsResultInfo;
import com.jalmenex.project.activities.wisdomSite.bean.TowerWarnRecResult;
import com.jalmenex.project.activities.wisdomSite.bean.TowerWarnRecResult.TowerWarnRecBean;
import com.jalmenex.project.activities.wisdomSite.bean.TowerWarnRecResult.TowerWarnRecInfo;
import com.jalmenex.project.activities.wisdomSite.view.TdLineView;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 塔吊实时监控
 */

public class TowerCraneNewsActivity extends BaseActivity {

    /**
     * Container of the first tab button. The click listeners treat a null background on either tab
     * container as meaning that tab is not selected.
     */
    private LinearLayout ll_tab_one;
    private LinearLayout ll_tab_two;
    /**
     * Scrollable panel holding the live reading. It is visible only while the first tab is active.
     */
    private ScrollView ll_sssj;
    private PullToRefreshListView listView;
    private AlarmRecordAdapter alarmRecordAdapter;
    private Context mContext;
    private ImageView img_tab01;
    private ImageView img_tab02;
    private TextView tv_tab01;
    private TextView tv_tab02;
    private Gson gson = new Gson();
    /**
     * Alarm records shown by AlarmRecordAdapter. It is cleared when page 1 arrives and appended to
     * for later pages, so it holds every page loaded since the last page-1 reply.
     */
    private List<TowerWarnRecInfo> data = new ArrayList<>();
    private ImageView img_zz;
    private TextView tv_jd;
    private TdLineView td_lineview; //线性控件
    /**
     * Latest hoist height from the live reading, or 0 when the reading has none. It is paired with
     * maxtotalHeight when driving td_lineview.
     */
    private float currentHeight = 0.0f;
    /**
     * Upper bound for td_lineview's scale. It falls back to 100 whenever the reading gives no
     * maximum or a maximum of 0 or less, so this code never hands the view a non-positive bound.
     */
    private float maxtotalHeight = 100.0f;
    private TextView tv_sbh;
    private LinearLayout ll_bjjl;

    private TextView td_dz;
    private TextView td_gd;
    private TextView td_lj;
    private TextView td_fd;
    private TextView td_fs;
    private TextView td_qqd;
    private TextView tv_gxsj;

    private DialogProgress progress;
    private OrganDao organDao;
    /**
     * Value of the "id" intent extra, passed unchanged to OrganDao.readMessage to select the
     * crane.
     */
    private String id_2;
    /**
     * Formats every reading with exactly two decimals, e.g. "12.3456" becomes "12.35" and "3"
     * becomes "3.00".
     */
    private DecimalFormat df;
    /**
     * Device serial taken from the live reading. It keys every record-page request, so it stays
     * null until the first successful 500 reply.
     */
    private String tdDevsn;

    /**
     * Turns false when a later page comes back empty and is reset to true by pull-down. Pull-up
     * checks it before asking for another page.
     */
    private boolean isMore = true;
    /**
     * One-based page number sent with the next record request. In the handler, page 1 also means
     * the list is replaced rather than extended.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * Milliseconds for a full 360 degree turn of the boom image; setAnimation scales this by the
     * angle.
     */
    private long rotationAngleTotal = 3000;
    /**
     * Slewing angle in degrees from the latest reading, or 0 when none is given. It may be
     * negative; setAnimation uses its absolute value for timing.
     */
    private float rotationAngle = 0;

    /**
     * Builds the title bar with a back button that finishes the activity, then prepares the
     * formatter, DAO and progress dialog and binds the views before the first request. initView
     * must run first because the handler writes into the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tower_crane_news_activity);
        mContext = this;
        TitleBarUtils titleBar = new TitleBarUtils(this);
        titleBar.setMiddleTitleText("塔吊实时监控");
        titleBar.setLeftImageRes(R.mipmap.back);

        titleBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        df = new DecimalFormat("0.00");
        id_2 = getIntent().getStringExtra("id");
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        initView();
        initMesgData();
    }

    private void initView() {
        ll_tab_one = (LinearLayout) findViewById(R.id.ll_tab_one);
        ll_tab_two = (LinearLayout) findViewById(R.id.ll_tab_two);
        ll_sssj = (ScrollView) findViewById(R.id.ll_sssj);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        img_tab01 = (ImageView) findViewById(R.id.img_tab01);
        img_tab02 = (ImageView) findViewById(R.id.img_tab02);
        tv_tab01 = (TextView) findViewById(R.id.tv_tab01);
        tv_tab02 = (TextView) findViewById(R.id.tv_tab02);
        img_zz = (ImageView) findViewById(R.id.img_zz);
        td_lineview = (TdLineView) findViewById(R.id.td_lineview);
        tv_jd = (TextView) findViewById(R.id.tv_jd);
        tv_sbh = (TextView) findViewById(R.id.tv_sbh);
        ll_bjjl = (LinearLayout) findViewById(R.id.ll_bjjl);

        td_dz = (TextView) findViewById(R.id.td_dz);
        td_gd = (TextView) findViewById(R.id.td_gd);
        td_lj = (TextView) findViewById(R.id.td_lj);
        td_fd = (TextView) findViewById(R.id.td_fd);
        td_fs = (TextView) findViewById(R.id.td_fs);
        td_qqd = (TextView) findViewById(R.id.td_qqd);
        tv_gxsj = (TextView) findViewById(R.id.tv_gxsj);

        // The live panel's time label reads "更新时间" here, while adapter rows switch their own copy
        // of this label to alarm or warning wording.
        TextView tv_gxsj_name = (TextView) findViewById(R.id.tv_gxsj_name);
        tv_gxsj_name.setText("更新时间");

        // The view_bg strip is hidden on the live panel; record rows make their own copy visible.
        View view = findViewById(R.id.view_bg);
        view.setVisibility(View.GONE);

        // Gaps of 10 pixels in the background color separate the record cards.
        listView.getRefreshableView().setDividerHeight(10);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.bg_color));

        listView.setVerticalScrollBarEnabled(false);
        // A zero color value is fully transparent, so pressed rows show no selector highlight.
        listView.getRefreshableView().setSelector(new ColorDrawable(0000000000));

        alarmRecordAdapter = new AlarmRecordAdapter();
        listView.getRefreshableView().setAdapter(alarmRecordAdapter);

        // Switches to the live-reading tab only when it is not already active, which is signalled
        // by a null background. It restores the second tab's idle icon and grey text, highlights
        // the first tab in red and swaps the record list for the scroll panel.
        ll_tab_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_tab_one.getBackground() == null) {

                    ll_tab_two.setBackground(null);
                    img_tab02.setImageResource(R.mipmap.icon_tab02);
                    tv_tab02.setTextColor(getResources().getColor(R.color.color_6));
                    ll_tab_one.setBackground(getResources().getDrawable(R.mipmap.btn_tab_left));
                    img_tab01.setImageResource(R.mipmap.icon_tab01_on);
                    tv_tab01.setTextColor(Color.RED);
                    ll_bjjl.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    ll_sssj.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirrors the first tab's listener. It activates the record list and hides the live panel,
        // and does nothing when this tab already has its background.
        ll_tab_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_tab_two.getBackground() == null) {
                    ll_tab_one.setBackground(null);
                    img_tab01.setImageResource(R.mipmap.icon_tab01);
                    tv_tab01.setTextColor(getResources().getColor(R.color.color_6));
                    ll_tab_two.setBackground(getResources().getDrawable(R.mipmap.btn_tab_right));
                    img_tab02.setImageResource(R.mipmap.icon_tab02_on);
                    tv_tab02.setTextColor(Color.RED);
                    ll_sssj.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Enables loading more both by pulling up and automatically when the list is scrolled to
        // its end; both paths reach onPullUpToRefresh.
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        setEventClick();
    }

    private void initMesgData() {

        // The dialog and the handler are both handed to OrganDao with the crane id; the handler
        // processes the live reading under code 500 below.
        progress.show();

        //获取塔吊信息
        organDao.readMessage(mContext, id_2, handler, progress);

    }

    /**
     * Created while the activity is constructed on the main thread, so its callback runs there and
     * may touch views directly. Both request kinds report here, told apart only by msg.what, with
     * the JSON text in msg.obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        // Returning false leaves the message available to Handler's own handleMessage as well,
        // which is not overridden here.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 200 carries a page of alarm records. The dialog is closed and both refresh
                // indicators are stopped, because the page may have been requested by pull-down,
                // by pull-up or after a live reading.
                case 200:
                    progress.dismiss();
                    listView.onPullUpRefreshComplete();
                    listView.onPullDownRefreshComplete();
                    String gsonString = (String) msg.obj;
                    TowerWarnRecResult towerWarnRecResult = gson.fromJson(gsonString, TowerWarnRecResult.class);
                    if (towerWarnRecResult != null) {
                        String retCode = towerWarnRecResult.getRetCode();
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            TowerWarnRecBean result = towerWarnRecResult.getResult();
                            if (result != null) {
                                List<TowerWarnRecInfo> list = result.getList();
                                // 第一页数据替换已有列表，避免下拉刷新后重复
                                if (currentPage == 1) {
                                    data.clear();
                                    // Notifying right after clearing empties the list on screen
                                    // even when page 1 comes back with no rows, since the addAll
                                    // branch is then skipped.
                                    alarmRecordAdapter.notifyDataSetChanged();
                                }
                                if (list != null && list.size() > 0) {
                                    data.addAll(list);
                                    alarmRecordAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page beyond the first means the server has no more
                                    // rows. isMore turns false, so later pull-ups only show the
                                    // toast and send no request. An empty first page just leaves
                                    // the list empty, with no toast.
                                    if (currentPage > 1) {
                                        isMore = false;
                                        CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                        listView.onPullUpRefreshComplete();
                                    }
                                }
                            }
                        } else {
                            // A non-ok code shows the server's message and leaves the current list
                            // untouched.
                            CommonUtilsKt.showShortToast(mContext, towerWarnRecResult.getMessage());
                        }
                    }
                    break;
                // Code 500 carries the crane's live reading. The serial is stored before
                // initWarnRec because that request sends tdDevsn. Each successful reading
                // therefore also requests the record page that currentPage names.
                case 500:
                    progress.dismiss();
                    String errInfo = (String) msg.obj;
                    TowerNewsResult towerNewsResult = gson.fromJson(errInfo, TowerNewsResult.class);
                    if (towerNewsResult != null) {
                        String retCode = towerNewsResult.getRetCode();
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            TowerNewsResultInfo result = towerNewsResult.getResult();
                            if (result != null) {

                                tdDevsn = result.getDevsn();

                                initWarnRec();

                                //吊重量
                                String weight = result.getWeight();
                                // Each reading is written only when present, so an empty value
                                // keeps whatever the text view showed before rather than blanking
                                // it.
                                if (!StringUtils.isEmpty(weight)) {
                                    td_dz.setText(df.format(Float.parseFloat(weight)));
                                }
                                // Height feeds both the text and td_lineview. A missing height
                                // resets the scale position to 0 but leaves the old text in place.
                                String height = result.getHeight();
                                if (!StringUtils.isEmpty(height)) {
                                    td_gd.setText(df.format(Float.parseFloat(height)));
                                    currentHeight = Float.parseFloat(height);
                                } else {
                                    currentHeight = 0.0f;
                                }
                                String maxHeight = result.getMaxHeight();
                                // Example: maxHeight "45.5" gives a bound of 45.5, while "0", "-3"
                                // or an empty value all give 100.
                                if (!StringUtils.isEmpty(maxHeight)) {
                                    if (Float.parseFloat(maxHeight) > 0.0f) {
                                        maxtotalHeight = Float.parseFloat(maxHeight);
                                    } else {
                                        maxtotalHeight = 100.0f;
                                    }
                                } else {
                                    maxtotalHeight = 100.0f;
                                }

                                String momper = result.getMomper();
                                if (!StringUtils.isEmpty(momper)) {
                                    td_lj.setText(df.format(Float.parseFloat(momper)));
                                }
                                String scope = result.getScope();
                                if (!StringUtils.isEmpty(scope)) {
                                    td_fd.setText(df.format(Float.parseFloat(scope)));
                                }
                                String ws = result.getWs();
                                if (!StringUtils.isEmpty(ws)) {
                                    td_fs.setText(df.format(Float.parseFloat(ws)));
                                }
                                String oblique = result.getOblique();
                                if (!StringUtils.isEmpty(oblique)) {
                                    td_qqd.setText(df.format(Float.parseFloat(oblique)));
                                }
                                tv_gxsj.setText(result.getTime());
                                // The heading shows the name followed by the serial in brackets,
                                // e.g. name "T1" and serial "A01" give "T1(A01)".
                                tv_sbh.setText(result.getName() + "(" + result.getDevsn() + ")");

                                String rotate = result.getRotate();
                                // Example: rotate "90" shows "90.00°" and turns the boom image 90
                                // degrees; an empty value shows "0°" and sets the angle to 0.
                                if (!StringUtils.isEmpty(rotate)) {
                                    tv_jd.setText(df.format(Float.parseFloat(rotate)) + "°");
                                    rotationAngle = Float.parseFloat(rotate);
                                } else {
                                    tv_jd.setText("0" + "°");
                                    rotationAngle = 0;
                                }
                                // This call must follow the angle assignment above, because
                                // setAnimation reads the rotationAngle field rather than taking
                                // the angle as an argument.
                                setAnimation(img_zz);
                                //设置线性控件的参数
                                td_lineview.setScaleHeight(currentHeight, maxtotalHeight);

                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, towerNewsResult.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Requests the record page named by currentPage for tdDevsn. It reuses the dialog if it is
     * already showing, so one dialog covers both requests, and the reply returns to the handler
     * under code 200.
     */
    private void initWarnRec() {

        if (!progress.isShowing()) {
            progress.show();
        }

        organDao.getTowerWarnRec(mContext, tdDevsn, currentPage, pageSize, handler, progress);

    }

    /**
     * Wires the pull gestures to paging. Both directions check the network first; when it is down
     * they show the error toast and stop their own indicator, so the list does not stay stuck in a
     * loading state.
     */
    private void setEventClick() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // Pull-down starts over with page 1 and isMore true, so the handler replaces the list
            // instead of appending to it.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }

                isMore = true;
                currentPage = 1;
                initWarnRec();

            }

            // Pull-up moves to the next page only while isMore holds; otherwise it shows the toast
            // and stops the indicator without sending a request.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }

                if (isMore) {
                    currentPage++;
                    initWarnRec();
                } else {
                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                    listView.onPullUpRefreshComplete();
                }
            }
        });

    }

    /**
     * Renders one card per entry of data with all six readings. For a known state code it also
     * adds an alarm or warning banner and, for most codes, highlights the reading that caused it.
     */
    class AlarmRecordAdapter extends BaseAdapter {

        /**
         * getCount reports zero rows when data is null and otherwise returns its size.
         */
        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row ID is simply the row position.
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is not used. Highlight backgrounds
         * set for one state therefore never carry over to another row; each row starts from the
         * layout's defaults.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.alarm_record_item, null);

            LinearLayout ll_bjjl = (LinearLayout) view.findViewById(R.id.ll_bjjl);
            TextView tv_bj_name = (TextView) view.findViewById(R.id.tv_bj_name);
            ImageView img_bjjl = (ImageView) view.findViewById(R.id.img_bjjl);

            TextView td_dz = (TextView) view.findViewById(R.id.td_dz);
            TextView td_gd = (TextView) view.findViewById(R.id.td_gd);
            TextView td_lj = (TextView) view.findViewById(R.id.td_lj);
            TextView td_fd = (TextView) view.findViewById(R.id.td_fd);
            TextView td_fs = (TextView) view.findViewById(R.id.td_fs);
            TextView td_qqd = (TextView) view.findViewById(R.id.td_qqd);
            TextView tv_gxsj = (TextView) view.findViewById(R.id.tv_gxsj);
            TextView tv_gxsj_name = (TextView) view.findViewById(R.id.tv_gxsj_name);

            TextView tv_dz_bg = (TextView) view.findViewById(R.id.tv_dz_bg);
            LinearLayout tv_dz_right_bg = (LinearLayout) view.findViewById(R.id.tv_dz_right_bg);

            TextView tv_gd_bg = (TextView) view.findViewById(R.id.tv_gd_bg);
            LinearLayout tv_gd_right_bg = (LinearLayout) view.findViewById(R.id.tv_gd_right_bg);

            TextView tv_lj_bg = (TextView) view.findViewById(R.id.tv_lj_bg);
            LinearLayout tv_lj_right_bg = (LinearLayout) view.findViewById(R.id.tv_lj_right_bg);

            TextView tv_fd_bg = (TextView) view.findViewById(R.id.tv_fd_bg);
            LinearLayout tv_fd_right_bg = (LinearLayout) view.findViewById(R.id.tv_fd_right_bg);

            TextView tv_fs_bg = (TextView) view.findViewById(R.id.tv_fs_bg);
            LinearLayout tv_fs_right_bg = (LinearLayout) view.findViewById(R.id.tv_fs_right_bg);

            TextView tv_qqd_bg = (TextView) view.findViewById(R.id.tv_qqd_bg);
            LinearLayout tv_qqd_right_bg = (LinearLayout) view.findViewById(R.id.tv_qqd_right_bg);

            View view_bg = view.findViewById(R.id.view_bg);
            // A null entry leaves the freshly inflated row without values or banner.
            TowerWarnRecInfo towerWarnRecInfo = data.get(position);
            if (towerWarnRecInfo != null) {

                //吊重量
                String weight = towerWarnRecInfo.getWeight();
                // Unlike the live panel, a missing reading shows "0" here, so every row shows a
                // value for each reading.
                if (!StringUtils.isEmpty(weight)) {
                    td_dz.setText(df.format(Float.parseFloat(weight)));
                } else {
                    td_dz.setText("0");
                }
                String height = towerWarnRecInfo.getHeight();
                if (!StringUtils.isEmpty(height)) {
                    td_gd.setText(df.format(Float.parseFloat(height)));
                } else {
                    td_gd.setText("0");
                }
                String momper = towerWarnRecInfo.getMomper();
                if (!StringUtils.isEmpty(momper)) {
                    td_lj.setText(df.format(Float.parseFloat(momper)));
                } else {
                    td_lj.setText("0");
                }
                String scope = towerWarnRecInfo.getScope();
                if (!StringUtils.isEmpty(scope)) {
                    td_fd.setText(df.format(Float.parseFloat(scope)));
                } else {
                    td_fd.setText("0");
                }
                String ws = towerWarnRecInfo.getWs();
                if (!StringUtils.isEmpty(ws)) {
                    td_fs.setText(df.format(Float.parseFloat(ws)));
                } else {
                    td_fs.setText("0");
                }
                String oblique = towerWarnRecInfo.getOblique();
                if (!StringUtils.isEmpty(oblique)) {
                    td_qqd.setText(df.format(Float.parseFloat(oblique)));
                } else {
                    td_qqd.setText("0");
                }
                tv_gxsj.setText(towerWarnRecInfo.getTime());

                // State codes: odd codes 1 to 15 and code 16 are alarms, using the bjjl shapes and
                // the "报警时间" label. Even codes 2 to 14 are warnings, using the yjjl shapes and
                // "预警时间". Codes 11 to 14 highlight no reading.
                String state = towerWarnRecInfo.getState();
                // Banner and divider strip are made visible first and hidden again only in the
                // final else. Calling "1".equals(state) keeps a null state from throwing.
                ll_bjjl.setVisibility(View.VISIBLE);
                view_bg.setVisibility(View.VISIBLE);
                if ("1".equals(state)) {//起重量报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("起重量报警");

                    // To highlight a reading, its label gets the matching shape and white text and
                    // its right-hand box is restyled. Weight covers codes 1 and 2, range 3 to 6,
                    // height 7 and 8, moment 9 and 10, wind 15 and tilt 16.
                    tv_dz_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_dz_bg.setTextColor(Color.WHITE);
                    tv_dz_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else if ("2".equals(state)) {//起重量预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("起重量预警");

                    tv_dz_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_dz_bg.setTextColor(Color.WHITE);
                    tv_dz_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    tv_gxsj_name.setText("预警时间");
                } else if ("3".equals(state)) {//幅度向内报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("幅度向内报警");

                    tv_fd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else if ("4".equals(state)) {//幅度向内预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("幅度向内预警");

                    tv_fd_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    tv_gxsj_name.setText("预警时间");
                } else if ("5".equals(state)) {//幅度向外报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("幅度向外报警");

                    tv_fd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else if ("6".equals(state)) {//幅度向外预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("幅度向外预警");

                    tv_fd_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    tv_gxsj_name.setText("预警时间");
                } else if ("7".equals(state)) {//高度向上报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("高度向上报警");

                    tv_gd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_gd_bg.setTextColor(Color.WHITE);
                    tv_gd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else if ("8".equals(state)) {//高度向上预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("高度向上预警");

                    tv_gd_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_gd_bg.setTextColor(Color.WHITE);
                    tv_gd_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    tv_gxsj_name.setText("预警时间");
                } else if ("9".equals(state)) {//力矩报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("力矩报警");

                    tv_lj_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_lj_bg.setTextColor(Color.WHITE);
                    tv_lj_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else if ("10".equals(state)) {//力矩预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("力矩预警");

                    tv_lj_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_lj_bg.setTextColor(Color.WHITE);
                    tv_lj_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    tv_gxsj_name.setText("预警时间");
                } else if ("11".equals(state)) {//单机防碰撞报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("单机防碰撞报警");
                    tv_gxsj_name.setText("报警时间");
                } else if ("12".equals(state)) {//单机防碰撞预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("单机防碰撞预警");
                    tv_gxsj_name.setText("预警时间");
                } else if ("13".equals(state)) {//多机防碰撞报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("多机防碰撞报警");
                    tv_gxsj_name.setText("报警时间");
                } else if ("14".equals(state)) {//多机防碰撞预警
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("多机防碰撞预警");
                    tv_gxsj_name.setText("预警时间");
                } else if ("15".equals(state)) {//风速报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("风速报警");
                    tv_fs_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_fs_bg.setTextColor(Color.WHITE);
                    tv_fs_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else if ("16".equals(state)) {//倾角报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("倾角报警");
                    tv_qqd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_qqd_bg.setTextColor(Color.WHITE);
                    tv_qqd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    tv_gxsj_name.setText("报警时间");
                } else {
                    ll_bjjl.setVisibility(View.GONE);
                }
            }
            return view;
        }

    }

    /**
     * 设置旋转角度
     */
    private void setAnimation(ImageView imageView) {

        //根据旋转角度计算动画时长，旋转360度一圈用时rotationAngleTotal毫秒
        long rotateTime = (long) (rotationAngleTotal * (Math.abs(rotationAngle) / 360.0f));
        // Duration scales with the angle: 90 degrees gives 3000 × 90 / 360 = 750 ms, -180 gives
        // 1500 ms turning the other way, and 0 gives 0 ms. Clearing first drops any earlier
        // rotation, so each reading turns from 0 to its own angle.
        imageView.clearAnimation();
        // The pivot is at x 0 and y 1.0 of the image's own size, which is its bottom-left corner.
        RotateAnimation rotate = new RotateAnimation(0, rotationAngle,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        LinearInterpolator li = new LinearInterpolator(); // 匀速
        rotate.setInterpolator(li);
        rotate.setDuration(rotateTime);
        rotate.setRepeatCount(0);
        // Fill-after with fill enabled keeps the image at the final angle once it stops, instead
        // of snapping back to 0.
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        // The single turn, with no repeats, starts 100 ms after the animation begins.
        rotate.setStartOffset(100);
        imageView.setAnimation(rotate);
    }

}
