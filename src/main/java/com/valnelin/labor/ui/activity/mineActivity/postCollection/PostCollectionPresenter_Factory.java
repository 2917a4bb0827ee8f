/*
 * Supplies PostCollectionPresenter instances through one shared factory object; get and
 * newPostCollectionPresenter each build a new presenter with its no-argument constructor.
 */
package com.valnelin.labor.ui.activity.mineActivity.postCollection;

import dagger.internal.Factory;

public final class PostCollectionPresenter_Factory implements Factory<PostCollectionPresenter> {
  /**
   * The factory has no state, so create returns this single instance on every call.
   */
  private static final PostCollectionPresenter_Factory INSTANCE = new PostCollectionPresenter_Factory();

  @Override
  public PostCollectionPresenter get() {
    return newPostCollectionPresenter();
  }

  public static PostCollectionPresenter_Factory create() {
    return INSTANCE;
  }

  public static PostCollectionPresenter newPostCollectionPresenter() {
    return new PostCollectionPresenter();
  }
}
