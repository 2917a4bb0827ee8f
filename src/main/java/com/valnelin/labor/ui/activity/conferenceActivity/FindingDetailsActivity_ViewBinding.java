/*
 * Binds FindingDetailsActivity's views and click handlers from a root view and releases them
 * again. The constructor looks up each required id and stores the view in the activity's field. It
 * wires the three clickable views to the activity's onClick through debouncing listeners. unbind
 * nulls every field and removes those listeners. Every id must exist under the source view, and
 * unbind may run only once.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.dialog.MyGridView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class FindingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private FindingDetailsActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View imgFxgyView;

  private View ljscView;

  private View ljlxView;

  @UiThread
  public FindingDetailsActivity_ViewBinding(FindingDetailsActivity target) {
    // Without an explicit source, lookups search the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindingDetailsActivity_ViewBinding(final FindingDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.mTvGzlx = Utils.findRequiredViewAsType(source, R.id.tv_gzlx, "field 'mTvGzlx'", TextView.class);
    View view;
    // Clickable views are found once and then cast, so the same view serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_fxgy, "field 'mImgFxgy' and method 'onClick'");
    target.mImgFxgy = Utils.castView(view, R.id.img_fxgy, "field 'mImgFxgy'", ImageView.class);
    imgFxgyView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. It then forwards to onClick, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvZgrs = Utils.findRequiredViewAsType(source, R.id.tv_zgrs, "field 'mTvZgrs'", TextView.class);
    target.mTvYglx = Utils.findRequiredViewAsType(source, R.id.tv_yglx, "field 'mTvYglx'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvXmms = Utils.findRequiredViewAsType(source, R.id.tv_xmms, "field 'mTvXmms'", TextView.class);
    target.mTvXmmc = Utils.findRequiredViewAsType(source, R.id.tv_xmmc, "field 'mTvXmmc'", TextView.class);
    target.mTvSgdw = Utils.findRequiredViewAsType(source, R.id.tv_sgdw, "field 'mTvSgdw'", TextView.class);
    target.mTvXxdz = Utils.findRequiredViewAsType(source, R.id.tv_xxdz, "field 'mTvXxdz'", TextView.class);
    target.mTvLxr = Utils.findRequiredViewAsType(source, R.id.tv_lxr, "field 'mTvLxr'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
    target.mImgRz = Utils.findRequiredViewAsType(source, R.id.img_rz, "field 'mImgRz'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvFbzggs = Utils.findRequiredViewAsType(source, R.id.tv_fbzggs, "field 'mTvFbzggs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ljsc, "field 'mTvLjsc' and method 'onClick'");
    // Same lookup and wiring as the share icon; this view drives the collect toggle.
    target.mTvLjsc = Utils.castView(view, R.id.tv_ljsc, "field 'mTvLjsc'", TextView.class);
    ljscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ljlx, "field 'mTvLjlx' and method 'onClick'");
    // Same lookup and wiring again, for the dial view.
    target.mTvLjlx = Utils.castView(view, R.id.tv_ljlx, "field 'mTvLjlx'", TextView.class);
    ljlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGwgz = Utils.findRequiredViewAsType(source, R.id.tv_gwgz, "field 'mTvGwgz'", TextView.class);
    // A missing grid or title view fails construction just like the others.
    target.mGrZwld = Utils.findRequiredViewAsType(source, R.id.gr_zwld, "field 'mGrZwld'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindingDetailsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvGzlx = null;
    target.mImgFxgy = null;
    target.mTvCity = null;
    target.mTvZgrs = null;
    target.mTvYglx = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mTvXmms = null;
    target.mTvXmmc = null;
    target.mTvSgdw = null;
    target.mTvXxdz = null;
    target.mTvLxr = null;
    target.mTvPhone = null;
    target.mImgHead = null;
    target.mImgRz = null;
    target.mTvName = null;
    target.mTvFbzggs = null;
    target.mTvLjsc = null;
    target.mTvLjlx = null;
    target.mTvGwgz = null;
    target.mGrZwld = null;

    // Removing the listeners frees the anonymous listeners that hold the activity, and the stored
    // views are then released too.
    imgFxgyView.setOnClickListener(null);
    imgFxgyView = null;
    ljscView.setOnClickListener(null);
    ljscView = null;
    ljlxView.setOnClickListener(null);
    ljlxView = null;
  }
}
