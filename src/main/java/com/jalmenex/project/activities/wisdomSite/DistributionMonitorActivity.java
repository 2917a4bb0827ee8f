/*
 * Shows monitoring readings for one or more devices whose identifiers arrive in the launching
 * intent, with one ViewPager page per entry of meterboxList. Each page is a pre-inflated view kept
 * in viewList, and setKjValue points the shared pd_* text views and the two chart fields at one
 * page, so whatever data arrives next is drawn there. A request for pdDevsn goes out through
 * OrganDao, and the reply comes back to handler as a JSON string. The handler fills the text views
 * and passes the history list to encapsulateData, which builds the chart series and uses
 * compareToPm to pick six y-axis ticks. yjzList makes each device fetch only once for the life of
 * the activity.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.MeterboxResult;
import com.jalmenex.project.activities.wisdomSite.view.DyLineView;
import com.jalmenex.project.activities.wisdomSite.view.LineView;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as its own page-change listener, so swiping to a page rebinds the view fields and triggers
 * a fetch for that page's device.
 */
public class DistributionMonitorActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private OrganDao organDao;
    private LineView lineview_dl;
    private DyLineView lineview_dy;
    /**
     * Chart series rebuilt on each reply: xValues holds the time labels, and each Float list holds
     * one value per non-null history entry for one of the aa/ba/ca or av/bv/cv fields.
     */
    private List<String> xValues = new ArrayList<>();
    private List<Float> aValuesY = new ArrayList<>();
    private List<Float> bValuesY = new ArrayList<>();
    private List<Float> cValuesY = new ArrayList<>();
    private List<Float> aValuesDy = new ArrayList<>();
    private List<Float> bValuesDy = new ArrayList<>();
    private List<Float> cValuesDy = new ArrayList<>();
    private Gson gson = new Gson();
    private DialogProgress progress;
    private TextView pd_gl;
    private TextView pd_dn;
    private TextView pd_a_dl;
    private TextView pd_b_dl;
    private TextView pd_c_dl;
    private TextView pd_a_dy;
    private TextView pd_b_dy;
    private TextView pd_c_dy;
    /**
     * Identifier of the device whose data is requested next; it starts from the intent and is
     * replaced on each page selection.
     */
    private String pdDevsn;
    /**
     * Two-decimal format for the text readouts, e.g. 12.5 shows as 12.50.
     */
    private DecimalFormat df;
    private TextView tv_pd_name;
    private TextView tv_pd_ss_name;
    /**
     * Device identifiers from the intent; index i matches page i and viewList.get(i). It may be
     * null, in which case the pager has no pages.
     */
    private ArrayList<String> meterboxList;
    private ViewPager view_pager;
    private CircleIndicator circleIndicator;
    private FrameLayout fl_d;
    /**
     * One inflated pdjc_item view per meterboxList entry, created once and reused whenever the
     * adapter instantiates that page.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Six y-axis tick values per chart, written by compareToPm; they stay null until a reply
     * carries at least one non-empty value for that group.
     */
    private int[] dlValuesY;
    private int[] dyValuesY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distribution_monitor_activity);
        mContext = this;
        TitleBarUtils mTitle = new TitleBarUtils(this);
        mTitle.setMiddleTitleText("配电监测");
        mTitle.setLeftImageRes(R.mipmap.back);
        mTitle.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        df = new DecimalFormat("0.00");
        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);
        pdDevsn = getIntent().getStringExtra("pdDevsn");
        meterboxList = getIntent().getStringArrayListExtra("meterboxList");
        view_pager = findViewById(R.id.view_pager);
        circleIndicator = findViewById(R.id.circleIndicator);
        fl_d = findViewById(R.id.fl_d);
        //已经请求数据的设备
        if(!StringUtils.isEmpty(pdDevsn)){
            // Marking the starting device here stops onPageSelected from requesting it a second
            // time.
            yjzList.add(pdDevsn);
        }
        if(meterboxList != null && meterboxList.size() > 0){
            for(int i = 0 ; i < meterboxList.size();i++){
                // No parent is given here because the adapter attaches the view to the pager
                // itself in instantiateItem.
                View view = LayoutInflater.from(mContext).inflate(R.layout.pdjc_item, null);
                viewList.add(view);
            }
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        view_pager.setAdapter(myPagerAdapter);
        view_pager.addOnPageChangeListener(this);
        // With more than one page, the indicator is attached and every page is kept alive
        // offscreen, so text and charts filled for a page survive swiping away; with one page the
        // indicator container is hidden instead.
        if(meterboxList != null && meterboxList.size() > 1){
            circleIndicator.setViewPager(view_pager);
            myPagerAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
            view_pager.setOffscreenPageLimit(meterboxList.size());
        }else{
            fl_d.setVisibility(View.GONE);
        }
        // Moves to the page of the starting device and binds its views before the first reply; if
        // setCurrentItem fires onPageSelected, the device is already in yjzList, so no second
        // request is made.
        if(meterboxList != null && meterboxList.size() > 0){
            for(int i = 0; i < meterboxList.size(); i++){
                if(meterboxList.get(i).equals(pdDevsn)){
                    view_pager.setCurrentItem(i);
                    setKjValue(i);
                }
            }
        }
        initData();
    }

    /**
     * Devices already requested in this activity; it is checked before each fetch so that each
     * page is loaded once.
     */
    private List<String> yjzList = new ArrayList<>();//已经展示的设备的id
    private void initData() {
        // The same dialog is handed to the DAO and is dismissed in the 504 branch of handler.
        progress.show();
        organDao.getMeterboxInfo(mContext, pdDevsn, handler, progress);
    }

    /**
     * Built with the looper of the thread that creates the activity, which is the main thread, so
     * handleMessage may update views directly. Only what == 504 is handled; any other message is
     * ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 504:
                    progress.dismiss();
                    // msg.obj is read as the raw JSON string; a null result from Gson skips
                    // everything except dismissing the dialog.
                    MeterboxResult json = gson.fromJson((String) msg.obj, MeterboxResult.class);
                    if (json != null) {
                        if (json.getRetCode().equals(ResultCode.retCode_ok)) {
                            MeterboxResult.MeterboxResultBean result = json.getResult();
                            if (result != null) {
                                // Each reading is shown only when non-empty, so an empty field
                                // leaves the page's earlier text in place. Values pass through
                                // Float.parseFloat and then df, e.g. "3.456" shows as 3.46.
                                String aa = result.getAa();
                                if(!StringUtils.isEmpty(aa)){
                                    pd_a_dl.setText(String.valueOf(df.format(Float.parseFloat(aa))));
                                }
                                String ba = result.getBa();
                                if(!StringUtils.isEmpty(ba)){
                                    pd_b_dl.setText(String.valueOf(df.format(Float.parseFloat(ba))));
                                }
                                String ca = result.getCa();
                                if(!StringUtils.isEmpty(ca)){
                                    pd_c_dl.setText(String.valueOf(df.format(Float.parseFloat(ca))));
                                }
                                String av = result.getAv();
                                if(!StringUtils.isEmpty(av)){
                                    pd_a_dy.setText(String.valueOf(df.format(Float.parseFloat(av))));
                                }
                                String bv = result.getBv();
                                if(!StringUtils.isEmpty(bv)){
                                    pd_b_dy.setText(String.valueOf(df.format(Float.parseFloat(bv))));
                                }
                                String cv = result.getCv();
                                if(!StringUtils.isEmpty(cv)){
                                    pd_c_dy.setText(String.valueOf(df.format(Float.parseFloat(cv))));
                                }
                                String kw = result.getKw();
                                if(!StringUtils.isEmpty(kw)){
                                    pd_gl.setText(String.valueOf(df.format(Float.parseFloat(kw))));
                                }
                                String kwh = result.getKwh();
                                if(!StringUtils.isEmpty(kwh)){
                                    pd_dn.setText(String.valueOf(df.format(Float.parseFloat(kwh))));
                                }
                                // Both name views receive the same name string.
                                tv_pd_name.setText(result.getName());
                                tv_pd_ss_name.setText(result.getName());

                                List<MeterboxResult.MeterboxResultInfo> historyList = result.getHistoryList();
                                if (historyList != null){
                                    encapsulateData(historyList);
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, json.getMessage());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    //根据条件加载图表
    private void encapsulateData(List<MeterboxResult.MeterboxResultInfo> historyList) {
        // Clearing first keeps the series from growing across replies, since these lists are
        // shared by every page.
        xValues.clear();
        aValuesY.clear();
        bValuesY.clear();
        cValuesY.clear();
        aValuesDy.clear();
        bValuesDy.clear();
        cValuesDy.clear();
        List<Float> dlList = new ArrayList<>();
        List<Float> dyList = new ArrayList<>();
        // Locale.ROOT keeps '.' as the decimal separator so Float.parseFloat can read the
        // formatted text back; "#.00" turns 0.5 into ".50", which still parses to 0.5.
        DecimalFormat    df   = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        for(int i = 0; i < historyList.size(); i++){
            MeterboxResult.MeterboxResultInfo meterboxResultInfo = historyList.get(i);
            if(meterboxResultInfo != null){
                String pushDate = meterboxResultInfo.getPushDate();
                // Only the hour and minute become the label: a pushDate whose second
                // space-separated part is "14:05:30" yields "14:05". Without a space or a colon,
                // no label is added.
                if(!StringUtils.isEmpty(pushDate)){
                    String[] split = pushDate.split(" ");
                    if(split.length > 1){
                        String[] hms = split[1].split(":");
                        if(hms.length > 1){
                            String time = hms[0] + ":" + hms[1];
                            xValues.add(time);
                        }
                    }
                }
                // A non-empty value goes into its series and into dlList, which sizes the axis; an
                // empty one is plotted as 0 but left out of dlList, so it cannot affect the ticks.
                String aa = meterboxResultInfo.getAa();
                if(!StringUtils.isEmpty(aa)){
                    String format = df.format(Float.parseFloat(aa));
                    dlList.add(Float.parseFloat(format));
                    aValuesY.add(Float.parseFloat(format));
                }else{
                    aValuesY.add(0f);
                }
                String ba = meterboxResultInfo.getBa();
                if(!StringUtils.isEmpty(ba)){
                    String format = df.format(Float.parseFloat(ba));
                    dlList.add(Float.parseFloat(format));
                    bValuesY.add(Float.parseFloat(format));
                }else{
                    bValuesY.add(0f);
                }
                String ca = meterboxResultInfo.getCa();
                if(!StringUtils.isEmpty(ca)){
                    String format = df.format(Float.parseFloat(ca));
                    dlList.add(Float.parseFloat(format));
                    cValuesY.add(Float.parseFloat(format));
                }else{
                    cValuesY.add(0f);
                }
                // Same handling for the av/bv/cv fields, collected in dyList for the second
                // chart's axis.
                String av = meterboxResultInfo.getAv();
                if(!StringUtils.isEmpty(av)){
                    String format = df.format(Float.parseFloat(av));
                    dyList.add(Float.parseFloat(format));
                    aValuesDy.add(Float.parseFloat(format));
                }else{
                    aValuesDy.add(0f);
                }
                String bv = meterboxResultInfo.getBv();
                if(!StringUtils.isEmpty(bv)){
                    String format = df.format(Float.parseFloat(bv));
                    dyList.add(Float.parseFloat(format));
                    bValuesDy.add(Float.parseFloat(format));
                }else{
                    bValuesDy.add(0f);
                }
                String cv = meterboxResultInfo.getCv();
                if(!StringUtils.isEmpty(cv)){
                    String format = df.format(Float.parseFloat(cv));
                    dyList.add(Float.parseFloat(format));
                    cValuesDy.add(Float.parseFloat(format));
                }else{
                    cValuesDy.add(0f);
                }
            }
        }
        // When a group has no non-empty value, compareToPm is skipped and the ticks left by an
        // earlier reply, possibly from another page, are reused.
        if(dlList.size() > 0){
            compareToPm(dlList, 1);
        }
        if(dyList.size() > 0){
            compareToPm(dyList, 2);
        }

        // These are the charts bound by the last setKjValue call, so the data lands on the page
        // bound at that time.
        lineview_dl.setXValues(xValues);
        lineview_dl.setYValues(aValuesY);
        lineview_dl.setYValuesB(bValuesY);
        lineview_dl.setYValuesC(cValuesY);

        // The tick setter is skipped while the array is still null, leaving whatever ticks the
        // chart already holds.
        if(dlValuesY != null){
            lineview_dl.setDlValuesY(dlValuesY);
        }
        lineview_dl.setInvalidate();
        lineview_dy.setXValues(xValues);
        lineview_dy.setYValues(aValuesDy);
        lineview_dy.setYValuesB(bValuesDy);
        lineview_dy.setYValuesC(cValuesDy);
        if(dyValuesY != null){
            lineview_dy.setDyValuesY(dyValuesY);
        }
        lineview_dy.setInvalidate();
    }

    /**
     * Fills dlValuesY when tzz is 1, and dyValuesY when tzz is 2, with six ascending ticks
     * starting at 0, derived from the largest value in valueList.
     */
    private void compareToPm(List<Float> valueList, int tzz) {
        //先确定数据中的最大值----------
        //描述：先进行两两比较，拿到最大值，再向上取整，根据整数值得到六个刻度
        if (tzz == 1) {
            dlValuesY = new int[6];
        } else {
            dyValuesY = new int[6];
        }
        float compare = 0;

        // Keeps a running maximum through floatCompareTo; the first step compares the first two
        // items, or the single item with itself. E.g. [3.5, 7.2, 6.1] gives 7.2.
        for (int i = 0; i < valueList.size(); i++) {
            if (i == 0) {
                compare = floatCompareTo(valueList.get(0), valueList.size() > 1 ? valueList.get(1) : valueList.get(0));
            } else {
                compare = floatCompareTo(valueList.get(i), compare);
            }
        }
        // A maximum of zero or below falls through to the fixed ticks 0 to 75 in steps of 15.
        if (compare > 0) {
            float maxValue = compare; //当前的最大值

            //上面已经拿到最大值了，向上取整: 如2  就是2    2.2  就是3
            int e = (int) Math.ceil(maxValue);

            String maxValueStr = String.valueOf(e);
            float fValue = 0;
            // For two or more digits, a last digit of the rounded-up max from 1 to 4 becomes 5 and
            // one above 5 rounds up to the next ten; the result is then split into five equal
            // steps. E.g. 23 becomes 25, giving 0,5,10,15,20,25; 27 becomes 30 with steps of 6; 40
            // stays and gives steps of 8.
            if (maxValueStr.length() > 1) {
                int length = maxValueStr.length();
                int oneValue = Integer.parseInt(maxValueStr.substring(length - 1));
                if (oneValue >= 1 && oneValue < 5) {
                    String twoStr = maxValueStr.substring(0, length - 1) + "5";
                    fValue = Float.parseFloat(twoStr);
                } else if (oneValue > 5) {
                    String twoStr = maxValueStr.substring(0, length - 1);
                    int twoValue = Integer.parseInt(twoStr);
                    fValue = (twoValue + 1) * 10;
                } else {//等于0或5
                    fValue = e;
                }
                float ev = fValue / 5;
                float fev = 0;
                for (int s = 0; s < 6; s++) {
                    if (s == 0) {
                        if(tzz == 1){
                            dlValuesY[0] = 0;
                        }else if(tzz == 2){
                            dyValuesY[0] = 0;
                        }
                    } else {
                        // Steps accumulate as a float and each tick is truncated to int, e.g. 125
                        // gives 0,25,50,75,100,125.
                        fev += ev;
                        if(tzz == 1){
                            dlValuesY[s] = (int) fev;
                        }else if(tzz == 2){
                            dyValuesY[s] = (int) fev;
                        }
                    }
                }
            } else {
                // A single digit here means 1 to 9: above 5 uses 0 to 10 by 2, otherwise 0 to 5 by
                // 1.
                int maxValGood = e;

                //一位数的最大值使用固定刻度
                if (maxValGood > 5) {
                    if (tzz == 1) {
                        dlValuesY[0] = 0;
                        dlValuesY[1] = 2;
                        dlValuesY[2] = 4;
                        dlValuesY[3] = 6;
                        dlValuesY[4] = 8;
                        dlValuesY[5] = 10;
                    } else if (tzz == 2) {
                        dyValuesY[0] = 0;
                        dyValuesY[1] = 2;
                        dyValuesY[2] = 4;
                        dyValuesY[3] = 6;
                        dyValuesY[4] = 8;
                        dyValuesY[5] = 10;
                    }
                } else {
                    if (tzz == 1) {
                        dlValuesY[0] = 0;
                        dlValuesY[1] = 1;
                        dlValuesY[2] = 2;
                        dlValuesY[3] = 3;
                        dlValuesY[4] = 4;
                        dlValuesY[5] = 5;
                    } else if (tzz == 2) {
                        dyValuesY[0] = 0;
                        dyValuesY[1] = 1;
                        dyValuesY[2] = 2;
                        dyValuesY[3] = 3;
                        dyValuesY[4] = 4;
                        dyValuesY[5] = 5;
                    }
                }
            }
        } else {
            if (tzz == 1) {
                dlValuesY[0] = 0;
                dlValuesY[1] = 15;
                dlValuesY[2] = 30;
                dlValuesY[3] = 45;
                dlValuesY[4] = 60;
                dlValuesY[5] = 75;
            } else if (tzz == 2) {
                dyValuesY[0] = 0;
                dyValuesY[1] = 15;
                dyValuesY[2] = 30;
                dyValuesY[3] = 45;
                dyValuesY[4] = 60;
                dyValuesY[5] = 75;
            }
        }
    }

    /**
     * 比较两个float类型的数字谁大谁小
     */
    private float floatCompareTo(float a, float b) {
        // new BigDecimal(float) takes the exact value of the float, so the comparison follows
        // ordinary numeric order for finite values; on a tie, b is returned.
        BigDecimal bigDecimal1 = new BigDecimal(a);
        BigDecimal bigDecimal2 = new BigDecimal(b);
        if (bigDecimal1.compareTo(bigDecimal2) <= 0) {//b大于等于a
            return b;
        } else {
            return a;
        }
    }

    /**
     * Scroll progress is not used; only page selection matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Rebinding before fetching makes the reply for the new device land on this page's views.
        setKjValue(position);
        pdDevsn = meterboxList.get(position);
        // A device already in yjzList is not fetched again; its page still shows what was drawn
        // into its retained view earlier.
        if(!yjzList.contains(pdDevsn)){
            initData();
            yjzList.add(pdDevsn);
        }
    }

    /**
     * Points the shared view fields at the views of the page at position; every later handler
     * update and chart redraw goes to that page until the next call. position must be a valid
     * index into viewList.
     */
    private void setKjValue(int position) {
        View view = viewList.get(position);
        pd_gl = view.findViewById(R.id.pd_gl);
        pd_dn = view.findViewById(R.id.pd_dn);
        pd_a_dl = view.findViewById(R.id.pd_a_dl);
        pd_b_dl = view.findViewById(R.id.pd_b_dl);
        pd_c_dl = view.findViewById(R.id.pd_c_dl);
        pd_a_dy = view.findViewById(R.id.pd_a_dy);
        pd_b_dy = view.findViewById(R.id.pd_b_dy);
        pd_c_dy = view.findViewById(R.id.pd_c_dy);
        tv_pd_name = view.findViewById(R.id.tv_pd_name);
        tv_pd_ss_name = view.findViewById(R.id.tv_pd_ss_name);
        lineview_dl = view.findViewById(R.id.lineview_dl);
        lineview_dy = view.findViewById(R.id.lineview_dy);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    //自定义适配器
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows meterboxList, which matches viewList's size as built in
            // onCreate.
            return meterboxList == null?0:meterboxList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are the pre-inflated views, so a page that is destroyed and recreated comes
            // back with its earlier contents.
            container.addView(viewList.get(position));
            // Binds the current page each time it is instantiated, replacing whatever page
            // setKjValue bound before.
            if (position == view_pager.getCurrentItem()) {
                setKjValue(position);
            }
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in viewList for reuse.
            container.removeView((View) object);
        }
    }

}
