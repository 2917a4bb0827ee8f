/*
 * A Serializable holder of a project id, a module name and a sort value, used only through its
 * getters and setters.
 */
package com.jalmenex.project.bean;

/**
 * One module's place in a user's app-centre order for a project.
 */
public class AppSortProInfo implements java.io.Serializable {
    private String projId;
    private String moduleSimpleName;
    /**
     * An int, so it reads 0 when parsed data leaves it out.
     */
    private int sort;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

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
