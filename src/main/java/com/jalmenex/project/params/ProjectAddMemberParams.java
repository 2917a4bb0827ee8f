/*
 * Holds a project id and a list of member entries, the same shape as the group-leader bean. Both
 * fields are set and read through plain getters and setters.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.bean.ProjectMemberInfo;

import java.util.ArrayList;

public class ProjectAddMemberParams {

    private int projId;
    /**
     * The list reference is kept as given, so a null list stays null and the getter returns null.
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
