/*
 * Connects LoginActivity's annotated fields and click method to the inflated layout. The
 * constructor finds each view by id, casts it, and stores it in the activity's public fields. It
 * also gives the five clickable views debouncing listeners that all call btn_Login_Click. The
 * clickable views are kept here so that unbind can null the activity's fields and detach those
 * listeners.
 */
package com.valnelin.labor.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelin.labor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Holds the five views that received click listeners, so unbind can clear them without looking
   * them up again.
   */
  private View btnLoginView;
  private View getCodeView;
  private View loginRuleView;
  private View loginSecretView;
  private View llWxView;

  /**
   * Uses the window's decor view as the root, so every id must appear somewhere in the activity's
   * view tree.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_Login, "field 'btnLogin' and method 'btn_Login_Click'");
    target.btnLogin = Utils.castView(view, R.id.btn_Login, "field 'btnLogin'", ImageView.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which prevents rapid double taps from reaching the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_Login_Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'btn_Login_Click'");
    target.mGetCode = Utils.castView(view, R.id.get_code, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_Login_Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_rule, "field 'loginRule' and method 'btn_Login_Click'");
    target.loginRule = Utils.castView(view, R.id.login_rule, "field 'loginRule'", TextView.class);
    loginRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_Login_Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_secret, "field 'loginSecret' and method 'btn_Login_Click'");
    target.loginSecret = Utils.castView(view, R.id.login_secret, "field 'loginSecret'", TextView.class);
    loginSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_Login_Click(clicked);
      }
    });
    // These views have no click handler, so each is found and cast in a single call and not kept
    // in this class.
    target.inputLoginName = Utils.findRequiredViewAsType(source, R.id.input_LoginName, "field 'inputLoginName'", EditText.class);
    target.inputLoginPsw = Utils.findRequiredViewAsType(source, R.id.input_LoginPsw, "field 'inputLoginPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'll_wx' and method 'btn_Login_Click'");
    target.ll_wx = Utils.castView(view, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_Login_Click(clicked);
      }
    });
    target.mImgSjh = Utils.findRequiredViewAsType(source, R.id.img_sjh, "field 'mImgSjh'", ImageView.class);
    target.mImgYzm = Utils.findRequiredViewAsType(source, R.id.img_yzm, "field 'mImgYzm'", ImageView.class);
    target.mView1 = Utils.findRequiredView(source, R.id.view1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.view2, "field 'mView2'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.mGetCode = null;
    target.loginRule = null;
    target.loginSecret = null;
    target.inputLoginName = null;
    target.inputLoginPsw = null;
    target.ll_wx = null;
    target.mImgSjh = null;
    target.mImgYzm = null;
    target.mView1 = null;
    target.mView2 = null;

    // Removing the listeners drops the anonymous classes that refer to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginRuleView.setOnClickListener(null);
    loginRuleView = null;
    loginSecretView.setOnClickListener(null);
    loginSecretView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
  }
}
