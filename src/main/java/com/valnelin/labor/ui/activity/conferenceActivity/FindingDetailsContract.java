/*
 * Declares the two roles for the job details screen: the presenter exposes three calls that each
 * take a job id as a string, and the view gets one of two response callbacks or an error string
 * back.
 */
package com.valnelin.labor.ui.activity.conferenceActivity;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.response.FindingDetailsResponse;

public interface FindingDetailsContract {

    interface View extends BaseMvpCallback {
        void httpCallback(FindingDetailsResponse response);
        void httpCallback(BaseResponse response);
        void httpError(String msg);
    }

   interface Presenter {
       void findingDetails(String jobId);

       void collectionJobs(String jobId);

       void deleteCollectionJobs(String jobId);
    }
}
