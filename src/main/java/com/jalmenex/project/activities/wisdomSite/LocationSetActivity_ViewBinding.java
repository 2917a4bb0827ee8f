/*
 * Connects LocationSetActivity to its layout. The constructor looks up the two text views into the
 * activity's fields. It also attaches a debounced click listener to each of the six rows, and each
 * listener passes the clicked view on to onViewClicked. Each clickable view is kept so that unbind
 * can detach its listener and drop the references, after which the binding cannot be used again.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class LocationSetActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null target marks the binding as already released.
   */
  private LocationSetActivity target;

  private View equipmentBindingView;
  private View pageRangeView;
  private View residenceRemindView;
  private View kwhRemindView;
  private View messageMassView;
  private View messageLoggingView;

  public LocationSetActivity_ViewBinding(LocationSetActivity target) {
    // With no root given, the search covers the window's whole decor view, so this must run after
    // setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LocationSetActivity_ViewBinding(final LocationSetActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout or the view has another
    // type, and the quoted text names the field or method in that error.
    target.mTvResidenceTime = Utils.findRequiredViewAsType(source, R.id.activity_location_set_tv_residence_time, "field 'mTvResidenceTime'", TextView.class);
    target.mTvKwh = Utils.findRequiredViewAsType(source, R.id.activity_location_set_tv_kwh, "field 'mTvKwh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_location_set_equipment_binding, "method 'onViewClicked'");
    equipmentBindingView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread runs
    // the re-enable queued by the first, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_location_set_page_range, "method 'onViewClicked'");
    pageRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_location_set_residence_remind, "method 'onViewClicked'");
    residenceRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_location_set_kwh_remind, "method 'onViewClicked'");
    kwhRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_location_set_message_mass, "method 'onViewClicked'");
    messageMassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_location_set_message_logging, "method 'onViewClicked'");
    messageLoggingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationSetActivity target = this.target;
    // A second unbind call fails here instead of working on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResidenceTime = null;
    target.mTvKwh = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    equipmentBindingView.setOnClickListener(null);
    equipmentBindingView = null;
    pageRangeView.setOnClickListener(null);
    pageRangeView = null;
    residenceRemindView.setOnClickListener(null);
    residenceRemindView = null;
    kwhRemindView.setOnClickListener(null);
    kwhRemindView = null;
    messageMassView.setOnClickListener(null);
    messageMassView = null;
    messageLoggingView.setOnClickListener(null);
    messageLoggingView = null;
  }
}
