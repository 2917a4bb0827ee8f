/*
 * Sets the activity's presenter: injectMembers takes one instance from the provider and passes it
 * to the base activity's injector for mPresenter. This must happen before the activity first calls
 * the presenter in initDta.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistorySheetActivity_MembersInjector implements MembersInjector<HistorySheetActivity> {
  private final Provider<HistorySheetPresenter> mPresenterProvider;

  public HistorySheetActivity_MembersInjector(Provider<HistorySheetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HistorySheetActivity> create(Provider<HistorySheetPresenter> mPresenterProvider) {  
      return new HistorySheetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HistorySheetActivity instance) {  
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
