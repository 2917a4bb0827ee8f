/*
 * Lets Dagger set the activity's presenter: injectMembers takes one FriendInfoPresenter from the
 * provider and stores it through the base activity's injector, and create builds this injector
 * around that provider.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendInfoActivity_MembersInjector implements MembersInjector<FriendInfoActivity> {
  private final Provider<FriendInfoPresenter> mPresenterProvider;

  public FriendInfoActivity_MembersInjector(Provider<FriendInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendInfoActivity> create(
      Provider<FriendInfoPresenter> mPresenterProvider) {
    return new FriendInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendInfoActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
