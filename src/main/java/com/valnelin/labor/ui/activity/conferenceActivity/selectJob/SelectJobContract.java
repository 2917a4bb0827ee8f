/*
 * MVP contract for job selection: the presenter loads jobs by name, and the view gets either the
 * parsed response or an error text.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.selectJob;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.SelectJobListResponse;

public class SelectJobContract {
    interface Presenter {

        void selectJob(String name);
    }

    public interface View extends BaseMvpCallback {

        void httpCallback(SelectJobListResponse response);

        void httpError(String msg);
    }
}
