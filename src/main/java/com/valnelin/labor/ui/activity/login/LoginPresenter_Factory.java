/*
 * Dagger factory that supplies a new LoginPresenter each time, through get or newLoginPresenter,
 * from one shared factory instance.
 */
package com.valnelin.labor.ui.activity.login;

import dagger.internal.Factory;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * The factory has no state, so a single instance serves every caller of create.
   */
  private static final LoginPresenter_Factory INSTANCE = new LoginPresenter_Factory();

  @Override
  public LoginPresenter get() {
    return new LoginPresenter();
  }

  public static LoginPresenter_Factory create() {
    return INSTANCE;
  }

  public static LoginPresenter newLoginPresenter() {
    return new LoginPresenter();
  }
}
