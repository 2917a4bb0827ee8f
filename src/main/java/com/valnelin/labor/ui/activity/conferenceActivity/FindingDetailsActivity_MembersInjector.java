/*
 * Injects FindingDetailsActivity by taking a presenter from the supplied Provider and passing it
 * to BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindingDetailsActivity_MembersInjector
    implements MembersInjector<FindingDetailsActivity> {
  private final Provider<FindingDetailsPresenter> mPresenterProvider;

  public FindingDetailsActivity_MembersInjector(
      Provider<FindingDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindingDetailsActivity> create(
      Provider<FindingDetailsPresenter> mPresenterProvider) {
    return new FindingDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindingDetailsActivity instance) {
    // The provider is asked again on every injectMembers call, so whether presenters are shared
    // depends on that provider.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
