/*
 * Supplies ProjectListPresenter instances. create returns one shared factory, and both get and
 * newProjectListPresenter build a new presenter on every call, since its constructor takes no
 * arguments.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import dagger.internal.Factory;

public final class ProjectListPresenter_Factory implements Factory<ProjectListPresenter> {
    private static final ProjectListPresenter_Factory INSTANCE = new ProjectListPresenter_Factory();

    @Override
    public ProjectListPresenter get() {
        return new ProjectListPresenter();
    }

    public static ProjectListPresenter_Factory create() {
        return INSTANCE;
    }

    public static ProjectListPresenter newProjectListPresenter() {
        return new ProjectListPresenter();
    }
}
