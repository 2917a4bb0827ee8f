/*
 * Connects OrderActivity's search box, tab layout and pager fields to views found under a root
 * view, and sends debounced clicks on the search button to onViewClicked. unbind nulls those
 * fields and removes the listener, and a second call throws.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnelin.labor.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View viewSearch;

  public OrderActivity_ViewBinding(OrderActivity target) {
// Uses the decor view as the root, so the layout must be set before binding.
this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
this.target = target;

target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.activity_order_et_search, "field 'mEtSearch'", EditText.class);
target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_tableLayout, "field 'mTableLayout'", TabLayout.class);
target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_order_viewPager, "field 'mViewPager'", ViewPager2.class);
// The button is not stored in the activity, so viewSearch keeps it for unbind to remove its
// listener.
View view = Utils.findRequiredView(source, R.id.activity_order_tv_search, "method 'onViewClicked'");
viewSearch = view;
view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
  public void doClick(View p0) {
    target.onViewClicked();
  }
});
  }

  @Override
  public void unbind() {
OrderActivity target = this.target;
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

target.mEtSearch = null;
target.mTableLayout = null;
target.mViewPager = null;

viewSearch.setOnClickListener(null);
viewSearch = null;
  }
}
