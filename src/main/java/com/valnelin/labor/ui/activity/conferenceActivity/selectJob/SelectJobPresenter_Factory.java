/*
 * Dagger Factory for SelectJobPresenter: a shared stateless instance whose get returns a new
 * presenter each call, since the presenter has a no-argument injectable constructor.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import dagger.internal.Factory;

public final class SelectJobPresenter_Factory implements Factory<SelectJobPresenter> {
  /**
   * Holds no state, so one instance serves every create call.
   */
  private static final SelectJobPresenter_Factory INSTANCE = new SelectJobPresenter_Factory();

  @Override
  public SelectJobPresenter get() {
    return new SelectJobPresenter();
  }

  public static SelectJobPresenter_Factory create() {
    return INSTANCE;
  }

  public static SelectJobPresenter newSelectJobPresenter() {
    return new SelectJobPresenter();
  }
}
