/*
 * Holds one fileUrl string with package visibility, so same-package code can skip the accessors.
 */
package com.jalmenex.project.bean;

public class UploadImgInfoBean {



    String fileUrl;
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
