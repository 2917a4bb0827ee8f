/*
 * Pairs the list screen's callbacks, which receive either an error string or a ProjListResponse,
 * with the presenter's request, which takes a page number, a page size and a name filter.
 */
package com.valnelin.labor.ui.activity.homeActivity.projectList;

import com.valnelin.labor.base.BaseMvpCallback;
import com.valnelin.labor.response.ProjListResponse;

/**
 * Description: 项目列表
 */
public interface ProjectListContract {
    interface View extends BaseMvpCallback {
        void httpError(String info);

        void httpCallback(ProjListResponse responseBean);
    }

    interface Presenter{
        void projectList(int pageNum, int pageSize, String projName);
    }

}//interface end
