/*
 * Gives a ConfirmationInformationActivity its presenter. The injector keeps a provider, and on
 * each injectMembers call it takes a presenter from that provider and passes it to the base MVP
 * activity's injection helper.
 */
package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationInformationActivity_MembersInjector implements MembersInjector<ConfirmationInformationActivity> {
  private final Provider<ConfirmationInformationPresenter> mPresenterProvider;

  public ConfirmationInformationActivity_MembersInjector(
      Provider<ConfirmationInformationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfirmationInformationActivity> create(
      Provider<ConfirmationInformationPresenter> mPresenterProvider) {
    return new ConfirmationInformationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfirmationInformationActivity instance) {
    // The provider is asked again on every call, so whether the activity gets a new or a shared
    // presenter depends on how the provider is scoped.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
