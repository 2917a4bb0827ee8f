/*
 * Describes one entry of a file tree: ids linking it to its parent, name and suffix, size, path,
 * type, creator and two timestamps, all plain fields with accessors.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One file or folder of the project data or knowledge base.
 */
public class FileListResultInfo implements Serializable {
    /**
     * id is an int while parentId is a String, so matching a child to its parent needs one side
     * converted, for example with String.valueOf(id).
     */
    private int id;
    private String parentId;
    private String name;
    private String suffix;
    /**
     * size is an int, so it tops out at 2,147,483,647 in whatever unit the data uses.
     */
    private int size;
    private String path;
    /**
     * type is free text, so any test of folder against file depends on the exact strings the data
     * supplies.
     */
    private String type;
    private String createBy;
    private String userName;
    /**
     * createDate and viewDate are text, so ordering by them is only correct when all values share
     * one fixed format.
     */
    private String createDate;
    private String viewDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }
}
