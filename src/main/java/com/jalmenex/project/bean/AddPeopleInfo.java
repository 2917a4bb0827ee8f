/*
 * Mutable holder for two string ids, a group id and a kId; each has a plain getter and setter and
 * stays null until set.
 */
package com.jalmenex.project.bean;

public class AddPeopleInfo {
    private String groupId;
    private String kId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }
}
