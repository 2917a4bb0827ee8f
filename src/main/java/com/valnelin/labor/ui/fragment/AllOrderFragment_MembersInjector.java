/*
 * Fills the fragment's presenter: it holds a provider of OrderListPresenter, and each
 * injectMembers call takes one presenter from it and assigns it through the base fragment's
 * injector, which owns the mPresenter field.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllOrderFragment_MembersInjector implements MembersInjector<AllOrderFragment> {
  private final Provider<OrderListPresenter> mPresenterProvider;

  public AllOrderFragment_MembersInjector(Provider<OrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AllOrderFragment> create(
      Provider<OrderListPresenter> mPresenterProvider) {
    return new AllOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AllOrderFragment instance) {
    // get is called once per injection; whether it returns a shared or a new presenter depends on
    // the provider's binding.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
