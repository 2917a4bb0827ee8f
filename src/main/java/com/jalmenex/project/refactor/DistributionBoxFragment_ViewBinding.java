/*
 * Butter Knife binding for DistributionBoxFragment. The constructor finds the eight required text
 * views in the inflated layout and assigns them to the fragment's fields. unbind nulls them again.
 * No click handlers are involved, so the binding only holds field references. A second unbind
 * throws, because the cleared target reference marks the binding as used.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class DistributionBoxFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind.
     */
    private DistributionBoxFragment target;

    public DistributionBoxFragment_ViewBinding(DistributionBoxFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or is not a TextView. The quoted
        // field name is used only in that error message.
        target.mTvPower = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_power, "field 'mTvPower'", TextView.class);
        target.mTvElectricEnergy = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_electric_energy, "field 'mTvElectricEnergy'", TextView.class);
        target.mTvElectricityA = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_electricity_A, "field 'mTvElectricityA'", TextView.class);
        target.mTvVoltageA = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_voltage_A, "field 'mTvVoltageA'", TextView.class);
        target.mTvElectricityB = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_electricity_B, "field 'mTvElectricityB'", TextView.class);
        target.mTvVoltageB = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_voltage_B, "field 'mTvVoltageB'", TextView.class);
        target.mTvElectricityC = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_electricity_C, "field 'mTvElectricityC'", TextView.class);
        target.mTvVoltageC = Utils.findRequiredViewAsType(source, R.id.fragment_distribution_box_tv_voltage_C, "field 'mTvVoltageC'", TextView.class);
    }

    @Override
    public void unbind() {
        DistributionBoxFragment target = this.target;
        // Nulling target before the fields guards against a second call clearing an already
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's setData must not be called, since every view field is null.
        target.mTvPower = null;
        target.mTvElectricEnergy = null;
        target.mTvElectricityA = null;
        target.mTvVoltageA = null;
        target.mTvElectricityB = null;
        target.mTvVoltageB = null;
        target.mTvElectricityC = null;
        target.mTvVoltageC = null;
    }
}
