/*
 * ButterKnife binding for PhoneBookActivity. The constructor finds the four annotated views in the
 * source view, assigns them to the activity's fields and wires the search TextView to the
 * activity's onClick. unbind later clears those fields and the listener. Every lookup is required,
 * so a missing view id makes construction throw.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class PhoneBookActivity_ViewBinding implements Unbinder {
  private PhoneBookActivity target;

  private View tvSearchView;

  public PhoneBookActivity_ViewBinding(PhoneBookActivity target) {
    // With no explicit source, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBookActivity_ViewBinding(final PhoneBookActivity target, View source) {
    this.target = target;

    View view;
    target.expanded_menu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expanded_menu'", ExpandableListView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap starts only one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWData = Utils.findRequiredView(source, R.id.w_data, "field 'mWData'");
  }

  @Override
  public void unbind() {
    PhoneBookActivity target = this.target;
    // A second unbind call throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expanded_menu = null;
    target.mEtInput = null;
    target.mTvSearch = null;
    target.mWData = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
