/*
 * Dagger Factory for SystemMesgHomePresenter: create() returns one shared INSTANCE, while get()
 * and newSystemMesgHomePresenter() each build a fresh presenter with no dependencies.
 */
package com.valnelin.labor.ui.activity.homeActivity;

import dagger.internal.Factory;

public final class SystemMesgHomePresenter_Factory implements Factory<SystemMesgHomePresenter> {
  private static final SystemMesgHomePresenter_Factory INSTANCE =
      new SystemMesgHomePresenter_Factory();

  @Override
  public SystemMesgHomePresenter get() {
    return new SystemMesgHomePresenter();
  }

  public static SystemMesgHomePresenter_Factory create() {
    return INSTANCE;
  }

  public static SystemMesgHomePresenter newSystemMesgHomePresenter() {
    return new SystemMesgHomePresenter();
  }
}
