/*
 * Supplies a LogisticsDetailsActivity with its LogisticsPresenter. The provider stored at
 * construction is asked for a presenter on each injectMembers call, and the result is assigned
 * through the base MVP activity's injector.
 */
package com.valnelin.labor.ui.activity.peripheralActivity;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.ui.activity.peripheralActivity.presenter.LogisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogisticsDetailsActivity_MembersInjector implements MembersInjector<LogisticsDetailsActivity> {
  private final Provider<LogisticsPresenter> mPresenterProvider;

  public LogisticsDetailsActivity_MembersInjector(Provider<LogisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LogisticsDetailsActivity> create(
      Provider<LogisticsPresenter> mPresenterProvider) {
    return new LogisticsDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LogisticsDetailsActivity instance) {
    // get() runs once per injection, so whether activities share a presenter depends on how the
    // provider is scoped.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
