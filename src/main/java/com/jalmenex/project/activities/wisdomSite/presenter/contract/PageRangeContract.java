package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

/**
 * Description：电子围栏设置档期接口类
 */
public interface PageRangeContract {
    interface Presenter{
        /**
         * The rectangle corners are passed as strings, so callers format the coordinates before
         * calling.
         */
        void areaSetting(int projId, String areaName, String areaCode, String startX, String startY,
                         String endX, String endY, int isInvage, String scopeNodes);
    }

    interface View extends BaseView{
        void areaSettingSuccess(String data);

        void failure(String msg);
    }
}
