/*
 * Holds one knowledge-base folder: a numeric id, a name and a creation date kept as text.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One knowledge-base folder.
 */
public class WikiFolderResultInfo implements Serializable {
    /**
     * A long, so ids beyond the int range fit; 0 when the reply omits it.
     */
    private long id;
    private String name;
    private String createDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
