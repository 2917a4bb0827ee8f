/*
 * Dagger factory for FriendInfoPresenter: get() and newFriendInfoPresenter() each build a fresh
 * presenter with no dependencies, while create() returns one shared factory instance.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import dagger.internal.Factory;

public final class FriendInfoPresenter_Factory implements Factory<FriendInfoPresenter> {
  private static final FriendInfoPresenter_Factory INSTANCE = new FriendInfoPresenter_Factory();

  @Override
  public FriendInfoPresenter get() {
    return new FriendInfoPresenter();
  }

  public static FriendInfoPresenter_Factory create() {
    return INSTANCE;
  }

  public static FriendInfoPresenter newFriendInfoPresenter() {
    return new FriendInfoPresenter();
  }
}
