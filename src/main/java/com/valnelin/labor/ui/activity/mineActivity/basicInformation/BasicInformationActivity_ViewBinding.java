package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

/**
 * Connects the activity's annotated fields and click handler to its layout views through
 * ButterKnife. The constructor finds each view by id and casts it to the field's type. The six
 * clickable views get listeners that forward to the activity's onClick, and they are kept in
 * fields so unbind can detach them. unbind clears every bound field and listener, and a second
 * call throws.
 */
public class BasicInformationActivity_ViewBinding implements Unbinder {
  private BasicInformationActivity target;

  private View rlXbView;
  private View rlCsnyView;
  private View rlGzView;
  private View tvBcView;
  private View rlCzdView;
  private View tvQsmView;

  @UiThread
  public BasicInformationActivity_ViewBinding(BasicInformationActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInformationActivity_ViewBinding(final BasicInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
    target.mTvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'mTvXb'", TextView.class);
    // Clickable views are looked up once, then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_xb, "field 'mRlXb' and method 'onClick'");
    target.mRlXb = Utils.castView(view, R.id.rl_xb, "field 'mRlXb'", RelativeLayout.class);
    rlXbView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCsny = Utils.findRequiredViewAsType(source, R.id.tv_csny, "field 'mTvCsny'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_csny, "field 'mRlCsny' and method 'onClick'");
    target.mRlCsny = Utils.castView(view, R.id.rl_csny, "field 'mRlCsny'", RelativeLayout.class);
    rlCsnyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtGl = Utils.findRequiredViewAsType(source, R.id.et_gl, "field 'mEtGl'", EditText.class);
    target.mTvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'mTvGz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gz, "field 'mRlGz' and method 'onClick'");
    target.mRlGz = Utils.castView(view, R.id.rl_gz, "field 'mRlGz'", RelativeLayout.class);
    rlGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCzd = Utils.findRequiredViewAsType(source, R.id.tv_czd, "field 'mTvCzd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bc, "field 'mTvBc' and method 'onClick'");
    target.mTvBc = Utils.castView(view, R.id.tv_bc, "field 'mTvBc'", TextView.class);
    tvBcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_czd, "field 'mRlCzd' and method 'onClick'");
    target.mRlCzd = Utils.castView(view, R.id.rl_czd, "field 'mRlCzd'", RelativeLayout.class);
    rlCzdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qsm, "field 'mTvQsm' and method 'onClick'");
    target.mTvQsm = Utils.castView(view, R.id.tv_qsm, "field 'mTvQsm'", TextView.class);
    tvQsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root used as the anchor for the sex popup.
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInformationActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvXb = null;
    target.mRlXb = null;
    target.mTvCsny = null;
    target.mRlCsny = null;
    target.mEtGl = null;
    target.mTvGz = null;
    target.mRlGz = null;
    target.mTvCzd = null;
    target.mTvBc = null;
    target.mRlCzd = null;
    target.mTvQsm = null;
    target.parent = null;

    // Removing the listeners keeps the views from holding on to the activity after unbinding.
    rlXbView.setOnClickListener(null);
    rlXbView = null;
    rlCsnyView.setOnClickListener(null);
    rlCsnyView = null;
    rlGzView.setOnClickListener(null);
    rlGzView = null;
    tvBcView.setOnClickListener(null);
    tvBcView = null;
    rlCzdView.setOnClickListener(null);
    rlCzdView = null;
    tvQsmView.setOnClickListener(null);
    tvQsmView = null;
  }
}
