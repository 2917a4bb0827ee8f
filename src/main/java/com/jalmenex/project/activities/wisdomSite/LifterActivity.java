/*
 * Shows live status and alarm history for the lifters whose serial numbers arrive in the intent,
 * with one ViewPager page per device. onCreate inflates one page view and one SjjYjjlBean holder
 * per device, in the same order as sjjLifterList. setKjValue points every widget field, the
 * adapter and the refresh listener at a single page's view. OrganDao requests carry a Handler from
 * forSelectedPage, which passes replies on to handler: message 200 appends alarm rows to the
 * selected holder, and 504 fills the status panel and animates the cage image. Paging state is
 * kept per page in the holder and copied into the activity fields whenever a page is selected.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.LifterResult;
import com.jalmenex.project.activities.wisdomSite.bean.SjjYjjlBean;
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

import me.relex.circleindicator.CircleIndicator;

/**
 * 升降机实时监控
 */
public class LifterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Status-panel widgets are reassigned by setKjValue, so at any moment they belong to the page
     * bound last.
     */
    private TextView tv_sbh, tv_gxsj, sjj_jsy, sjj_gd, sjj_zz, sjj_yxsd, sjj_qmzt, sjj_hmzt;
    private TextView tv_tab01, tv_tab02;
    /**
     * img_lz supplies the full-travel length in setAnimation's ratio; img_xz is the image moved up
     * by setAnimation.
     */
    private ImageView img_tab01, img_tab02, img_lz, img_xz;
    private LinearLayout ll_tab_one, ll_tab_two, ll_bjjl;
    /**
     * ll_sssj holds the status tab's content and listView the alarm tab's; the two tab click
     * handlers switch between them.
     */
    private ScrollView ll_sssj;
    private PullToRefreshListView listView;

    /**
     * Device serial numbers from the intent, one per page; a page's index here matches its index
     * in viewList and list.
     */
    private List<String> sjjLifterList;
    private AlarmRecordAdapter alarmRecordAdapter;
    private DialogProgress progress;
    private SjjZbView sjj_view;
    private Context mContext;
    private DecimalFormat df;

    private OrganDao organDao;
    private String sjjDevsn;//当前升降机sn
    // 当前高度
    private float currentLiftHeight = 0;

    // 最高高度
    private float liftHeight = 100;

    // 点升动画执行的时长5秒
    private long totalDuration = 5000;
    /**
     * Parses the JSON reply strings that arrive in msg.obj.
     */
    private Gson gson = new Gson();
    // y轴坐标显示用
    private int[] yValue = new int[6];

    /**
     * Receives the replies that forSelectedPage lets through. It is built while the activity is
     * constructed, so it runs on the main thread's Looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 200 holds an alarm-record page and 504 the device status; any other code
            // falls through to return false.
            switch (msg.what) {
                case 200:
                    // Both refresh indicators are closed before parsing, so an error code or an
                    // empty page still stops the spinner.
                    progress.dismiss();
                    listView.onPullUpRefreshComplete();
                    listView.onPullDownRefreshComplete();
                    // Gson returns null for a null body, and the null check below then skips the
                    // reply.
                    WarnRecResult warnRecResult = gson.fromJson((String) msg.obj, WarnRecResult.class);
                    if (warnRecResult != null) {
                        if (warnRecResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            WarnRecResult.WarnRecResultBean dataResult = warnRecResult.getResult();
                            if (dataResult != null) {

                                // 数据
                                List<WarnRecResult.WarnRecResultInfo> dataList = dataResult.getList();
                                // Rows are appended to the holder's list, which is the same list
                                // the adapter reads, so notifyDataSetChanged shows them; a
                                // pull-down clears it before asking for page 1 again.
                                if (dataList != null && dataList.size() > 0) {
                                    list.get(selectPager).getData().addAll(dataList);
                                    alarmRecordAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page stays silent; only an empty later page
                                    // ends paging. Example: currentPage 3 comes back empty, so
                                    // isMore and the holder's flag turn false and later pull-ups
                                    // toast without sending a request.
                                    if (currentPage > 1) {
                                        isMore = false;
                                        list.get(selectPager).setMore(false);
                                        CommonUtilsKt.showShortToast(LifterActivity.this, "暂无更多数据");
                                        listView.onPullUpRefreshComplete();
                                    }
                                }
                            }
                        } else {
                            // Shows the server's own message when retCode is not the OK code.
                            CommonUtilsKt.showShortToast(mContext, warnRecResult.getMessage());
                        }
                    }
                    break;
                case 504:
                    // 设备信息，要更新高度
                    progress.dismiss();
                    LifterResult lifterResult = gson.fromJson((String) msg.obj, LifterResult.class);
                    if (lifterResult != null) {
                        if (lifterResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            LifterResult.LifterResultBean dataResult = lifterResult.getResult();
                            if (dataResult != null) {
                                tv_sbh.setText(dataResult.getName() + "(" + dataResult.getDevsn() + ")");
                                sjj_jsy.setText(dataResult.getDriver());
                                // 高度
                                String height = dataResult.getHeight();
                                // Float.parseFloat throws on text that is not a number, and
                                // nothing here catches it; weight and speed below share this.
                                if (!StringUtils.isEmpty(height)) {
                                    sjj_gd.setText(df.format(Float.parseFloat(height)));
                                    currentLiftHeight = Float.parseFloat(height);
                                } else {
                                    // An empty height leaves the old text but puts the cage at the
                                    // bottom, so the animation distance and duration both become
                                    // zero.
                                    currentLiftHeight = 0;
                                }
                                // 重量
                                String weight = dataResult.getWeight();
                                // An empty weight or speed leaves the text from the previous
                                // reply.
                                if (!StringUtils.isEmpty(weight)) {
                                    sjj_zz.setText(df.format(Float.parseFloat(weight)));
                                }
                                // 运行速度
                                String speed = dataResult.getSpeed();
                                if (!StringUtils.isEmpty(speed)) {
                                    sjj_yxsd.setText(df.format(Float.parseFloat(speed)));
                                }
                                // 前门状态
                                String fdoor = dataResult.getFdoor();
                                // Only "0" and "1" change the door text; any other value keeps
                                // what was shown before.
                                if ("0".equals(fdoor)) {
                                    sjj_qmzt.setText("关闭");
                                } else if ("1".equals(fdoor)) {
                                    sjj_qmzt.setText("打开");
                                }
                                // 后门状态
                                String bdoor = dataResult.getBdoor();
                                if ("0".equals(bdoor)) {
                                    sjj_hmzt.setText("关闭");
                                } else if ("1".equals(bdoor)) {
                                    sjj_hmzt.setText("打开");
                                }
                                tv_gxsj.setText(dataResult.getLocaletime());

                                // 最高高度
                                String maxHeight = dataResult.getMaxHeight();
                                // An empty or non-positive maximum falls back to 100, the same scale the y-axis
                                // uses when it gets no positive value.
                                if (!StringUtils.isEmpty(maxHeight) && Float.parseFloat(maxHeight) > 0) {
                                    liftHeight = Float.parseFloat(maxHeight);
                                } else {
                                    liftHeight = 100;
                                }
                                // The y-axis labels are redrawn from the same maximum that scales
                                // the animation below.
                                setYzKdz(liftHeight);
                                float imgHeight = Utils.getViewHeight(img_lz, true);
                                Utils.getViewHeight(img_xz, true);
                                // Example: imgHeight 600, currentLiftHeight 30, liftHeight 100
                                // gives drHeight 180 and a duration of 1500 ms; a height above the
                                // maximum gives a ratio above 1.
                                float drHeight = imgHeight * (currentLiftHeight / liftHeight);
                                long duration = (long) (totalDuration * (currentLiftHeight / liftHeight));
                                setAnimation(img_xz, duration, drHeight);
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, lifterResult.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets Handler fall back to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    // 已加载过数据的升降机编号
    private List<String> yjzList;
    private ViewPager view_pager;
    private CircleIndicator circleIndicator;
    private FrameLayout fl_d;
    /**
     * One inflated page view per device, built once in onCreate and reused by MyPagerAdapter.
     */
    private List<View> viewList = new ArrayList<>();
    private int selectPager = 0;// 当前选中的pager

    // 数据
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * One holder per page keeping its rows, page number, scroll row and more-flag; forSelectedPage
     * compares these holders by reference.
     */
    private List<SjjYjjlBean> list = new ArrayList<>();
    /**
     * First visible alarm row of the selected page, restored when the page is shown again.
     */
    private int index = 0;

    private boolean isMore = true;// 是否有更多的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifter_activity);
        // Kept for the adapters and toasts in the inner classes.
        mContext = this;

        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("升降机实时监控");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two fixed decimals, e.g. 12.5 shows as "12.50".
        df = new DecimalFormat("0.00");
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(LifterActivity.this, R.style.DialogTheme);
        // Device to open first; it decides both the starting page and the first requests.
        sjjDevsn = getIntent().getStringExtra("sjjDevsn");

        sjjLifterList = getIntent().getStringArrayListExtra("sjjLifterList");
        yjzList = new ArrayList<>();

        view_pager = findViewById(R.id.view_pager);
        circleIndicator = findViewById(R.id.circleIndicator);
        fl_d = findViewById(R.id.fl_d);

        // The start device is marked loaded, so selecting its page during setup does not fetch it
        // a second time.
        if (!StringUtils.isEmpty(sjjDevsn)) {
            yjzList.add(sjjDevsn);
        }

        if (sjjLifterList != null && sjjLifterList.size() > 0) {
            for (int i = 0; i < sjjLifterList.size(); i++) {
                // Views are inflated without a parent; MyPagerAdapter adds them to the pager.
                View view = LayoutInflater.from(mContext).inflate(R.layout.sjj_jk_item, null);
                viewList.add(view);
                // A holder is added in step with each view, so page, view and holder share one
                // index.
                list.add(new SjjYjjlBean());
            }
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        view_pager.setAdapter(myPagerAdapter);
        view_pager.addOnPageChangeListener(this);
        // The indicator and the offscreen limit are only used with two or more pages; a limit
        // equal to the page count keeps every page view attached to the pager.
        if (sjjLifterList != null && sjjLifterList.size() > 1) {
            circleIndicator.setViewPager(view_pager);
            myPagerAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
            view_pager.setOffscreenPageLimit(sjjLifterList.size());
        } else {
            // With one page or none, the indicator frame is hidden.
            fl_d.setVisibility(View.GONE);
        }

        if (sjjLifterList != null && sjjLifterList.size() > 0) {
            for (int i = 0; i < sjjLifterList.size(); i++) {
                String devsn = sjjLifterList.get(i);
                // If a serial number appears more than once, the last match sets the page.
                // setKjValue binds the page here as well as through onPageSelected, since the
                // pager's start page, index 0, raises no selection change.
                if (devsn.equals(sjjDevsn)) {
                    view_pager.setCurrentItem(i);
                    setKjValue(i);
                    selectPager = i;
                }
            }
        }
        // Loads live status and the first alarm page for sjjDevsn only. Other pages load when
        // first selected. Only a page bound above can show them (none is when no lifter was passed in).
        if (listView != null) {
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 显示数据
        progress.show();
        // 升降机信息
        organDao.getLifterInfo(mContext, sjjDevsn, forSelectedPage(), progress);

        // 报警数据加载
        initWarnRec();
    }

    /**
     * 报警记录
     */
    private void initWarnRec() {
        // Shown here only when it is not showing already, so a pull refresh on its own still shows
        // the dialog.
        if (!progress.isShowing()) {
            progress.show();
        }
        // Uses the activity's currentPage, which onPageSelected and the refresh listener keep
        // equal to the selected holder's page.
        organDao.getLifterWarnRec(mContext, sjjDevsn, currentPage, pageSize, forSelectedPage(), progress);
    }

    /**
     * The handler for a request of the selected page: its reply goes on to handler only while that
     * page is still selected. A reply that comes after a swipe to another lifter is dropped, and the
     * page it was asked for is reset, to load again when it is next selected.
     */
    private Handler forSelectedPage() {
        // Holder of the page selected now; the request belongs to this holder for as long as it
        // lasts.
        final SjjYjjlBean asked = list.get(selectPager);
        return new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Compared by reference, so a holder that was replaced in list also counts as a
                // different page.
                if (asked == list.get(selectPager)) {
                    handler.dispatchMessage(msg);
                } else {
                    // The dropped reply never reaches handler, which is where the dialog would
                    // otherwise be dismissed.
                    progress.dismiss();
                    // The index is looked up again because the holder may no longer be in list;
                    // then nothing is reset.
                    int page = list.indexOf(asked);
                    if (page >= 0) {
                        list.set(page, new SjjYjjlBean());
                        // Taking the device out of yjzList makes its next selection fetch again
                        // into the fresh holder.
                        yjzList.remove(sjjLifterList.get(page));
                    }
                }
                // Returning true ends handling in this wrapper.
                return true;
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Paging state is restored from the holder before the page is bound, so a later pull-up
        // continues from that device's own page number.
        selectPager = position;
        currentPage = list.get(selectPager).getCurrentPage();
        index = list.get(selectPager).getScrollItem();
        isMore = list.get(selectPager).isMore();
        setKjValue(selectPager);
        // sjjDevsn must change before initData, or the requests would go to the previous device.
        sjjDevsn = sjjLifterList.get(position);
        // Each device is fetched only on its first visit, or again once a reply for it was dropped.
        // Later visits reuse the rows already stored in its holder.
        if (!yjzList.contains(sjjDevsn)) {
            initData();
            yjzList.add(sjjDevsn);
        }
        List<WarnRecResult.WarnRecResultInfo> dataList = list.get(selectPager).getData();
        if (dataList != null && dataList.size() > 0) {
            // Scrolls back to the row saved when the list last went idle; skipped when the page
            // has no rows yet.
            listView.getRefreshableView().setSelection(index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 绑定当前页的控件
     *
     * @param position
     */
    private void setKjValue(int position) {
        // Every widget field, the adapter and the refresh listener are rebound to this page's
        // view. Handler results write into the page bound last, the one they were asked for.
        View view = viewList.get(position);

        // Every lookup searches this page's view, so fields from an earlier page are replaced.
        ll_tab_one = (LinearLayout) view.findViewById(R.id.ll_tab_one);
        ll_tab_two = (LinearLayout) view.findViewById(R.id.ll_tab_two);
        ll_sssj = (ScrollView) view.findViewById(R.id.ll_sssj);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);

        img_tab01 = (ImageView) view.findViewById(R.id.img_tab01);
        img_tab02 = (ImageView) view.findViewById(R.id.img_tab02);
        tv_tab01 = (TextView) view.findViewById(R.id.tv_tab01);
        tv_tab02 = (TextView) view.findViewById(R.id.tv_tab02);
        img_lz = (ImageView) view.findViewById(R.id.img_lz);
        img_xz = (ImageView) view.findViewById(R.id.img_xz);
        tv_sbh = (TextView) view.findViewById(R.id.tv_sbh);
        sjj_jsy = (TextView) view.findViewById(R.id.sjj_jsy);
        sjj_gd = (TextView) view.findViewById(R.id.sjj_gd);
        sjj_zz = (TextView) view.findViewById(R.id.sjj_zz);
        sjj_yxsd = (TextView) view.findViewById(R.id.sjj_yxsd);
        sjj_qmzt = (TextView) view.findViewById(R.id.sjj_qmzt);
        sjj_hmzt = (TextView) view.findViewById(R.id.sjj_hmzt);
        tv_gxsj = (TextView) view.findViewById(R.id.tv_gxsj);
        TextView gxsj_name = view.findViewById(R.id.tv_gxsj_name);
        // The live panel's time label always reads as update time; alarm rows set their own label.
        gxsj_name.setText("更新时间");

        sjj_view = (SjjZbView) view.findViewById(R.id.sjj_view);
        ll_bjjl = (LinearLayout) view.findViewById(R.id.ll_bjjl);

        View view_bg = view.findViewById(R.id.view_bg);
        // The status panel hides view_bg; alarm rows show their own copy.
        view_bg.setVisibility(View.GONE);


        // List styling is applied again on every bind, whether or not the page was bound before.
        listView.getRefreshableView().setDividerHeight(10);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.bg_color));
        listView.setVerticalScrollBarEnabled(false);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A fresh adapter takes the holder's row list as it is now, so each page's list shows that
        // page's rows.
        alarmRecordAdapter = new AlarmRecordAdapter();
        listView.getRefreshableView().setAdapter(alarmRecordAdapter);

        // A null background means the tab is not selected; tapping the selected tab changes
        // nothing.
        ll_tab_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_tab_one.getBackground() == null) {
                    // 反方向的去掉背景色
                    ll_tab_two.setBackground(null);
                    img_tab02.setImageResource(R.mipmap.icon_tab02);
                    tv_tab02.setTextColor(getResources().getColor(R.color.color_6));
                    // 自身设置
                    ll_tab_one.setBackground(getResources().getDrawable(R.mipmap.btn_tab_left));

                    img_tab01.setImageResource(R.mipmap.icon_tab01_on);

                    tv_tab01.setTextColor(Color.RED);

                    // Showing status hides the alarm list and ll_bjjl together.
                    ll_bjjl.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    ll_sssj.setVisibility(View.VISIBLE);
                }
            }
        });

        // Showing alarms reveals the list but does not make ll_bjjl visible again.
        ll_tab_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_tab_two.getBackground() == null) {
                    // 反方向的去掉背景色
                    ll_tab_one.setBackground(null);
                    img_tab01.setImageResource(R.mipmap.icon_tab01);
                    tv_tab01.setTextColor(getResources().getColor(R.color.color_6));
                    // 自身设置
                    ll_tab_two.setBackground(getResources().getDrawable(R.mipmap.btn_tab_right));
                    img_tab02.setImageResource(R.mipmap.icon_tab02_on);
                    tv_tab02.setTextColor(Color.RED);

                    ll_sssj.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loading more starts on a pull-up or when the list is scrolled to its end.
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);

        // When scrolling stops, the first visible row is saved in the holder so onPageSelected can
        // return to it.
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int position = listView.getRefreshableView().getFirstVisiblePosition();
                    list.get(selectPager).setScrollItem(position);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setEventClick();
    }

    private void setEventClick() {
        // 上拉//下拉
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                // 判断网络是否可用
                if (!Utils.getInstance().isNetworkAvailable(LifterActivity.this)) {
                    CommonUtilsKt.showShortToast(LifterActivity.this, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // A pull-down resets the page to 1, clears the rows and the end flag, and then
                // asks for the first page again.
                isMore = true;
                currentPage = 1;
                list.get(selectPager).setCurrentPage(currentPage);
                list.get(selectPager).getData().clear();
                alarmRecordAdapter.notifyDataSetChanged();
                list.get(selectPager).setMore(true);
                initWarnRec();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                // 判断网络是否可用
                if (!Utils.getInstance().isNetworkAvailable(LifterActivity.this)) {
                    CommonUtilsKt.showShortToast(LifterActivity.this, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // Example: currentPage 2 becomes 3 and is saved in the holder before the request;
                // with isMore false only the toast is shown.
                if (isMore) {
                    currentPage += 1;
                    list.get(selectPager).setCurrentPage(currentPage);
                    initWarnRec();
                } else {
                    CommonUtilsKt.showShortToast(LifterActivity.this, "暂无更多数据");
                    listView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * Moves the image up by height pixels over duration ms, starting from its laid-out place.
     */
    private void setAnimation(ImageView imageView, long duration, float height) {
        // Stopping any earlier run first makes each reply start the cage from the bottom again.
        imageView.clearAnimation();
        Animation mAnimation;

        // A negative y delta moves the view upward; x stays unchanged.
        mAnimation = new TranslateAnimation(0, 0, 0, -height);
        mAnimation.setDuration(duration);
        imageView.setAnimation(mAnimation);

        mAnimation.setFillEnabled(true);
        // Fill-after keeps the image at the end position once the animation finishes.
        mAnimation.setFillAfter(true);
        mAnimation.startNow();
    }

    /**
     * 设置y轴刻度显示
     *
     * @param kdz
     */
    private void setYzKdz(float kdz) {

        // Sets six evenly spaced labels from 0 to a rounded top. A positive value is rounded up to
        // a whole number, then its last digit is raised to 5 or to the next ten. Example: 23.2
        // becomes 24 and then 25, giving 0,5,10,15,20,25; 87 becomes 90 with a step of 18.
        if (kdz > 0) {
            int value = (int) Math.ceil(kdz);
            String valueStr = String.valueOf(value);
            if (valueStr.length() > 1) {
                String last = valueStr.substring(valueStr.length() - 1);
                int lastInt = Integer.parseInt(last);
                // A last digit of 0 or 5 keeps the value as it is, e.g. 100 gives a step of 20.
                if (lastInt >= 1 && lastInt < 5) {
                    // 去掉个位数 后面补5
                    value = (int) Float.parseFloat(valueStr.substring(0, valueStr.length() - 1) + "5");
                } else if (lastInt > 5) {
                    value = (int) ((Integer.parseInt(valueStr.substring(0, valueStr.length() - 1)) + 1) * 10f);
                }
                float yRangeFloat = value;
                // The top is split into five steps; each sum is cut to an int, e.g. 63 rounds to
                // 65, giving 0,13,26,39,52,65.
                float y = yRangeFloat / 5;
                float yVale = 0;
                for (int i = 0; i < 6; i++) {
                    if (i == 0) {
                        yValue[0] = 0;
                    } else {
                        yVale += y;
                        yValue[i] = (int) yVale;
                    }
                }
            } else {
                // 个位数
                if (kdz > 5) {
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
            // Zero or a negative value gets the default 0 to 100 scale, matching the fallback for
            // liftHeight.
            yValue[0] = 0;
            yValue[1] = 20;
            yValue[2] = 40;
            yValue[3] = 60;
            yValue[4] = 80;
            yValue[5] = 100;
        }
        // The shared yValue array goes to the chart of the page bound last.
        sjj_view.setyLables(yValue);
    }

    /**
     * 报警Adapter
     */
    class AlarmRecordAdapter extends BaseAdapter {
        /**
         * Takes the holder's row list when the adapter is built; rows the handler adds to that
         * same list later are shown after notifyDataSetChanged.
         */
        List<WarnRecResult.WarnRecResultInfo> data = list.get(selectPager).getData();

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so a highlight set
            // for one alarm state never carries over to another row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sjj_alarm_record_item, null);

            // 报警记录
            LinearLayout ll_bjjl = convertView.findViewById(R.id.ll_bjjl);
            TextView tv_bj_name = convertView.findViewById(R.id.tv_bj_name);
            ImageView img_bjjl = convertView.findViewById(R.id.img_bjjl);

            TextView sjj_jsy = convertView.findViewById(R.id.sjj_jsy);
            TextView sjj_gd = convertView.findViewById(R.id.sjj_gd);
            TextView sjj_zz = convertView.findViewById(R.id.sjj_zz);
            TextView sjj_yxsd = convertView.findViewById(R.id.sjj_yxsd);
            TextView sjj_qmzt = convertView.findViewById(R.id.sjj_qmzt);
            TextView sjj_hmzt = convertView.findViewById(R.id.sjj_hmzt);
            TextView tv_gxsj = convertView.findViewById(R.id.tv_gxsj);
            TextView gxsj_name = convertView.findViewById(R.id.tv_gxsj_name);
            TextView tv_gd_bg = convertView.findViewById(R.id.tv_gd_bg);
            LinearLayout tv_gd_right_bg = convertView.findViewById(R.id.tv_gd_right_bg);

            TextView tv_zz_bg = convertView.findViewById(R.id.tv_zz_bg);
            LinearLayout tv_zz_right_bg = convertView.findViewById(R.id.tv_zz_right_bg);
            TextView tv_yxsd_bg = convertView.findViewById(R.id.tv_yxsd_bg);
            LinearLayout tv_yxsd_right_bg = convertView.findViewById(R.id.tv_yxsd_right_bg);
            TextView tv_qmzt_bg = convertView.findViewById(R.id.tv_qmzt_bg);
            TextView tv_hmzt_bg = convertView.findViewById(R.id.tv_hmzt_bg);
            FrameLayout sjj_qmzt_bg = convertView.findViewById(R.id.sjj_qmzt_bg);

            View view_bg = convertView.findViewById(R.id.view_bg);
            WarnRecResult.WarnRecResultInfo record = data.get(position);

            // A null record leaves the inflated template as it is.
            if (record != null) {
                sjj_jsy.setText(record.getDriver());
                String height = record.getHeight();
                // An empty height, weight or speed shows "0" rather than a formatted number.
                if (!StringUtils.isEmpty(height)) {
                    sjj_gd.setText(df.format(Float.parseFloat(height)));
                } else {
                    sjj_gd.setText("0");
                }
                String weight = record.getWeight();
                if (!StringUtils.isEmpty(weight)) {
                    sjj_zz.setText(df.format(Float.parseFloat(weight)));
                } else {
                    sjj_zz.setText("0");
                }

                String speed = record.getSpeed();
                if (!StringUtils.isEmpty(speed)) {
                    sjj_yxsd.setText(df.format(Float.parseFloat(speed)));
                } else {
                    sjj_yxsd.setText("0");
                }
                // Unlike the status panel, any door value other than "1" shows as closed.
                if ("1".equals(record.getFdoor())) {
                    sjj_qmzt.setText("打开");
                } else {
                    sjj_qmzt.setText("关闭");
                }
                if ("1".equals(record.getBdoor())) {
                    sjj_hmzt.setText("打开");
                } else {
                    sjj_hmzt.setText("关闭");
                }
                tv_gxsj.setText(record.getLocaletime());

                // 报警记录
                ll_bjjl.setVisibility(View.VISIBLE);
                view_bg.setVisibility(View.VISIBLE);

                String state = record.getState();
                // The state code picks the banner and the highlighted cell: 1 weight alarm, 2
                // weight warning, 3 speed alarm, 4 front door alarm. The time label changes to
                // match, and any other code hides the banner.
                if ("1".equals(state)) {
                    // 重量报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("重量报警");

                    tv_zz_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_zz_bg.setTextColor(Color.WHITE);
                    tv_zz_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    gxsj_name.setText("报警时间");
                } else if ("2".equals(state)) {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("重量预警");
                    tv_zz_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_zz_bg.setTextColor(Color.WHITE);
                    tv_zz_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);

                    gxsj_name.setText("预警时间");
                } else if ("3".equals(state)) {
                    // 速度报警
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("速度报警");
                    tv_yxsd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_yxsd_bg.setTextColor(Color.WHITE);
                    tv_yxsd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    gxsj_name.setText("报警时间");
                } else if ("4".equals(state)) {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("前门报警");

                    tv_qmzt_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_qmzt_bg.setTextColor(Color.WHITE);
                    sjj_qmzt_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);

                    gxsj_name.setText("报警时间");
                } else {
                    ll_bjjl.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Pages are the views prebuilt in onCreate; each view serves as its own key, so
     * isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return sjjLifterList == null ? 0 : sjjLifterList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same view object is added back each time, so widgets bound by setKjValue stay
            // valid.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached; it stays in viewList for the next instantiateItem.
            container.removeView((View) object);
        }
    }
}
