/*
 * Provides OrderListPresenter to Dagger. Because the factory is stateless, create() shares a
 * single INSTANCE, and both get() and newOrderListPresenter() construct a new presenter on every
 * call.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class OrderListPresenter_Factory implements Factory<OrderListPresenter> {
  private static final OrderListPresenter_Factory INSTANCE = new OrderListPresenter_Factory();

  @Override
  public OrderListPresenter get() {
    return new OrderListPresenter();
  }

  public static OrderListPresenter_Factory create() {
    return INSTANCE;
  }

  public static OrderListPresenter newOrderListPresenter() {
    return new OrderListPresenter();
  }
}
