/*
 * Looks up the feedback screen's views by id, stores them in the activity's fields, and routes
 * clicks on the add-image, clear and submit views to its onClick. A missing view or wrong type
 * fails during construction. The clicked views are also kept here, so unbind can remove their
 * listeners after clearing the target's fields.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewImgAddBitmap;

  private View viewTvTjfk;

  private View viewImgQc;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mEtYj = Utils.findRequiredViewAsType(source, R.id.et_yj, "field 'mEtYj'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add_bitmap, "field 'mImgAddBitmap' and method 'onClick'");
    target.mImgAddBitmap = Utils.castView(view, R.id.img_add_bitmap, "field 'mImgAddBitmap'", ImageView.class);
    viewImgAddBitmap = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from running
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qc, "field 'mImgQc' and method 'onClick'");
    target.mImgQc = Utils.castView(view, R.id.img_qc, "field 'mImgQc'", ImageView.class);
    viewImgQc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tjfk, "field 'mTvTjfk' and method 'onClick'");
    target.mTvTjfk = Utils.castView(view, R.id.tv_tjfk, "field 'mTvTjfk'", TextView.class);
    viewTvTjfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtYj = null;
    target.mImgAddBitmap = null;
    target.mImgQc = null;
    target.mTvTjfk = null;
    target.parent = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    viewImgAddBitmap.setOnClickListener(null);
    viewImgAddBitmap = null;
    viewImgQc.setOnClickListener(null);
    viewImgQc = null;
    viewTvTjfk.setOnClickListener(null);
    viewTvTjfk = null;
  }
}
