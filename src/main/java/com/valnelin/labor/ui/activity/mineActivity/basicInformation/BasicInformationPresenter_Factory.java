/*
 * Dagger factory for the presenter, which needs no dependencies. create always returns one shared
 * factory instance, while get and newBasicInformationPresenter each build a new presenter.
 */
package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import dagger.internal.Factory;

public final class BasicInformationPresenter_Factory implements Factory<BasicInformationPresenter> {
  private static final BasicInformationPresenter_Factory INSTANCE = new BasicInformationPresenter_Factory();

  @Override
  public BasicInformationPresenter get() {
    return new BasicInformationPresenter();
  }

  public static BasicInformationPresenter_Factory create() {
    return INSTANCE;
  }

  public static BasicInformationPresenter newBasicInformationPresenter() {
    return new BasicInformationPresenter();
  }
}
