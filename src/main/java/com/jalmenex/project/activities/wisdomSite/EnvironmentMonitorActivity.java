/*
 * Shows the latest environmental readings and four trend charts for the record named by the
 * "dustInfoCode" extra. onCreate looks up the views, shows a progress dialog and asks
 * OrganDao.getDustInfo to fetch the data, passing it the handler and the dialog. When message 504
 * arrives, the handler parses the JSON into EnvironmentMonitorResult and fills seven text views.
 * If the result has a history list, upZxtData turns it into shared time labels and four value
 * series. compareToPm then picks a six-tick axis for each series before the data is pushed to the
 * charts. The label list, value lists and tick arrays are fields that are reused on every update.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.EnvironmentMonitorBean;
import com.jalmenex.project.activities.wisdomSite.bean.EnvironmentMonitorInfo;
import com.jalmenex.project.activities.wisdomSite.bean.EnvironmentMonitorResult;
import com.jalmenex.project.activities.wisdomSite.view.HjzsKlwLineView;
import com.jalmenex.project.activities.wisdomSite.view.HjzsLineView;
import com.jalmenex.project.activities.wisdomSite.view.HjzsPm10LineView;
import com.jalmenex.project.activities.wisdomSite.view.HjzsZyLineView;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 环境监测
 */

public class EnvironmentMonitorActivity extends BaseActivity {

    /**
     * Text views for the latest single readings, each filled from one getter of the result bean;
     * pm_klw shows getTsp() and pm_ten_point_five shows getPm10().
     */
    private TextView pm_wd, pm_sd, pm_fs, pm_two_point_five, pm_ten_point_five, pm_klw, pm_zy;
    /**
     * Four trend charts, each fed the shared xValues plus one Y series and one six-entry tick
     * array: chart1 uses the a set (PM2.5), chart2 b (PM10), chart3 c (tsp) and chart4 d (noise).
     */
    private HjzsLineView chart1;
    private HjzsPm10LineView chart2;
    private HjzsKlwLineView chart3;
    private HjzsZyLineView chart4;

    private Context mContext;
    private OrganDao organDao;
    private DialogProgress progress;

    /**
     * Read from the launching Intent and passed unchanged to getDustInfo; it is null when the
     * extra is absent.
     */
    private String dustInfoCode;


    /**
     * Shared X-axis labels for all four charts, one per history item whose pushDate has a time
     * part; cleared and rebuilt on each upZxtData call.
     */
    private List<String> xValues = new ArrayList<>();
    /**
     * Y series for PM2.5, PM10, tsp and noise, with one entry per non-null history item and 0 for
     * a blank reading.
     */
    private List<Float> aValuesY = new ArrayList<>();
    private List<Float> bValuesY = new ArrayList<>();
    private List<Float> cValuesY = new ArrayList<>();
    private List<Float> dValuesY = new ArrayList<>();
    /**
     * Six tick values per chart, written only by compareToPm. They are never cleared, so a series
     * with fewer than two points keeps the previous ticks, or all zeros before the first fill.
     */
    private int[] aValuesX = new int[6];
    private int[] bValuesX = new int[6];
    private int[] cValuesX = new int[6];
    private int[] dValuesX = new int[6];

    /**
     * Single Gson instance reused by the handler for every response.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.environment_monitor_activity);
        mContext = this;

        organDao = OrganDao.getInstance();
        progress = new DialogProgress(this, R.style.DialogTheme);

        dustInfoCode = getIntent().getStringExtra("dustInfoCode");

        // Views are looked up before the request starts, because the handler writes straight into
        // them.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The progress dialog is shown here and dismissed by the handler when message 504 arrives;
        // the same dialog is also handed to getDustInfo.
        progress.show();
        organDao.getDustInfo(mContext, dustInfoCode, handler, progress);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("环境监测");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pm_wd = (TextView) findViewById(R.id.pm_wd);
        pm_sd = (TextView) findViewById(R.id.pm_sd);
        pm_fs = (TextView) findViewById(R.id.pm_fs);
        pm_two_point_five = (TextView) findViewById(R.id.pm_two_point_five);
        pm_ten_point_five = (TextView) findViewById(R.id.pm_ten_point_five);
        pm_klw = (TextView) findViewById(R.id.pm_klw);
        pm_zy = (TextView) findViewById(R.id.pm_zy);

        chart1 = (HjzsLineView) findViewById(R.id.chart1);
        chart2 = (HjzsPm10LineView) findViewById(R.id.chart2);
        chart3 = (HjzsKlwLineView) findViewById(R.id.chart3);
        chart4 = (HjzsZyLineView) findViewById(R.id.chart4);
    }

    /**
     * Runs on the looper of the thread that constructs the activity. Returning false lets the
     * Handler's own handleMessage run after this callback as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 504 is acted on, with msg.obj expected to be the JSON response
                // text; other codes neither parse anything nor dismiss the progress dialog.
                case 504:
                    progress.dismiss();
                    // Gson gives null for null or empty text, and the screen is then left
                    // unchanged; malformed JSON makes fromJson throw JsonSyntaxException.
                    EnvironmentMonitorResult result = gson.fromJson((String) msg.obj, EnvironmentMonitorResult.class);
                    if (result != null) {
                        String retCode = result.getRetCode();
                        // retCode must be non-null here or equals throws; any code other than
                        // retCode_ok only shows the server message as a toast.
                        if (retCode.equals(ResultCode.retCode_ok)) {
                            EnvironmentMonitorBean monitorData = result.getResult();
                            if (monitorData != null) {
                                String wendu = monitorData.getTemperature();
                                // A blank reading is shown as "0" rather than left empty; the same
                                // pattern repeats for all seven readings.
                                if (StringUtils.isEmpty(wendu)) {
                                    pm_wd.setText("0");
                                } else {
                                    pm_wd.setText(wendu);
                                }

                                String shidu = monitorData.getHumidity();
                                if (StringUtils.isEmpty(shidu)) {
                                    pm_sd.setText("0");
                                } else {
                                    pm_sd.setText(shidu);
                                }

                                String pmPointFive = monitorData.getPm25();
                                if (StringUtils.isEmpty(pmPointFive)) {
                                    pm_two_point_five.setText("0");
                                } else {
                                    pm_two_point_five.setText(pmPointFive);
                                }

                                String pmPointTenPointFive = monitorData.getPm10();
                                if (StringUtils.isEmpty(pmPointTenPointFive)) {
                                    pm_ten_point_five.setText("0");
                                } else {
                                    pm_ten_point_five.setText(pmPointTenPointFive);
                                }

                                String fengsu = monitorData.getWindSpeed();
                                if (StringUtils.isEmpty(fengsu)) {
                                    pm_fs.setText("0");
                                } else {
                                    pm_fs.setText(fengsu);
                                }

                                String kelvinValue = monitorData.getTsp();
                                if (StringUtils.isEmpty(kelvinValue)) {
                                    pm_klw.setText("0");
                                } else {
                                    pm_klw.setText(kelvinValue);
                                }

                                String zaoyin = monitorData.getNoise();
                                if (StringUtils.isEmpty(zaoyin)) {
                                    pm_zy.setText("0");
                                } else {
                                    pm_zy.setText(zaoyin);
                                }

                                // Charts are only updated when the history holds at least one
                                // item; otherwise they keep whatever they showed before.
                                List<EnvironmentMonitorInfo> logList = monitorData.getHistoryList();
                                if (logList != null && logList.size() > 0) {
                                    upZxtData(logList);
                                }
                            }
                        } else {
                            CommonUtilsKt.showShortToast(mContext, result.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 更新折线图数据
     */
    private void upZxtData(List<EnvironmentMonitorInfo> list) {

        // Clearing first stops the field lists from piling up points across repeated responses;
        // the tick arrays are not reset here.
        xValues.clear();
        aValuesY.clear();
        bValuesY.clear();
        cValuesY.clear();
        dValuesY.clear();

        // Local copies of each series, used only to compute the axis scale; the field lists
        // receive the same values for drawing.
        List<Float> listTwo = new ArrayList<>();
        List<Float> listTen = new ArrayList<>();
        List<Float> listC = new ArrayList<>();
        List<Float> listD = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            EnvironmentMonitorInfo monitorItem = list.get(i);

            // A null item is skipped entirely and adds neither a label nor a value.
            if (monitorItem != null) {
                String pushTime = monitorItem.getPushDate();

                if (!StringUtils.isEmpty(pushTime)) {
                    // A pushDate of the form "<date> 08:30:15" splits into "08:30:15" and gives
                    // the label "08:30". A label is only added when both splits succeed, so
                    // xValues can end up shorter than the Y lists.
                    String[] dateTime = pushTime.split(" ");
                    if (dateTime.length > 1) {
                        String time = dateTime[1];
                        String[] hms = time.split(":");
                        if (hms.length > 1) {
                            String hm = hms[0] + ":" + hms[1];
                            xValues.add(hm);
                        }
                    }
                }

                String valuePmPointFive = monitorItem.getPm25();
                if (!StringUtils.isEmpty(valuePmPointFive)) {
                    // Non-numeric text makes parseFloat throw NumberFormatException and ends the
                    // update. Because blank text becomes 0, each non-null item adds exactly one
                    // point to every series.
                    listTwo.add(Float.parseFloat(valuePmPointFive));
                    aValuesY.add(Float.parseFloat(valuePmPointFive));
                } else {
                    listTwo.add((float) 0);
                    aValuesY.add((float) 0);
                }


                String valueTen = monitorItem.getPm10();
                if (!StringUtils.isEmpty(valueTen)) {
                    listTen.add(Float.parseFloat(valueTen));
                    bValuesY.add(Float.parseFloat(valueTen));
                } else {
                    listTen.add((float) 0);
                    bValuesY.add((float) 0);
                }

                String valueC = monitorItem.getTsp();
                if (! StringUtils.isEmpty(valueC)) {
                    listC.add(Float.parseFloat(valueC));
                    cValuesY.add(Float.parseFloat(valueC));
                } else {
                    listC.add((float) 0);
                    cValuesY.add((float) 0);
                }


                String valueD = monitorItem.getNoise();
                if (! StringUtils.isEmpty(valueD)) {
                    listD.add(Float.parseFloat(valueD));
                    dValuesY.add(Float.parseFloat(valueD));
                } else {
                    listD.add((float) 0);
                    dValuesY.add((float) 0);
                }
            }
        }

        // compareToPm reads entries 0 and 1 directly, so it is only called for a series with at
        // least two points; a one-point series keeps its old tick array.
        if (listTwo.size() > 1) {
            compareToPm(listTwo, 1);
        }

        if (listTen.size() > 1) {
            compareToPm(listTen, 2);
        }


        if (listC.size() > 1) {
            compareToPm(listC, 3);
        }

        if (listD.size() > 1) {
            compareToPm(listD, 4);
        }

        // Each chart gets the shared labels, its own Y list and its tick array; these field
        // objects are cleared or overwritten in place on the next update.
        chart1.setXValues(xValues);
        chart1.setYValues(aValuesY);
        chart1.setValuesA(aValuesX);

        chart2.setXValues(xValues);
        chart2.setYValuesB(bValuesY);
        chart2.setValuesB(bValuesX);


        chart3.setXValues(xValues);
        chart3.setYValuesC(cValuesY);
        chart3.setValuesC(cValuesX);


        chart4.setXValues(xValues);
        chart4.setYValuesD(dValuesY);
        chart4.setValuesD(dValuesX);
    }

    /**
     * Picks a six-tick axis, 0 plus five equal steps, for one series. It writes the ticks to the
     * array chosen by i (1 aValuesX, 2 bValuesX, 3 cValuesX, 4 dValuesX), and any other i writes
     * nothing. The list must hold at least two entries.
     */
    private void compareToPm(List<Float> list, int i) {
        float tempValue = 0;
        float result = 0;
        //找出最大值
        for (int l = 0; l < list.size(); l++) {
            // The first pass takes the larger of entries 0 and 1, and each later pass keeps the
            // running maximum, so tempValue ends as the list maximum; entry 1 is compared twice,
            // which changes nothing.
            if (l == 0) {
                tempValue = floatCompareTo(list.get(0), list.get(1));
            } else {
                tempValue = floatCompareTo(list.get(l), tempValue);
            }
        }
        // A maximum of 0 or below, such as an all-zero series, uses the fixed 0, 15, 30, 45, 60,
        // 75 ticks in the final branch.
        if (tempValue > 0) {
            // The maximum is rounded up to a whole number and handled as decimal text so its last
            // digit can be checked.
            String valueStr = String.valueOf((int) Math.ceil(tempValue));
            float unit;
            float count = 6.0f;
            // Two or more digits means the rounded maximum is 10 or more.
            if (valueStr.length() > 1) {
                int lastValue = Integer.parseInt(valueStr.substring(valueStr.length() - 1));
                // A last digit of 1 to 4 becomes 5 (43 gives 45), a last digit of 6 to 9 goes to
                // the next ten (47 gives 4 + 1 = 5, then 50), and a last digit of 0 or 5 is kept
                // (50 stays 50).
                if (lastValue >= 1 && lastValue < 5) {
                    result = Float.parseFloat(valueStr.substring(0, valueStr.length() - 1) + "5");
                } else if (lastValue > 5) {
                    int firstValue = Integer.parseInt(valueStr.substring(0, valueStr.length() - 1));
                    result = (firstValue + 1) * 10;
                } else {
                    result = Float.parseFloat(valueStr);
                }
                // The result always ends in 0 or 5, so the step is a whole number. For example, 45
                // gives a unit of 9 and ticks 0, 9, 18, 27, 36, 45, and 125 gives a unit of 25 and
                // a top tick of 125.
                unit = result / (count - 1.0f);
                float tempUnit = 0.0f;
                for (int k = 0; k < 6; k++) {
                    if (k == 0) {
                        if (i == 1) {
                            aValuesX[0] = 0;
                        } else if (i == 2) {
                            bValuesX[0] = 0;
                        } else if (i == 3) {
                            cValuesX[0] = 0;
                        } else if (i == 4) {
                            dValuesX[0] = 0;
                        }
                    } else {
                        tempUnit = tempUnit + unit;
                        if (i == 1) {
                            aValuesX[k] = (int) tempUnit;
                        } else if (i == 2) {
                            bValuesX[k] = (int) tempUnit;
                        } else if (i == 3) {
                            cValuesX[k] = (int) tempUnit;
                        } else if (i == 4) {
                            dValuesX[k] = (int) tempUnit;
                        }
                    }
                }
            } else {
                // A single-digit maximum (rounded value 1 to 9) above 5 uses steps of 2 up to 10,
                // so 5.3 gives 6 and then 0, 2, 4, 6, 8, 10. Otherwise the steps are 1 up to 5, so
                // 4.2 gives 5 and then 0 to 5.
                int time = (int) Math.ceil(tempValue);
                if (time > 5) {
                    if (i == 1) {
                        aValuesX[0] = 0;
                        aValuesX[1] = 2;
                        aValuesX[2] = 4;
                        aValuesX[3] = 6;
                        aValuesX[4] = 8;
                        aValuesX[5] = 10;
                    } else if (i == 2) {
                        bValuesX[0] = 0;
                        bValuesX[1] = 2;
                        bValuesX[2] = 4;
                        bValuesX[3] = 6;
                        bValuesX[4] = 8;
                        bValuesX[5] = 10;
                    } else if (i == 3) {
                        cValuesX[0] = 0;
                        cValuesX[1] = 2;
                        cValuesX[2] = 4;
                        cValuesX[3] = 6;
                        cValuesX[4] = 8;
                        cValuesX[5] = 10;
                    } else if (i == 4) {
                        dValuesX[0] = 0;
                        dValuesX[1] = 2;
                        dValuesX[2] = 4;
                        dValuesX[3] = 6;
                        dValuesX[4] = 8;
                        dValuesX[5] = 10;
                    }
                } else {
                    if (i == 1) {
                        aValuesX[0] = 0;
                        aValuesX[1] = 1;
                        aValuesX[2] = 2;
                        aValuesX[3] = 3;
                        aValuesX[4] = 4;
                        aValuesX[5] = 5;
                    } else if (i == 2) {
                        bValuesX[0] = 0;
                        bValuesX[1] = 1;
                        bValuesX[2] = 2;
                        bValuesX[3] = 3;
                        bValuesX[4] = 4;
                        bValuesX[5] = 5;
                    } else if (i == 3) {
                        cValuesX[0] = 0;
                        cValuesX[1] = 1;
                        cValuesX[2] = 2;
                        cValuesX[3] = 3;
                        cValuesX[4] = 4;
                        cValuesX[5] = 5;
                    } else if (i == 4) {
                        dValuesX[0] = 0;
                        dValuesX[1] = 1;
                        dValuesX[2] = 2;
                        dValuesX[3] = 3;
                        dValuesX[4] = 4;
                        dValuesX[5] = 5;
                    }
                }
            }

        } else {
            // Fixed scale used when no value in the series is above zero.
            if (i == 1) {
                aValuesX[0] = 0;
                aValuesX[1] = 15;
                aValuesX[2] = 30;
                aValuesX[3] = 45;
                aValuesX[4] = 60;
                aValuesX[5] = 75;
            } else if (i == 2) {
                bValuesX[0] = 0;
                bValuesX[1] = 15;
                bValuesX[2] = 30;
                bValuesX[3] = 45;
                bValuesX[4] = 60;
                bValuesX[5] = 75;
            } else if (i == 3) {
                cValuesX[0] = 0;
                cValuesX[1] = 15;
                cValuesX[2] = 30;
                cValuesX[3] = 45;
                cValuesX[4] = 60;
                cValuesX[5] = 75;
            } else if (i == 4) {
                dValuesX[0] = 0;
                dValuesX[1] = 15;
                dValuesX[2] = 30;
                dValuesX[3] = 45;
                dValuesX[4] = 60;
                dValuesX[5] = 75;
            }
        }
    }

    /**
     * Returns the larger value, or value2 on a tie, comparing BigDecimals built from each float's
     * exact double value; a NaN argument makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private float floatCompareTo(float value1, float value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        if (b1.compareTo(b2) <= 0) {
            return value2;
        } else {
            return value1;
        }
    }
}
