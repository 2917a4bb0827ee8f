/*
 * Gives a ProjectExperienceActivity its presenter. injectMembers takes an instance from the
 * provider passed at construction and hands it to
 * BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.valnelin.labor.ui.activity.mineActivity.projectExperience;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectExperienceActivity_MembersInjector implements MembersInjector<ProjectExperienceActivity> {
  private final Provider<ProjectExperiencePresenter> mPresenterProvider;

  public ProjectExperienceActivity_MembersInjector(
      Provider<ProjectExperiencePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProjectExperienceActivity> create(
      Provider<ProjectExperiencePresenter> mPresenterProvider) {
    return new ProjectExperienceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProjectExperienceActivity instance) {
    // The provider decides whether each call yields a new presenter or a shared one.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
