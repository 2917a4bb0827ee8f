/*
 * ButterKnife binding for EquipmentBindingActivity. The constructor finds three required views by
 * id under the given root, which defaults to the window's decor view, and assigns them to the
 * activity's fields. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind nulls those fields and the stored target.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class EquipmentBindingActivity_ViewBinding implements Unbinder {
  private EquipmentBindingActivity target;

  public EquipmentBindingActivity_ViewBinding(EquipmentBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentBindingActivity_ViewBinding(EquipmentBindingActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_equipment_binding_tv_name, "field 'mTvName'", TextView.class);
    target.mEtEquipmentNum = Utils.findRequiredViewAsType(source, R.id.activity_equipment_binding_et_equipment_num, "field 'mEtEquipmentNum'", EditText.class);
    target.mBtnSelectArea = Utils.findRequiredViewAsType(source, R.id.activity_equipment_binding_btn_confirm, "field 'mBtnSelectArea'", Button.class);
  }

  @Override
  public void unbind() {
    EquipmentBindingActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mEtEquipmentNum = null;
    target.mBtnSelectArea = null;
  }
}
