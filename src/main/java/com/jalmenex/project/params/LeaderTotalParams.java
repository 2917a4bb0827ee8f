/*
 * Wraps one worker-group id, held as a string, behind a getter and setter.
 */
package com.jalmenex.project.params;

public class LeaderTotalParams {
    private String workerGroupId;

    public String getWorkerGroupId() {
        return workerGroupId;
    }

    public void setWorkerGroupId(String workerGroupId) {
        this.workerGroupId = workerGroupId;
    }
}
