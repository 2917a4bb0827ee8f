/*
 * Provides SelfIntroductionPresenter instances for injection. create returns one shared factory,
 * while get and newSelfIntroductionPresenter build a fresh presenter on every call.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import dagger.internal.Factory;

public final class SelfIntroductionPresenter_Factory
    implements Factory<SelfIntroductionPresenter> {
  private static final SelfIntroductionPresenter_Factory INSTANCE = new SelfIntroductionPresenter_Factory();

  @Override
  public SelfIntroductionPresenter get() {
    return new SelfIntroductionPresenter();
  }

  public static SelfIntroductionPresenter_Factory create() {
    return INSTANCE;
  }

  public static SelfIntroductionPresenter newSelfIntroductionPresenter() {
    return new SelfIntroductionPresenter();
  }
}
