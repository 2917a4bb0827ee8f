/*
 * Flat record of the current project: id, code, name, head picture, status and location fields.
 * Plain getters and setters store and return each value with no checks.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The current project as the home screen and the project item screen show it.
 */
public class ProjInfo implements Serializable {
    /**
     * projId is an int and reads as 0 when never set, the same as a real id of 0.
     */
    private int projId;
    /**
     * code is a separate String from projId; nothing here keeps the two consistent.
     */
    private String code;
    private String name;
    private String headImg;
    /**
     * status is a String, so it must be compared as text, and null means not set.
     */
    private String status;
    /**
     * province, city and address are separate strings and are not combined or checked against each
     * other here.
     */
    private String province;
    private String city;
    private String address;
    /**
     * reportCity and zjjReportCityName are two independent fields; setting one does not change the
     * other.
     */
    private String reportCity;
    private String zjjReportCityName;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReportCity() {
        return reportCity;
    }

    public void setReportCity(String reportCity) {
        this.reportCity = reportCity;
    }

    public String getZjjReportCityName() {
        return zjjReportCityName;
    }

    public void setZjjReportCityName(String zjjReportCityName) {
        this.zjjReportCityName = zjjReportCityName;
    }
}
