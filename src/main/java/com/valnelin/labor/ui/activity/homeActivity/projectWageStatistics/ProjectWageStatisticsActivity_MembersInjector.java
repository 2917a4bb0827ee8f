/*
 * Dagger member injector for the activity: it holds a provider of the presenter and, on each
 * injectMembers call, takes a presenter from it and hands it to the base activity's injector to
 * set mPresenter.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectWageStatisticsActivity_MembersInjector implements MembersInjector<ProjectWageStatisticsActivity> {
  private final Provider<ProjectWageStatisticsPresenter> mPresenterProvider;

  public ProjectWageStatisticsActivity_MembersInjector(
      Provider<ProjectWageStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProjectWageStatisticsActivity> create(
      Provider<ProjectWageStatisticsPresenter> mPresenterProvider) {
    return new ProjectWageStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProjectWageStatisticsActivity instance) {
    // Provider.get runs on every call, and whether it yields a new instance depends on the
    // provider.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
