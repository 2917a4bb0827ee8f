/*
 * Contract whose View takes String callbacks and whose Presenter takes a token and a name; the
 * activity implements SelectJobContract instead.
 */
package com.valnelin.labor.ui.activity.mineActivity.JbxxSelectJob;

import com.valnelin.labor.base.BaseMvpCallback;

public interface JbxxSelectJobContract {
    interface View extends BaseMvpCallback {
        void httpCallback(String bean);

        void httpError(String errorMsg);
    }

    interface Presenter {
        void jbxxSelectJob(String token,String name);
    }
}
