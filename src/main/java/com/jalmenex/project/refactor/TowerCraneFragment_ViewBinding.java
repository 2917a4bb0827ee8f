/*
 * Binds TowerCraneFragment's seven annotated views from the inflated layout and sets them back to
 * null on unbind. It sets no listeners.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class TowerCraneFragment_ViewBinding implements Unbinder {
  private TowerCraneFragment target;

  public TowerCraneFragment_ViewBinding(TowerCraneFragment target, View source) {
    this.target = target;

    // Lookups fail at once if an id is missing or the view is not the declared type.
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_iv_state, "field 'mIvState'", ImageView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvMomentForce = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_tv_moment_force, "field 'mTvMomentForce'", TextView.class);
    target.mTvWindSpeed = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_tv_wind_speed, "field 'mTvWindSpeed'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_tv_range, "field 'mTvRange'", TextView.class);
    target.mTvTopRake = Utils.findRequiredViewAsType(source, R.id.fragment_tower_crane_tv_top_rake, "field 'mTvTopRake'", TextView.class);
  }

  @Override
  public void unbind() {
    TowerCraneFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvState = null;
    target.mTvWeight = null;
    target.mTvMomentForce = null;
    target.mTvWindSpeed = null;
    target.mTvHeight = null;
    target.mTvRange = null;
    target.mTvTopRake = null;
  }
}
