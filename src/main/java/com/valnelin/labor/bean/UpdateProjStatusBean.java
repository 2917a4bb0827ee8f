package com.valnelin.labor.bean;

/**
 * Accepts (type 1) or refuses (type 2) a project the worker was added to.
 */
public class UpdateProjStatusBean {
    private String projId;
    private String type;
    private int userId;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
