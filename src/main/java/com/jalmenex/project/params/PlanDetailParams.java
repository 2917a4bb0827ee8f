/*
 * Wraps one String id, null until set, in a Serializable bean.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body naming one plan.
 */
public class PlanDetailParams implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
