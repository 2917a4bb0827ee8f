/*
 * Dagger factory for JbxxSelectJobPresenter. create always returns the one shared factory, while
 * get and newJbxxSelectJobPresenter each build a new presenter, so no presenter instance is
 * reused.
 */
package com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob;

import dagger.internal.Factory;

public final class JbxxSelectJobPresenter_Factory implements Factory<JbxxSelectJobPresenter> {
  private static final JbxxSelectJobPresenter_Factory INSTANCE = new JbxxSelectJobPresenter_Factory();

  @Override
  public JbxxSelectJobPresenter get() {
    return new JbxxSelectJobPresenter();
  }

  public static JbxxSelectJobPresenter_Factory create() {
    return INSTANCE;
  }

  public static JbxxSelectJobPresenter newJbxxSelectJobPresenter() {
    return new JbxxSelectJobPresenter();
  }
}
