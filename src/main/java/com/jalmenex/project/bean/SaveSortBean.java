/*
 * Holds one module's simple name and its position.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One module in the order sent to the server.
 */
public class SaveSortBean implements Serializable {
    private String moduleSimpleName;
    /**
     * A primitive int, so an unset position reads as 0, and nothing here stops two modules from
     * sharing one value.
     */
    private int sort;

    public String getModuleSimpleName() {
        return moduleSimpleName;
    }

    public void setModuleSimpleName(String moduleSimpleName) {
        this.moduleSimpleName = moduleSimpleName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
