/*
 * Supplies VocationalSkillsPresenter instances for injection. create always returns the single
 * shared factory, while get and newVocationalSkillsPresenter build a new presenter on every call,
 * so each injected activity gets its own.
 */
package com.valnelin.labor.ui.activity.mineActivity.vocationalSkills;

import dagger.internal.Factory;

public final class VocationalSkillsPresenter_Factory
    implements Factory<VocationalSkillsPresenter> {
  private static final VocationalSkillsPresenter_Factory INSTANCE = new VocationalSkillsPresenter_Factory();

  @Override
  public VocationalSkillsPresenter get() {
    return new VocationalSkillsPresenter();
  }

  public static VocationalSkillsPresenter_Factory create() {
    return INSTANCE;
  }

  public static VocationalSkillsPresenter newVocationalSkillsPresenter() {
    return new VocationalSkillsPresenter();
  }
}
