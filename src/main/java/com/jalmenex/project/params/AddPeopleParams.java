/*
 * Pairs a list of people entries with a project id held as text. The list is reached through
 * getList and setList, not through names based on its field.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.bean.AddPeopleInfo;

import java.util.ArrayList;

public class AddPeopleParams {

    ArrayList<AddPeopleInfo> workerMessage;
    /**
     * The project id is a String here, unlike the int id in the member-list beans, so callers pass
     * it as text.
     */
    String projId;


    public  ArrayList<AddPeopleInfo> getList() {
        return workerMessage;
    }

    public void setList(ArrayList<AddPeopleInfo> workerMessage) {
        this.workerMessage = workerMessage;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }


}
