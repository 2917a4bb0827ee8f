/*
 * Builds presenters for dependency injection. get and the static
 * newConfirmationInformationPresenter each return a new presenter on every call, while create
 * always returns the one shared factory.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import dagger.internal.Factory;

public final class ConfirmationInformationPresenter_Factory implements Factory<ConfirmationInformationPresenter> {
  /**
   * The factory holds no state, so a single instance serves every caller.
   */
  private static final ConfirmationInformationPresenter_Factory INSTANCE = new ConfirmationInformationPresenter_Factory();

  @Override
  public ConfirmationInformationPresenter get() {
    return new ConfirmationInformationPresenter();
  }

  public static ConfirmationInformationPresenter_Factory create() {
    return INSTANCE;
  }

  public static ConfirmationInformationPresenter newConfirmationInformationPresenter() {
    return new ConfirmationInformationPresenter();
  }
}
