package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * Reply of the project's teams with their check counts.
 */
public class ProjGroupListBean extends CommonResultBean {
    private ProjGroupInfo result;

    public ProjGroupInfo getResult() {
        return result;
    }

    public void setResult(ProjGroupInfo result) {
        this.result = result;
    }
}
