/*
 * Connects a ConfirmationInformationActivity's view fields to views in its layout and sends taps
 * on two text views to the activity's onClick. The constructor looks up every view by id and keeps
 * the two clickable views so their listeners can be removed later. unbind must run once: it clears
 * the activity's fields and both listeners, so the views no longer reference the activity.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class ConfirmationInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private ConfirmationInformationActivity target;

  /**
   * Held only so unbind can remove the click listener placed on this view.
   */
  private View tvCxpsView;

  private View tvQrwwView;

  public ConfirmationInformationActivity_ViewBinding(ConfirmationInformationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmationInformationActivity_ViewBinding(final ConfirmationInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'mTvXb'", TextView.class);
    target.mTvCsny = Utils.findRequiredViewAsType(source, R.id.tv_csny, "field 'mTvCsny'", TextView.class);
    target.mTvSfzh = Utils.findRequiredViewAsType(source, R.id.tv_sfzh, "field 'mTvSfzh'", TextView.class);
    target.mTvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'mTvDz'", TextView.class);
    target.mTvQfjg = Utils.findRequiredViewAsType(source, R.id.tv_qfjg, "field 'mTvQfjg'", TextView.class);
    target.mTvYxqx = Utils.findRequiredViewAsType(source, R.id.tv_yxqx, "field 'mTvYxqx'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    // Clickable views are first fetched as a plain View so the same instance can be both cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_cxps, "field 'mTvCxps' and method 'onClick'");
    target.mTvCxps = Utils.castView(view, R.id.tv_cxps, "field 'mTvCxps'", TextView.class);
    tvCxpsView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrww, "field 'mTvQrww' and method 'onClick'");
    target.mTvQrww = Utils.castView(view, R.id.tv_qrww, "field 'mTvQrww'", TextView.class);
    tvQrwwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMz = Utils.findRequiredViewAsType(source, R.id.tv_mz, "field 'mTvMz'", TextView.class);
    target.mFl_lwsq = Utils.findRequiredViewAsType(source, R.id.fl_lwsq, "field 'mFl_lwsq'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmationInformationActivity target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvXb = null;
    target.mTvCsny = null;
    target.mTvSfzh = null;
    target.mTvDz = null;
    target.mTvQfjg = null;
    target.mTvYxqx = null;
    target.mImgHead = null;
    target.mTvCxps = null;
    target.mTvQrww = null;
    target.mTvMz = null;
    target.mFl_lwsq = null;

    // The anonymous listeners capture the activity, so removing them drops the last reference
    // these views hold to it.
    tvCxpsView.setOnClickListener(null);
    tvCxpsView = null;
    tvQrwwView.setOnClickListener(null);
    tvQrwwView = null;
  }
}
