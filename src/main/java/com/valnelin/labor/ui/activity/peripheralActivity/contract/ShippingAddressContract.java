/*
 * Defines listing and deleting shipping addresses. The list callback carries a ResultResponse
 * wrapping a List of AddressListResponse, and deletion is identified by an int id.
 */
package com.valnelin.labor.ui.activity.peripheralActivity.contract;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.response.AddressListResponse;

import java.util.List;

public interface ShippingAddressContract {
    interface View extends BaseMvpCallback {

        void error(String msg);

        void getAddressListSuccess(ResultResponse<List<AddressListResponse>> result);

        void addressDeleteSuccess(ResultResponse<String> result);

    }

    interface Presenter {

        void addressList();


        void addressDelete(int id);

    }
}
