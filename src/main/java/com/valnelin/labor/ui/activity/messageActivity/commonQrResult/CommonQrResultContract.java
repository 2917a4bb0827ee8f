/*
 * Defines both sides of the QR result screen's exchange: the presenter starts one of four server
 * requests, and the view gets the answer through the httpCallback overload matching that request's
 * response type, or through httpError on failure.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.bean.KqWorkerAuditBean;
import com.valnelin.labor.bean.ValidateBean;
import com.valnelin.labor.response.GetProjXxResponse;
import com.valnelin.labor.response.SaveBaseResponse;
import com.valnelin.labor.response.ValidateResponse;
import com.valnelin.labor.response.WorkerUserBaseResponse;

public interface CommonQrResultContract {

    interface View extends BaseMvpCallback {
        void httpCallback(SaveBaseResponse response);
        void httpCallback(ValidateResponse response);
        void httpCallback(GetProjXxResponse response);
        void httpCallback(WorkerUserBaseResponse response);
        /**
         * Shared by all four requests, so the text alone does not tell which call failed.
         */
        void httpError(String string);
    }

    interface Presenter {
        void kqWorkerAudit(KqWorkerAuditBean bean);
        void getValidate(ValidateBean bean);
        void getProjIdXx(String projId);
        void scanLabor(String cardId);
    }

}
