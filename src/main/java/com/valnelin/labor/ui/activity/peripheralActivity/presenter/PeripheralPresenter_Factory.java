/*
 * Hands PeripheralPresenter instances to Dagger. The factory has nothing to inject, so create()
 * reuses one static INSTANCE, and get() or newPeripheralPresenter() return a brand-new presenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class PeripheralPresenter_Factory implements Factory<PeripheralPresenter> {
  private static final PeripheralPresenter_Factory INSTANCE = new PeripheralPresenter_Factory();

  @Override
  public PeripheralPresenter get() {
    return new PeripheralPresenter();
  }

  public static PeripheralPresenter_Factory create() {
    return INSTANCE;
  }

  public static PeripheralPresenter newPeripheralPresenter() {
    return new PeripheralPresenter();
  }
}
