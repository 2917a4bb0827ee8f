/*
 * Connects KwhRemindActivity's switch image and four option text views to its fields, and routes
 * their clicks to onViewClicked, following ButterKnife's generated-binding pattern. The
 * constructor finds each id under the source view, which is the window's decor view by default,
 * casts it into the target's field, keeps its own reference, and attaches a
 * DebouncingOnClickListener. unbind undoes all of this, clearing the fields and listeners. The
 * activity obtains an instance through ButterKnife.bind and calls unbind in onDestroy.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenex.project.R;

public class KwhRemindActivity_ViewBinding implements Unbinder {
  private KwhRemindActivity target;

  /**
   * Views are kept here as well as in the target, so unbind can still remove their listeners after
   * the target's fields are cleared.
   */
  private View viewKwhSwitch;

  private View viewOptionOne;

  private View viewOptionTwo;

  private View viewOptionThree;

  private View viewOptionFour;

  /**
   * Uses the decor view as the lookup root, so ids anywhere in the activity's window can be found.
   */
  public KwhRemindActivity_ViewBinding(KwhRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KwhRemindActivity_ViewBinding(final KwhRemindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView does the
    // same if the view is of the wrong type.
    view = Utils.findRequiredView(source, R.id.activity_kwh_remind_iv_kwh_switch, "field 'mIvKwhSwitch' and method 'onViewClicked'");
    target.mIvKwhSwitch = Utils.castView(view, R.id.activity_kwh_remind_iv_kwh_switch, "field 'mIvKwhSwitch'", ImageView.class);
    viewKwhSwitch = view;
    // The debouncing listener drops clicks that come too soon after one that was just handled, so
    // a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_kwh_remind_tv_option_one, "field 'mTvOptionOne' and method 'onViewClicked'");
    target.mTvOptionOne = Utils.castView(view, R.id.activity_kwh_remind_tv_option_one, "field 'mTvOptionOne'", TextView.class);
    viewOptionOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_kwh_remind_tv_option_two, "field 'mTvOptionTwo' and method 'onViewClicked'");
    target.mTvOptionTwo = Utils.castView(view, R.id.activity_kwh_remind_tv_option_two, "field 'mTvOptionTwo'", TextView.class);
    viewOptionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_kwh_remind_tv_option_three, "field 'mTvOptionThree' and method 'onViewClicked'");
    target.mTvOptionThree = Utils.castView(view, R.id.activity_kwh_remind_tv_option_three, "field 'mTvOptionThree'", TextView.class);
    viewOptionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_kwh_remind_tv_option_four, "field 'mTvOptionFour' and method 'onViewClicked'");
    target.mTvOptionFour = Utils.castView(view, R.id.activity_kwh_remind_tv_option_four, "field 'mTvOptionFour'", TextView.class);
    viewOptionFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    KwhRemindActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard above catches any later call.
    this.target = null;

    target.mIvKwhSwitch = null;
    target.mTvOptionOne = null;
    target.mTvOptionTwo = null;
    target.mTvOptionThree = null;
    target.mTvOptionFour = null;

    // Removing the listeners drops their reference to the activity along with the view references.
    viewKwhSwitch.setOnClickListener(null);
    viewKwhSwitch = null;
    viewOptionOne.setOnClickListener(null);
    viewOptionOne = null;
    viewOptionTwo.setOnClickListener(null);
    viewOptionTwo = null;
    viewOptionThree.setOnClickListener(null);
    viewOptionThree = null;
    viewOptionFour.setOnClickListener(null);
    viewOptionFour = null;
  }
}
