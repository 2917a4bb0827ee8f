/*
 * Holds one project's id, name, image and start and end dates as plain fields with getters and
 * setters.
 */
package com.valnelin.labor.response;

/**
 * One of the worker's projects.
 */
public class ProjListResponseInfo {
    /**
     * id is a primitive int and reads 0 until set.
     */
    private int id;
    private String name;
    private String headImg;
    /**
     * Both dates are kept as text, so nothing here parses them or checks that the start comes
     * before the end.
     */
    private String startDate;
    private String endDate;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
