/*
 * Gives a MobileAttendanceActivity its presenter. Each injectMembers call takes one from the
 * stored provider and hands it to the base MVP activity's injection helper.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileAttendanceActivity_MembersInjector implements MembersInjector<MobileAttendanceActivity> {
  private final Provider<MobileAttendancePresenter> mPresenterProvider;

  public MobileAttendanceActivity_MembersInjector(
      Provider<MobileAttendancePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MobileAttendanceActivity> create(
      Provider<MobileAttendancePresenter> mPresenterProvider) {
    return new MobileAttendanceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MobileAttendanceActivity instance) {
    // A new provider.get() runs on each injection, so the provider's scope decides whether
    // presenters are shared.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
