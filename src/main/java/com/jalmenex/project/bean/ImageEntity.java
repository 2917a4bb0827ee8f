package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One entry of an image box: a picture's path or address, or (isAdd) the add slot.
 */
public class ImageEntity implements Serializable {

    public String picFilePath;
    public boolean isAdd;

    public String getPicFilePath() {
        return picFilePath;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
