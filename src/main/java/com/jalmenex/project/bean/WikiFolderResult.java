/*
 * Holds one page of knowledge-base folders as a count and a list of WikiFolderResultInfo. The
 * count is stored apart from the list, so it can differ from list.size().
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of knowledge-base folders.
 */
public class WikiFolderResult implements Serializable {
    private int count;
    private ArrayList<WikiFolderResultInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<WikiFolderResultInfo> getList() {
        return list;
    }

    public void setList(ArrayList<WikiFolderResultInfo> list) {
        this.list = list;
    }
}
