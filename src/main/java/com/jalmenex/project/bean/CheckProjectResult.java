package com.jalmenex.project.bean;

/**
 * Reply to the project-number lookup (/proj/findProj): the project found, as result.projInfo.
 */
public class CheckProjectResult extends CommonResultBean {
    private CheckProjInfo result;

    public CheckProjInfo getResult() {
        return result;
    }

    public void setResult(CheckProjInfo result) {
        this.result = result;
    }
}
