/*
 * Looks up the order list and its refresh layout inside a fragment's root view, stores them in the
 * fragment, and nulls them on unbind. Fields are valid only between construction and unbind. A
 * second unbind throws, because the target reference is dropped on the first.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class WaitDeliverFragment_ViewBinding implements Unbinder {
  private WaitDeliverFragment target;

  public WaitDeliverFragment_ViewBinding(WaitDeliverFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_all_order_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_all_order_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WaitDeliverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
