/*
 * Supplies MineFragmentPresenter instances for Dagger. get() and newMineFragmentPresenter() each
 * build a new presenter, while create() always returns the single factory held in INSTANCE.
 */
package com.valnelin.labor.ui.activity.mineActivity;

import dagger.internal.Factory;

public final class MineFragmentPresenter_Factory implements Factory<MineFragmentPresenter> {
  private static final MineFragmentPresenter_Factory INSTANCE = new MineFragmentPresenter_Factory();

  @Override
  public MineFragmentPresenter get() {
    return new MineFragmentPresenter();
  }

  public static MineFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static MineFragmentPresenter newMineFragmentPresenter() {
    return new MineFragmentPresenter();
  }
}
