package com.jalmenex.project.bean;

/**
 * A work group a clock-in device can be limited to; select marks it picked in the form.
 */
public class KqDeviceGroupList {
    private String id;
    private String name;
    private boolean select;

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

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
