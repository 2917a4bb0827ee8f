/*
 * Puts a MobileAttendancePresenter into MobileAttendanceTenActivity's mPresenter field through
 * Dagger member injection. The provider given to create is kept and asked again on each
 * injectMembers call.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileAttendanceTenActivity_MembersInjector implements MembersInjector<MobileAttendanceTenActivity> {
  private final Provider<MobileAttendancePresenter> mPresenterProvider;

  public MobileAttendanceTenActivity_MembersInjector(
      Provider<MobileAttendancePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MobileAttendanceTenActivity> create(
      Provider<MobileAttendancePresenter> mPresenterProvider) {
    return new MobileAttendanceTenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MobileAttendanceTenActivity instance) {
    // Sets the field through the base activity's injector, because mPresenter is declared on
    // BaseMvpActivity and not on this activity.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
