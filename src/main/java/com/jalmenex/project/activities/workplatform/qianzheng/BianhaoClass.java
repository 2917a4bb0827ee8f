package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * A visa code row of the visa list: "code%status" as name, with the visa and project ids.
 */
public class BianhaoClass {
    private String id;
    private String name;
    private String projId;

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

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

}
