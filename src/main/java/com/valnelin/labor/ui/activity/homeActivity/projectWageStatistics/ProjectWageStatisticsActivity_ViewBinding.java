/*
 * ButterKnife binding for the activity's header and list views: the constructor looks up each view
 * by id under the given root and stores it in the matching field, and unbind clears those fields
 * again. Binding must happen before the fields are read, and unbind may run only once.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelin.labor.R;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;

public class ProjectWageStatisticsActivity_ViewBinding implements Unbinder {
  private ProjectWageStatisticsActivity target;

  public ProjectWageStatisticsActivity_ViewBinding(ProjectWageStatisticsActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectWageStatisticsActivity_ViewBinding(ProjectWageStatisticsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and names
    // the field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", XCRoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mTvLjyf = Utils.findRequiredViewAsType(source, R.id.tv_ljyf, "field 'mTvLjyf'", TextView.class);
    target.mTvLjsf = Utils.findRequiredViewAsType(source, R.id.tv_ljsf, "field 'mTvLjsf'", TextView.class);
    target.mTvLjwf = Utils.findRequiredViewAsType(source, R.id.tv_ljwf, "field 'mTvLjwf'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectWageStatisticsActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mImgHead = null;
    target.mTvName = null;
    target.mTvYuan = null;
    target.mTvLjyf = null;
    target.mTvLjsf = null;
    target.mTvLjwf = null;
  }
}
