/*
 * Binds the three views that CityPickerActivity uses to their layout ids and clears them again.
 * The constructor looks up each id under the given root and assigns the typed view to the
 * activity's field. unbind drops the activity reference and sets those fields to null.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.utils.XSideBar;

public class CityPickerActivity_ViewBinding implements Unbinder {
  private CityPickerActivity target;

  public CityPickerActivity_ViewBinding(CityPickerActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CityPickerActivity_ViewBinding(CityPickerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.mListviewAll = Utils.findRequiredViewAsType(source, R.id.listview_all, "field 'mListviewAll'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", XSideBar.class);
  }

  @Override
  public void unbind() {
    CityPickerActivity target = this.target;
    // A second unbind call throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListviewAll = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
  }
}
