/*
 * Binds the address-book screen's views into fields of AddressBookActivity and clears them again.
 * The constructor looks up each view by id under a root view and stores it. It fails on the first
 * id that is absent or has the wrong type. unbind() nulls the same eight fields and drops its
 * reference to the activity, so it can run only once.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.utils.XSideBar;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    this.target = target;

    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mRlQl = Utils.findRequiredViewAsType(source, R.id.rl_ql, "field 'mRlQl'", RelativeLayout.class);
    target.mListviewAll = Utils.findRequiredViewAsType(source, R.id.listview_all, "field 'mListviewAll'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", XSideBar.class);
    // smart_w_data is stored as a plain View, so no type check is made for it.
    target.smart_w_data = Utils.findRequiredView(source, R.id.smart_w_data, "field 'smart_w_data'");
    target.rl_txl = Utils.findRequiredViewAsType(source, R.id.rl_txl, "field 'rl_txl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.tv_search = null;
    target.mRlQl = null;
    target.mListviewAll = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.smart_w_data = null;
    target.rl_txl = null;
  }
}
