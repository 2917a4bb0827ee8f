/*
 * Holds a project's details together with its member list. Every field except empNum is a
 * reference and reads null until set, while empNum is an int and reads 0. Getters hand back the
 * stored objects themselves, so a caller that changes the list from getProjMemberVoList changes
 * the list this bean holds. Location is split over province, city, area and address, and setting
 * one of them leaves the others as they were.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project's details with its members (/proj/info).
 */
public class ProjectInfoBean implements Serializable {
    private String id;
    private String code;
    private String name;
    private String headImg;
    /**
     * Start and end dates are kept as strings exactly as received; nothing here parses or orders
     * them, so comparing the two needs parsing first.
     */
    private String startDate;
    private String endDate;
    private String status;
    private String type;
    private String province;
    private String city;
    private String area;
    private String address;
    private String contractorTenantName;
    /**
     * The three zjjReport fields are stored independently, so a city id and its name are only
     * paired if the caller sets both.
     */
    private String zjjReportCityId;
    private String zjjReportCityName;
    private String zjjReportStatus;
    /**
     * Member count as a plain int, kept separate from projMemberVoList; it is not computed from
     * that list's size, so the two can differ.
     */
    private int empNum;
    /**
     * Declared as ArrayList rather than List, so only an ArrayList, or null, can be passed to the
     * setter.
     */
    private ArrayList<ProjectMemberInfo> projMemberVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContractorTenantName() {
        return contractorTenantName;
    }

    public void setContractorTenantName(String contractorTenantName) {
        this.contractorTenantName = contractorTenantName;
    }

    public String getZjjReportCityId() {
        return zjjReportCityId;
    }

    public void setZjjReportCityId(String zjjReportCityId) {
        this.zjjReportCityId = zjjReportCityId;
    }

    public String getZjjReportCityName() {
        return zjjReportCityName;
    }

    public void setZjjReportCityName(String zjjReportCityName) {
        this.zjjReportCityName = zjjReportCityName;
    }

    public String getZjjReportStatus() {
        return zjjReportStatus;
    }

    public void setZjjReportStatus(String zjjReportStatus) {
        this.zjjReportStatus = zjjReportStatus;
    }

    public int getEmpNum() {
        return empNum;
    }

    public void setEmpNum(int empNum) {
        this.empNum = empNum;
    }

    public ArrayList<ProjectMemberInfo> getProjMemberVoList() {
        return projMemberVoList;
    }

    public void setProjMemberVoList(ArrayList<ProjectMemberInfo> projMemberVoList) {
        this.projMemberVoList = projMemberVoList;
    }
}
