package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A project classification (label shown, value sent).
 */
public class xmflInfo implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
