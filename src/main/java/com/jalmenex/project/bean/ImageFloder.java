package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One folder of pictures on the device: its path, name, first picture and picture count.
 */
public class ImageFloder implements Serializable {

    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    /** Sets the folder path; the name is its last part. */
    public void setDir(String dir) {
        this.dir = dir;
        int lastIndexOf = dir.lastIndexOf('/');
        this.name = lastIndexOf >= 0 ? dir.substring(lastIndexOf + 1) : dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
