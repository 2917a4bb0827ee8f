/*
 * Declares the city list request that the presenter performs and the two callbacks through which
 * the view receives the parsed reply or an error text.
 */
package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.bean.CityListBean;
import com.valnelin.labor.response.CityListResponse;

public class CityPickerContract  {

    public interface View extends BaseMvpCallback {
        void httpCallback(CityListResponse cityListResponse);
        void httpError(String msg);
    }

    interface Presenter {
        void cityPicker(CityListBean cityListBean);
    }
}
