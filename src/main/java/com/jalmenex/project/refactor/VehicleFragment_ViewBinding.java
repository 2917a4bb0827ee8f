/*
 * Binds VehicleFragment's eight annotated views from the inflated layout and sets them back to
 * null on unbind. It attaches no click handlers.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class VehicleFragment_ViewBinding implements Unbinder {
  private VehicleFragment target;

  /**
   * Each lookup throws when its id is absent or the view is of another type, and the quoted field
   * name is used in that error.
   */
  public VehicleFragment_ViewBinding(VehicleFragment target, View source) {
    this.target = target;

    target.mIvPlateNumber = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_iv_plate_number, "field 'mIvPlateNumber'", ImageView.class);
    target.mIvVehicleFlag = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_iv_vehicle_flag, "field 'mIvVehicleFlag'", ImageView.class);
    target.mTvPlateNumber = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_tv_plate_number, "field 'mTvPlateNumber'", TextView.class);
    target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
    target.mTvDwellTime = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_tv_dwell_time, "field 'mTvDwellTime'", TextView.class);
    target.mTvInOutTime = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_tv_in_out_time, "field 'mTvInOutTime'", TextView.class);
    target.mTvVehicleColor = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_tv_vehicle_color, "field 'mTvVehicleColor'", TextView.class);
    target.mTvPlateType = Utils.findRequiredViewAsType(source, R.id.fragment_vehicle_tv_plate_type, "field 'mTvPlateType'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleFragment target = this.target;
    // unbind can run only once; a second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding its views after they are torn down.
    target.mIvPlateNumber = null;
    target.mIvVehicleFlag = null;
    target.mTvPlateNumber = null;
    target.mTvVehicleType = null;
    target.mTvDwellTime = null;
    target.mTvInOutTime = null;
    target.mTvVehicleColor = null;
    target.mTvPlateType = null;
  }
}
