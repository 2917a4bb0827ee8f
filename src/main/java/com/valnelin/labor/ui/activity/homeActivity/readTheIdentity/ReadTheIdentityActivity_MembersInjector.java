/*
 * Supplies the activity's presenter. injectMembers takes a value from the provider and sets it
 * through BaseMvpActivity_MembersInjector. The activity triggers this from initInject through its
 * component.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadTheIdentityActivity_MembersInjector implements MembersInjector<ReadTheIdentityActivity> {
  private final Provider<ReadTheIdentityPresenter> mPresenterProvider;

  public ReadTheIdentityActivity_MembersInjector(Provider<ReadTheIdentityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ReadTheIdentityActivity> create(Provider<ReadTheIdentityPresenter> mPresenterProvider) {
    return new ReadTheIdentityActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReadTheIdentityActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
