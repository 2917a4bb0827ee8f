/*
 * Looks up the phone-book screen's views by id inside a root view and stores them in the
 * activity's fields, then clears them again. The one-argument constructor uses the window's decor
 * view as that root, so it must run after the activity's content view is set. Each lookup is
 * required, so a missing id or a view of the wrong type throws instead of leaving a field null.
 * unbind() nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.utils.XSideBar;

public class PhoneBookTxlActivity_ViewBinding implements Unbinder {
  private PhoneBookTxlActivity target;

  public PhoneBookTxlActivity_ViewBinding(PhoneBookTxlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneBookTxlActivity_ViewBinding(PhoneBookTxlActivity target, View source) {
    this.target = target;

    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mListviewAll = Utils.findRequiredViewAsType(source, R.id.listview_all, "field 'mListviewAll'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", XSideBar.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    // smart_w_data is kept as a plain View, so no type check is made on it.
    target.smart_w_data = Utils.findRequiredView(source, R.id.smart_w_data, "field 'smart_w_data'");
  }

  @Override
  public void unbind() {
    PhoneBookTxlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mTvSearch = null;
    target.mListviewAll = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.rl_data = null;
    target.smart_w_data = null;
  }
}
