/*
 * Holds five text fields that Gson writes under their own names. The start and end dates are not
 * parsed or ordered here.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a plan save (new when id is empty, else a change).
 */
public class AddPlanParams implements Serializable {
    /**
     * Under Gson's default settings, a null id is left out of the JSON, which is different from
     * sending "".
     */
    private String id;
    /**
     * projId is text here, while the task body holds it as a long.
     */
    private String projId;
    private String title;
    private String startDate;
    private String endDate;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
