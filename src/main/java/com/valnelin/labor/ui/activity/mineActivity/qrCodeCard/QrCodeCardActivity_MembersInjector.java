/*
 * Gives a QrCodeCardActivity its presenter. injectMembers asks the provider for a presenter on
 * each call and stores it through BaseMvpActivity_MembersInjector.injectMPresenter. The activity's
 * presenter field is therefore set only after this has run.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCodeCardActivity_MembersInjector implements MembersInjector<QrCodeCardActivity> {
  private final Provider<QrCodeCardPresenter> mPresenterProvider;  

  public QrCodeCardActivity_MembersInjector(Provider<QrCodeCardPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;  
  }

  public static MembersInjector<QrCodeCardActivity> create( Provider<QrCodeCardPresenter> mPresenterProvider) {
    return new QrCodeCardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QrCodeCardActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance,mPresenterProvider.get());
  }
}
