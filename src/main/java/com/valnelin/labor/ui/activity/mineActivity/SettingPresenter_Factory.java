/*
 * Supplies SettingPresenter instances for Dagger. get() and newSettingPresenter() each build a new
 * presenter, while create() always returns the single factory held in INSTANCE.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import dagger.internal.Factory;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private static final SettingPresenter_Factory INSTANCE = new SettingPresenter_Factory();

  @Override
  public SettingPresenter get() {
    return new SettingPresenter();
  }

  public static SettingPresenter_Factory create() {
    return INSTANCE;
  }

  public static SettingPresenter newSettingPresenter() {
    return new SettingPresenter();
  }
}
