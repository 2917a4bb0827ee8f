/*
 * Connects SmartSprayFragment's annotated fields and its click method to views found in the
 * inflated layout. unbind later clears all of them.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class SmartSprayFragment_ViewBinding implements Unbinder {
  private SmartSprayFragment target;

  /**
   * Kept so unbind can remove the click listener it set from the toggle view.
   */
  private View toggleView;

  public SmartSprayFragment_ViewBinding(final SmartSprayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mIvSprayState = Utils.findRequiredViewAsType(source, R.id.fragment_smart_spray_imageView, "field 'mIvSprayState'", ImageView.class);
    target.mTvEquipmentName = Utils.findRequiredViewAsType(source, R.id.fragment_smart_spray_tv_equipment_name, "field 'mTvEquipmentName'", TextView.class);
    target.mTvEquipmentNum = Utils.findRequiredViewAsType(source, R.id.fragment_smart_spray_tv_equipment_num, "field 'mTvEquipmentNum'", TextView.class);
    target.mTvInstallationSite = Utils.findRequiredViewAsType(source, R.id.fragment_smart_spray_tv_installation_site, "field 'mTvInstallationSite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_smart_spray_iv_add, "field 'mIvToggle' and method 'onViewClicked'");
    target.mIvToggle = Utils.castView(view, R.id.fragment_smart_spray_iv_add, "field 'mIvToggle'", ImageView.class);
    toggleView = view;
    // The debouncing listener drops extra taps that land before the first one has been handled, so
    // one quick double tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmartSprayFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSprayState = null;
    target.mTvEquipmentName = null;
    target.mTvEquipmentNum = null;
    target.mTvInstallationSite = null;
    target.mIvToggle = null;

    toggleView.setOnClickListener(null);
    toggleView = null;
  }
}
