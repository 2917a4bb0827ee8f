/*
 * Injects the activity's presenter. Each injectMembers call takes a FeedBackPresenter from the
 * provider and passes it to BaseMvpActivity_MembersInjector.injectMPresenter, which sets
 * mPresenter on the base activity. create only wraps the provider.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<FeedBackPresenter> mPresenterProvider;

  public FeedBackActivity_MembersInjector(Provider<FeedBackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedBackActivity> create(
      Provider<FeedBackPresenter> mPresenterProvider) {
    return new FeedBackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
