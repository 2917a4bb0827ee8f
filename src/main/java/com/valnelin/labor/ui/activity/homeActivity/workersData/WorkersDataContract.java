/*
 * Pairs the workers data screen's view and presenter: workersData takes a worker id, and results
 * come back through httpCallback or, on failure, httpError with a message.
 */
package com.valnelin.labor.ui.activity.homeActivity.workersData;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.WorkersDataResponse;

public interface WorkersDataContract {

    interface View extends BaseMvpCallback {

        void httpCallback(WorkersDataResponse response);
        void httpError(String error);

    }

    interface  Presenter{
        void workersData(int workerId);
    }
}
