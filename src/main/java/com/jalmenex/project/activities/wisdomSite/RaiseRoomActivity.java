/*
 * Shows live readings for one curing-room device at a time, paging through an ordered list of
 * device ids that comes from the launching intent or from RaiseRoomListActivity's result. Each
 * page change asks SprayAndRaisePresenter for device details. Its success callback, keyed by the
 * request name, moves the index, recolours the arrows and fills the name line, the large reading
 * with its animated progress bar, and the two-axis history chart. Tapping the temperature or
 * humidity button sends the chosen priority to the presenter, and the view re-renders only once
 * that call succeeds. Each request shows the progress dialog, and both success and failure dismiss
 * it.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.chart.charts.LineChart;
import com.github.mikephil.chart.components.AxisBase;
import com.github.mikephil.chart.components.Description;
import com.github.mikephil.chart.components.Legend;
import com.github.mikephil.chart.components.XAxis;
import com.github.mikephil.chart.components.YAxis;
import com.github.mikephil.chart.data.Entry;
import com.github.mikephil.chart.data.LineData;
import com.github.mikephil.chart.data.LineDataSet;
import com.github.mikephil.chart.formatter.IAxisValueFormatter;
import com.github.mikephil.chart.formatter.IFillFormatter;
import com.github.mikephil.chart.formatter.IValueFormatter;
import com.github.mikephil.chart.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chart.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chart.utils.Utils;
import com.github.mikephil.chart.utils.ViewPortHandler;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.RaiseDetailsBean;
import com.jalmenex.project.activities.wisdomSite.presenter.SprayAndRaisePresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.SprayAndRaiseContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 标养室监测
 */

public class RaiseRoomActivity extends BaseMvpActivity<SprayAndRaisePresenter>
        implements SprayAndRaiseContract.View, View.OnClickListener
{
    private TextView mDeviceName;
    private TextView mTvTemperature;
    private TextView mTvHumidity;
    private ImageButton mRightArrow;
    private ImageButton mLeftArrow;
    private ProgressBar mProgressBar;
    private ImageButton mIvTemperature;
    private ImageButton mIvHumidity;
    /**
     * Device part of the last details reply. updateView reads temperature and humidity from it,
     * and the priority buttons do nothing while it is null.
     */
    private RaiseDetailsBean.StandardCuringDeviceBean standardCuringDevice;
    /**
     * Selects which reading is enlarged: "0" means temperature. updateView treats any other value
     * as humidity and rewrites it to "1".
     */
    private String priorityDisplay;
    /**
     * Priority value sent with the latest priority request. It is copied into priorityDisplay only
     * when that request succeeds, so a failed call leaves the view unchanged.
     */
    private String pendingDisplay;
    private LineChart chart;
    /**
     * Time labels of the current history, indexed by the same x positions that setChartData gives
     * the entries; null until the first chart load.
     */
    private List<String> xAxisLabelList;
    private DialogProgress mProgress;
    /**
     * Index of the shown device in mRaiseDeviceList. Arrow taps do not change it; success does,
     * once the neighbour's details arrive, so a failed request keeps it on the old device. It can
     * be -1 when the launch id is not in the list.
     */
    private int mRaiseFlag = 0;
    /**
     * Direction of the pending details request. "left" or "right" make success step the index by
     * one, while "" or null leave it as set.
     */
    private String isArgument;

    private static final int REQUEST_CODE_LIST = 100;
    /**
     * Ordered device ids to page through; replaced whenever the list screen returns a result.
     */
    private ArrayList<Integer> mRaiseDeviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there searches it.
        setContentView(R.layout.activity_raise_room);
        initView();

    }

    /**
     * Wires the title bar, looks up the views and routes arrow and reading-button taps to onClick.
     * The chart is configured here once, while its data arrives later through setChartData.
     */
    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this );
        titleBarUtils.setLeftImageRes( R.mipmap.back );
        titleBarUtils.setMiddleTitleText( "标养室监测" );
        titleBarUtils.setRightImageRes( R.mipmap.icon_menu );
        titleBarUtils.setLeftImageListener( this );
        titleBarUtils.setRightImageListener( this );

        mDeviceName = findViewById( R.id.activity_raise_device_name );
        mLeftArrow = findViewById( R.id.activity_raise_left_arrow );
        mRightArrow = findViewById( R.id.activity_raise_right_arrow );
        mTvTemperature = findViewById( R.id.activity_raise_tv_temperature );
        mIvTemperature = findViewById( R.id.activity_raise_iv_temperature );
        mTvHumidity = findViewById( R.id.activity_raise_tv_humidity );
        mIvHumidity = findViewById( R.id.activity_raise_iv_humidity );
        mProgressBar = findViewById( R.id.activity_raise_progress );

        chart = findViewById( R.id.activity_raise_chart );
        initChart();

        mLeftArrow.setOnClickListener( this );
        mRightArrow.setOnClickListener( this );
        mIvTemperature.setOnClickListener( this );
        mIvHumidity.setOnClickListener( this );


    }
    /**
     * 设置LineChart
     */
    private void initChart() {
        // Configures a static two-axis chart once: temperature on the left axis fixed from -10 to
        // 40, humidity on the right fixed from 0 to 100. Touch, drag and zoom are off, and there
        // is no description or legend.
        Description description = new Description();
        description.setEnabled( false );
        chart.setDescription( description );
        chart.setTouchEnabled( false );
        chart.setDragEnabled( false );
        chart.setScaleEnabled( false );
        chart.setPinchZoom( false );
        chart.setDoubleTapToZoomEnabled( false );
        chart.setScaleXEnabled( false );
        chart.setDrawGridBackground( false );
        chart.setGridBackgroundColor( Color.TRANSPARENT );
        chart.setExtraBottomOffset( 5f );
        //设置 X 轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled( true );
        xAxis.setDrawLabels( true );//是否显示文字
        xAxis.setDrawAxisLine( false );//是否绘制轴线
        xAxis.setDrawGridLines( false );//是否轴网划线
        xAxis.setTextColor( Color.parseColor( "#666666" ) );//文字颜色
        xAxis.setTextSize( 9f );//字体的大小
        xAxis.setPosition( XAxis.XAxisPosition.BOTTOM );//把X轴的位置设置在底侧
        // Pads 0.2 x units at each end so the first and last points do not sit on the chart edges.
        xAxis.setSpaceMin( 0.2f );
        xAxis.setSpaceMax( 0.2f );
        xAxis.setLabelCount( 5 );//大致坐标轴的数量
        xAxis.setYOffset( 25f );
        xAxis.setDrawScale( true );
        //设置x轴格式
        xAxis.setValueFormatter( new IAxisValueFormatter() {
            // Maps an x value to its history time by truncating it to an index into
            // xAxisLabelList. With no labels loaded, it prints the index as an hour, so 3.0 gives
            // "3:00".
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //设置对应角标的对应字符串时间
                int i = (int) value;
                if (xAxisLabelList != null && xAxisLabelList.size() > 0) {
                    return xAxisLabelList.get( i );
                } else {
                    return i + ":00";
                }
            }

        } );

        //设置左 Y 轴
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setEnabled( true );
        axisLeft.setDrawLabels( true );//是否显示文字
        axisLeft.setDrawAxisLine( false ); //是否绘制轴线
        axisLeft.setDrawGridLines( false );//是否轴网划线
        axisLeft.setDrawZeroLine( false );//是否绘制 0 所在的网格线
        axisLeft.setTextColor( Color.parseColor( "#666666" ) );//文字颜色
        axisLeft.setTextSize( 9f );//字体的大小
        axisLeft.setLabelCount( 5 );//Y 轴线的数量

        //-----范围设置-----
        axisLeft.setAxisMinimum( -10 );//设置图表坐标起点
        axisLeft.setAxisMaximum( 40 );//设置图表终点
        axisLeft.setSpaceMax( 40 );

        axisLeft.setAxisLineWidth( 1.5f );
        axisLeft.setXOffset( 10f );
        axisLeft.setDrawScale( true );
        //--------------右侧Y轴---------
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled( true );
        axisRight.setDrawLabels( true );//是否显示文字
        axisRight.setDrawAxisLine( false ); //是否绘制轴线
        axisRight.setDrawGridLines( false );//是否轴网划线
        axisRight.setDrawZeroLine( false );//是否绘制 0 所在的网格线
        axisRight.setTextColor( Color.parseColor( "#666666" ) );//文字颜色
        axisRight.setTextSize( 9f );//字体的大小

        axisRight.setLabelCount( 5 );//Y 轴线的数量

        //---------设置湿度范围-0-100--------
        axisRight.setAxisMinimum( 0 );//设置图表坐标起点
        axisRight.setAxisMaximum( 100 );//设置图表终点
        axisRight.setAxisLineWidth( 1.5f );
        axisRight.setXOffset( 15f );
        axisRight.setDrawScale( true );

        Legend legend = chart.getLegend();
        legend.setEnabled( false );
    }

    @Override
    public void initPresenter() {
        // Builds the presenter and progress dialog, then loads the device named by the "raiseId"
        // extra. When the "raiseDeviceList" extra is missing or empty, nothing is requested and
        // the dialog stays hidden.
        mBasePresenter = new SprayAndRaisePresenter();
        mProgress = new DialogProgress( this, R.style.DialogTheme );
        Intent intent = getIntent();
        mRaiseDeviceList = intent.getIntegerArrayListExtra( "raiseDeviceList" );
        long raiseId = intent.getLongExtra( "raiseId", -1 );
        if (mRaiseDeviceList != null && mRaiseDeviceList.size() > 0) {
            // The long id goes through its decimal string to an Integer so indexOf can compare it
            // with the list's Integer items; e.g. id 42 finds position 1 in [17, 42, 58]. An id
            // missing from the list leaves the index at -1, while its details are still requested.
            mRaiseFlag = mRaiseDeviceList.indexOf( Integer.parseInt( "" + raiseId ) );
            mBasePresenter.standardCuringDeviceDetails( raiseId );
            mProgress.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Arrow taps only request the neighbour and record the direction; the index moves in
        // success once that neighbour's details arrive.
        int id = v.getId();
        if (id == R.id.title_left_layout) {
            finish();
        } else if (id == R.id.title_right_imageview) {
            // Opens the device list; the list and position it returns come back through
            // onActivityResult under REQUEST_CODE_LIST.
            startActivityForResult( new Intent( this, RaiseRoomListActivity.class ), REQUEST_CODE_LIST );
        } else if (id == R.id.activity_raise_left_arrow) {
            //如果当前position大于0 ，
            if (mRaiseFlag > 0) {
                isArgument = "left";
                // Left is allowed only while the index is above 0; e.g. index 2 requests the id at
                // position 1.
                mBasePresenter.standardCuringDeviceDetails( mRaiseDeviceList.get( mRaiseFlag - 1 ) );
                mProgress.show();
            }
        } else if (id == R.id.activity_raise_right_arrow) {
            //如果当前position+1 小于列表长度
            if (mRaiseDeviceList != null && mRaiseDeviceList.size() > 1 && mRaiseFlag + 1 < mRaiseDeviceList.size()) {
                // Right needs a next item: with 3 ids, index 1 requests position 2, while index 2
                // does nothing.
                isArgument = "right";
                mBasePresenter.standardCuringDeviceDetails( mRaiseDeviceList.get( mRaiseFlag + 1 ) );
                mProgress.show();
            }
        } else if (id == R.id.activity_raise_iv_temperature) {//显示温度
            // The button acts only once details are loaded, the index is valid and temperature is
            // not already the priority, so a repeated tap sends nothing.
            if (standardCuringDevice != null && mRaiseFlag >= 0 && !"0".equals( priorityDisplay )) {
                pendingDisplay = "0";
                mBasePresenter.standardCuringDevicePriorityDisplay( mRaiseDeviceList.get( mRaiseFlag ), pendingDisplay );
                mProgress.show();
            }
        } else if (id == R.id.activity_raise_iv_humidity) {//显示湿度
            // Same guard as the temperature button, with "1" selecting humidity.
            if (standardCuringDevice != null && mRaiseFlag >= 0 && !"1".equals( priorityDisplay )) {
                pendingDisplay = "1";
                mBasePresenter.standardCuringDevicePriorityDisplay( mRaiseDeviceList.get( mRaiseFlag ), pendingDisplay );
                mProgress.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only an OK result from the list screen is handled; cancelling it keeps the current
        // device.
        if (requestCode == REQUEST_CODE_LIST && resultCode == RESULT_OK) {
            if (data != null) {
                mRaiseDeviceList = data.getIntegerArrayListExtra( "raiseDeviceList" );
                int position = data.getIntExtra( "position", -1 );
                if (mRaiseDeviceList != null && mRaiseDeviceList.size() > 0) {
                    // Clearing the direction makes success keep the index set here instead of
                    // stepping it.
                    isArgument = "";
                    // A missing position falls back to the first device.
                    mRaiseFlag = position == -1 ? 0 : position;
                    mBasePresenter.standardCuringDeviceDetails( mRaiseDeviceList.get( mRaiseFlag ) );
                    mProgress.show();
                } else {
                    // An empty or missing list returned by the list screen closes this screen,
                    // since there is no device left to show.
                    finish();

                }
            }
        }
    }

    @Override
    public <T> void success(T data, String postFlag) {
        // Dispatches on the request name that the presenter passes as postFlag; other names fall
        // through with no effect.
        switch (postFlag) {
            case "standardCuringDeviceDetails":
                mProgress.dismiss();
                // The step happens here rather than on the tap, so the index moves only once the
                // neighbour's details have loaded.
                if ("right".equals( isArgument )) {
                    mRaiseFlag++;
                } else if ("left".equals( isArgument )) {
                    mRaiseFlag--;
                }
                // Grey arrows mark an end of the list. Index 0 greys left, and right is red only
                // when more than one id exists. The last index greys right, and any index between
                // shows both red. A single-item list takes the first branch, so both arrows are
                // grey.
                if (mRaiseFlag == 0) {
                    mLeftArrow.setImageResource( R.mipmap.btn_arrow_left_gray );
                    if (mRaiseDeviceList.size() > 1) {
                        mRightArrow.setImageResource( R.mipmap.btn_arrow_right_red );
                    } else {
                        mRightArrow.setImageResource( R.mipmap.btn_arrow_right_gray );
                    }
                } else if (mRaiseFlag == mRaiseDeviceList.size() - 1) {
                    mLeftArrow.setImageResource( R.mipmap.btn_arrow_left_red );
                    mRightArrow.setImageResource( R.mipmap.btn_arrow_right_gray );
                } else {
                    mLeftArrow.setImageResource( R.mipmap.btn_arrow_left_red );
                    mRightArrow.setImageResource( R.mipmap.btn_arrow_right_red );
                }
                // With no device part in the reply, the header, readings and chart keep their
                // previous content, even though the index and arrows have already moved.
                RaiseDetailsBean raiseDetailsBean = (RaiseDetailsBean) data;
                if (raiseDetailsBean != null) {
                    List<RaiseDetailsBean.HistoryListBean> historyList = raiseDetailsBean.getHistoryList();
                    standardCuringDevice = raiseDetailsBean.getStandardCuringDevice();
                    if (standardCuringDevice != null) {
                        String deviceName = standardCuringDevice.getDeviceName();
                        // Builds "name (location)". For "A1" at "East" this gives "A1 (East)". The
                        // name style covers indexes 0 to 1, the space at 2 is unstyled, and the
                        // location style runs from the opening bracket at 3 up to, but not
                        // including, the closing one at 8.
                        String deviceLocation = " (" + standardCuringDevice.getDeviceLocation() + ")";
                        String detailsString = deviceName + deviceLocation;
                        SpannableString detailsStyle = new SpannableString( detailsString );
                        int nameStartIndex = 0;
                        int nameEndIndex = deviceName.length();
                        detailsStyle.setSpan( new TextAppearanceSpan( this, R.style.spray_name_style ), nameStartIndex, nameEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );

                        int locationStartIndex = nameEndIndex + 1;
                        int locationEndIndex = detailsString.length() - 1;
                        detailsStyle.setSpan( new TextAppearanceSpan( this, R.style.spray_location_style ), locationStartIndex, locationEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                        mDeviceName.setText( detailsStyle );
                        // The device's stored priority is read before updateView so that the
                        // enlarged reading matches it; the chart is drawn after.
                        priorityDisplay = standardCuringDevice.getPriorityDisplay();
                        updateView();
                        setChartData( historyList );
                    }
                }
                break;
            // This reply carries nothing the view reads. It re-renders with the choice the click
            // sent.
            case "standardCuringDevicePriorityDisplay":
                mProgress.dismiss();
                priorityDisplay = pendingDisplay;
                updateView();
                break;
        }
    }

    @Override
    public void failure(String msg) {
        // Shows the message and closes the dialog. mRaiseFlag, priorityDisplay and the views stay
        // as they were, since only success changes them.
        CommonUtilsKt.showShortToast( this, msg );
        mProgress.dismiss();
    }


    //更新页面温湿度等参数
    private void updateView() {
        // Renders whichever reading priorityDisplay selects as the large figure and the other as
        // small text. It also swaps the button images and sizes, and animates the progress bar to
        // the selected value.
        if (standardCuringDevice != null) {
            String temperature = standardCuringDevice.getTemperature();
            String humidity = standardCuringDevice.getHumidity();
            if ("0".equals( priorityDisplay )) {//选择显示温度
                priorityDisplay = "0";

                // The unit suffix is exactly three characters, two spaces and ℃, so length - 3
                // splits it from the number: "25.3  ℃" gets the selected style on "25.3" and the
                // unselected style on "  ℃".
                String temperatureString = temperature + "  ℃";
                SpannableString temperatureStyle = new SpannableString( temperatureString );
                int nameStartIndex = 0;
                int nameEndIndex = temperatureString.length() - 3;
                temperatureStyle.setSpan( new TextAppearanceSpan( this, R.style.raise_selected_style ), nameStartIndex, nameEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );

                int locationStartIndex = temperatureString.length() - 3;
                int locationEndIndex = temperatureString.length();
                temperatureStyle.setSpan( new TextAppearanceSpan( this, R.style.raise_unselected_style ), locationStartIndex, locationEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                mTvTemperature.setText( temperatureStyle );
                mTvHumidity.setText( "湿度" + humidity + "%" );
                mIvTemperature.setImageResource( R.mipmap.btn_wd_on );
                mIvHumidity.setImageResource( R.mipmap.btn_sd_de );

                // The selected button grows to 106 x 72 dp and the other shrinks to 80 x 44 dp;
                // the humidity branch swaps these sizes.
                ViewGroup.LayoutParams layoutTemperature = mIvTemperature.getLayoutParams();
                layoutTemperature.width = dip2px( 106 );
                layoutTemperature.height = dip2px( 72 );
                mIvTemperature.setLayoutParams( layoutTemperature );

                ViewGroup.LayoutParams layoutHumidity = mIvHumidity.getLayoutParams();
                layoutHumidity.width = dip2px( 80 );
                layoutHumidity.height = dip2px( 44 );
                mIvHumidity.setLayoutParams( layoutHumidity );

                // The bar spans 0 to 10000, with -10 empty and 40 full. The cast truncates
                // temperature + 10.5 before multiplying by 200, so 25.3 gives 35 × 200 = 7000 and
                // 25.6 gives 36 × 200 = 7200. A reading that is not a number makes
                // Float.parseFloat throw.
                mProgressBar.setMax( 10000 );
                mProgressBar.setProgressDrawable( getResources().getDrawable( R.drawable.progress_temperature ) );
                //以-10为基准，-10~40，区间范围50，比例为200
                ValueAnimator animator = ValueAnimator.ofInt( 0, (int) (Float.parseFloat( temperature ) + 0.5 + 10) * 200 ).setDuration( 2000 );
                // Each animation frame copies the animated int into the bar, so the bar climbs
                // from 0 to the target over 2000 ms.
                animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mProgressBar.setProgress( (Integer) animation.getAnimatedValue() );
                    }
                } );
                animator.start();
            } else {//选择显示湿度
                // Any value other than "0" lands here and is normalised to "1", so a null priority
                // shows humidity.
                priorityDisplay = "1";
                // Here the selected style covers the number, and the unselected style covers only
                // the last two characters " %", leaving the first suffix space unstyled; "63.4  %"
                // styles "63.4" and " %".
                String humidityString = humidity + "  %";
                SpannableString humidityStyle = new SpannableString( humidityString );
                int nameStartIndex = 0;
                int nameEndIndex = humidityString.length() - 3;
                humidityStyle.setSpan( new TextAppearanceSpan( this, R.style.raise_selected_style ), nameStartIndex, nameEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );

                int locationStartIndex = humidityString.length() - 2;
                int locationEndIndex = humidityString.length();
                humidityStyle.setSpan( new TextAppearanceSpan( this, R.style.raise_unselected_style ), locationStartIndex, locationEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                mTvTemperature.setText( humidityStyle );
                mTvHumidity.setText( "温度" + temperature + "℃" );
                mIvTemperature.setImageResource( R.mipmap.btn_wd_de );
                mIvHumidity.setImageResource( R.mipmap.btn_sd_on );

                ViewGroup.LayoutParams layoutTemperature = mIvTemperature.getLayoutParams();
                layoutTemperature.width = dip2px( 80 );
                layoutTemperature.height = dip2px( 44 );
                mIvTemperature.setLayoutParams( layoutTemperature );

                ViewGroup.LayoutParams layoutHumidity = mIvHumidity.getLayoutParams();
                layoutHumidity.width = dip2px( 106 );
                layoutHumidity.height = dip2px( 72 );
                mIvHumidity.setLayoutParams( layoutHumidity );
                mProgressBar.setMax( 10000 );
                mProgressBar.setProgressDrawable( getResources().getDrawable( R.drawable.progress_humidity ) );
                // Humidity from 0 to 100 fills the 10000 scale at 100 per point. The cast
                // truncates humidity + 0.5 first, so 63.4 gives 63 × 100 = 6300 and 63.6 gives
                // 6400.
                ValueAnimator animator = ValueAnimator.ofInt( 0, (int) (Float.parseFloat( humidity ) + 0.5) * 100 ).setDuration( 2000 );
                animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mProgressBar.setProgress( (Integer) animation.getAnimatedValue() );
                    }
                } );
                animator.start();
            }
        }
    }

    /**
     * 根据手机分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(int dpValue) {
        // Converts dp to pixels by scaling with the display density and rounding half up; e.g. 106
        // dp at density 2.75 gives (int)(291.5 + 0.5) = 292 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据数据更新图表
     */
    private void setChartData(List<RaiseDetailsBean.HistoryListBean> dataBeans) {
        // Rebuilds the chart from the history list. Each item yields a time label plus a
        // temperature and a humidity entry that share one x position, and both series go into one
        // LineData.
        List<Entry> temperatureEntry = new ArrayList<>();
        List<Entry> humidityEntry = new ArrayList<>();
        // The list is replaced rather than cleared, so the x-axis formatter reads the new labels
        // on the next draw; an empty history leaves it empty and the formatter falls back to hour
        // labels.
        xAxisLabelList = new ArrayList<>();
        for (RaiseDetailsBean.HistoryListBean dataBean : dataBeans) {
            xAxisLabelList.add( dataBean.getTime() );
            // The x position comes from indexOf, which returns the first matching item, so it
            // equals the loop position while items are distinct. Each reading string is parsed as
            // a float, which throws on non-numeric text.
            temperatureEntry.add( new Entry( dataBeans.indexOf( dataBean ), Float.parseFloat( dataBean.getTemperature() ) ) );
            humidityEntry.add( new Entry( dataBeans.indexOf( dataBean ), Float.parseFloat( dataBean.getHumidity() ) ) );
        }

        LineDataSet temperatureDataSet = new LineDataSet( temperatureEntry, "temperatureEntry" );
        LineDataSet humidityDataSet = new LineDataSet( humidityEntry, "humidityEntry" );

        temperatureDataSet.setColor( Color.parseColor( "#51a4f2" ) );//设置线条颜色
        temperatureDataSet.setValueTextColor( Color.parseColor( "#51a4f2" ) );
        temperatureDataSet.setMode( LineDataSet.Mode.HORIZONTAL_BEZIER );//设置曲线模式，默认为折线
        temperatureDataSet.setLineWidth( 1.5f );//设置线条宽度，单位，dp
        temperatureDataSet.setAxisDependency( YAxis.AxisDependency.LEFT );//绘制在哪个轴上
        temperatureDataSet.setDrawFilled( true );
        temperatureDataSet.setFillFormatter( new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // Fills the temperature area down to -10, the left axis minimum, so the shading
                // reaches the chart floor.
                return -10;
            }
        } );
        temperatureDataSet.setCircleColor( 0xffffffff );
        temperatureDataSet.setCircleColorHole( Color.parseColor( "#51a4f2" ) );
        // The fading drawable fill is used from API 18 up; older versions get a plain black fill.
        if (Utils.getSDKInt() >= 18) {
            temperatureDataSet.setFillDrawable( ContextCompat.getDrawable( this, R.drawable.fade_temperature ) );
        } else {
            temperatureDataSet.setFillColor( Color.BLACK );
        }
        //设置拐点valueText字体大小
        temperatureDataSet.setValueTextSize( 9f );
        temperatureDataSet.setValueFormatter( new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Zero prints as "0" rather than "0.0". Any other value uses String.valueOf, so 25
                // shows as "25.0" and 25.5 as "25.5".
                if (value==0) {
                    DecimalFormat df = new DecimalFormat( "0" );//设置保留位数
                    return df.format( value );
                } else {
                    return String.valueOf( value );
                }
            }
        } );
        // Humidity plots against the right axis, which runs from 0 to 100. No fill formatter is
        // set, so the chart library's default fill position applies.
        humidityDataSet.setAxisDependency( YAxis.AxisDependency.RIGHT );
        humidityDataSet.setColor( Color.parseColor( "#74cd58" ) );
        humidityDataSet.setValueTextColor( Color.parseColor( "#74cd58" ) );
        humidityDataSet.setCircleColor( 0xffffffff );
        humidityDataSet.setCircleColorHole( Color.parseColor( "#74cd58" ) );
        humidityDataSet.setMode( LineDataSet.Mode.HORIZONTAL_BEZIER );
        humidityDataSet.setLineWidth( 1.5f );
        //设置拐点valueText字体大小
        humidityDataSet.setValueTextSize( 9f );
        humidityDataSet.setDrawFilled( true );
        if (Utils.getSDKInt() >= 18) {
            humidityDataSet.setFillDrawable( ContextCompat.getDrawable( this, R.drawable.fade_humidity ) );
        } else {
            humidityDataSet.setFillColor( Color.BLACK );
        }
        // Same zero rule as the temperature point labels.
        humidityDataSet.setValueFormatter( new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value==0) {
                    DecimalFormat df = new DecimalFormat( "0" );//设置保留位数
                    return df.format( value );
                } else {
                    return String.valueOf( value );
                }
            }
        } );

        // The order fixes the dataset indexes: temperature is 0 and humidity 1.
        LineData temperatureData = new LineData( temperatureDataSet, humidityDataSet );

        // setData replaces the previous device's series, and invalidate redraws the chart with the
        // new labels.
        chart.setData( temperatureData );
        chart.invalidate();
    }

}
