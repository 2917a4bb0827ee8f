/*
 * Finds the banner, recycler list and refresh layout inside a fragment's root view and stores them
 * in that fragment's fields, then nulls them on unbind. The fields can be used only after the
 * constructor has run. Unbind works once, because it drops the target reference and a second call
 * throws.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.youth.banner.Banner;

public class PeripheralFragment_ViewBinding implements Unbinder {
  private PeripheralFragment target;

  public PeripheralFragment_ViewBinding(PeripheralFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the view tree or the view
    // has a different type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.fragment_peripheral_banner, "field 'mBanner'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_peripheral_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_peripheral_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PeripheralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
