package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Reply of the latest-version query: CommonResultBean's fields and the newest version, null when the
 * server has none.
 */
public class GetAppVersionResultBean extends CommonResultBean implements Serializable {

    private GetAppVersionInfoBean result;

    public GetAppVersionInfoBean getResult() {
        return result;
    }

    public void setResult(GetAppVersionInfoBean result) {
        this.result = result;
    }
}
