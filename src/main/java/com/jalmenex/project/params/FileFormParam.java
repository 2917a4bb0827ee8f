/*
 * Holds the form fields of an upload as a Serializable bean: three text ids and an int type, each
 * read and written through its getter and setter with no validation.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Form fields of a project data file upload.
 */
public class FileFormParam implements Serializable {
    private String userId;
    private String projId;
    private String parentId;
    /**
     * A primitive int, so a type that is never set reads as 0 rather than null.
     */
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
