/*
 * Assigns the six count TextViews of PersonnelLocationFragment from the inflated layout and clears
 * them again on unbind. Each lookup throws if its id is absent or not a TextView, so layout
 * mismatches show up when the binding is created.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class PersonnelLocationFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null afterwards marks the bindings released.
     */
    private PersonnelLocationFragment target;

    public PersonnelLocationFragment_ViewBinding(PersonnelLocationFragment target, View source) {
        this.target = target;

        target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.personnel_location_tv_people_num, "field 'mTvPeopleNum'", TextView.class);
        target.mTvFenceWarnNum = Utils.findRequiredViewAsType(source, R.id.personnel_location_tv_fence_warn_num, "field 'mTvFenceWarnNum'",
                TextView.class);
        target.mTvSosWarnNum = Utils.findRequiredViewAsType(source, R.id.personnel_location_tv_sos_warn_num, "field 'mTvSosWarnNum'", TextView.class);
        target.mTvStrandedWarnNum = Utils.findRequiredViewAsType(source, R.id.personnel_location_tv_stranded_warn_num, "field 'mTvStrandedWarnNum'",
                TextView.class);
        target.mTvKwhWarnNum = Utils.findRequiredViewAsType(source, R.id.personnel_location_tv_kwh_warn_num, "field 'mTvKwhWarnNum'", TextView.class);
        target.mTvHatWarnNum = Utils.findRequiredViewAsType(source, R.id.personnel_location_tv_hat_warn_num, "field 'mTvHatWarnNum'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonnelLocationFragment target = this.target;
        // A second unbind throws rather than clearing again; once the fields are null, the
        // fragment's setData would throw on either branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPeopleNum = null;
        target.mTvFenceWarnNum = null;
        target.mTvSosWarnNum = null;
        target.mTvStrandedWarnNum = null;
        target.mTvKwhWarnNum = null;
        target.mTvHatWarnNum = null;
    }
}
