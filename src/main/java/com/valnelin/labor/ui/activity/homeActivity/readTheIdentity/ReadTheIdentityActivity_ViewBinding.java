/*
 * Connects the activity's three views to its fields and sends their clicks to the activity's
 * onClick. The constructor finds each view by id in the given root, stores it in the field and in
 * a private copy, and attaches a debouncing listener. unbind clears the fields, removes the
 * listeners and can run only once.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class ReadTheIdentityActivity_ViewBinding implements Unbinder {
  private ReadTheIdentityActivity target;

  private View viewIvCard;

  private View viewIvBack;

  private View viewTvSvae;

  @UiThread
  public ReadTheIdentityActivity_ViewBinding(ReadTheIdentityActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTheIdentityActivity_ViewBinding(final ReadTheIdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'mIvCard' and method 'onClick'");
    target.mIvCard = Utils.castView(view, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    viewIvCard = view;
    // The debouncing listener ignores taps that come too close together, so a quick double tap
    // does not open the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_svae, "field 'mTvSvae' and method 'onClick'");
    target.mTvSvae = Utils.castView(view, R.id.tv_svae, "field 'mTvSvae'", TextView.class);
    viewTvSvae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTheIdentityActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCard = null;
    target.mIvBack = null;
    target.mTvSvae = null;

    // Listeners are removed through the private copies because the target's fields are already
    // cleared.
    viewIvCard.setOnClickListener(null);
    viewIvCard = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSvae.setOnClickListener(null);
    viewTvSvae = null;
  }
}
