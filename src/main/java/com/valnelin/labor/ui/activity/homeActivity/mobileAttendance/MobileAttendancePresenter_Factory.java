/*
 * Supplies MobileAttendancePresenter instances through Dagger's Factory interface. create always
 * hands back one shared factory, while get and the static helper each build a new presenter.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance;

import dagger.internal.Factory;

public final class MobileAttendancePresenter_Factory implements Factory<MobileAttendancePresenter> {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final MobileAttendancePresenter_Factory INSTANCE =
      new MobileAttendancePresenter_Factory();

  @Override
  public MobileAttendancePresenter get() {
    return new MobileAttendancePresenter();
  }

  public static MobileAttendancePresenter_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link MobileAttendancePresenter#MobileAttendancePresenter()}. */
  public static MobileAttendancePresenter newMobileAttendancePresenter() {
    return new MobileAttendancePresenter();
  }
}
