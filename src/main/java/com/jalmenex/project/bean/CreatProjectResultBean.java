/*
 * Adds a typed CreatProjectResult payload, kept in result, to whatever CommonResultBean provides.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

public class CreatProjectResultBean extends CommonResultBean implements Serializable {

    private CreatProjectResult result;

    public CreatProjectResult getResult() {
        return result;
    }

    public void setResult(CreatProjectResult result) {
        this.result = result;
    }
}
