package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A work group (team) of the project.
 */
public class LabourGroupInfo implements Serializable {
    private String id;
    private String name;
    private String jobType;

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

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }
}
