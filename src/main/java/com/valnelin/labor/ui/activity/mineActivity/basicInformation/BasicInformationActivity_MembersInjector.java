/*
 * Puts a presenter into the activity for Dagger injection. Each injectMembers call takes one
 * presenter from the provider and hands it to BaseMvpActivity_MembersInjector.injectMPresenter,
 * which sets the activity's inherited presenter field.
 */
package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicInformationActivity_MembersInjector implements MembersInjector<BasicInformationActivity> {
  private final Provider<BasicInformationPresenter> mPresenterProvider;

  public BasicInformationActivity_MembersInjector(
      Provider<BasicInformationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that wraps the provider.
   */
  public static MembersInjector<BasicInformationActivity> create(
      Provider<BasicInformationPresenter> mPresenterProvider) {
    return new BasicInformationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BasicInformationActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
