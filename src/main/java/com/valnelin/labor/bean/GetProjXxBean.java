/*
 * Wraps a single project id, kept as a String, which can be set through the constructor or the
 * setter.
 */
package com.valnelin.labor.bean;

/**
 * Asks for a project by id.
 */
public class GetProjXxBean {
    public GetProjXxBean() {
    }

    public GetProjXxBean(String projId) {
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
