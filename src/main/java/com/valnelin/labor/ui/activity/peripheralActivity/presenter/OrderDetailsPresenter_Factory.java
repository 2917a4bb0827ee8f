/*
 * Supplies OrderDetailsPresenter instances to Dagger. There are no dependencies to hold, so
 * create() returns one shared INSTANCE, and get() and newOrderDetailsPresenter() each return a new
 * presenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class OrderDetailsPresenter_Factory implements Factory<OrderDetailsPresenter> {
  private static final OrderDetailsPresenter_Factory INSTANCE = new OrderDetailsPresenter_Factory();

  @Override
  public OrderDetailsPresenter get() {
    return new OrderDetailsPresenter();
  }

  public static OrderDetailsPresenter_Factory create() {
    return INSTANCE;
  }

  public static OrderDetailsPresenter newOrderDetailsPresenter() {
    return new OrderDetailsPresenter();
  }
}
