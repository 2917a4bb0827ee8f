/*
 * Query bean with page, page size, worker status, group id and group name. All fields are public,
 * and only groupId also has a getter and setter.
 */
package com.jalmenex.project.params;

public class DayDetailsPramas_banzu2 {
    public int currentPage;
    public int groupId;
    public int pageSize;
    public int workerStatus;
    public String groupName;
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
