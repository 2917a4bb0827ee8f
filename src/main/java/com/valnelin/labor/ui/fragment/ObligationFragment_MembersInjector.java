/*
 * Dagger members injector for ObligationFragment: each injectMembers call takes one
 * OrderListPresenter from the provider and stores it through the base fragment's presenter
 * injector. Whether each call gets a new presenter depends on how the provider is scoped.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObligationFragment_MembersInjector implements MembersInjector<ObligationFragment> {
  private final Provider<OrderListPresenter> mPresenterProvider;

  public ObligationFragment_MembersInjector(Provider<OrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ObligationFragment> create(
      Provider<OrderListPresenter> mPresenterProvider) {
    return new ObligationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ObligationFragment instance) {
    // This is the only member set here; the view fields come from the view binding instead.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
