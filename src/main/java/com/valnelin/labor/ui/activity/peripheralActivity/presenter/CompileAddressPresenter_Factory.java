package com.valnelin.labor.ui.activity.peripheralActivity.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for CompileAddressPresenter. It is stateless, so create() hands out the single
 * static instance. get() and newCompileAddressPresenter() each build a separate presenter.
 */
public final class CompileAddressPresenter_Factory implements Factory<CompileAddressPresenter> {
  /**
   * Created eagerly and shared, since the factory carries no dependencies.
   */
  private static final CompileAddressPresenter_Factory INSTANCE = new CompileAddressPresenter_Factory();

  @Override
  public CompileAddressPresenter get() {
    return new CompileAddressPresenter();
  }

  public static CompileAddressPresenter_Factory create() {
    return INSTANCE;
  }

  public static CompileAddressPresenter newCompileAddressPresenter() {
    return new CompileAddressPresenter();
  }
}
