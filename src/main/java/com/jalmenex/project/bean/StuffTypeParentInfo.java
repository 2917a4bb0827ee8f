/*
 * Holds one classification's id, name and check flag, and its list of StuffTypeChildInfo children.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A top-level material classification and its children.
 */
public class StuffTypeParentInfo implements Serializable {
    private String id;
    private String name;
    /**
     * Defaults to false, so each classification starts unchecked until setCheck(true) is called.
     */
    private boolean check;
    /**
     * Null, not empty, when not given. The setter keeps the list instance it receives rather than
     * a copy.
     */
    private ArrayList<StuffTypeChildInfo> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<StuffTypeChildInfo> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<StuffTypeChildInfo> children) {
        this.children = children;
    }

}
