/*
 * Plain holder for one picture entry: a file path and an isAdd flag, both public fields with
 * matching accessors.
 */
package com.valnelin.labor.ui.activity.mineActivity.yjfkImg;

public class ImageEntity {

    public boolean isAdd;

    public String picFilePath;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public String getPicFilePath() {
        return picFilePath;
    }
}
