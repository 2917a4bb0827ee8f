/*
 * Dagger member injector for WorkersDataActivity: each injectMembers call asks the presenter
 * provider for a WorkersDataPresenter and passes it to BaseMvpActivity_MembersInjector, which
 * stores it in the base activity's presenter field.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkersDataActivity_MembersInjector implements MembersInjector<WorkersDataActivity> {
  private final Provider<WorkersDataPresenter> mPresenterProvider;

  public WorkersDataActivity_MembersInjector(
      Provider<WorkersDataPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WorkersDataActivity> create(
      Provider<WorkersDataPresenter> mPresenterProvider) {
    return new WorkersDataActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WorkersDataActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
