package com.jalmenex.project.activities.wisdomSite.presenter.contract;

import com.jalmenex.project.base.mvp.BaseView;

/**
 * Description：电子围栏设置档期接口类
 */
public interface PageRangeContract {
    interface Presenter{
        /**
         * The coordinates are passed as strings, so callers format them before calling.
         */
        void areaSetting(int projId, String areaSetting, String locateAddress, String detailAddress, String longitude,
                         String latitude, String areaType, int rangeArea, String customArea);
    }

    interface View extends BaseView{
        void areaSettingSuccess(String data);

        void failure(String msg);
    }
}
