package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * Reply of a clock-in setting change: result "RETURN_SUCCESS" when it was saved.
 */
public class KqszResultBean extends CommonResultBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
