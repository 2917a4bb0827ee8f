/*
 * Dagger factory for MessageFragmentPresenter. create() returns one shared factory, while get()
 * and newMessageFragmentPresenter each build a fresh presenter because the constructor takes no
 * dependencies.
 */
package com.valnelin.labor.ui.activity.messageActivity;

import dagger.internal.Factory;

public final class MessageFragmentPresenter_Factory implements Factory<MessageFragmentPresenter> {
  private static final MessageFragmentPresenter_Factory INSTANCE =
      new MessageFragmentPresenter_Factory();

  @Override
  public MessageFragmentPresenter get() {
    return new MessageFragmentPresenter();
  }

  public static MessageFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static MessageFragmentPresenter newMessageFragmentPresenter() {
    return new MessageFragmentPresenter();
  }
}
