/*
 * Connects a MobileAttendanceActivity's fields to its layout: a camera preview surface, a face
 * overlay, a round image and several text and layout views. Taps on two text views are sent to the
 * activity's onClick. The constructor fails on any missing or mistyped view and keeps the two
 * clickable views. A single unbind call clears every field and both listeners, so nothing in the
 * layout still references the activity.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.FaceRectView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class MobileAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MobileAttendanceActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View tvJcView;

  private View tvCcView;

  public MobileAttendanceActivity_ViewBinding(MobileAttendanceActivity target) {
    // Lookups start from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MobileAttendanceActivity_ViewBinding(final MobileAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // The view with id texture_preview must really be a SurfaceView, or the typed lookup throws
    // and names previewView in the error.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.texture_preview, "field 'previewView'", SurfaceView.class);
    target.faceRectView = Utils.findRequiredViewAsType(source, R.id.face_rect_view, "field 'faceRectView'", FaceRectView.class);
    target.mAddres = Utils.findRequiredViewAsType(source, R.id.addres, "field 'mAddres'", TextView.class);
    // Fetched first as a plain View so one instance serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_jc, "field 'mTvJc' and method 'onClick'");
    target.mTvJc = Utils.castView(view, R.id.tv_jc, "field 'mTvJc'", TextView.class);
    tvJcView = view;
    // Debouncing blocks further clicks until the main thread resets it, so a rapid double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cc, "field 'mTvCc' and method 'onClick'");
    target.mTvCc = Utils.castView(view, R.id.tv_cc, "field 'mTvCc'", TextView.class);
    tvCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTcsm = Utils.findRequiredViewAsType(source, R.id.tv_tcsm, "field 'mTvTcsm'", TextView.class);
    target.ll_dk = Utils.findRequiredViewAsType(source, R.id.ll_dk, "field 'll_dk'", LinearLayout.class);
    // Custom widgets such as this round image view are bound the same way, with a type check
    // against their class.
    target.image_showface = Utils.findRequiredViewAsType(source, R.id.image_showface, "field 'image_showface'", XCRoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
  }

  @Override
  public void unbind() {
    MobileAttendanceActivity target = this.target;
    // Throws on a second call instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.faceRectView = null;
    target.mAddres = null;
    target.mTvJc = null;
    target.mTvCc = null;
    target.mTvTcsm = null;
    target.ll_dk = null;
    target.image_showface = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_group = null;
    target.tv_work_type = null;
    target.tv_text = null;
    target.tv_text1 = null;

    // The listeners capture the activity, so detaching them ends the references the views hold to
    // it.
    tvJcView.setOnClickListener(null);
    tvJcView = null;
    tvCcView.setOnClickListener(null);
    tvCcView = null;
  }
}
