/*
 * Supplies FeedBackPresenter instances. A single shared factory is returned by create, and each
 * get or newFeedBackPresenter call builds a new presenter with the no-argument constructor.
 */
package com.valnelin.labor.ui.activity.mineActivity.feedBack;

import dagger.internal.Factory;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
  private static final FeedBackPresenter_Factory INSTANCE = new FeedBackPresenter_Factory();

  @Override
  public FeedBackPresenter get() {
    return new FeedBackPresenter();
  }

  public static FeedBackPresenter_Factory create() {
    return INSTANCE;
  }

  public static FeedBackPresenter newFeedBackPresenter() {
    return new FeedBackPresenter();
  }
}
