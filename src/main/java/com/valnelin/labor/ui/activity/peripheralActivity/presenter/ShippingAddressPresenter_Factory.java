/*
 * Supplies ShippingAddressPresenter instances to Dagger: one stateless factory instance is shared,
 * and every get call builds a new presenter rather than reusing an earlier one.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class ShippingAddressPresenter_Factory implements Factory<ShippingAddressPresenter> {
  private static final ShippingAddressPresenter_Factory INSTANCE = new ShippingAddressPresenter_Factory();

  @Override
  public ShippingAddressPresenter get() {
    return newShippingAddressPresenter();
  }

  public static ShippingAddressPresenter_Factory create() {
    return INSTANCE;
  }

  public static ShippingAddressPresenter newShippingAddressPresenter() {
    return new ShippingAddressPresenter();
  }
}
