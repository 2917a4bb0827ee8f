/*
 * Supplies CityPickerPresenter instances for dependency injection; create() returns one shared
 * stateless factory, while get() and the static helper build a new presenter on each call.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker;

import dagger.internal.Factory;

public final class CityPickerPresenter_Factory implements Factory<CityPickerPresenter> {
  private static final CityPickerPresenter_Factory INSTANCE = new CityPickerPresenter_Factory();

  @Override
  public CityPickerPresenter get() {
    return new CityPickerPresenter();
  }

  public static CityPickerPresenter_Factory create() {
    return INSTANCE;
  }

  public static CityPickerPresenter newCityPickerPresenter() {
    return new CityPickerPresenter();
  }
}
