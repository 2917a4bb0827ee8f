/*
 * Gives a ConfirmOrderActivity its presenter. It holds one Provider, and each injectMembers call
 * takes a presenter from that Provider and stores it through
 * BaseMvpActivity_MembersInjector.injectMPresenter into the field the activity reads as
 * mPresenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.ConfirmOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmOrderActivity_MembersInjector implements MembersInjector<ConfirmOrderActivity> {
  private final Provider<ConfirmOrderPresenter> mPresenterProvider;

  public ConfirmOrderActivity_MembersInjector(Provider<ConfirmOrderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfirmOrderActivity> create(
      Provider<ConfirmOrderPresenter> mPresenterProvider) {
    return new ConfirmOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfirmOrderActivity instance) {
    // Calls the Provider once for each injected activity.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
