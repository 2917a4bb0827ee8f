/*
 * Dagger members injector for PeripheralFragment: each injectMembers call takes one
 * PeripheralPresenter from the provider and stores it through the base fragment's presenter
 * injector. Whether a presenter is shared depends on the provider's scope.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.PeripheralPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeripheralFragment_MembersInjector implements MembersInjector<PeripheralFragment> {
  private final Provider<PeripheralPresenter> mPresenterProvider;

  public PeripheralFragment_MembersInjector(Provider<PeripheralPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PeripheralFragment> create(
      Provider<PeripheralPresenter> mPresenterProvider) {
    return new PeripheralFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PeripheralFragment instance) {
    // The presenter is the only member injected; views are bound separately.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
