/*
 * Builds ProjectExperiencePresenter instances for injection. create always returns one shared
 * factory instance, while get and newProjectExperiencePresenter each construct a new presenter
 * with no arguments.
 */
package com.valnelin.labor.ui.activity.mineActivity.projectExperience;

import dagger.internal.Factory;

public final class ProjectExperiencePresenter_Factory implements Factory<ProjectExperiencePresenter> {
  private static final ProjectExperiencePresenter_Factory INSTANCE = new ProjectExperiencePresenter_Factory();

  @Override
  public ProjectExperiencePresenter get() {
    return new ProjectExperiencePresenter();
  }

  public static ProjectExperiencePresenter_Factory create() {
    return INSTANCE;
  }

  public static ProjectExperiencePresenter newProjectExperiencePresenter() {
    return new ProjectExperiencePresenter();
  }
}
