/*
 * Shows live monitoring for one lifter and a paged list of its alarm records. onCreate reads the
 * record id from the intent and asks OrganDao for the lifter's details. The handler parses a
 * what-500 reply as LifterResult: it fills the live-data views, rebuilds the height-axis labels
 * through setYzKdz and animates the cabin image up the mast. That same branch stores the device
 * number and starts loading alarm records. Each what-200 reply is parsed as WarnRecResult and
 * added to the shared data list that AlarmRecordAdapter renders. The two tabs switch between the
 * live-data scroll view and the record list.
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
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.LifterResult;
import com.jalmenex.project.activities.wisdomSite.bean.WarnRecResult;
import com.jalmenex.project.activities.wisdomSite.view.SjjZbView;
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
 * 升降机实时监控
 */
public class LifterNewsActivity extends BaseActivity {

    private FrameLayout fl_d;
    //立柵
    private ImageView img_lz;
    //箱子
    private ImageView img_xz;
    private TextView sjj_jsy;
    private TextView sjj_gd;
    private TextView sjj_zz;
    private TextView sjj_yxsd;
    private TextView sjj_qmzt;
    private TextView sjj_hmzt;
    private TextView tv_gxsj;

    private ImageView img_tab01, img_tab02;
    private LinearLayout ll_tab_one, ll_tab_two;
    private TextView tv_tab01, tv_tab02;
    private ScrollView ll_sssj;
    private PullToRefreshListView listView;




    private Context mContext;
    private OrganDao organDao;
    private DialogProgress progress;
    private String id_2;
    private AlarmRecordAdapter alarmRecordAdapter;

    private TextView tv_sbh;
    private String sjjDevsn;

    private SjjZbView sjj_view;


    private LinearLayout ll_bjjl;

    /**
     * Time in milliseconds for the cabin to travel the full axis; shorter trips get a proportional
     * share of it.
     */
    private long totalDuration = 5000;
    /**
     * Latest reported height. Compared with liftHeight, it gives the cabin's position as a
     * fraction of the axis.
     */
    private float currentLiftHeight = 0;
    /**
     * Top of the height axis. It is replaced by a positive maxHeight from the server and otherwise
     * reset to 100, so it is never zero when it is used as a divisor.
     */
    private float liftHeight = 100;
    private Gson gson = new Gson();
    /**
     * Paging cursor for the alarm records. A pull-down resets it to 1 and a pull-up advances it; a
     * failed page request moves it back.
     */
    private int currentPage = 1, pageSize = 10;
    /**
     * Cleared when a later page comes back empty, which blocks further pull-ups until a pull-down
     * sets it again.
     */
    private boolean isMore = true;
    /**
     * Backing list for AlarmRecordAdapter. The handler appends to it and clears it only when page
     * 1 arrives.
     */
    private List<WarnRecResult.WarnRecResultInfo> data = new ArrayList<>();


    /**
     * Six tick labels for the height axis, filled by setYzKdz and passed to sjj_view.
     */
    private int[] yValue = new int[6];
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifter_news_activity);
        mContext = LifterNewsActivity.this;

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("升降机实时监控");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Formats every numeric reading to two decimals, for example "12.3" becomes "12.30".
        df = new DecimalFormat("0.00");

        // Record id passed by the caller. It is used only for the detail request in initMesgData.
        id_2 = getIntent().getStringExtra("id");
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        // Views and listeners must exist before the first request, because the handler writes to
        // them when the reply arrives.
        initView();
        initMesgData();
    }

    private void initMesgData() {
        progress.show();
        // The reply comes back through handler; the what-500 branch parses it as lifter details.
        organDao.readMessage(mContext, id_2, handler, progress);
    }

    /**
     * Requests one page of alarm records for sjjDevsn using the current currentPage and pageSize.
     * It must run after the detail reply has set sjjDevsn.
     */
    private void initWarnRec() {
        // Checks first so the dialog is not shown again if a detail or earlier page request is
        // still showing it.
        if (!progress.isShowing()) {
            progress.show();
        }
        organDao.getLifterWarnRec(mContext, sjjDevsn, currentPage, pageSize, handler, progress);
    }

    private void initView() {
        ll_tab_one = findViewById(R.id.ll_tab_one);
        ll_tab_two = findViewById(R.id.ll_tab_two);
        ll_sssj = findViewById(R.id.ll_sssj);
        listView = findViewById(R.id.listView);

        img_tab01 = findViewById(R.id.img_tab01);
        img_tab02 = findViewById(R.id.img_tab02);
        tv_tab01 = findViewById(R.id.tv_tab01);
        tv_tab02 = findViewById(R.id.tv_tab02);


        img_lz = findViewById(R.id.img_lz);
        img_xz = findViewById(R.id.img_xz);

        tv_sbh = findViewById(R.id.tv_sbh);
        sjj_jsy = findViewById(R.id.sjj_jsy);
        sjj_gd = findViewById(R.id.sjj_gd);
        sjj_zz = findViewById(R.id.sjj_zz);
        sjj_yxsd = findViewById(R.id.sjj_yxsd);
        sjj_qmzt = findViewById(R.id.sjj_qmzt);
        sjj_hmzt = findViewById(R.id.sjj_hmzt);
        tv_gxsj = findViewById(R.id.tv_gxsj);
        ((TextView) findViewById(R.id.tv_gxsj_name)).setText("更新时间");

        sjj_view = findViewById(R.id.sjj_view);

        ll_bjjl = findViewById(R.id.ll_bjjl);
        // Hides this background view in the activity layout. The list rows turn on their own copy
        // in getView.
        findViewById(R.id.view_bg).setVisibility(View.GONE);

        // A 10-unit gap in the background colour separates the record cards, and the transparent
        // selector stops rows from flashing when touched.
        listView.getRefreshableView().setDividerHeight(10);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.bg_color));
        listView.setVerticalScrollBarEnabled(false);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        alarmRecordAdapter = new AlarmRecordAdapter();
        listView.getRefreshableView().setAdapter(alarmRecordAdapter);

        // A tab counts as selected when it has a background drawable. Clicking the tab that is
        // already selected does nothing, and switching clears the other tab's background so the
        // test stays valid.
        ll_tab_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_tab_one.getBackground() == null) {
                    ll_tab_two.setBackground(null);
                    img_tab02.setImageResource(R.mipmap.icon_tab02);
                    tv_tab02.setTextColor(getResources().getColor(R.color.color_6));

                    ll_tab_one.setBackground(getResources().getDrawable(R.mipmap.btn_tab_left));
                    img_tab01.setImageResource(R.mipmap.icon_tab01_on);
                    tv_tab01.setTextColor(Color.RED);

                    // Hides the alarm header and the list, then shows the live-data scroll view.
                    // The second tab shows the list but does not turn ll_bjjl back on.
                    ll_bjjl.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    ll_sssj.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_tab_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Lets the list load more both by pulling up and by scrolling to the bottom. Both paths
        // reach onPullUpToRefresh.
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);
        setEventClick();
    }

    private void setEventClick() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When there is no network, the refresh animation still has to be completed,
                // otherwise the list stays in its loading state.
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // A pull-down starts over: page 1 is requested, and the handler clears old rows
                // when it arrives.
                isMore = true;
                currentPage = 1;
                initWarnRec();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(mContext)) {
                    CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // Advances the page before the request. The handler undoes the step if the server
                // returns an error code.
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
     * Runs on the thread that creates the activity, so view updates here are safe from any request
     * callback that posts to it. It returns false, so the Handler's own handleMessage still runs
     * afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    progress.dismiss();
                    // The handler cannot tell whether a pull-up or a pull-down started the
                    // request, so it completes both.
                    listView.onPullUpRefreshComplete();
                    listView.onPullDownRefreshComplete();
                    WarnRecResult result = gson.fromJson((String) msg.obj, WarnRecResult.class);
                    if (result != null) {
                        if (result.getRetCode().equals(ResultCode.retCode_ok)) {
                            WarnRecResult.WarnRecResultBean bean = result.getResult();
                            if (bean != null) {
                                List<WarnRecResult.WarnRecResultInfo> records = bean.getList();
                                if (records != null && records.size() > 0) {
                                    // the first page replaces what a refresh loaded before
                                    if (currentPage == 1) {
                                        data.clear();
                                    }
                                    data.addAll(records);
                                    alarmRecordAdapter.notifyDataSetChanged();
                                } else if (currentPage > 1) {
                                    isMore = false;
                                    CommonUtilsKt.showShortToast(mContext, "暂无更多数据");
                                    listView.onPullUpRefreshComplete();
                                }
                            }
                        } else {
                            // Steps the page back so the next pull-up asks again for the page that
                            // failed. Page 1 is never moved below 1.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            CommonUtilsKt.showShortToast(mContext, result.getMessage());
                        }
                    }
                    break;
                case 500:
                    progress.dismiss();
                    LifterResult lifterResult = gson.fromJson((String) msg.obj, LifterResult.class);
                    if (lifterResult != null) {
                        if (lifterResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            LifterResult.LifterResultBean bean = lifterResult.getResult();
                            if (bean != null) {
                                // The device number from the details is the key for the
                                // alarm-record requests, so the first page is requested here,
                                // before the views are filled.
                                sjjDevsn = bean.getDevsn();
                                initWarnRec();

                                tv_sbh.setText(bean.getName() + "(" + bean.getDevsn() + ")");
                                sjj_jsy.setText(bean.getDriver());
                                String height = bean.getHeight();
                                if (!StringUtils.isEmpty(height)) {
                                    sjj_gd.setText(df.format(Float.parseFloat(height)));
                                    currentLiftHeight = Float.parseFloat(height);
                                } else {
                                    // With no height reported the cabin is animated to the bottom,
                                    // using offset 0 and duration 0.
                                    currentLiftHeight = 0;
                                }
                                String weight = bean.getWeight();
                                if (!StringUtils.isEmpty(weight)) {
                                    sjj_zz.setText(df.format(Float.parseFloat(weight)));
                                }
                                String speed = bean.getSpeed();
                                if (!StringUtils.isEmpty(speed)) {
                                    sjj_yxsd.setText(df.format(Float.parseFloat(speed)));
                                }

                                // Only "0" and "1" change the door text. Any other value leaves
                                // the text as it was.
                                String fDoor = bean.getFdoor();
                                if ("0".equals(fDoor)) {
                                    sjj_qmzt.setText("关闭");
                                } else if ("1".equals(fDoor)) {
                                    sjj_qmzt.setText("打开");
                                }
                                String bDoor = bean.getBdoor();
                                if ("0".equals(bDoor)) {
                                    sjj_hmzt.setText("关闭");
                                } else if ("1".equals(bDoor)) {
                                    sjj_hmzt.setText("打开");
                                }
                                tv_gxsj.setText(bean.getLocaletime());

                                // A missing or non-positive maxHeight falls back to the 100
                                // default, so the division below never divides by zero.
                                String maxHeight = bean.getMaxHeight();
                                if (!StringUtils.isEmpty(maxHeight) && Float.parseFloat(maxHeight) > 0) {
                                    liftHeight = Float.parseFloat(maxHeight);
                                } else {
                                    liftHeight = 100;
                                }
                                setYzKdz(liftHeight);
                                // Height in pixels of the mast image, and then of the cabin image.
                                // The cabin can rise at most by their difference without leaving
                                // the mast.
                                int totalLiftHeight = Utils.getViewHeight(img_lz, true);
                                int baHeight = Utils.getViewHeight(img_xz, true);
                                float lpLiftHeight = totalLiftHeight - baHeight;

                                // The offset and duration scale with the fraction of the axis
                                // reached. Example: mast 600 px, cabin 100 px, height 50 of 100
                                // gives lt = 300 px over 2500 ms. A height of 90 gives 540 px,
                                // which is clamped to 500 px, while the time stays 4500 ms.
                                float lt = totalLiftHeight * (currentLiftHeight / liftHeight);
                                long time = (long) (totalDuration * (currentLiftHeight / liftHeight));
                                if (lt > lpLiftHeight) {
                                    lt = lpLiftHeight;
                                }
                                setAnimation(img_xz, time, lt);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, lifterResult.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Renders each alarm record as a card with the same readings as the live-data panel and
     * highlights the field that triggered the alarm.
     */
    class AlarmRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The data list is created with the activity, so this is 0 only if the field is later
            // set to null.
            if (data == null) {
                return 0;
            }
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view is ignored. Highlight
            // backgrounds set for one record type therefore never carry over to another row.
            view = LayoutInflater.from(mContext).inflate(R.layout.sjj_alarm_record_item, null);
            LinearLayout ll_bjjl = view.findViewById(R.id.ll_bjjl);
            TextView tv_bj_name = view.findViewById(R.id.tv_bj_name);
            ImageView img_bjjl = view.findViewById(R.id.img_bjjl);

            TextView sjj_jsy = view.findViewById(R.id.sjj_jsy);
            TextView sjj_gd = view.findViewById(R.id.sjj_gd);
            TextView sjj_zz = view.findViewById(R.id.sjj_zz);
            TextView sjj_yxsd = view.findViewById(R.id.sjj_yxsd);
            TextView sjj_qmzt = view.findViewById(R.id.sjj_qmzt);
            TextView sjj_hmzt = view.findViewById(R.id.sjj_hmzt);

            TextView tv_gxsj = view.findViewById(R.id.tv_gxsj);
            TextView tv_gxsj_name = view.findViewById(R.id.tv_gxsj_name);


            TextView tv_gd_bg = view.findViewById(R.id.tv_gd_bg);
            LinearLayout tv_gd_right_bg = view.findViewById(R.id.tv_gd_right_bg);
            TextView tv_zz_bg = view.findViewById(R.id.tv_zz_bg);
            LinearLayout tv_zz_right_bg = view.findViewById(R.id.tv_zz_right_bg);
            TextView tv_yxsd_bg = view.findViewById(R.id.tv_yxsd_bg);
            LinearLayout tv_yxsd_right_bg = view.findViewById(R.id.tv_yxsd_right_bg);
            TextView tv_qmzt_bg = view.findViewById(R.id.tv_qmzt_bg);
            TextView tv_hmzt_bg = view.findViewById(R.id.tv_hmzt_bg);
            View view_bg = view.findViewById(R.id.view_bg);

            WarnRecResult.WarnRecResultInfo bean = data.get(i);
            if (bean != null) {

                sjj_jsy.setText(bean.getDriver());
                String height = bean.getHeight();
                if (!StringUtils.isEmpty(height)) {
                    sjj_gd.setText(df.format(Float.parseFloat(height)));
                } else {
                    // In the list, missing readings are shown as "0" rather than left blank.
                    sjj_gd.setText("0");
                }
                String weight = bean.getWeight();
                if (!StringUtils.isEmpty(weight)) {
                    sjj_zz.setText(df.format(Float.parseFloat(weight)));
                } else {
                    sjj_zz.setText("0");
                }
                String speed = bean.getSpeed();
                if (!StringUtils.isEmpty(speed)) {
                    sjj_yxsd.setText(df.format(Float.parseFloat(speed)));
                } else {
                    sjj_yxsd.setText("0");
                }

                String fDoor = bean.getFdoor();
                // Any door value other than "1", including null, is shown as closed. The live
                // panel changes the text only for "0" or "1".
                if ("1".equals(fDoor)) {
                    sjj_qmzt.setText("打开");
                } else {
                    sjj_qmzt.setText("关闭");
                }
                String bDoor = bean.getBdoor();
                if ("1".equals(bDoor)) {
                    sjj_hmzt.setText("打开");
                } else {
                    sjj_hmzt.setText("关闭");
                }
                tv_gxsj.setText(bean.getLocaletime());
                ll_bjjl.setVisibility(View.VISIBLE);
                view_bg.setVisibility(View.VISIBLE);

                // State selects the banner and the highlighted field. "1" is a weight alarm, "2" a
                // weight warning, "3" a speed alarm, "4" a front-door alarm, and any other value
                // hides the banner.
                String type = bean.getState();
                if ("1".equals(type)) {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("重量报警");
                    tv_zz_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_zz_bg.setTextColor(Color.WHITE);
                    tv_zz_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                } else if ("2".equals(type)) {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("重量预警");

                    tv_zz_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_zz_bg.setTextColor(Color.WHITE);
                    tv_zz_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    tv_gxsj_name.setText("预警时间");
                } else if ("3".equals(type)) {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("速度报警");
                    tv_yxsd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_yxsd_bg.setTextColor(Color.WHITE);
                    tv_yxsd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                } else if ("4".equals(type)) {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("前门报警");
                    tv_qmzt_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_qmzt_bg.setTextColor(Color.WHITE);
                    // For the front-door alarm the value view itself gets the right-hand
                    // highlight, unlike the weight and speed cases, which use a separate
                    // container.
                    sjj_qmzt.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                } else {
                    ll_bjjl.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    /**
     * Moves the image upward by offset pixels over duration milliseconds. The y delta is negative
     * because screen y grows downward.
     */
    private void setAnimation(final ImageView imageView, long duration, float offset) {
        // Cancels any earlier movement so each new reading starts a fresh animation.
        imageView.clearAnimation();
        Animation animation = null;
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -offset);
        animation.setDuration(duration);// 设置动画持续时间
        imageView.setAnimation(animation);
        // Fill-after keeps the cabin at its end position once the animation finishes, instead of
        // snapping back.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.startNow();

    }

    /**
     * Builds six evenly spaced axis labels from 0 up to num rounded up to a convenient top value,
     * then passes them to sjj_view.
     */
    private void setYzKdz(float num) {
        if (num > 0) {
            // Takes the ceiling, then rounds it up so the last digit is 0 or 5. Examples: 123.4
            // gives 124 and then 125; 37 gives 40; 45 and 100 stay as they are.
            int h = (int) Math.ceil(num);
            String s = String.valueOf(h);
            if (s.length() > 1) {
                // A last digit of 1 to 4 is replaced by 5. A digit above 5 rounds up to the next
                // ten, and 0 or 5 stays unchanged.
                int yg = Integer.parseInt(s.substring(s.length() - 1));//尾数
                if (yg >= 1 && yg < 5) {
                    s = s.substring(0, s.length() - 1);
                    s = s + "5";
                    h = (int) Float.parseFloat(s);
                } else if (yg > 5) {
                    s = s.substring(0, s.length() - 1);
                    h = (Integer.parseInt(s) + 1) * 10;
                }
                float per = 0;
                // Adds a fifth of h at each step and truncates the sum. Example: h = 125 gives 0,
                // 25, 50, 75, 100, 125; h = 40 gives 0, 8, 16, 24, 32, 40.
                for (int i = 0; i < 6; i++) {
                    if (i == 0) {
                        yValue[0] = 0;
                    } else {
                        per = Float.parseFloat(String.valueOf(per + (h / 5.0f)));
                        yValue[i] = (int) per;
                    }
                }
            } else {
                // A single-digit height uses a fixed axis: 0 to 10 in steps of 2 above 5,
                // otherwise 0 to 5 in steps of 1.
                if (h > 5) {
                    yValue[0] = 0;
                    yValue[1] = 2;
                    yValue[2] = 4;
                    yValue[3] = 6;
                    yValue[4] = 8;
                    yValue[5] = 10;
                } else {
                    yValue[0] = 0;
                    yValue[1] = 1;
                    yValue[2] = 2;
                    yValue[3] = 3;
                    yValue[4] = 4;
                    yValue[5] = 5;
                }
            }
        } else {
            // A non-positive value falls back to the default 0 to 100 axis, which matches the
            // liftHeight default.
            yValue[0] = 0;
            yValue[1] = 20;
            yValue[2] = 40;
            yValue[3] = 60;
            yValue[4] = 80;
            yValue[5] = 100;
        }
        sjj_view.setyLables(yValue);
    }
}
