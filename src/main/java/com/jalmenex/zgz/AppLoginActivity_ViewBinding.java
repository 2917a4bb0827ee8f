/*
 * Butterknife-style binder for AppLoginActivity. The constructor looks up each required view in
 * the given root, casts it onto the matching field of the activity, and for clickable views
 * installs a debouncing listener that forwards to the activity's single onViewClicked(View). It
 * also keeps its own reference to every view that got a listener. unbind is the only teardown
 * path: it nulls the activity fields, then detaches and drops those listener references. It can
 * run only once per binder.
 */
package com.jalmenex.zgz;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppLoginActivity_ViewBinding implements Unbinder {
  private AppLoginActivity target;

  /**
   * The view7f09… fields each keep one view that received a click listener. unbind uses them to
   * clear those listeners; without them the views would keep holding the activity through the
   * anonymous listeners.
   */
  private View view7f09011d;

  private View view7f09011a;

  private View view7f090119;

  private View view7f090112;

  private View view7f090111;

  private View view7f090113;

  private View view7f09010b;

  private View view7f09011b;

  private View view7f09011c;

  private View view7f090110;

  private View view7f09010f;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has
   * inflated the login layout.
   */
  public AppLoginActivity_ViewBinding(AppLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with an exception naming the field if an id is missing from the layout.
   * A layout change that drops one of these views therefore breaks binding at startup instead of
   * leaving a null field.
   */
  public AppLoginActivity_ViewBinding(final AppLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_login_tv_text_login, "field 'mTvTextLogin' and method 'onViewClicked'");
    target.mTvTextLogin = Utils.castView(view, R.id.activity_login_tv_text_login, "field 'mTvTextLogin'", TextView.class);
    view7f09011d = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap on a button such as login or "get code" calls onViewClicked
    // once. Every listener in this constructor forwards to the same method, which must switch on
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_password_login, "field 'mTvPasswordLogin' and method 'onViewClicked'");
    target.mTvPasswordLogin = Utils.castView(view, R.id.activity_login_tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    view7f09011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two underline views are bound as plain View, with no cast or listener. The activity only
    // changes how they look.
    target.mLineTextLogin = Utils.findRequiredView(source, R.id.activity_login_line_text_login, "field 'mLineTextLogin'");
    target.mLinePasswordLogin = Utils.findRequiredView(source, R.id.activity_login_line_password_login, "field 'mLinePasswordLogin'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.activity_login_et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    target.mTvCodeTitle = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_code_title, "field 'mTvCodeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_tv_obtain_verification_code, "field 'mTvVerificationCode' and method 'onViewClicked'");
    target.mTvVerificationCode = Utils.castView(view, R.id.activity_login_tv_obtain_verification_code, "field 'mTvVerificationCode'", TextView.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_iv_project, "field 'mIvProject' and method 'onViewClicked'");
    target.mIvProject = Utils.castView(view, R.id.activity_login_iv_project, "field 'mIvProject'", ImageView.class);
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_iv_enterprise, "field 'mIvEnterprise' and method 'onViewClicked'");
    target.mIvEnterprise = Utils.castView(view, R.id.activity_login_iv_enterprise, "field 'mIvEnterprise'", ImageView.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_iv_worker, "field 'mIvWorker' and method 'onViewClicked'");
    target.mIvWorker = Utils.castView(view, R.id.activity_login_iv_worker, "field 'mIvWorker'", ImageView.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.activity_login_btn_login, "field 'mBtnLogin'", Button.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The user-agreement text is bound without a click listener, unlike the privacy-agreement text
    // below. Taps on it do not reach onViewClicked through this binder.
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_tv_privacy_agreement, "field 'mPrivacyAgreement' and method 'onViewClicked'");
    target.mPrivacyAgreement = Utils.castView(view, R.id.activity_login_tv_privacy_agreement, "field 'mPrivacyAgreement'", TextView.class);
    view7f09011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.activity_login_tv_register, "field 'mTvRegister'", TextView.class);
    view7f09011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = Utils.castView(view, R.id.activity_login_iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
    target.mIvClearCode = Utils.castView(view, R.id.activity_login_iv_clear_code, "field 'mIvClearCode'", ImageView.class);
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox is bound last and has no listener here. The activity reads its checked state
    // itself.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_login_check_box, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AppLoginActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binder no longer references the activity even if
    // a later step throws.
    this.target = null;

    target.mTvTextLogin = null;
    target.mTvPasswordLogin = null;
    target.mLineTextLogin = null;
    target.mLinePasswordLogin = null;
    target.mEtPhone = null;
    target.mEtVerificationCode = null;
    target.mTvCodeTitle = null;
    target.mTvVerificationCode = null;
    target.mIvProject = null;
    target.mIvEnterprise = null;
    target.mIvWorker = null;
    target.mBtnLogin = null;
    target.mTvUserAgreement = null;
    target.mPrivacyAgreement = null;
    target.mTvRegister = null;
    target.mIvClearPhone = null;
    target.mIvClearCode = null;
    target.mCheckBox = null;

    // Each listener is removed before its reference is dropped. There are eleven, matching the
    // eleven views that were given listeners in the constructor.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f09011a.setOnClickListener(null);
    view7f09011a = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f09011c.setOnClickListener(null);
    view7f09011c = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
  }
}
