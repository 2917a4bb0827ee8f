/*
 * Binds four views of a MessageFragment by resource id. The constructor fails with an
 * IllegalStateException naming the field if any id is missing or has the wrong type. unbind nulls
 * those fields and the stored fragment reference, and it may be called only once. No click
 * listeners are attached here.
 */
package com.valnelin.labor.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.img_button = Utils.findRequiredViewAsType(source, R.id.img_button, "field 'img_button'", ImageView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_button = null;
    target.ll_view = null;
    target.mEtInput = null;
    target.mTvSearch = null;
  }
}
