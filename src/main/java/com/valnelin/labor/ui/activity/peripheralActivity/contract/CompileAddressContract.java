/*
 * Defines the save-address exchange. The presenter takes an id and seven address strings, and the
 * view hears back through addressSaveSuccess or through error with a message.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;

public interface CompileAddressContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void addressSaveSuccess(ResultResponse<String> result);

    }

    interface Presenter {

        /**
         * Passing -1 as id makes CompileAddressPresenter leave the id out of the request body.
         */
        void addressSave(int id, String receiver, String phone, String province, String city, String area, String street, String address);

    }
}
