/*
 * Bundles the fields of a join request into a plain bean; each is stored exactly as set, with no
 * format check on the mobile.
 */
package com.jalmenex.project.params;

/**
 * Body of a join request: the project and the applicant's name, position and mobile.
 */
public class JoinProjectParams {
    /**
     * An int here, while several other beans in this package hold projId as a String.
     */
    private int projId;
    private String name;
    private String position;
    private String mobile;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
