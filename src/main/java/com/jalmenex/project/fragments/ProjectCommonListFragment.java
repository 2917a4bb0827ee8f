/*
 * Fragment that shows project attendance: two line charts, a bar chart and a three-column grid of
 * six summary values. onCreateView inflates the layout and builds the views, and the host then
 * calls UpXmView with daily records to fill the charts and UpXmView2 with a summary to refill the
 * grid. The grid's list, statStrings, is shared with its adapter and is overwritten in place.
 * isBinding reaches the adapter only when the view is built, so it has to be set before that.
 */
package com.jalmenex.project.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.GridAdapterStat;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.WorkerGroupWorke;
import com.jalmenex.project.utils.LineChartUtils;
import com.jalmenex.project.view.GridSpacingItemDecoration;
import com.jalmenex.project.widget.BarCharLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectCommonListFragment extends Fragment {

    private LineChart mChart1;
    private LineChart mChart2;
    private BarCharLayout mCusBarZzlg;
    private GridAdapterStat gridAdapterStat;
    private ArrayList<String> statStrings;
    private String isBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_project_commonlist, null);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        mCusBarZzlg = inflate.findViewById(R.id.cus_bar_zzlg);

        mChart1 = inflate.findViewById(R.id.chart1);
        mChart2 = inflate.findViewById(R.id.chart2);

        LineChartUtils.initLineChart(mChart1);
        LineChartUtils.initLineChart(mChart2);

        RecyclerView rcPeopleInfo = inflate.findViewById(R.id.rv_people_info);
        rcPeopleInfo.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcPeopleInfo.addItemDecoration(new GridSpacingItemDecoration(3, 40, true));
        // Six "--" placeholders show until UpXmView2 supplies real values, in the same six
        // positions that UpXmView2 fills.
        statStrings = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            statStrings.add("--");
        }
        // The adapter gets the same list object that UpXmView2 later clears and refills. isBinding
        // is null here unless it was set before the view was created.
        rcPeopleInfo.setAdapter(gridAdapterStat = new GridAdapterStat(getContext(),statStrings,isBinding));
    }

    /**
     * Each record becomes one point at x = i on both line charts and one bar. Labels take each
     * date string from index 8 onward, so "xxxx-xx-15" becomes "15日". An empty list makes
     * Collections.max throw NoSuchElementException.
     */
    public void UpXmView(List<WorkerGroupWorke> workerGroupWorkeList) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> xVals2 = new ArrayList<String>();
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        List<Integer> zcnums = new ArrayList<>();
        List<Integer> ycnums = new ArrayList<>();
        ArrayList<BarCharLayout.BarCharAdapterStat.BarItemBean> barCharTestStats = new ArrayList<>();
        for (int i = 0; i < workerGroupWorkeList.size(); i++) {
            xVals.add(workerGroupWorkeList.get(i).getWorkerDate().substring(8) + "日");
            xVals2.add(workerGroupWorkeList.get(i).getAttendanceDate().substring(8) + "日");

            // The rate passes through String.valueOf and then Float.parseFloat, so the getter's
            // value must print as a plain number, or a NumberFormatException is thrown.
            values1.add(new Entry(i, Float.parseFloat(String.valueOf(workerGroupWorkeList.get(i).getAttendRate()))));//出勤
            values2.add(new Entry(i, Float.parseFloat(String.valueOf(workerGroupWorkeList.get(i).getReportAttendRate()))));//上报考勤

            zcnums.add(workerGroupWorkeList.get(i).getWorkerNum());
            ycnums.add(workerGroupWorkeList.get(i).getAbnormalNum());

            //设置柱状图图的数据
            BarCharLayout.BarCharAdapterStat.BarItemBean barCharTestStat = new BarCharLayout.BarCharAdapterStat.BarItemBean();
            // The bar label uses the worker date, like the first line chart, and the bar height is
            // that day's worker count.
            barCharTestStat.bottomName=workerGroupWorkeList.get(i).getWorkerDate().substring(8) + "日";
            barCharTestStat.intProgress=workerGroupWorkeList.get(i).getWorkerNum();
            barCharTestStat.strProgress=""+ barCharTestStat.intProgress;
            barCharTestStats.add(barCharTestStat);
        }
        LineChartUtils.setChart(mChart1, xVals, values1, true);
        LineChartUtils.setChart(mChart2, xVals2, values2, true);

        //设置柱状图的最大值
        int maxValue = Collections.max(zcnums);
        // The largest worker count is the bar chart's top. With counts 12, 30 and 18, the scale
        // tops out at 30.
        mCusBarZzlg.setData(barCharTestStats, maxValue);
    }

    public void UpXmView2(CurrentProSort.KqWorkerMainStatNumBean sss) {
        // A null summary leaves the grid showing its current values.
        if (sss != null) {
            statStrings.clear();
            statStrings.add(""+sss.getWorkerTotalNum());
            statStrings.add(""+sss.getAttendWorkerNum());

            String todayAttendRate = sss.getTodayAttendRate();
            // A trailing percent sign is dropped, so "85%" is shown as "85".
            if(todayAttendRate.endsWith("%")){
                todayAttendRate=todayAttendRate.substring(0, todayAttendRate.length()-1);
            }
            statStrings.add(""+todayAttendRate);
            statStrings.add(""+sss.getGroupTotalNum());
            statStrings.add(""+sss.getCuttentWorkerNum());
            statStrings.add(""+sss.getNoSignReportNum());
            // setData receives the same list the adapter was built with, now holding the six new
            // values.
            gridAdapterStat.setData(statStrings);
        }
    }

    /**
     * Stored only for initView, so a call after the view exists does not reach the current
     * adapter.
     */
    public void isBinding(String isbinding){
        this.isBinding=isbinding;
    }
}
