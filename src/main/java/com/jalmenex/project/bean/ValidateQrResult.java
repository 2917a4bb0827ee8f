/*
 * Holds what a scanned invitation code resolves to: the project's id, name and image address. Each
 * field is stored and returned unchanged and stays null until set.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The project an invitation QR code leads to.
 */
public class ValidateQrResult implements Serializable {
    private String projId;
    private String name;
    private String headImg;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
