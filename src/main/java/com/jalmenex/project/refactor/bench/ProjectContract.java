/*
 * Defines how the project-manager workbench view and its presenter talk to each other. The
 * presenter lists five requests, two of which take a project id, and the view lists the callback
 * each result arrives through. Menu loading has its own error callback, getMenuListFailure, while
 * the other requests share failure.
 */
package com.jalmenex.project.refactor.bench;

import com.jalmenex.project.activities.clock.model.BannerBean;
import com.jalmenex.project.base.mvp.BaseView;
import com.jalmenex.project.bean.CurrentProSort;
import com.jalmenex.project.bean.LabourMesgBean;
import com.jalmenex.project.bean.MessageCountInfo;
import com.jalmenex.project.bean.menuListbean.MenuListInfo;

import java.util.List;

/**
 * <p>Description:项目经理部Contract<p>
 */

public interface ProjectContract {

    interface View extends BaseView {

        void failure(String error);

        void getBannerDataSuccess(List<BannerBean.ResultBean> list);//banner数据

        void getProjectDataSuccess(CurrentProSort currentProSort);//项目经理部数据

        void getMenuListSuccess(List<MenuListInfo> list);
        void getMenuListFailure(String error);

        void getReadyAuditCountSuccess(LabourMesgBean.LabourMesgInfo info);//根据项目id获取当前项目待办数量用于更新UI
        void getMessageCountSuccess(MessageCountInfo messageCountInfo);//消息数量
    }

    interface Presenter {
        void getBannerData();
        void getProjectData(int projId);
        void getMenuList();
        void getReadyAuditCount(int projId);
        void getMessageCount();
    }

}
