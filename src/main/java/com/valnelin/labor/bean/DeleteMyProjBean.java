/*
 * Holds a user id and a work project id as ints, both 0 until set.
 */
package com.valnelin.labor.bean;

public class DeleteMyProjBean {
    private int userId;
    private int workProjId;

    public int getWorkProjId() {
        return workProjId;
    }

    public void setWorkProjId(int workProjId) {
        this.workProjId = workProjId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
