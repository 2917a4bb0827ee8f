/*
 * Gives Dagger OrderPresenter instances. create() returns the single shared stateless INSTANCE,
 * while get() and newOrderPresenter() build a fresh presenter each time.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
  private static final OrderPresenter_Factory INSTANCE = new OrderPresenter_Factory();

  @Override
  public OrderPresenter get() {
    return new OrderPresenter();
  }

  public static OrderPresenter_Factory create() {
    return INSTANCE;
  }

  public static OrderPresenter newOrderPresenter() {
    return new OrderPresenter();
  }
}
