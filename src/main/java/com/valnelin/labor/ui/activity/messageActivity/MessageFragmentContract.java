/*
 * Declares the message fragment's MVP pair: a presenter entry point and view callbacks for an HTTP
 * reply or error text.
 */
package com.valnelin.labor.ui.activity.messageActivity;

import com.valnelin.labor.base.BaseMvpCallback;

public class MessageFragmentContract {
    interface Presenter {
        void messageFragment();
    }

    public interface View extends BaseMvpCallback {
        void httpCallback(String callback);

        void httpError(String errorMessage);
    }
}
