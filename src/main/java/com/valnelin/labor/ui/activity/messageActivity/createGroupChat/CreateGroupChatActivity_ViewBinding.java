/*
 * Connects CreateGroupChatActivity's view fields to the views of its layout, and later releases
 * them. The constructor looks up each id under a root view and writes the result into the matching
 * activity field, failing at once if a required view is absent. Call unbind once afterwards; after
 * that the activity no longer holds those view references.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  private CreateGroupChatActivity target;

  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    // With only the activity given, the window's decor view is the search root, so the activity's
    // content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.fl_view = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'fl_view'", FrameLayout.class);
    target.smart_w_data = Utils.findRequiredView(source, R.id.smart_w_data, "field 'smart_w_data'");
  }

  @Override
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvSave = null;
    target.tv_search = null;
    target.et_input = null;
    target.fl_view = null;
    target.smart_w_data = null;
  }
}
