/*
 * ButterKnife view binding for JbxxSelectJobActivity. The constructor looks up six views by id in
 * the given root and assigns them to the activity's fields. unbind nulls those fields and drops
 * the target, and calling it twice throws. The one-argument constructor uses the window's decor
 * view, so the layout must already be set before binding.
 */
package com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.dialog.MyGridView;

public class JbxxSelectJobActivity_ViewBinding implements Unbinder {
  private JbxxSelectJobActivity target;

  public JbxxSelectJobActivity_ViewBinding(JbxxSelectJobActivity target) {
    // Delegates with the decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public JbxxSelectJobActivity_ViewBinding(JbxxSelectJobActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mGrPtgz = Utils.findRequiredViewAsType(source, R.id.gr_ptgz, "field 'mGrPtgz'", MyGridView.class);
    // Bound as a plain View, so no type check is made.
    target.smart_w_data = Utils.findRequiredView(source, R.id.smart_w_data, "field 'smart_w_data'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    JbxxSelectJobActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mTvSearch = null;
    target.mTvSave = null;
    target.mGrPtgz = null;
    target.smart_w_data = null;
    target.scrollView = null;
  }
}
