package com.jalmenex.project.activities.clock.model;

import java.io.Serializable;

/**
 * The face service state of a project (arcface/getOpenRecord): the number of faces it supports
 * and the date it runs to ("yyyy-MM-dd HH:mm:ss"). Passed to MovingAndroidTenActivity as an extra.
 */
public class OpenResultInfo implements Serializable {
    private String faceCount;
    private String expiredDate;

    public String getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(String faceCount) {
        this.faceCount = faceCount;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

}
