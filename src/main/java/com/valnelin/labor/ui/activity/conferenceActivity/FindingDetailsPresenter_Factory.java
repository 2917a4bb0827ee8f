/*
 * Supplies FindingDetailsPresenter instances for dependency injection; create() returns one shared
 * stateless factory, while get() and the static helper each build a new presenter on every call.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import dagger.internal.Factory;

public final class FindingDetailsPresenter_Factory implements Factory<FindingDetailsPresenter> {
  private static final FindingDetailsPresenter_Factory INSTANCE = new FindingDetailsPresenter_Factory();

  @Override
  public FindingDetailsPresenter get() {
    return new FindingDetailsPresenter();
  }

  public static FindingDetailsPresenter_Factory create() {
    return INSTANCE;
  }

  public static FindingDetailsPresenter newFindingDetailsPresenter() {
    return new FindingDetailsPresenter();
  }
}
