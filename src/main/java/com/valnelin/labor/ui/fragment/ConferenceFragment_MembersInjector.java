/*
 * Supplies a ConferenceFragment with its presenter. The provider is stored at construction, and
 * each injectMembers call takes a presenter from it and hands it to the shared base-fragment
 * injector, which sets the fragment's mPresenter.
 */
package com.valnelin.labor.ui.fragment;

import com.valnelin.labor.base.BaseMvpFragment_MembersInjector;
import com.valnelin.labor.ui.activity.conferenceActivity.ConferenceFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceFragment_MembersInjector implements MembersInjector<ConferenceFragment> {
  private final Provider<ConferenceFragmentPresenter> mPresenterProvider;

  public ConferenceFragment_MembersInjector(
      Provider<ConferenceFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConferenceFragment> create(
      Provider<ConferenceFragmentPresenter> mPresenterProvider) {
    return new ConferenceFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConferenceFragment instance) {
    // The fragment's initData calls mPresenter, so this has to run before the first query.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
