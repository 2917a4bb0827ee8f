/*
 * Declares the view callbacks for request success and failure, both keyed by URL, and the
 * presenter's readTheIdentity action.
 */
package com.valnelin.labor.ui.activity.homeActivity.readTheIdentity;

import com.valnelin.labor.base.BaseMvpCallback;

public interface ReadTheIdentityContract {

    interface View extends BaseMvpCallback {
        void httpCallback(String url);
        void httpError(String url);
    }

    interface Presenter {
        void readTheIdentity();
    }
}
