/*
 * Supplies a PhoneBookTxlActivity with its presenter: the provider given at construction is asked
 * for a presenter on each injectMembers call, and the result goes to
 * BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneBookTxlActivity_MembersInjector implements MembersInjector<PhoneBookTxlActivity> {
  private final Provider<PhoneBookTxlPresenter> mPresenterProvider;

  public PhoneBookTxlActivity_MembersInjector(Provider<PhoneBookTxlPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PhoneBookTxlActivity> create(Provider<PhoneBookTxlPresenter> mPresenterProvider) {
    return new PhoneBookTxlActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PhoneBookTxlActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
