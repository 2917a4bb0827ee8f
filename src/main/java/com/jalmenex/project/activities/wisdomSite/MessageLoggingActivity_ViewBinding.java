/*
 * Binds the empty view of MessageLoggingActivity by id from the given root, or from the window's
 * decor view, and clears that field on unbind. A second unbind throws IllegalStateException.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class MessageLoggingActivity_ViewBinding implements Unbinder {
  private MessageLoggingActivity target;

  public MessageLoggingActivity_ViewBinding(MessageLoggingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageLoggingActivity_ViewBinding(MessageLoggingActivity target, View source) {
    this.target = target;

    // The view is typed only as View, so any layout element with this id is accepted.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    MessageLoggingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
  }
}
