/*
 * Groups a list of attendance detail records under one creation date, which is kept as a string
 * rather than a date type. The list is stored and returned by reference, so the caller and this
 * object share it.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class AttendListResultInfo {
    private String createDate;
    private ArrayList<AttendListResultDetailInfo> records;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public ArrayList<AttendListResultDetailInfo> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<AttendListResultDetailInfo> records) {
        this.records = records;
    }
}
