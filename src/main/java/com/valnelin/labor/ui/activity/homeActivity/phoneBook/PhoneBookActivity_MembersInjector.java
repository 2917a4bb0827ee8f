/*
 * Dagger members injector for PhoneBookActivity. Each injectMembers call takes a presenter from
 * the provider and stores it through the base activity's injector. That fills the mPresenter field
 * that initData calls.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneBookActivity_MembersInjector implements MembersInjector<PhoneBookActivity> {
  private final Provider<PhoneBookPresenter> mPresenterProvider;

  public PhoneBookActivity_MembersInjector(Provider<PhoneBookPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PhoneBookActivity> create(
      Provider<PhoneBookPresenter> mPresenterProvider) {
    return new PhoneBookActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PhoneBookActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
