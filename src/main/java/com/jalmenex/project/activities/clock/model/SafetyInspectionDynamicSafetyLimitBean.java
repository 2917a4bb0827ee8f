package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply naming the safety inspection's limit banner; a result with a title is shown as an H5 page.
 */
public class SafetyInspectionDynamicSafetyLimitBean extends CommonResultBean {
    private BannerBean.ResultBean result;

    public BannerBean.ResultBean getResult() {
        return result;
    }
}
