/*
 * Binds WorkersDataActivity's views with ButterKnife. The constructor finds each required view in
 * the source hierarchy and casts it into the activity's fields. It also routes clicks on the tjhy,
 * schy and fxx text views and the bzm row to the activity's onClick. Those four clickable views
 * are kept here so unbind can detach their listeners. Unbind then nulls every bound field, and a
 * second unbind call fails.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class WorkersDataActivity_ViewBinding implements Unbinder {

    private WorkersDataActivity target;

    private View tjhyView;
    private View schyView;
    private View fxxView;
    private View rlBzmView;

    /**
     * The window's decor view is the search root, so setContentView must already have run, or the
     * required lookups below throw.
     */
    public WorkersDataActivity_ViewBinding(WorkersDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkersDataActivity_ViewBinding(final WorkersDataActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws IllegalStateException naming the field when the id is
        // absent, so a layout without one of these ids fails at bind time, not later with a null
        // field.
        target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
        target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgXb = Utils.findRequiredViewAsType(source, R.id.img_xb, "field 'mImgXb'", ImageView.class);
        target.mTvSjh = Utils.findRequiredViewAsType(source, R.id.tv_sjh, "field 'mTvSjh'", TextView.class);
        target.mTvBzm = Utils.findRequiredViewAsType(source, R.id.tv_bzm, "field 'mTvBzm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tjhy, "field 'mTvTjhy' and method 'onClick'");
        target.mTvTjhy = Utils.castView(view, R.id.tv_tjhy, "field 'mTvTjhy'", TextView.class);
        tjhyView = view;
        // DebouncingOnClickListener ignores clicks that come before the previous one has been
        // released on the main thread, so a double tap calls onClick once. All four listeners pass
        // the clicked view, and onClick tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_schy, "field 'mTvSchy' and method 'onClick'");
        target.mTvSchy = Utils.castView(view, R.id.tv_schy, "field 'mTvSchy'", TextView.class);
        schyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fxx, "field 'mTvFxx' and method 'onClick'");
        target.mTvFxx = Utils.castView(view, R.id.tv_fxx, "field 'mTvFxx'", TextView.class);
        fxxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_bzm, "field 'mRlBzm' and method 'onClick'");
        target.mRlBzm = Utils.castView(view, R.id.rl_bzm, "field 'mRlBzm'", RelativeLayout.class);
        rlBzmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a repeated unbind stop at the check below.
        WorkersDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgHead = null;
        target.mImgArrow = null;
        target.mTvName = null;
        target.mImgXb = null;
        target.mTvSjh = null;
        target.mTvBzm = null;
        target.mTvTjhy = null;
        target.mTvSchy = null;
        target.mTvFxx = null;
        target.mLlAdd = null;
        target.mRlBzm = null;

        // Removing the listeners means these views no longer hold anonymous classes that reference
        // the activity.
        tjhyView.setOnClickListener(null);
        tjhyView = null;
        schyView.setOnClickListener(null);
        schyView = null;
        fxxView.setOnClickListener(null);
        fxxView = null;
        rlBzmView.setOnClickListener(null);
        rlBzmView = null;
    }
}
