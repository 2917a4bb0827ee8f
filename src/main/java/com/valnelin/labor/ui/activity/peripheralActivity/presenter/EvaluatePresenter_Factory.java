/*
 * Dagger factory for EvaluatePresenter. create() returns one shared stateless factory, while get()
 * and newEvaluatePresenter() each return a fresh presenter with no scoping.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class EvaluatePresenter_Factory implements Factory<EvaluatePresenter> {
  /**
   * Built once and shared, since there are no provider fields to hold.
   */
  private static final EvaluatePresenter_Factory INSTANCE = new EvaluatePresenter_Factory();

  @Override
  public EvaluatePresenter get() {
    return new EvaluatePresenter();
  }

  public static EvaluatePresenter_Factory create() {
    return INSTANCE;
  }

  public static EvaluatePresenter newEvaluatePresenter() {
    return new EvaluatePresenter();
  }
}
