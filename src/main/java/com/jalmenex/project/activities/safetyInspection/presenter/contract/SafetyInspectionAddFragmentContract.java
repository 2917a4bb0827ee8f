/*
 * Declares the contract for adding a hazard record. The Presenter loads the condition dictionary
 * list that feeds the form and submits the filled SaveSecurityHazardFormBean. The View gets a
 * success or message-carrying failure for the dictionary load and for the form save.
 */
package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.SaveSecurityHazardFormBean;
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData;
import com.jalmenex.project.base.mvp.BaseView;

import java.util.ArrayList;

public interface SafetyInspectionAddFragmentContract {
    interface View extends BaseView {
        void fetchCondDictListSuccess(CondDictListData data);

        void fetchCondDictListFailure(String msg);

        void saveSecurityHazardFormSuccess();

        void saveSecurityHazardFormFailure(String msg);
    }

    interface Presenter {
        void fetchCondDictListData();

        void postSaveSecurityHazardFormData(SaveSecurityHazardFormBean saveSecurityHazardFormBean);

        /**
         * The voice, image and video lists travel with the form bean, yet the View has no upload
         * callback of its own; only the save success and failure callbacks report an outcome.
         */
        void postImagesVideoFileAndInfo(ArrayList<VoiceFileBean> voices, ArrayList<String> imgFilePaths, ArrayList<String> videoFilePaths, SaveSecurityHazardFormBean saveSecurityHazardFormBean);
    }
}
