package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One unit of measure offered for a stuff item, and whether it is the chosen one.
 */
public class ChooseUnitBean implements Serializable {

    private String name;
    private boolean select;

    public ChooseUnitBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
