/*
 * Connects the review screen's layout views to the activity's fields and routes clicks on the five
 * stars and the submit button to onViewClicked. The constructor looks up every view once and
 * remembers the clickable ones, and unbind later clears those fields and listeners so the views no
 * longer point back to the activity.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

/**
 * Holds the target and each clickable view only so unbind can detach their listeners.
 */
public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View startOneClickView;

  private View startTwoClickView;

  private View startThreeClickView;

  private View startFourClickView;

  private View startFiveClickView;

  private View submitClickView;

  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if an id is missing from the layout, instead of leaving a
    // null field.
    target.mIvProductPicture = Utils.findRequiredViewAsType(source, R.id.activity_evaluate_iv_product_picture, "field 'mIvProductPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_evaluate_iv_start_one, "field 'mIvStartOne' and method 'onViewClicked'");
    target.mIvStartOne = Utils.castView(view, R.id.activity_evaluate_iv_start_one, "field 'mIvStartOne'", ImageView.class);
    startOneClickView = view;
    // DebouncingOnClickListener drops quick repeat clicks, which also guards submit against a fast
    // double tap sending the review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_evaluate_iv_start_two, "field 'mIvStartTwo' and method 'onViewClicked'");
    target.mIvStartTwo = Utils.castView(view, R.id.activity_evaluate_iv_start_two, "field 'mIvStartTwo'", ImageView.class);
    startTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_evaluate_iv_start_three, "field 'mIvStartThree' and method 'onViewClicked'");
    target.mIvStartThree = Utils.castView(view, R.id.activity_evaluate_iv_start_three, "field 'mIvStartThree'", ImageView.class);
    startThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_evaluate_iv_start_four, "field 'mIvStartFour' and method 'onViewClicked'");
    target.mIvStartFour = Utils.castView(view, R.id.activity_evaluate_iv_start_four, "field 'mIvStartFour'", ImageView.class);
    startFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_evaluate_iv_start_five, "field 'mIvStartFive' and method 'onViewClicked'");
    target.mIvStartFive = Utils.castView(view, R.id.activity_evaluate_iv_start_five, "field 'mIvStartFive'", ImageView.class);
    startFiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.activity_evaluate_et_evaluate, "field 'mEtEvaluate'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_evaluate_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The submit button has no field in the activity; it is found only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_compile_address_tv_submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProductPicture = null;
    target.mIvStartOne = null;
    target.mIvStartTwo = null;
    target.mIvStartThree = null;
    target.mIvStartFour = null;
    target.mIvStartFive = null;
    target.mEtEvaluate = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // activity.
    startOneClickView.setOnClickListener(null);
    startOneClickView = null;
    startTwoClickView.setOnClickListener(null);
    startTwoClickView = null;
    startThreeClickView.setOnClickListener(null);
    startThreeClickView = null;
    startFourClickView.setOnClickListener(null);
    startFourClickView = null;
    startFiveClickView.setOnClickListener(null);
    startFiveClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
