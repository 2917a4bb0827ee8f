package com.valnelin.labor.bean;

/**
 * Asks whether a project's faces are ready for clock-in.
 */
public class ReadyByProjIdBean {
    public ReadyByProjIdBean() {
    }

    public ReadyByProjIdBean(String projId) {
        this.projId = projId;
    }

    private String projId;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }
}
