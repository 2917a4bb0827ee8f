/*
 * Dagger factory for the presenter: each get builds a new presenter, and one stateless factory
 * instance is shared, since the constructor takes no arguments.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import dagger.internal.Factory;

public final class HistorySheetPresenter_Factory implements Factory<HistorySheetPresenter> {
  private static final HistorySheetPresenter_Factory INSTANCE = new HistorySheetPresenter_Factory();

  @Override
  public HistorySheetPresenter get() {
    return new HistorySheetPresenter();
  }

  public static HistorySheetPresenter_Factory create() {
    return INSTANCE;
  }

  public static HistorySheetPresenter newHistorySheetPresenter() {
    return new HistorySheetPresenter();
  }
}
