/*
 * Pairs the group-chat view's callbacks, for a result string or an error message, with the
 * presenter call that takes a group name and a members string.
 */
package com.valnelin.labor.ui.activity.messageActivity.createGroupChat;

import com.valnelin.labor.base.BaseMvpCallback;

public interface CreateGroupChatContract {
    interface View extends BaseMvpCallback {

        void httpCallback(String data);

        void httpError(String errorMessage);

    }

    interface Presenter {
         void createGroupChat(String groupName, String members);
    }
}
