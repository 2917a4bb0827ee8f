/*
 * Holds a count and a list of FileListResultInfo entries, and serves as the result inside
 * FileListResultBean.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of files.
 */
public class FileListResult implements Serializable {
    /**
     * count stays 0 and list stays null until set, and neither is derived from the other.
     */
    private int count;
    private ArrayList<FileListResultInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<FileListResultInfo> getList() {
        return list;
    }

    public void setList(ArrayList<FileListResultInfo> list) {
        this.list = list;
    }
}
