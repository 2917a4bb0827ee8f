/*
 * Supplies ConferenceFragmentPresenter instances. The presenter has no dependencies, so one shared
 * factory INSTANCE suffices, while get and newConferenceFragmentPresenter each build a new
 * presenter.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import dagger.internal.Factory;

public final class ConferenceFragmentPresenter_Factory
    implements Factory<ConferenceFragmentPresenter> {
  private static final ConferenceFragmentPresenter_Factory INSTANCE =
      new ConferenceFragmentPresenter_Factory();

  @Override
  public ConferenceFragmentPresenter get() {
    return new ConferenceFragmentPresenter();
  }

  public static ConferenceFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static ConferenceFragmentPresenter newConferenceFragmentPresenter() {
    return new ConferenceFragmentPresenter();
  }
}
