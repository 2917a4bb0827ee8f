/*
 * Gives the vocational skills activity its presenter: injectMembers pulls one from the provider
 * and passes it to the base activity's injector. This is reached when the activity's initInject
 * asks its component to inject it.
 */
package com.valnelin.labor.ui.activity.mineActivity.vocationalSkills;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VocationalSkillsActivity_MembersInjector
    implements MembersInjector<VocationalSkillsActivity> {
  private final Provider<VocationalSkillsPresenter> mPresenterProvider;

  public VocationalSkillsActivity_MembersInjector(
      Provider<VocationalSkillsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VocationalSkillsActivity> create(
      Provider<VocationalSkillsPresenter> mPresenterProvider) {
    return new VocationalSkillsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VocationalSkillsActivity instance) {
    // The provider is asked afresh on every call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
