package com.valnelin.labor.ui.activity.mineActivity.EditMobilePhoneNumber;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;

/**
 * Changing the login phone: a code is sent to the new phone, then the change is saved with it.
 */
public interface EditMobilePhoneNumberContract {
    interface Presenter {
        void getVerificationCode(String phone);

        void updatePhone(String phone, String code);
    }

    interface View extends BaseMvpCallback {
        void codeCallback(BaseResponse response);

        void updateCallback(BaseResponse response, String phone);

        void httpError(String msg);
    }
}
