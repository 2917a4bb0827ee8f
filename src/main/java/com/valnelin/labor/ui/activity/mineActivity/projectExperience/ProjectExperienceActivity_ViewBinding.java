/*
 * Connects ProjectExperienceActivity's view fields and click handling to its layout. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Every field is looked up with a required find, which throws if the id is missing or
 * the view has the wrong type. The location row, the two date rows and the save view all forward
 * clicks to the activity's onClick through DebouncingOnClickListener. That listener drops a click
 * that follows another too closely, so a fast double tap does not open two pickers or send two
 * saves. The four clickable views are kept here so unbind can remove their listeners.
 */
package com.valnelin.labor.ui.activity.mineActivity.projectExperience;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class ProjectExperienceActivity_ViewBinding implements Unbinder {
  private ProjectExperienceActivity target;

  private View viewRlXmszd;

  private View viewRlStartTime;

  private View viewRlEndTime;

  private View viewTvBc;

  public ProjectExperienceActivity_ViewBinding(ProjectExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectExperienceActivity_ViewBinding(ProjectExperienceActivity subject, View view) {
    this.target = subject;
    subject.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", EditText.class);
    subject.mTvXmszd = Utils.findRequiredViewAsType(view, R.id.tv_xmszd, "field 'mTvXmszd'", TextView.class);
    View view1 = Utils.findRequiredView(view, R.id.rl_xmszd, "field 'mRlXmszd' and method 'onClick'");
    subject.mRlXmszd = Utils.castView(view1, R.id.rl_xmszd, "field 'mRlXmszd'", RelativeLayout.class);
    viewRlXmszd = view1;
    // The description text passed to each required find is used only in the exception message when
    // that lookup fails.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        subject.onClick(v);
      }
    });
    subject.mTvStartTime = Utils.findRequiredViewAsType(view, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.rl_startTime, "field 'mRlStartTime' and method 'onClick'");
    subject.mRlStartTime = Utils.castView(view2, R.id.rl_startTime, "field 'mRlStartTime'", RelativeLayout.class);
    viewRlStartTime = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        subject.onClick(v);
      }
    });
    subject.mTvEndTime = Utils.findRequiredViewAsType(view, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    View view3 = Utils.findRequiredView(view, R.id.rl_endTime, "field 'mRlEndTime' and method 'onClick'");
    subject.mRlEndTime = Utils.castView(view3, R.id.rl_endTime, "field 'mRlEndTime'", RelativeLayout.class);
    viewRlEndTime = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        subject.onClick(v);
      }
    });
    subject.mEtMs = Utils.findRequiredViewAsType(view, R.id.et_ms, "field 'mEtMs'", EditText.class);
    subject.mTvZs = Utils.findRequiredViewAsType(view, R.id.tv_zs, "field 'mTvZs'", TextView.class);
    View view4 = Utils.findRequiredView(view, R.id.tv_bc, "field 'mTvBc' and method 'onClick'");
    subject.mTvBc = Utils.castView(view4, R.id.tv_bc, "field 'mTvBc'", TextView.class);
    viewTvBc = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        subject.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectExperienceActivity subject = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (subject == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and every bound field lets the activity's views be released. Detaching the
    // click listeners stops later clicks from reaching an unbound activity.
    this.target = null;
    subject.mTvName = null;
    subject.mTvXmszd = null;
    subject.mRlXmszd = null;
    subject.mTvStartTime = null;
    subject.mRlStartTime = null;
    subject.mTvEndTime = null;
    subject.mRlEndTime = null;
    subject.mEtMs = null;
    subject.mTvZs = null;
    subject.mTvBc = null;
    viewRlXmszd.setOnClickListener(null);
    viewRlXmszd = null;
    viewRlStartTime.setOnClickListener(null);
    viewRlStartTime = null;
    viewRlEndTime.setOnClickListener(null);
    viewRlEndTime = null;
    viewTvBc.setOnClickListener(null);
    viewTvBc = null;
  }
}
