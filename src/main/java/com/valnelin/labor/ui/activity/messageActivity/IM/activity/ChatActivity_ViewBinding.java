/*
 * Fills ChatActivity's chat list and emoticon keyboard fields from the activity's layout, and
 * clears them on unbind.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.messageActivity.IM.view.DropDownListView;
import com.valnelin.labor.ui.activity.messageActivity.IM.widget.XhsEmoticonsKeyBoard;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's content view must already
   * be set.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", DropDownListView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", XhsEmoticonsKeyBoard.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // The first unbind sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChat = null;
    target.ekBar = null;
  }
}
