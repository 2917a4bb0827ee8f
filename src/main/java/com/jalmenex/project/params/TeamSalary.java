/*
 * Wraps one int worker-group id for a team salary request. The id reads 0 until it is set.
 */
package com.jalmenex.project.params;

public class TeamSalary {
    int workerGroupId;

    public int getWorkerGroupId() {
        return workerGroupId;
    }


    public void setWorkerGroupId(int workerGroupId) {
        this.workerGroupId = workerGroupId;
    }


}
