/*
 * Dagger factory for WorkersDataPresenter. The presenter has no dependencies, so create returns
 * one shared INSTANCE, while get and newWorkersDataPresenter each build a new presenter.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkersDataPresenter_Factory implements Factory<WorkersDataPresenter> {
  private static final WorkersDataPresenter_Factory INSTANCE = new WorkersDataPresenter_Factory();

  @Override
  public WorkersDataPresenter get() {
    return new WorkersDataPresenter();
  }

  public static WorkersDataPresenter_Factory create() {
    return INSTANCE;
  }

  public static WorkersDataPresenter newWorkersDataPresenter() {
    return new WorkersDataPresenter();
  }
}
