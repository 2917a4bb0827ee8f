/*
 * Injects the presenter into CityPickerActivity for dependency injection. The provider given to
 * the constructor or to create() is kept. Each injectMembers call takes one presenter from that
 * provider and passes it to the base activity's injector, which sets the mPresenter field.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityPickerActivity_MembersInjector implements MembersInjector<CityPickerActivity> {
  private final Provider<CityPickerPresenter> mPresenterProvider;

  public CityPickerActivity_MembersInjector(Provider<CityPickerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CityPickerActivity> create(
      Provider<CityPickerPresenter> mPresenterProvider) {
    return new CityPickerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CityPickerActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
