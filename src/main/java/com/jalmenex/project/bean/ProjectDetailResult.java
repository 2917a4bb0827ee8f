/*
 * Carries four string fields of a project's detail (id, name, status and manager), each stored and
 * returned as given; any field left unset reads null.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project's detail as these screens read it: its status and manager.
 */
public class ProjectDetailResult implements Serializable {
    private String id;
    private String name;
    /**
     * Status stays a code string, so callers compare it as text.
     */
    private String status;
    private String manager;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
}
