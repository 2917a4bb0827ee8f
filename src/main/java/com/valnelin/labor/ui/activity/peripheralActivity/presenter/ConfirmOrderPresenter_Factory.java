/*
 * Dagger factory for ConfirmOrderPresenter. Because the presenter needs no dependencies, create()
 * returns one shared static factory. Each get() or newConfirmOrderPresenter() call makes a new,
 * unscoped instance.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class ConfirmOrderPresenter_Factory implements Factory<ConfirmOrderPresenter> {
  /**
   * Eager singleton factory; it is safe to share only because it holds no per-request state.
   */
  private static final ConfirmOrderPresenter_Factory INSTANCE = new ConfirmOrderPresenter_Factory();

  @Override
  public ConfirmOrderPresenter get() {
    return new ConfirmOrderPresenter();
  }

  public static ConfirmOrderPresenter_Factory create() {
    return INSTANCE;
  }

  public static ConfirmOrderPresenter newConfirmOrderPresenter() {
    return new ConfirmOrderPresenter();
  }
}
