package com.jalmenex.project.activities.safetyInspection.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.ProjectMemberInfo;

import java.util.ArrayList;

public interface SafetySettingSelectPeopleContract {
    interface View extends BaseView {
        void fetchSuccess(ArrayList<ProjectMemberInfo> data);

        void fetchFailure(String msg);
    }

    interface Presenter {
        /**
         * The member name is passed as a string filter; members come back as one list.
         */
        void fetchListData(String memberName);
    }
}
