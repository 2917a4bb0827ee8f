/*
 * Defines the contract for a paged work-list request: the presenter takes filters and paging, and
 * the view receives the list response or an error text.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.LookingLiveListResponse;

public class ConferenceFragmentContract {
    interface Presenter {
         /**
          * Requests one page of the list, filtered by city code, work category and coordinates;
          * pageNum and pageSize choose the slice.
          */
         void conferenceFragment(String cityCode, String workCategory, String longitude,
                          String latitude, int pageNum, int pageSize);
     }
    public interface View extends BaseMvpCallback {
        void httpCallback(LookingLiveListResponse response);

        void httpError(String message);
    }
}
