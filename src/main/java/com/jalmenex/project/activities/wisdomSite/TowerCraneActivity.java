/*
 * Shows live readings and paged alarm records for a set of tower cranes, with one swipeable page
 * per crane serial passed in through the intent. Every page view is inflated up front. setKjValue
 * rebinds the activity's view fields, adapter and listeners to one page, so a single set of fields
 * serves whichever page was bound last. Each crane's paging and scroll state is kept in a parallel
 * HdJzBean list and copied into currentPage, index and isMore on each page change. Requests go
 * through OrganDao with a handler from replyHandler, which drops replies for a crane that is no
 * longer selected. handler then fills the labels, the rotation animation, the height gauge or the
 * record list.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.HdJzBean;
import com.jalmenex.project.activities.wisdomSite.bean.TowerCraneResult;
import com.jalmenex.project.activities.wisdomSite.bean.TowerWarnRecResult;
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

import me.relex.circleindicator.CircleIndicator;

public class TowerCraneActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    private Context mContext;
    private OrganDao organDao;
    /**
     * Formats every number shown on screen with exactly two decimals: "3.5" shows as 3.50 and "12"
     * as 12.00.
     */
    private DecimalFormat df;
    /**
     * Serial of the selected crane. It starts as the intent extra and is replaced in
     * onPageSelected. Every request is made for it, and replyHandler compares each reply's serial
     * with its value at the moment of delivery.
     */
    private String tdDevsn;
    /**
     * This field and the view fields below it that setKjValue assigns point into the page it bound
     * last. They are reassigned on every page change, so a write to them reaches only that page.
     */
    private TdLineView td_lineview;
    private TextView tv_jd;
    private ImageView img_zz;
    private LinearLayout ll_tab_one;
    private LinearLayout ll_tab_two;
    private ImageView img_tab01;
    private ImageView img_tab02;
    private TextView tv_tab01;
    private TextView tv_tab02;
    private LinearLayout ll_bjjl;
    private ScrollView ll_sssj;
    private TextView tv_sbh;
    private PullToRefreshListView listView;
    /**
     * Boom angle in degrees from the latest live reading, or 0 when the reading has none.
     * setAnimation turns img_zz from 0 to this value.
     */
    private float rotationAngle = 0;
    /**
     * Milliseconds for a full 360-degree turn. setAnimation scales it by the size of the angle.
     */
    private long rotationAngleTotal = 3000;
    /**
     * Current and maximum hook height handed to td_lineview.setScaleHeight. The maximum falls back
     * to 100 when a reply has no positive value.
     */
    private float currentHeight = 0f;
    private float maxtotalHeight = 100f;
    private Gson gson = new Gson();
    /**
     * Adapter of the bound page's record list. setKjValue builds a new one on each page change, so
     * notifyDataSetChanged refreshes the page the fields point at.
     */
    private AlarmRecordAdapter alarmRecordAdapter;
    private CircleIndicator circleIndicator;
    private DialogProgress progress;
    private ViewPager view_pager;
    /**
     * Serials of all cranes in page order: page i shows towerList.get(i).
     */
    private ArrayList<String> towerList;
    /**
     * Serials whose live data and first record page have been requested on this screen.
     * onPageSelected requests a crane only when its serial is missing here, and replyHandler takes
     * out a serial whose reply it drops.
     */
    private List<String> yjzList = new ArrayList<>();
    /**
     * One inflated page view per crane, index-aligned with towerList and list. MyPagerAdapter
     * hands out these same views instead of inflating new ones.
     */
    private List<View> viewList = new ArrayList<>();
    private TextView td_dz, td_gd, td_lj, td_fd, td_fs, td_qqd, tv_gxsj;
    private FrameLayout fl_d;
    /**
     * currentPage, index and isMore copy the selected page's HdJzBean state. onPageSelected loads
     * them from the bean, and the paging code writes changes back to it. Record pages are numbered
     * from 1 and ask for pageSize records each.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int index = 0;
    /**
     * Index into towerList, viewList and list of the page the fields serve. Replies, page numbers
     * and scroll positions are stored under this index.
     */
    private int selectPager;
    private boolean isMore = true;
    /**
     * Per-crane state, one HdJzBean per page: records loaded so far, page number, saved scroll row
     * and whether more pages exist.
     */
    private List<HdJzBean> list = new ArrayList<>();

    /**
     * Reads the starting serial and the serial list from the intent, builds one page per serial,
     * then selects and binds the page whose serial matches and loads that crane. viewList and list
     * are filled before the pager adapter is set, because the adapter and onPageSelected index
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tower_crane_activity);
        mContext = this;
        TitleBarUtils titleBar = new TitleBarUtils(this);
        titleBar.setMiddleTitleText("塔吊实时监控");
        titleBar.setLeftImageRes(R.mipmap.back);
        titleBar.setLeftImageListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        df = new DecimalFormat("0.00");
        organDao = OrganDao.getInstance();

        // One dialog shared by every request. initData and initWarnRec show it, and each reply
        // path dismisses it, including replies that are dropped.
        progress = new DialogProgress(this, R.style.DialogTheme);

        tdDevsn = getIntent().getStringExtra("tdDevsn");
        towerList = getIntent().getStringArrayListExtra("towerList");

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        circleIndicator = (CircleIndicator) findViewById(R.id.circleIndicator);
        fl_d = (FrameLayout) findViewById(R.id.fl_d);

        // The starting crane is marked as requested here. A page change to it, including any
        // page-selected callback fired by setCurrentItem below, therefore does not fetch it again;
        // initData at the end makes the one fetch.
        if (!StringUtils.isEmpty(tdDevsn))
        {
            yjzList.add(tdDevsn);
        }

        if (towerList != null && towerList.size() > 0)
        {
            // Each crane gets its own inflated page and a fresh HdJzBean, so records and paging
            // state are kept apart per crane.
            for (int i = 0; i < towerList.size(); i++)
            {
                View v = LayoutInflater.from(mContext).inflate(R.layout.td_jk_item, null);
                viewList.add(v);
                list.add(new HdJzBean());
            }
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        view_pager.setAdapter(myPagerAdapter);
        view_pager.addOnPageChangeListener(this);
        // With two or more cranes the dots indicator is attached, and the offscreen limit keeps
        // every page attached to the pager. With one crane or none, the indicator frame is hidden.
        if (towerList != null && towerList.size() > 1)
        {
            circleIndicator.setViewPager(view_pager);
            myPagerAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
            view_pager.setOffscreenPageLimit(towerList.size());
        }
        else
        {
            fl_d.setVisibility(View.GONE);
        }

        // Looks for the page whose serial equals the starting serial. If none matches, no page is
        // bound, listView stays null and nothing is loaded.
        if (towerList != null && towerList.size() > 0)
        {
            for (int i = 0; i < towerList.size(); i++)
            {
                if (towerList.get(i).equals(tdDevsn))
                {
                    view_pager.setCurrentItem(i);
                    setKjValue(i);
                    selectPager = i;
                }
            }
        }

        // Only a page bound above can show the replies (none is when no crane was passed in).
        if (listView != null)
        {
            initData();
        }

    }


    /**
     * Requests the live reading and then the current page of alarm records for tdDevsn. Both
     * replies are tagged with that serial through replyHandler.
     */
    private void initData()
    {
        progress.show();
        organDao.getTowerInfo(mContext, tdDevsn, replyHandler(tdDevsn), progress);

        initWarnRec();
    }

    /**
     * Requests page currentPage, holding pageSize records, of tdDevsn's alarm records. The dialog
     * is shown only when it is not already up, because initData shows it just before calling here.
     */
    private void initWarnRec()
    {
        if (!progress.isShowing())
        {
            progress.show();
        }
        organDao.getTowerWarnRec(mContext, tdDevsn, currentPage, pageSize, replyHandler(tdDevsn), progress);
    }

    /**
     * Passes a reply on to handler only while the tower it was requested for is still selected.
     * A dropped reply closes the dialog and lets that tower load again when it is selected.
     */
    private Handler replyHandler(final String devsn)
    {
        return new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                // Compares against the serial selected now, not the one selected when the request
                // was sent. A reply for page 0's crane that arrives after a swipe to page 1 is
                // dropped.
                if (devsn.equals(tdDevsn))
                {
                    // dispatchMessage runs handler's callback right away on this thread, so the
                    // reply updates the fields bound to the selected page.
                    handler.dispatchMessage(msg);
                }
                else
                {
                    progress.dismiss();
                    // Removing the serial makes onPageSelected request this crane again the next
                    // time its page is selected, instead of keeping a page whose reply was thrown
                    // away.
                    yjzList.remove(devsn);
                }
                return true;
            }
        });
    }

    /**
     * Handles replies forwarded by replyHandler. Code 200 carries alarm-record JSON and code 504
     * live-reading JSON; any other code falls through. Each write goes to the fields and the list
     * entry of the selected page.
     */
    Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 200:
                    // Both refresh indicators are closed whether this reply answers a pull-down, a
                    // pull-up or the first load.
                    progress.dismiss();
                    listView.onPullUpRefreshComplete();
                    listView.onPullDownRefreshComplete();
                    TowerWarnRecResult result = gson.fromJson((String) msg.obj,
                            TowerWarnRecResult.class);
                    if (null != result)
                    {
                        if (result.getRetCode().equals(ResultCode.retCode_ok))
                        {
                            TowerWarnRecResult.TowerWarnRecBean recBean = result.getResult();
                            if (null != recBean)
                            {
                                List<TowerWarnRecResult.TowerWarnRecInfo> infoList = recBean.getList();
                                if (null != infoList && infoList.size() > 0)
                                {
                                    // Appends to the selected page's records, so pages accumulate
                                    // in the order they are requested. A pull-down clears the list
                                    // before asking for page 1 again.
                                    list.get(selectPager).getData().addAll(infoList);
                                    // The adapter reads the list it took from getData when
                                    // setKjValue built it. The new rows therefore appear only
                                    // while getData returns that same list object.
                                    alarmRecordAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    // An empty first page just leaves the list empty. An empty
                                    // later page marks the end: after pages 1 and 2, an empty page
                                    // 3 sets isMore false here and in the bean, and later pull-ups
                                    // only show a toast.
                                    if (currentPage > 1)
                                    {
                                        isMore = false;
                                        list.get(selectPager).setMore(isMore);
                                        CommonUtilsKt.showShortToast(TowerCraneActivity.this, "暂无更多数据");

                                        listView.onPullUpRefreshComplete();
                                    }
                                }
                            }
                        }
                        else
                        {
                            // A failed later page is requested again on the next pull-up.
                            if (currentPage > 1)
                            {
                                // If page 3 fails, currentPage goes back to 2 in both the field
                                // and the bean, so the next pull-up increments it to 3 again.
                                currentPage--;
                                list.get(selectPager).setCurrentPage(currentPage);
                            }
                            CommonUtilsKt.showShortToast(mContext, result.getMessage());
                        }
                    }

                    break;
                // For the live reading, each numeric field is shown with two decimals. An empty
                // value leaves its label unchanged. Height, maximum height and angle are the
                // exceptions: they fall back to 0, 100 and 0, and feed the gauge and the animation
                // below.
                case 504:
                    progress.dismiss();
                    TowerCraneResult towerCraneResult = gson.fromJson((String) msg.obj,
                            TowerCraneResult.class);
                    if (null != towerCraneResult)
                    {
                        if (towerCraneResult.getRetCode().equals(ResultCode.retCode_ok))
                        {
                            TowerCraneResult.TowerCraneBean towerCraneBean = towerCraneResult.getResult();
                            if (null != towerCraneBean)
                            {
                                String weight = towerCraneBean.getWeight();//当前吊重
                                if (!StringUtils.isEmpty(weight))
                                {
                                    td_dz.setText(df.format(Float.parseFloat(weight)));
                                }
                                String height = towerCraneBean.getHeight();//当前高度
                                if (!StringUtils.isEmpty(height))
                                {
                                    td_gd.setText(df.format(Float.parseFloat(height)));
                                    currentHeight = Float.parseFloat(height);
                                }
                                else
                                {
                                    currentHeight = 0;
                                }
                                String maxHeight = towerCraneBean.getMaxHeight();//最大高度
                                if (!StringUtils.isEmpty(maxHeight))
                                {
                                    // Only a positive maximum is kept: "60" gives 60, while "0" or
                                    // "-5" fall back to 100.
                                    if (Float.parseFloat(maxHeight) > 0)
                                    {
                                        maxtotalHeight = Float.parseFloat(maxHeight);
                                    }
                                    else
                                    {
                                        maxtotalHeight = 100f;
                                    }

                                }
                                else
                                {
                                    maxtotalHeight = 100f;
                                }
                                String momper = towerCraneBean.getMomper();//吊重做功力矩百分比
                                if (!StringUtils.isEmpty(momper))
                                {
                                    td_lj.setText(df.format(Float.parseFloat(momper)));
                                }
                                String scope = towerCraneBean.getScope();//幅度
                                if (!StringUtils.isEmpty(scope))
                                {
                                    td_fd.setText(df.format(Float.parseFloat(scope)));
                                }
                                String ws = towerCraneBean.getWs();//风速
                                if (!StringUtils.isEmpty(ws))
                                {
                                    td_fs.setText(df.format(Float.parseFloat(ws)));
                                }
                                String oblique = towerCraneBean.getOblique();//倾翻度
                                if (!StringUtils.isEmpty(oblique))
                                {
                                    td_qqd.setText(df.format(Float.parseFloat(oblique)));
                                }
                                tv_gxsj.setText(towerCraneBean.getTime());
                                tv_sbh.setText(towerCraneBean.getName() + "(" + towerCraneBean.getDevsn() + ")");
                                String rotate = towerCraneBean.getRotate();//角度值
                                if (!StringUtils.isEmpty(rotate))
                                {
                                    // The label shows two decimals and a degree sign, so "45.5"
                                    // gives 45.50°, while the animation uses the unrounded value.
                                    tv_jd.setText(df.format(Float.parseFloat(rotate)) + "°");
                                    rotationAngle = Float.parseFloat(rotate);
                                }
                                else
                                {
                                    tv_jd.setText("0°");
                                    rotationAngle = 0;
                                }

                                // setAnimation reads the rotationAngle field, so it has to run
                                // after the angle is stored above.
                                setAnimation(img_zz);

                                // Passes the height and its maximum, for example 30 and 60, or 30
                                // and 100 when no positive maximum came back.
                                td_lineview.setScaleHeight(currentHeight, maxtotalHeight);
                            }
                        }
                        else
                        {
                            CommonUtilsKt.showShortToast(mContext, towerCraneResult.getMessage());
                        }
                    }
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which is not
            // overridden here, so nothing more happens.
            return false;
        }
    });

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Switches the screen to another crane. It restores that page's paging state into the fields,
     * rebinds the views and adapter, and fetches the crane only on its first visit or after a
     * dropped reply.
     */
    @Override
    public void onPageSelected(int position)
    {
        // selectPager has to change before setKjValue runs, because the new adapter takes its rows
        // from list.get(selectPager).
        selectPager = position;

        currentPage = list.get(position).getCurrentPage();
        index = list.get(position).getScrollItem();
        isMore = list.get(position).isMore();

        setKjValue(position);

        // tdDevsn has to hold the new serial before initData, so that the requests and their
        // replyHandler tag name this crane.
        tdDevsn = towerList.get(position);
        if (!yjzList.contains(tdDevsn))
        {
            initData();

            yjzList.add(tdDevsn);
        }

        // Restores the row saved when this page's list last stopped scrolling. It is skipped on an
        // empty page, where there is no row to select.
        List<TowerWarnRecResult.TowerWarnRecInfo> data = list.get(selectPager).getData();
        if (data != null && data.size() > 0)
        {
            listView.getRefreshableView().setSelection(index);
        }
    }

    /**
     * Points every page-specific field at the views of the page at position, and wires its
     * adapter, tab switches, scroll saving and pull-to-refresh. The new adapter takes its rows
     * from list.get(selectPager), so selectPager must already name this page. Binding the same
     * page again builds a new adapter and new listeners over the same views.
     */
    private void setKjValue(int position)
    {
        View view = viewList.get(position);

        ll_tab_one = view.findViewById(R.id.ll_tab_one);
        ll_tab_two = view.findViewById(R.id.ll_tab_two);
        ll_sssj = view.findViewById(R.id.ll_sssj);
        listView = view.findViewById(R.id.listView);
        img_tab01 = view.findViewById(R.id.img_tab01);
        img_tab02 = view.findViewById(R.id.img_tab02);
        tv_tab01 = view.findViewById(R.id.tv_tab01);
        tv_tab02 = view.findViewById(R.id.tv_tab02);
        img_zz = view.findViewById(R.id.img_zz);
        td_lineview = view.findViewById(R.id.td_lineview);
        tv_jd = view.findViewById(R.id.tv_jd);
        tv_sbh = view.findViewById(R.id.tv_sbh);
        ll_bjjl = view.findViewById(R.id.ll_bjjl);
        td_dz = view.findViewById(R.id.td_dz);
        td_gd = view.findViewById(R.id.td_gd);
        td_lj = view.findViewById(R.id.td_lj);
        td_fd = view.findViewById(R.id.td_fd);
        td_fs = view.findViewById(R.id.td_fs);
        td_qqd = view.findViewById(R.id.td_qqd);
        tv_gxsj = view.findViewById(R.id.tv_gxsj);
        TextView tv_gxsj_name = view.findViewById(R.id.tv_gxsj_name);
        tv_gxsj_name.setText("更新时间");
        View view_bg = view.findViewById(R.id.view_bg);
        view_bg.setVisibility(View.GONE);

        // Puts 10-pixel gaps in the background colour between records, and uses a transparent
        // selector so taps leave no highlight.
        listView.getRefreshableView().setDividerHeight(10);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.bg_color));
        listView.setVerticalScrollBarEnabled(false);
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        alarmRecordAdapter = new AlarmRecordAdapter();
        listView.getRefreshableView().setAdapter(alarmRecordAdapter);
        // Tab state is kept in the backgrounds: the tab with no background is the unselected one,
        // so a click on the selected tab does nothing. These listeners read the activity fields,
        // which name the page bound last, that is, the selected page.
        ll_tab_one.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ll_tab_one.getBackground() == null)
                {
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

        ll_tab_two.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The second tab swaps the live readings for the record list. ll_bjjl is left as
                // the first tab set it.
                if (ll_tab_two.getBackground() == null)
                {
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

        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(true);

        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // State 0 is AbsListView.SCROLL_STATE_IDLE. When scrolling stops, the first
                // visible row is saved in the page's bean, and onPageSelected scrolls back to it.
                if (scrollState == 0)
                {
                    int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
                    list.get(selectPager).setScrollItem(firstVisiblePosition);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }
        });

        setEventClick();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Rotates the view from 0 to rotationAngle about its bottom-left corner at a steady 360
     * degrees per rotationAngleTotal milliseconds, and holds the end angle. Each new reading
     * starts again from 0, not from the previous angle.
     */
    private void setAnimation(ImageView view)
    {
        // The duration grows with the size of the turn regardless of its sign: 90 degrees gives
        // 3000 * 0.25 = 750 ms, -180 gives 1500 ms, and 0 gives 0 ms.
        long rotat = (long) (rotationAngleTotal * (Math.abs(rotationAngle) / 360));

        // Removes any animation still set from an earlier reading, so the new one replaces it.
        view.clearAnimation();

        RotateAnimation mRotationAnimation = new RotateAnimation(
                0, Float.valueOf(rotationAngle),
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mRotationAnimation.setInterpolator(new LinearInterpolator());

        mRotationAnimation.setDuration(rotat);
        mRotationAnimation.setRepeatCount(0);
        // Fill-after keeps the view at the final angle once the animation ends, instead of
        // snapping back to 0.
        mRotationAnimation.setFillEnabled(true);
        mRotationAnimation.setFillAfter(true);
        mRotationAnimation.setStartOffset(100);

        view.setAnimation(mRotationAnimation);

    }

    class AlarmRecordViewHolder
    {
        TextView td_dz;
        TextView td_fd;
        TextView td_fs;
        TextView td_gd;
        TextView td_lj;
        TextView td_qqd;
        TextView tv_bj_name;
        TextView tv_dz_bg;
        LinearLayout tv_dz_right_bg;
        TextView tv_fd_bg;
        LinearLayout tv_fd_right_bg;
        TextView tv_fs_bg;
        LinearLayout tv_fs_right_bg;
        TextView tv_gd_bg;
        LinearLayout tv_gd_right_bg;
        TextView tv_gxsj;
        TextView tv_lj_bg;
        LinearLayout tv_lj_right_bg;
        TextView tv_qqd_bg;
        LinearLayout tv_qqd_right_bg;
        View view_bg;
    }

    /**
     * Alarm records of the currently selected tower crane.
     */
    class AlarmRecordAdapter extends BaseAdapter
    {

        /**
         * The page's record list as it was when the adapter was built from selectPager. getCount
         * treats null as no rows.
         */
        List<TowerWarnRecResult.TowerWarnRecInfo> data;

        public AlarmRecordAdapter()
        {
            data = list.get(selectPager).getData();
        }

        @Override
        public int getCount()
        {
            if (data == null)
            {
                return 0;
            }
            else
            {
                return data.size();
            }
        }

        @Override
        public Object getItem(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated for every position and convertView is not reused. Each row
            // therefore starts from the layout's defaults, and only the highlighted cell below
            // needs styling.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_record_item, null);
            LinearLayout ll_bjjl = convertView.findViewById(R.id.ll_bjjl);
            TextView tv_bj_name = convertView.findViewById(R.id.tv_bj_name);
            ImageView img_bjjl = convertView.findViewById(R.id.img_bjjl);
            TextView td_dz = convertView.findViewById(R.id.td_dz);
            TextView td_gd = convertView.findViewById(R.id.td_gd);
            TextView td_lj = convertView.findViewById(R.id.td_lj);
            TextView td_fd = convertView.findViewById(R.id.td_fd);
            TextView td_fs = convertView.findViewById(R.id.td_fs);
            TextView td_qqd = convertView.findViewById(R.id.td_qqd);
            TextView tv_gxsj = convertView.findViewById(R.id.tv_gxsj);
            TextView tv_gxsj_name = convertView.findViewById(R.id.tv_gxsj_name);
            TextView tv_dz_bg = convertView.findViewById(R.id.tv_dz_bg);
            LinearLayout tv_dz_right_bg = convertView.findViewById(R.id.tv_dz_right_bg);
            TextView tv_gd_bg = convertView.findViewById(R.id.tv_gd_bg);
            LinearLayout tv_gd_right_bg = convertView.findViewById(R.id.tv_gd_right_bg);
            TextView tv_lj_bg = convertView.findViewById(R.id.tv_lj_bg);
            LinearLayout tv_lj_right_bg = convertView.findViewById(R.id.tv_lj_right_bg);
            TextView tv_fd_bg = convertView.findViewById(R.id.tv_fd_bg);
            LinearLayout tv_fd_right_bg = convertView.findViewById(R.id.tv_fd_right_bg);
            TextView tv_fs_bg = convertView.findViewById(R.id.tv_fs_bg);
            LinearLayout tv_fs_right_bg = convertView.findViewById(R.id.tv_fs_right_bg);
            TextView tv_qqd_bg = convertView.findViewById(R.id.tv_qqd_bg);
            LinearLayout tv_qqd_right_bg = convertView.findViewById(R.id.tv_qqd_right_bg);
            View view_bg = convertView.findViewById(R.id.view_bg);

            TowerWarnRecResult.TowerWarnRecInfo info = data.get(position);

            // A null record leaves the row as it was inflated.
            if (null != info)
            {
                // Unlike the live view, an empty value here shows "0". A number shows two
                // decimals, so "7" shows as 7.00.
                String weight = info.getWeight();
                if (!StringUtils.isEmpty(weight))
                {
                    td_dz.setText(df.format(Float.parseFloat(weight)));
                }
                else
                {
                    td_dz.setText("0");
                }
                String height = info.getHeight();
                if (!StringUtils.isEmpty(height))
                {
                    td_gd.setText(df.format(Float.parseFloat(height)));
                }
                else
                {
                    td_gd.setText("0");
                }
                String momper = info.getMomper();
                if (!StringUtils.isEmpty(momper))
                {
                    td_lj.setText(df.format(Float.parseFloat(momper)));
                }
                else
                {
                    td_lj.setText("0");
                }
                String scope = info.getScope();
                if (!StringUtils.isEmpty(scope))
                {
                    td_fd.setText(df.format(Float.parseFloat(scope)));
                }
                else
                {
                    td_fd.setText("0");
                }
                String ws = info.getWs();
                if (!StringUtils.isEmpty(ws))
                {
                    td_fs.setText(df.format(Float.parseFloat(ws)));
                }
                else
                {
                    td_fs.setText("0");
                }
                String oblique = info.getOblique();
                if (!StringUtils.isEmpty(oblique))
                {
                    td_qqd.setText(df.format(Float.parseFloat(oblique)));
                }
                else
                {
                    td_qqd.setText("0");
                }
                tv_gxsj.setText(info.getTime());
                // The state code picks the banner label, alarm or early-warning styling, the time
                // label and the reading cell to highlight. For example, "3" labels an
                // inward-radius alarm and marks the radius cell td_fd in alarm style. Codes 11 to
                // 14 (collision) mark no cell, and 15 (wind speed) and 16 (tilt) use alarm
                // styling.
                String state = info.getState();
                // The banner is made visible first, so the final else branch is the only path that
                // hides it.
                ll_bjjl.setVisibility(View.VISIBLE);
                view_bg.setVisibility(View.VISIBLE);
                if ("1".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("起重量报警");
                    tv_dz_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_dz_bg.setTextColor(Color.WHITE);
                    tv_dz_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("2".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("起重量预警");
                    tv_dz_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_dz_bg.setTextColor(Color.WHITE);
                    tv_dz_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("3".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("幅度向内报警");
                    tv_fd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("4".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("幅度向内预警");
                    tv_fd_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("5".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("幅度向外报警");
                    tv_fd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("6".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("幅度向外预警");
                    tv_fd_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_fd_bg.setTextColor(Color.WHITE);
                    tv_fd_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("7".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("高度向上报警");
                    tv_gd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_gd_bg.setTextColor(Color.WHITE);
                    tv_gd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("8".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("高度向上预警");
                    tv_gd_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_gd_bg.setTextColor(Color.WHITE);
                    tv_gd_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("9".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("力矩报警");
                    tv_lj_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_lj_bg.setTextColor(Color.WHITE);
                    tv_lj_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("10".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("力矩预警");
                    tv_lj_bg.setBackgroundResource(R.drawable.td_yjjl_bg_shape);
                    tv_lj_bg.setTextColor(Color.WHITE);
                    tv_lj_right_bg.setBackgroundResource(R.drawable.td_yjjl_right_bg_shape);
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("11".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("单机防碰撞报警");
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("12".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("单机防碰撞预警");
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("13".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("多机防碰撞报警");
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("14".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.yjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_yjjl);
                    tv_bj_name.setText("多机防碰撞预警");
                    tv_gxsj_name.setText("预警时间");
                }
                else if ("15".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("风速报警");
                    tv_fs_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_fs_bg.setTextColor(Color.WHITE);
                    tv_fs_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else if ("16".equals(state))
                {
                    ll_bjjl.setBackgroundResource(R.drawable.bjjl_bg_shape);
                    img_bjjl.setImageResource(R.mipmap.icon_bjjl);
                    tv_bj_name.setText("倾角报警");
                    tv_qqd_bg.setBackgroundResource(R.drawable.td_bjjl_bg_shape);
                    tv_qqd_bg.setTextColor(Color.WHITE);
                    tv_qqd_right_bg.setBackgroundResource(R.drawable.td_bjjl_right_bg_shape);
                    tv_gxsj_name.setText("报警时间");
                }
                else
                {
                    // Any other code, null included, hides the banner but keeps the readings. The
                    // time label keeps whatever text the layout gives it.
                    ll_bjjl.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }


    /**
     * Serves the pre-inflated views in viewList, one per serial. Each view is its own page key, so
     * isViewFromObject is an identity check.
     */
    class MyPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // No serial list in the intent means no pages.
            if (towerList == null)
            {
                return 0;
            }
            else
            {
                return towerList.size();
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        /**
         * Adds the stored view instead of inflating one, so a page that is destroyed and recreated
         * keeps the bindings and content it had.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(viewList.get(position));

            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {

            container.removeView((View) object);
        }

    }

    /**
     * Wires pull-to-refresh on the bound page's list. With no network, both directions stop right
     * away with a toast and close the indicator that was opened. Page numbers and isMore are
     * written to the selected page's bean as well as to the fields, so they survive a page change.
     */
    private void setEventClick()
    {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (!Utils.getInstance().isNetworkAvailable(TowerCraneActivity.this))
                {
                    CommonUtilsKt.showShortToast(TowerCraneActivity.this, Constants.NET_ERROR);
                    listView.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts from page 1: the records are cleared and the list redrawn
                // before the request, and more pages are assumed to exist again.
                isMore = true;
                currentPage = 1;
                list.get(selectPager).setCurrentPage(currentPage);
                list.get(selectPager).getData().clear();
                alarmRecordAdapter.notifyDataSetChanged();
                list.get(selectPager).setMore(true);
                initWarnRec();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (!Utils.getInstance().isNetworkAvailable(TowerCraneActivity.this))
                {
                    CommonUtilsKt.showShortToast(TowerCraneActivity.this, Constants.NET_ERROR);
                    listView.onPullUpRefreshComplete();
                    return;
                }
                // Pull-up asks for the next page only while isMore holds; from page 2 it requests
                // page 3. Once an empty page has turned isMore off, it only shows a toast.
                if (isMore)
                {
                    currentPage++;
                    list.get(selectPager).setCurrentPage(currentPage);
                    initWarnRec();
                }
                else
                {
                    CommonUtilsKt.showShortToast(TowerCraneActivity.this, "暂无更多数据");
                    listView.onPullUpRefreshComplete();
                }
            }
        });

    }

}
