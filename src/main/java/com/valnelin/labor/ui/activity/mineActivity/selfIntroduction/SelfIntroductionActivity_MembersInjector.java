/*
 * Supplies the self-introduction activity with its presenter: injectMembers takes a presenter from
 * the provider and hands it to the base activity's injector. The activity's initInject reaches
 * this through its component.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelfIntroductionActivity_MembersInjector
    implements MembersInjector<SelfIntroductionActivity> {
  private final Provider<SelfIntroductionPresenter> mPresenterProvider;

  public SelfIntroductionActivity_MembersInjector(
      Provider<SelfIntroductionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelfIntroductionActivity> create(
      Provider<SelfIntroductionPresenter> mPresenterProvider) {
    return new SelfIntroductionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelfIntroductionActivity instance) {
    // The provider is asked afresh on every call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
