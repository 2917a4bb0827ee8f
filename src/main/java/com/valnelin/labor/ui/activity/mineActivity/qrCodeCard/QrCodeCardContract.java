/*
 * Pairs the presenter's single request with the view's two callbacks: httpCallback receives the
 * parsed response, and httpError receives a failure message.
 */
package com.valnelin.labor.ui.activity.mineActivity.qrCodeCard;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.WorkerUserResponse;

public interface QrCodeCardContract {

    interface Presenter {
        void qrCodeCard(int cardId);
    }

    interface View extends BaseMvpCallback {
        void httpCallback(WorkerUserResponse result);

        void httpError(String errorMessage);
    }
}
