/*
 * Supplies PhoneBookTxlPresenter instances for Dagger. The presenter takes no arguments, so get()
 * and newPhoneBookTxlPresenter() each build a new one, while create() always returns the single
 * factory held in INSTANCE.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import dagger.internal.Factory;

public final class PhoneBookTxlPresenter_Factory implements Factory<PhoneBookTxlPresenter> {
  private static final PhoneBookTxlPresenter_Factory INSTANCE = new PhoneBookTxlPresenter_Factory();

  @Override
  public PhoneBookTxlPresenter get() {
    return new PhoneBookTxlPresenter();
  }

  public static PhoneBookTxlPresenter_Factory create() {
    return INSTANCE;
  }

  public static PhoneBookTxlPresenter newPhoneBookTxlPresenter() {
    return new PhoneBookTxlPresenter();
  }
}
