/*
 * Wires the activity's views to its fields by id and routes clicks on the save button to its
 * onClick; unbind reverses this. Every lookup is required, so a layout missing et_ms, tv_zs or
 * tv_bc fails at binding time rather than leaving a null field.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class SelfIntroductionActivity_ViewBinding implements Unbinder {
  private SelfIntroductionActivity target;

  private View viewTvBc;

  public SelfIntroductionActivity_ViewBinding(SelfIntroductionActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SelfIntroductionActivity_ViewBinding(final SelfIntroductionActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMs = Utils.findRequiredViewAsType(source, R.id.et_ms, "field 'mEtMs'", EditText.class);
    target.mTvZs = Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'mTvZs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bc, "field 'mTvBc' and method 'onClick'");
    target.mTvBc = Utils.castView(view, R.id.tv_bc, "field 'mTvBc'", TextView.class);
    viewTvBc = view;
    // ButterKnife's debouncing listener drops repeated taps that land before the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelfIntroductionActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMs = null;
    target.mTvZs = null;
    target.mTvBc = null;

    // Removes the listener so the button no longer references the activity.
    viewTvBc.setOnClickListener(null);
    viewTvBc = null;
  }
}
