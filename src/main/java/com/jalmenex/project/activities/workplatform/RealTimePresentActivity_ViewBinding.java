/*
 * Binds the four views of RealTimePresentActivity by id and clears them again on unbind.
 * ButterKnife.bind creates one of these and returns it as the activity's Unbinder.
 */
package com.jalmenex.project.activities.workplatform;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class RealTimePresentActivity_ViewBinding implements Unbinder {
  private RealTimePresentActivity target;

  public RealTimePresentActivity_ViewBinding(RealTimePresentActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RealTimePresentActivity_ViewBinding(RealTimePresentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.activity_real_time_present_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.activity_real_time_present_tv_num, "field 'mTvNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_real_time_present_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_real_time_present_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RealTimePresentActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvNum = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
