/*
 * Dagger members injector for the fragment. injectMembers takes an OrderListPresenter from the
 * provider on each call and passes it to the base fragment's presenter injector, and create is a
 * static factory that wraps the same constructor.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitReceivingFragment_MembersInjector implements MembersInjector<WaitReceivingFragment> {
  private final Provider<OrderListPresenter> mPresenterProvider;

  public WaitReceivingFragment_MembersInjector(Provider<OrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WaitReceivingFragment> create(
      Provider<OrderListPresenter> mPresenterProvider) {
    return new WaitReceivingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WaitReceivingFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
