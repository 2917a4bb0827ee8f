package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A work group (team) of the project.
 */
public class LabourGroupInfo implements Serializable {
    private int id;
    private String name;
    private String jobType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
