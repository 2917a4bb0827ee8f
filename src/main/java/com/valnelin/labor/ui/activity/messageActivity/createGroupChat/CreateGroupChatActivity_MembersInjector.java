/*
 * Supplies a CreateGroupChatActivity with its presenter: the provider passed to the constructor or
 * to create() is kept, and each injectMembers call asks it for a presenter and hands it to
 * BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import com.valnelin.labor.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupChatActivity_MembersInjector implements MembersInjector<CreateGroupChatActivity> {
  private final Provider<CreateGroupChatPresenter> mPresenterProvider;

  public CreateGroupChatActivity_MembersInjector(Provider<CreateGroupChatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CreateGroupChatActivity> create(Provider<CreateGroupChatPresenter> mPresenterProvider) {
    return new CreateGroupChatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CreateGroupChatActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
