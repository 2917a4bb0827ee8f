/*
 * Builds ReadTheIdentityPresenter objects for the injector. create returns one shared factory,
 * while get and newReadTheIdentityPresenter each build a new presenter on every call.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import dagger.internal.Factory;

public final class ReadTheIdentityPresenter_Factory implements Factory<ReadTheIdentityPresenter> {
  private static final ReadTheIdentityPresenter_Factory INSTANCE = new ReadTheIdentityPresenter_Factory();

  @Override
  public ReadTheIdentityPresenter get() {
    return new ReadTheIdentityPresenter();
  }

  public static ReadTheIdentityPresenter_Factory create() {
    return INSTANCE;
  }

  public static ReadTheIdentityPresenter newReadTheIdentityPresenter() {
    return new ReadTheIdentityPresenter();
  }
}
