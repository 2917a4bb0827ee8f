/*
 * Dagger factory for the presenter: create returns one shared stateless instance, and get and the
 * static helper each build a new presenter with its no-argument constructor.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics;

import dagger.internal.Factory;

public final class ProjectWageStatisticsPresenter_Factory implements Factory<ProjectWageStatisticsPresenter> {
  private static final ProjectWageStatisticsPresenter_Factory INSTANCE = new ProjectWageStatisticsPresenter_Factory();

  @Override
  public ProjectWageStatisticsPresenter get() {
    return new ProjectWageStatisticsPresenter();
  }

  public static ProjectWageStatisticsPresenter_Factory create() {
    return INSTANCE;
  }

  public static ProjectWageStatisticsPresenter newProjectWageStatisticsPresenter() {
    return new ProjectWageStatisticsPresenter();
  }
}
