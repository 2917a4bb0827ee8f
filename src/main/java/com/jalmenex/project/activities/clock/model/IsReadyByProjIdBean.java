package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply of the check whether the project's face clock-in is ready (authorised): result true once it is.
 */
public class IsReadyByProjIdBean extends CommonResultBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
