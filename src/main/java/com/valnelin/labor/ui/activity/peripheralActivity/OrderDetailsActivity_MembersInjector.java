/*
 * Supplies OrderDetailsActivity with its presenter: the injector holds a provider and, on each
 * injectMembers call, takes one presenter from it and stores it through the base activity's
 * injector.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.OrderDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsActivity_MembersInjector implements MembersInjector<OrderDetailsActivity> {
  private final Provider<OrderDetailsPresenter> mPresenterProvider;

  public OrderDetailsActivity_MembersInjector(Provider<OrderDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderDetailsActivity> create(
      Provider<OrderDetailsPresenter> mPresenterProvider) {
    return new OrderDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailsActivity instance) {
    // get is called on every injection, so each activity receives whatever instance the provider
    // hands out at that moment.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
