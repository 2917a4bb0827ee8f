/*
 * Defines how the workbench screen and its presenter talk to each other. The presenter interface
 * lists the four loads it can start. The view interface lists the callback each load reports back
 * through, and every load shares failure.
 */
package com.jalmenex.project.refactor.bench;

import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.OrganInfo;

import java.util.List;

/**
 * <p>Description:工作台Contract<p>
 */

public interface BenchContract {

    /**
     * Each success method receives the result of one presenter request, while failure carries only
     * an error message string.
     */
    interface View extends BaseView {
        void failure(String error);

        void getBannerDataSuccess(List<BannerBean.ResultBean> list);//banner数据
        void getProjectDataSuccess(CurrentProSort currentProSort);//项目数据
        void getEnterpriseDataSuccess(OrganInfo organInfo);//企业数据
        void getMessageCountSuccess(MessageCountInfo messageCountInfo);//消息数量
    }

    interface Presenter {
        void getBannerData();
        void getProjectData(int projId);
        void getEnterpriseData(String officeId);
        void getMessageCount();
    }

}
