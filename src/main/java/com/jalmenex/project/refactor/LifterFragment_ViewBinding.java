/*
 * Butter Knife binding for LifterFragment. The constructor finds the state image and the six text
 * views in the inflated layout and stores them in the fragment's fields. unbind nulls them again.
 * There are no listeners, so the binding only holds view references. The target reference marks
 * the binding as live, and a second unbind throws.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class LifterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind.
     */
    private LifterFragment target;

    public LifterFragment_ViewBinding(LifterFragment target, View source) {
        this.target = target;

        // The state view is required as an ImageView and the rest as TextViews. A missing id or a
        // wrong type throws here at bind time.
        target.mIvState = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_iv_state, "field 'mIvState'", ImageView.class);
        target.mTvDriver = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_tv_driver, "field 'mTvDriver'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvFrontGate = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_tv_front_gate, "field 'mTvFrontGate'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_tv_speed, "field 'mTvSpeed'", TextView.class);
        target.mTvBackDoor = Utils.findRequiredViewAsType(source, R.id.fragment_lifter_tv_back_door, "field 'mTvBackDoor'", TextView.class);
    }

    @Override
    public void unbind() {
        LifterFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, LifterFragment.setData must not run, because every view field it writes is
        // null.
        target.mIvState = null;
        target.mTvDriver = null;
        target.mTvWeight = null;
        target.mTvFrontGate = null;
        target.mTvHeight = null;
        target.mTvSpeed = null;
        target.mTvBackDoor = null;
    }
}
