/*
 * Dagger members injector that fills a fragment's presenter field. injectMembers takes a presenter
 * from the provider on every call and passes it to the base fragment's injector. Whether instances
 * are shared between fragments depends on the provider's scope.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The provider is kept and queried on every injectMembers call, never at construction time.
 */
public final class WaitEvaluateFragment_MembersInjector implements MembersInjector<WaitEvaluateFragment> {
  private final Provider<OrderListPresenter> mPresenterProvider;

  public WaitEvaluateFragment_MembersInjector(Provider<OrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WaitEvaluateFragment> create(
      Provider<OrderListPresenter> mPresenterProvider) {
    return new WaitEvaluateFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WaitEvaluateFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
