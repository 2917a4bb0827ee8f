package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Form fields of an image or voice upload; projId names the project a voice message belongs to.
 */
public class FormParam implements Serializable {
    public String userId;
    public String fileType;
    public String subDir;
    public String projId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSubDir() {
        return subDir;
    }

    public void setSubDir(String subDir) {
        this.subDir = subDir;
    }
}
