/*
 * Dagger factory for CommentPresenter. The factory itself holds no state, so one shared instance
 * is returned by create(). Each get() or newCommentPresenter() call builds a new, unscoped
 * presenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
  /**
   * Stateless, so a single eagerly created instance can be shared by all callers.
   */
  private static final CommentPresenter_Factory INSTANCE = new CommentPresenter_Factory();

  @Override
  public CommentPresenter get() {
    return new CommentPresenter();
  }

  public static CommentPresenter_Factory create() {
    return INSTANCE;
  }

  public static CommentPresenter newCommentPresenter() {
    return new CommentPresenter();
  }
}
