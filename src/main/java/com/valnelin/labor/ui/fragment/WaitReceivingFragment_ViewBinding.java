/*
 * Butter Knife binding for the fragment. The constructor looks up the recycler view and the
 * refresh layout in the inflated source view by id and assigns them to the fragment, failing if
 * either is missing or has another type. unbind nulls both fields, and calling it a second time
 * throws IllegalStateException.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class WaitReceivingFragment_ViewBinding implements Unbinder {
  private WaitReceivingFragment target;

  public WaitReceivingFragment_ViewBinding(WaitReceivingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_all_order_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_all_order_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WaitReceivingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
