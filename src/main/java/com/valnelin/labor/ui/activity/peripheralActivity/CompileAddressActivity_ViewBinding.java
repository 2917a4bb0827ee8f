/*
 * Connects CompileAddressActivity's fields and click handler to views in its layout. The
 * constructor looks up the name, phone, region and address views by id, failing if one is missing
 * or of the wrong type, and routes clicks on the region and save views to onViewClicked. unbind
 * clears those fields and listeners and can run only once per binding.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class CompileAddressActivity_ViewBinding implements Unbinder {
    private CompileAddressActivity target;
    private View mTvAreaView;
    private View mTvSaveView;

    public CompileAddressActivity_ViewBinding(CompileAddressActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CompileAddressActivity_ViewBinding(CompileAddressActivity target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.activity_compile_address_et_name, "field 'mEtName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_compile_address_et_phone, "field 'mEtPhone'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.activity_compile_address_tv_area, "field 'mTvArea' and method 'onViewClicked'");
        target.mTvArea = Utils.castView(view, R.id.activity_compile_address_tv_area, "field 'mTvArea'", TextView.class);
        // Kept so unbind can remove the listener; the save view has no field of its own in the
        // activity.
        mTvAreaView = view;
        // The debouncing listener ignores extra clicks arriving in quick succession, so one tap
        // cannot start two picker threads or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.activity_compile_address_et_address, "field 'mEtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_compile_address_tv_save, "method 'onViewClicked'");
        mTvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CompileAddressActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtPhone = null;
        target.mTvArea = null;
        target.mEtAddress = null;

        // Listeners are removed so the views stop referring to the activity.
        mTvAreaView.setOnClickListener(null);
        mTvAreaView = null;
        mTvSaveView.setOnClickListener(null);
        mTvSaveView = null;
    }
}
