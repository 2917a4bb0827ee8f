/*
 * Dagger MembersInjector for SelectJobActivity: it takes a SelectJobPresenter provider and, on
 * each injectMembers call, stores a fresh provider result as the activity's mPresenter through the
 * base-class injector.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectJobActivity_MembersInjector implements MembersInjector<SelectJobActivity> {
  private final Provider<SelectJobPresenter> mPresenterProvider;

  public SelectJobActivity_MembersInjector(Provider<SelectJobPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectJobActivity> create(
      Provider<SelectJobPresenter> mPresenterProvider) {
    return new SelectJobActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectJobActivity instance) {
    // The provider is asked for its instance on each injection call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
