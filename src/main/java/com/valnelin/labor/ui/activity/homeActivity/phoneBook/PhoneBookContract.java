/*
 * Pairs the presenter call that loads a project's contacts by project id, user id and keyword with
 * the view callbacks that receive the response or the error text.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.TxlNameResponse;

public interface PhoneBookContract {
    interface Presenter {
        void phoneBook(int projId, int userId, String keyword);
    }

    interface View extends BaseMvpCallback {

        void httpCallback(TxlNameResponse response);

        void httpError(String error);
    }
}
