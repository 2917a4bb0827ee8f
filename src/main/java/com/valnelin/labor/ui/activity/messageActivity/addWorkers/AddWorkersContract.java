package com.valnelin.labor.ui.activity.messageActivity.addWorkers;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.UserPhoneResponse;

/**
 * Adding a worker as a friend: the worker is found by phone.
 */
public interface AddWorkersContract {
    interface Presenter {
        void findByPhone(String phone);
    }

    interface View extends BaseMvpCallback {
        void httpCallback(UserPhoneResponse response);

        void httpError(String msg);
    }
}
