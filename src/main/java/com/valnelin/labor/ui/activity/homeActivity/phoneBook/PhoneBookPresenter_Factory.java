/*
 * Dagger factory for PhoneBookPresenter. The factory holds no state, so create returns one shared
 * instance. get and newPhoneBookPresenter each build a new presenter with the no-argument
 * constructor.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import dagger.internal.Factory;

public final class PhoneBookPresenter_Factory implements Factory<PhoneBookPresenter> {
  private static final PhoneBookPresenter_Factory INSTANCE = new PhoneBookPresenter_Factory();

  @Override
  public PhoneBookPresenter get() {
    return new PhoneBookPresenter();
  }

  public static PhoneBookPresenter_Factory create() {
    return INSTANCE;
  }

  public static PhoneBookPresenter newPhoneBookPresenter() {
    return new PhoneBookPresenter();
  }
}
