/*
 * ButterKnife Unbinder for SelectJobActivity. Its constructor looks up each @BindView field by id
 * in the given root view and stores the result on the activity, and it wires tv_search's click to
 * the activity's onClick. unbind clears those fields and the click listener, and it may run only
 * once.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.dialog.MyGridView;

public class SelectJobActivity_ViewBinding implements Unbinder {
  private SelectJobActivity target;

  private View tvSearchView;

  public SelectJobActivity_ViewBinding(SelectJobActivity target) {
    // With no root view given, the window's decor view is used, so every bound id must exist in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectJobActivity_ViewBinding(final SelectJobActivity target, View source) {
    this.target = target;

    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    // Lookups are required ones: a missing id or wrong type fails here, using the quoted
    // description in the message.
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener forwards clicks to onClick and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGrCygz = Utils.findRequiredViewAsType(source, R.id.gr_cygz, "field 'mGrCygz'", MyGridView.class);
    target.mGrPtgz = Utils.findRequiredViewAsType(source, R.id.gr_ptgz, "field 'mGrPtgz'", MyGridView.class);
    target.mGrSsgz = Utils.findRequiredViewAsType(source, R.id.gr_ssgz, "field 'mGrSsgz'", MyGridView.class);
    target.mTsgz = Utils.findRequiredViewAsType(source, R.id.gr_tsgz, "field 'mTsgz'", MyGridView.class);
    target.smart_w_data = Utils.findRequiredView(source, R.id.smart_w_data, "field 'smart_w_data'");
    target.mLlGz = Utils.findRequiredViewAsType(source, R.id.ll_gz, "field 'mLlGz'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectJobActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mTvSearch = null;
    target.mGrCygz = null;
    target.mGrPtgz = null;
    target.mGrSsgz = null;
    target.mTsgz = null;
    target.smart_w_data = null;
    target.mLlGz = null;

    // The listener is removed so the view no longer calls back into the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
