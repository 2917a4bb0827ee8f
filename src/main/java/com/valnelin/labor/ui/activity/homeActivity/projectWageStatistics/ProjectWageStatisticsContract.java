/*
 * Links the wage screen and its presenter: the presenter takes a project id and answers the view
 * with a salary response or error text.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectWageStatistics;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.WorkerSalaryResponse;

public interface ProjectWageStatisticsContract {
    interface View extends BaseMvpCallback{
        void httpCallback(WorkerSalaryResponse response);
        void httpError(String msg);
    }

    interface Presenter{
        void projectWageStatistics(int projId);
    }
}
