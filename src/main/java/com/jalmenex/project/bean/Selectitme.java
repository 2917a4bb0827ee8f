package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A project or a work type offered in the worker filter; select marks it chosen.
 */
public class Selectitme implements Serializable {
    private String id;
    private String name;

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
    private boolean select;
    public boolean getSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
