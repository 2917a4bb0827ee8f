/*
 * Binds LogisticsDetailsActivity's picture, company and number text views, list and refresh layout
 * to views found under a root view, and routes clicks on the copy view to onViewClicked. unbind
 * clears those fields and the listener, and may run only once per binding.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class LogisticsDetailsActivity_ViewBinding implements Unbinder {
  private LogisticsDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener set below.
   */
  private View viewCopy;

  public LogisticsDetailsActivity_ViewBinding(LogisticsDetailsActivity target) {
// With no explicit root, lookups start at the window's decor view, so the activity's content must
// already be set.
this(target, target.getWindow().getDecorView());
  }

  public LogisticsDetailsActivity_ViewBinding(final LogisticsDetailsActivity target, View source) {
this.target = target;

// Each required lookup throws if the id is missing or the view has another type, naming the field
// in the message.
target.mIvProductPicture = Utils.findRequiredViewAsType(source, R.id.activity_logistics_details_iv_product_picture, "field 'mIvProductPicture'", ImageView.class);
target.mTvLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.activity_logistics_details_tv_logistics_company, "field 'mTvLogisticsCompany'", TextView.class);
target.mTvLogisticsNum = Utils.findRequiredViewAsType(source, R.id.activity_logistics_details_tv_logistics_num, "field 'mTvLogisticsNum'", TextView.class);
target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_logistics_details_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_logistics_details_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
View view = Utils.findRequiredView(source, R.id.activity_logistics_details_tv_copy, "method 'onViewClicked'");
viewCopy = view;
// The debouncing listener ignores clicks that come too soon after one it has already handled.
view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
  public void doClick(View p0) {
    target.onViewClicked();
  }
});
  }

  @Override
  public void unbind() {
LogisticsDetailsActivity target = this.target;
// A second unbind fails here instead of repeating the cleanup on null fields.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

target.mIvProductPicture = null;
target.mTvLogisticsCompany = null;
target.mTvLogisticsNum = null;
target.mRecyclerView = null;
target.mRefresh = null;

viewCopy.setOnClickListener(null);
viewCopy = null;
  }
}
