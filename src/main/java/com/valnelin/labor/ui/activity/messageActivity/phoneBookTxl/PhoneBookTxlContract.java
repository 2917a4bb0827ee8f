/*
 * Pairs the phone-book screen with its presenter: the presenter starts a phone lookup or a login
 * update, and the view receives either typed result through the overloaded httpCallback, or an
 * error text through httpError.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.bean.UserPhoneBean;
import com.valnelin.labor.response.UserLoginResponse;
import com.valnelin.labor.response.UserPhoneResponse;

public interface PhoneBookTxlContract {
    interface View extends BaseMvpCallback {
        void httpCallback(UserPhoneResponse resultBean);
        void httpError(String str);

        void httpCallback(UserLoginResponse response);
    }

    interface Presenter {
        void phoneBookTxl(UserPhoneBean vo);

        void updateLogin(String str);
    }
}
