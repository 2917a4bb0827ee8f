/*
 * Links the screen and its presenter: friendInfo(userId) starts the profile request, and its
 * outcome comes back through httpCallback or httpError.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.WorkersDataResponse;

public interface FriendInfoContract {

    interface View extends BaseMvpCallback {

        void httpCallback(WorkersDataResponse bean);

        void httpError(String erroStr);

    }

    interface Presenter{

        void friendInfo(String userId);

    }

}
