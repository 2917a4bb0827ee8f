/*
 * Presenter for the group-chat screen, built through its injectable no-argument constructor and
 * typed by its base class against CreateGroupChatContract.View.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import com.valnelin.labor.base.BaseMvpPresenter;

import javax.inject.Inject;

public class CreateGroupChatPresenter extends BaseMvpPresenter<CreateGroupChatContract.View> implements CreateGroupChatContract.Presenter{
    @Inject
    public CreateGroupChatPresenter() {
    }

    @Override
    public void createGroupChat(String groupName, String members) {

    }
}
