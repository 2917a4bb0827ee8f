/*
 * Supplies LogisticsPresenter instances to Dagger. The factory holds no state, so create() hands
 * out one shared INSTANCE, while get() and newLogisticsPresenter() each build a fresh presenter.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

public final class LogisticsPresenter_Factory implements Factory<LogisticsPresenter> {
  private static final LogisticsPresenter_Factory INSTANCE = new LogisticsPresenter_Factory();

  @Override
  public LogisticsPresenter get() {
    return new LogisticsPresenter();
  }

  public static LogisticsPresenter_Factory create() {
    return INSTANCE;
  }

  public static LogisticsPresenter newLogisticsPresenter() {
    return new LogisticsPresenter();
  }
}
