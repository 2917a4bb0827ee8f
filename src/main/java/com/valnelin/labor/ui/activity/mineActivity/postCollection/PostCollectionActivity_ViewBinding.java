/*
 * Finds the activity's list view, no-data view and refresh layout by id under a root view and
 * stores them in its fields; unbind sets those fields back to null.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostCollectionActivity_ViewBinding implements Unbinder {
  private PostCollectionActivity target;

  @UiThread
  public PostCollectionActivity_ViewBinding(PostCollectionActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCollectionActivity_ViewBinding(PostCollectionActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout, and
    // the message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mWData = Utils.findRequiredView(source, R.id.w_data, "field 'mWData'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostCollectionActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mWData = null;
    target.mRefreshLayout = null;
  }
}
