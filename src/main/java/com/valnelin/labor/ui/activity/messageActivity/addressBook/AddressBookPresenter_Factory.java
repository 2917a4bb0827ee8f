/*
 * Supplies AddressBookPresenter instances to Dagger. create() always returns the one stateless
 * factory, while get() and newAddressBookPresenter() each build a new presenter on every call, so
 * no presenter is shared.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import dagger.internal.Factory;

public final class AddressBookPresenter_Factory implements Factory<AddressBookPresenter> {
  private static final AddressBookPresenter_Factory INSTANCE = new AddressBookPresenter_Factory();

  @Override
  public AddressBookPresenter get() {
    return new AddressBookPresenter();
  }

  public static AddressBookPresenter_Factory create() {
    return INSTANCE;
  }

  public static AddressBookPresenter newAddressBookPresenter() {
    return new AddressBookPresenter();
  }
}
