/*
 * Pairs the address-book view callbacks with the presenter's one request method, the two halves of
 * this screen's MVP split.
 */
package com.valnelin.labor.ui.activity.messageActivity.addressBook;

import com.valnelin.labor.base.BaseMvpCallback;

public interface AddressBookContract {
    interface View extends BaseMvpCallback {
        void httpCallback(String name);

        void httpError(String error);
    }

    interface Presenter {
       void addressBook(String name,String con);
    }
}
