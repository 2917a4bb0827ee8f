package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply with one banner's content (/dynamic/getContentById): the banner as the banner list
 * gives it.
 */
public class BannerH5ContentBean extends CommonResultBean {
    private BannerBean.ResultBean result;

    public BannerBean.ResultBean getResult() {
        return result;
    }

    public void setResult(BannerBean.ResultBean result) {
        this.result = result;
    }
}
