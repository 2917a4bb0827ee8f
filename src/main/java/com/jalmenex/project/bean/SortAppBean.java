/*
 * Stores one module's ids, names, position and clickable flag. Both the no-argument and the
 * six-argument constructors leave canClick true. It becomes false only through the seven-argument
 * constructor or through setCanClick.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One app-centre module of a user's project: its simple (English) name, its place in the order,
 * and whether its cell can be opened.
 */
public class SortAppBean implements Serializable {
    private String id;
    private String projId;
    private String userId;
    private String moduleSimpleName;
    private String moduleName;
    /**
     * A primitive int, so a missing position reads as 0.
     */
    private int sort;
    private boolean canClick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getModuleSimpleName() {
        return moduleSimpleName;
    }

    public void setModuleSimpleName(String moduleSimpleName) {
        this.moduleSimpleName = moduleSimpleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
    /**
     * Sets canClick to true instead of leaving the boolean default of false. An instance built
     * this way and then filled field by field, as Gson does when a no-argument constructor exists,
     * therefore stays clickable unless the data says otherwise.
     */
    public SortAppBean() {
        canClick = true;
    }
    
    /**
     * Passes everything to the full constructor with canClick true. For example, new
     * SortAppBean("1", "p", "u", "kq", "Attendance", 3) gives sort 3 and a clickable cell.
     */
    public SortAppBean(String id, String projId, String userId, String moduleSimpleName, String moduleName, int sort) {
        this(id, projId, userId, moduleSimpleName, moduleName, sort, true);
    }
    
    public SortAppBean(String id, String projId, String userId, String moduleSimpleName, String moduleName, int sort, boolean canClick) {
        this.id = id;
        this.projId = projId;
        this.userId = userId;
        this.moduleSimpleName = moduleSimpleName;
        this.moduleName = moduleName;
        this.sort = sort;
        this.canClick = canClick;
    }
}
