/*
 * Builds a tree by nesting: each node holds an id, a name and a list of child nodes of the same
 * type, so the whole hierarchy comes in one object.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An office (organisation) and the offices under it.
 */
public class OfficeTreeBean implements Serializable {
    private String id;
    private String name;
    /**
     * A node with a null or empty childList has no children; a walk over the tree must treat both
     * the same and guard against null.
     */
    private List<OfficeTreeBean> childList;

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

    public List<OfficeTreeBean> getChildList() {
        return childList;
    }

    public void setChildList(List<OfficeTreeBean> childList) {
        this.childList = childList;
    }
}
