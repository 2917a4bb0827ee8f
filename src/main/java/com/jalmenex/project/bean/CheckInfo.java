/*
 * Holds one project's identity, schedule, manager contact, contractor and location as plain
 * strings with getters and setters. Nothing here parses, checks or links the fields, so any format
 * rules belong to whoever fills or reads them. Being Serializable, its state can be written out
 * and read back as a whole.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A project as the number lookup returns it; passed between the add-project screens as an extra.
 */
public class CheckInfo implements Serializable {
    private String id;
    private String code;
    private String name;
    /**
     * The start and end dates stay as the text received, and no order between them is enforced, so
     * an end date before the start date passes through unchanged.
     */
    private String startDate;
    private String endDate;
    private String managerName;
    private String managerMobile;
    private String contractorTenantName;
    /**
     * The location is split into four independent strings, from province down to street address.
     * None is derived from another, so changing one does not update the rest.
     */
    private String province;
    private String city;
    private String area;
    private String address;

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

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(String managerMobile) {
        this.managerMobile = managerMobile;
    }

    public String getContractorTenantName() {
        return contractorTenantName;
    }

    public void setContractorTenantName(String contractorTenantName) {
        this.contractorTenantName = contractorTenantName;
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
}
