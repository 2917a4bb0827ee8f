/*
 * ButterKnife binding for StrandedRemindActivity. The constructor finds the switch image and the
 * four time text views under source, stores them in the activity's fields and attaches click
 * listeners that forward to onViewClicked. It also keeps its own reference to each view, so unbind
 * can detach the listeners after it has nulled the activity's fields. ButterKnife.bind in the
 * activity creates this object, and the activity calls unbind in onDestroy.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class StrandedRemindActivity_ViewBinding implements Unbinder {
  private StrandedRemindActivity target;

  private View viewRemindSwitch;

  private View viewHalfHour;

  private View viewOneHour;

  private View viewThreeHour;

  private View viewTwoHour;

  /**
   * Binding from an activity uses its window's decor view as the root for the lookups.
   */
  public StrandedRemindActivity_ViewBinding(StrandedRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StrandedRemindActivity_ViewBinding(final StrandedRemindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.activity_stranded_remind_iv_remind_switch, "field 'mIvRemindSwitch' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout change of view type fails
    // at bind time rather than at first use.
    target.mIvRemindSwitch = Utils.castView(view, R.id.activity_stranded_remind_iv_remind_switch, "field 'mIvRemindSwitch'", ImageView.class);
    viewRemindSwitch = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_stranded_remind_tv_half_hour, "field 'mTvHalfHour' and method 'onViewClicked'");
    target.mTvHalfHour = Utils.castView(view, R.id.activity_stranded_remind_tv_half_hour, "field 'mTvHalfHour'", TextView.class);
    viewHalfHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_stranded_remind_tv_one_hour, "field 'mTvOneHour' and method 'onViewClicked'");
    target.mTvOneHour = Utils.castView(view, R.id.activity_stranded_remind_tv_one_hour, "field 'mTvOneHour'", TextView.class);
    viewOneHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_stranded_remind_tv_two_hour, "field 'mTvTwoHour' and method 'onViewClicked'");
    target.mTvTwoHour = Utils.castView(view, R.id.activity_stranded_remind_tv_two_hour, "field 'mTvTwoHour'", TextView.class);
    viewTwoHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_stranded_remind_tv_three_hour, "field 'mTvThreeHour' and method 'onViewClicked'");
    target.mTvThreeHour = Utils.castView(view, R.id.activity_stranded_remind_tv_three_hour, "field 'mTvThreeHour'", TextView.class);
    viewThreeHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StrandedRemindActivity target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRemindSwitch = null;
    target.mTvHalfHour = null;
    target.mTvOneHour = null;
    target.mTvTwoHour = null;
    target.mTvThreeHour = null;

    // The anonymous listeners capture target, so each is detached to stop the views from holding
    // on to the finished activity.
    viewRemindSwitch.setOnClickListener(null);
    viewRemindSwitch = null;
    viewHalfHour.setOnClickListener(null);
    viewHalfHour = null;
    viewOneHour.setOnClickListener(null);
    viewOneHour = null;
    viewTwoHour.setOnClickListener(null);
    viewTwoHour = null;
    viewThreeHour.setOnClickListener(null);
    viewThreeHour = null;
  }
}
