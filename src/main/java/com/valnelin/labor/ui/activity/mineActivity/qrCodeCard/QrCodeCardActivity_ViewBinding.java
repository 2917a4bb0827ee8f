/*
 * Binds the activity's views by id, wires both action texts to onClick, and clears all of it again
 * in unbind. The one-argument constructor binds against the window's decor view, so the layout
 * must already be set. Every lookup is required: a missing id or a view of the wrong type throws,
 * with the quoted field name in the message.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class QrCodeCardActivity_ViewBinding implements Unbinder {
  private QrCodeCardActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View bczbdView;
  private View fxggyView;

  public QrCodeCardActivity_ViewBinding(QrCodeCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeCardActivity_ViewBinding(final QrCodeCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bczbd, "field 'mTvBczbd' and method 'onClick'");
    target.mTvBczbd = Utils.castView(view, R.id.tv_bczbd, "field 'mTvBczbd'", TextView.class);
    bczbdView = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, so a quick
    // double tap does not start two permission checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fxggy, "field 'mTvFxggy' and method 'onClick'");
    target.mTvFxggy = Utils.castView(view, R.id.tv_fxggy, "field 'mTvFxggy'", TextView.class);
    fxggyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mImgQrCard = Utils.findRequiredViewAsType(source, R.id.img_qr_card, "field 'mImgQrCard'", ImageView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
  }

  @Override
  public void unbind() {
    QrCodeCardActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references between the activity and
    // its views once unbound.
    target.mTvBczbd = null;
    target.mTvName = null;
    target.mTvFxggy = null;
    target.mImgQrCard = null;
    target.mImgHead = null;

    bczbdView.setOnClickListener(null);
    bczbdView = null;
    fxggyView.setOnClickListener(null);
    fxggyView = null;
  }
}
