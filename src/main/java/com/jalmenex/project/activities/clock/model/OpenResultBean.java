package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply of a service open check, its result an OpenResultInfo.
 */
public class OpenResultBean extends CommonResultBean {
    private OpenResultInfo result;

    public OpenResultInfo getResult() {
        return result;
    }

    public void setResult(OpenResultInfo result) {
        this.result = result;
    }

}
