package com.jalmenex.project.bean;

public class ImageEntity {
    /**
     * Both fields are public, so they can be changed without going through the setters.
     */
    public boolean isAdd;
    public String picFilePath;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public String getPicFilePath() {
        return picFilePath;
    }
}
