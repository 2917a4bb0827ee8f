package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A material kind inside a classification, with its unit.
 */
public class StuffTypeChildInfo implements Serializable {
    private String id;
    private String parentId;
    private String name;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
