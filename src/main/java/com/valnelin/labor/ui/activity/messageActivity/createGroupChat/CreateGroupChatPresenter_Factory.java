/*
 * Builds CreateGroupChatPresenter instances: the factory keeps no state, so create() always
 * returns one shared instance, while get() and newCreateGroupChatPresenter each construct a new
 * presenter.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import dagger.internal.Factory;

public final class CreateGroupChatPresenter_Factory implements Factory<CreateGroupChatPresenter> {
  private static final CreateGroupChatPresenter_Factory INSTANCE = new CreateGroupChatPresenter_Factory();

  @Override
  public CreateGroupChatPresenter get() {
    return new CreateGroupChatPresenter();
  }

  public static CreateGroupChatPresenter_Factory create() {
    return INSTANCE;
  }

  public static CreateGroupChatPresenter newCreateGroupChatPresenter() {
    return new CreateGroupChatPresenter();
  }
}
