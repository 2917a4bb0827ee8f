/*
 * Puts a ProjectListPresenter into a ProjectListActivity. The provider is kept from construction,
 * and each injectMembers call passes whatever mPresenterProvider.get() returns to
 * BaseMvpActivity_MembersInjector.injectMPresenter, which assigns it to the activity.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectListActivity_MembersInjector implements MembersInjector<ProjectListActivity> {
    private final Provider<ProjectListPresenter> mPresenterProvider;

    public ProjectListActivity_MembersInjector(Provider<ProjectListPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ProjectListActivity> create(Provider<ProjectListPresenter> mPresenterProvider) {
        return new ProjectListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ProjectListActivity instance) {
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}//class end
