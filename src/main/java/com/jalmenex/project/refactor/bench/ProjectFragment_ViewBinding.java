/*
 * Binds twelve views of ProjectFragment. The constructor looks up each id in the inflated layout,
 * checks its class and assigns it to the matching field, and unbind sets every field back to null.
 * The layout must contain all twelve elements with these types: the banner, the project name and
 * id labels, the function grid, the display list, three charts, the create and join labels, the
 * refresh layout and the empty layout.
 */
package com.jalmenex.project.refactor.bench;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalmenex.project.R;
import com.jalmenex.project.view.NoScollGridView;
import com.jalmenex.project.widget.BarCharLayout;
import com.youth.banner.Banner;

public class ProjectFragment_ViewBinding implements Unbinder {

    private ProjectFragment target;

    @UiThread
    public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.fragment_project_banner, "field 'mBanner'", Banner.class);
        target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.fragment_project_tv_project_name, "field 'mTvProjectName'", TextView.class);
        target.mTvProjectId = Utils.findRequiredViewAsType(source, R.id.fragment_project_tv_project_id, "field 'mTvProjectId'", TextView.class);
        // The id says recyclerView, but the field is bound as NoScollGridView, so the element with
        // this id must be that grid class.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.fragment_project_func_recyclerView, "field 'mGridView'", NoScollGridView.class);
        target.mShowRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_project_show_recyclerView, "field 'mShowRecyclerView'", RecyclerView.class);
        // The attendance and reported charts are LineChart and the on-job chart is a
        // BarCharLayout, so swapping these layout elements breaks the type check.
        target.mAttendanceChart = Utils.findRequiredViewAsType(source, R.id.fragment_project_attendance_chart, "field 'mAttendanceChart'", LineChart.class);
        target.mOnJobChart = Utils.findRequiredViewAsType(source, R.id.fragment_project_on_job_chart, "field 'mOnJobChart'", BarCharLayout.class);
        target.mReportedChart = Utils.findRequiredViewAsType(source, R.id.fragment_project_reported_chart, "field 'mReportedChart'", LineChart.class);
        target.mTvCreateProject = Utils.findRequiredViewAsType(source, R.id.fragment_project_tv_create_project, "field 'mTvCreateProject'", TextView.class);
        target.mTvJoinProject = Utils.findRequiredViewAsType(source, R.id.fragment_project_tv_join_project, "field 'mTvJoinProject'", TextView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_project_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_project_empty_layout, "field 'mEmptyLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ProjectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the null check above and
        // throws.
        this.target = null;

        // Nulling each field drops the fragment's references to the views of the layout being
        // released.
        target.mBanner = null;
        target.mTvProjectName = null;
        target.mTvProjectId = null;
        target.mGridView = null;
        target.mShowRecyclerView = null;
        target.mAttendanceChart = null;
        target.mOnJobChart = null;
        target.mReportedChart = null;
        target.mTvCreateProject = null;
        target.mTvJoinProject = null;
        target.mRefresh = null;
        target.mEmptyLayout = null;
    }
}
