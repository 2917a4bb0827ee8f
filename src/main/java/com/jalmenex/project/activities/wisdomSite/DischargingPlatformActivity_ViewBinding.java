/*
 * Finds the activity's pager, indicator layout and circle indicator by id in a source view and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

import me.relex.circleindicator.CircleIndicator;

public class DischargingPlatformActivity_ViewBinding implements Unbinder {
  private DischargingPlatformActivity target;

  public DischargingPlatformActivity_ViewBinding(DischargingPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DischargingPlatformActivity_ViewBinding(DischargingPlatformActivity target, View source) {
    this.target = target;

    // Fails when a view is missing or has another type, naming the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_discharging_platform_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.activity_discharging_platform_indicator_layout, "field 'mIndicatorLayout'", FrameLayout.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.activity_discharging_platform_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    DischargingPlatformActivity target = this.target;
    // Calling unbind a second time throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorLayout = null;
    target.mCircleIndicator = null;
  }
}
