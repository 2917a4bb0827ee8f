/*
 * Binds the mobile attendance screen's views into the activity's fields and routes clicks on three
 * of them to its onClick. The constructor looks up each id under the given root and throws if a
 * required view is missing or is of the wrong type, so binding must run after the activity's
 * layout is set. unbind reverses this by nulling every field and detaching the listeners, and it
 * may run only once.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.CameraPreview;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.androidten.FaceRectView;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class MobileAttendanceTenActivity_ViewBinding implements Unbinder {
  private MobileAttendanceTenActivity target;

  private View imgCloseView;

  private View faceTakePhotoJcView;

  private View faceTakePhotoCcView;

  public MobileAttendanceTenActivity_ViewBinding(MobileAttendanceTenActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MobileAttendanceTenActivity_ViewBinding(final MobileAttendanceTenActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFace_detector_face = Utils.findRequiredViewAsType(source, R.id.face_detector_face, "field 'mFace_detector_face'", FaceRectView.class);
    target.mFace_detector_preview = Utils.findRequiredViewAsType(source, R.id.face_detector_preview, "field 'mFace_detector_preview'", CameraPreview.class);
    target.mAddres = Utils.findRequiredViewAsType(source, R.id.addres, "field 'mAddres'", TextView.class);
    // For each clickable view the raw View is kept in a field, so that unbind can remove its
    // listener after the typed activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // img_close and both photo buttons share target.onClick, so onClick has to tell them apart by
    // view id. The debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_take_photo_jc, "field 'mFaceJc' and method 'onClick'");
    target.mFaceJc = Utils.castView(view, R.id.face_take_photo_jc, "field 'mFaceJc'", ImageView.class);
    faceTakePhotoJcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvJc = Utils.findRequiredViewAsType(source, R.id.tv_phone_jc, "field 'mTvJc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.face_take_photo_cc, "field 'mFaceCc' and method 'onClick'");
    target.mFaceCc = Utils.castView(view, R.id.face_take_photo_cc, "field 'mFaceCc'", ImageView.class);
    faceTakePhotoCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCc = Utils.findRequiredViewAsType(source, R.id.tv_phone_cc, "field 'mTvCc'", TextView.class);
    target.rl_dk_ts = Utils.findRequiredViewAsType(source, R.id.rl_dk_ts, "field 'rl_dk_ts'", RelativeLayout.class);
    target.ll_dk = Utils.findRequiredViewAsType(source, R.id.ll_dk, "field 'll_dk'", LinearLayout.class);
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
    MobileAttendanceTenActivity target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFace_detector_face = null;
    target.mFace_detector_preview = null;
    target.mAddres = null;
    target.img_close = null;
    target.mFaceJc = null;
    target.mTvJc = null;
    target.mFaceCc = null;
    target.mTvCc = null;
    target.rl_dk_ts = null;
    target.ll_dk = null;
    target.image_showface = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_group = null;
    target.tv_work_type = null;
    target.tv_text = null;
    target.tv_text1 = null;

    // Removing the listeners breaks the reference from each view back to the activity held by the
    // anonymous click listeners.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    faceTakePhotoJcView.setOnClickListener(null);
    faceTakePhotoJcView = null;
    faceTakePhotoCcView.setOnClickListener(null);
    faceTakePhotoCcView = null;
  }
}
