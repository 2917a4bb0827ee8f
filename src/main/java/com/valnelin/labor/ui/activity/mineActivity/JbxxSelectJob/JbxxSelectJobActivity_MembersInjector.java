/*
 * Dagger members injector for JbxxSelectJobActivity. It keeps a provider of SelectJobPresenter. On
 * each injectMembers call it takes one presenter from the provider and sets it on the activity
 * through BaseMvpActivity_MembersInjector.
 */
package com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;
import com.valnelin.labor.ui.activity.conferenceActivity.selectJob.SelectJobPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JbxxSelectJobActivity_MembersInjector implements MembersInjector<JbxxSelectJobActivity> {
  private final Provider<SelectJobPresenter> mPresenterProvider;

  public JbxxSelectJobActivity_MembersInjector(Provider<SelectJobPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JbxxSelectJobActivity> create(
      Provider<SelectJobPresenter> mPresenterProvider) {
    return new JbxxSelectJobActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JbxxSelectJobActivity instance) {
    // Calls get() once per injection; whether that yields a new or shared presenter depends on how
    // the provider is bound.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
