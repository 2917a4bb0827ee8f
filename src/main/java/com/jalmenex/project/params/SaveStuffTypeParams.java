/*
 * Holds a parent id, a name and a unit as text for saving a stuff type. Being Serializable, it can
 * be written with Java serialization.
 */
package com.jalmenex.project.params;

public class SaveStuffTypeParams implements java.io.Serializable {
    private String parentId;
    private String name;
    private String unit;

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
