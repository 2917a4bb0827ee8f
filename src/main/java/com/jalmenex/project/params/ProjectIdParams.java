/*
 * Wraps one int projId, which reads 0 until it is set.
 */
package com.jalmenex.project.params;

public class ProjectIdParams {
    private int projId;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }
}
