/*
 * Binds ObligationFragment's list and refresh layout by id when the layout is inflated. Either one
 * missing throws with the field name in the message. unbind() clears both fields; a second call
 * throws IllegalStateException.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class ObligationFragment_ViewBinding implements Unbinder {
  private ObligationFragment target;

  public ObligationFragment_ViewBinding(ObligationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_all_order_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_all_order_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ObligationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind() always fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
