/*
 * Pairs each presenter request with its view callback. basicInformation answers through
 * httpCallback(BaseResponse) and locationMatching through httpCallback(LocationMatchingResponse).
 * A failure of either goes to httpError.
 */
package com.valnelin.labor.ui.activity.mineActivity.basicInformation;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.UpdateMyDataBean;
import com.valnelin.labor.response.LocationMatchingResponse;

public interface BasicInformationContract {
    interface Presenter{
        void basicInformation(UpdateMyDataBean mProjectIndustryBean);

        void locationMatching(String city);
    }

    interface View extends BaseMvpCallback {
        void httpCallback(BaseResponse data);

        void httpCallback(LocationMatchingResponse data);

        void httpError(String msg);
    }
}
