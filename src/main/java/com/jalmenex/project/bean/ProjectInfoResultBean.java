/*
 * Wraps a reply whose result is one ProjectInfoBean, with the shared fields inherited from
 * CommonResultBean.
 */
package com.jalmenex.project.bean;

public class ProjectInfoResultBean extends CommonResultBean {
    private ProjectInfoBean result;

    public ProjectInfoBean getResult() {
        return result;
    }

    public void setResult(ProjectInfoBean result) {
        this.result = result;
    }
}
