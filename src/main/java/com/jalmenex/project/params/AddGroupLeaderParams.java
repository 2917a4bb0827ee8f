/*
 * Holds a project id and a list of project member entries as a plain mutable bean. Each field is
 * written and read only through its setter and getter, with no checks.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.bean.ProjectMemberInfo;

import java.util.ArrayList;

public class AddGroupLeaderParams {

    private int projId;
    /**
     * The getter returns the same list reference the setter stored, so changes made through it
     * reach this object.
     */
    private ArrayList<ProjectMemberInfo> projMember;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public ArrayList<ProjectMemberInfo> getProjMember() {
        return projMember;
    }

    public void setProjMember(ArrayList<ProjectMemberInfo> projMember) {
        this.projMember = projMember;
    }
}
