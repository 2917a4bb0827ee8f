/*
 * Butter Knife binding for CuringRoomFragment. The constructor looks up each annotated view in the
 * inflated layout and stores it in the fragment's fields. It wires the add button's clicks to
 * onViewClicked. unbind reverses this by clearing the fields and the listener. The object is
 * single-use: after one unbind, a second call throws.
 */
package com.jalmenex.project.refactor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class CuringRoomFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null value is how unbind detects a repeated
     * call.
     */
    private CuringRoomFragment target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View viewIvAdd;

    public CuringRoomFragment_ViewBinding(final CuringRoomFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired* helpers throw if the id is missing from the layout or the view has the
        // wrong type. The field names in the message strings exist only for that error text.
        target.mIvTemperature = Utils.findRequiredViewAsType(source, R.id.fragment_curing_room_iv_temperature, "field 'mIvTemperature'", ImageView.class);
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.fragment_curing_room_tv_temperature, "field 'mTvTemperature'", TextView.class);
        target.mIvHumidity = Utils.findRequiredViewAsType(source, R.id.fragment_curing_room_iv_humidity, "field 'mIvHumidity'", ImageView.class);
        target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.fragment_curing_room_tv_humidity, "field 'mTvHumidity'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the message names
        // both.
        view = Utils.findRequiredView(source, R.id.fragment_curing_room_iv_add, "field 'mIvToggle' and method 'onViewClicked'");
        target.mIvToggle = Utils.castView(view, R.id.fragment_curing_room_iv_add, "field 'mIvToggle'", ImageButton.class);
        viewIvAdd = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after an accepted one, so
        // rapid taps launch the add screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CuringRoomFragment target = this.target;
        // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTemperature = null;
        target.mTvTemperature = null;
        target.mIvHumidity = null;
        target.mTvHumidity = null;
        target.mIvToggle = null;

        // Detaching the listener stops the view from holding the anonymous listener, which
        // captures the fragment.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
