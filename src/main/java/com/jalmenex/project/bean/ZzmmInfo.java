/*
 * Groups a date string and seven lists of xmflInfo, each behind a getter and setter; the lists
 * share one element type, start null and are stored by reference, so later changes to a list that
 * was passed in show through the getter.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class ZzmmInfo {

    /**
     * Stored as given, with no parsing or format check.
     */
    private String date;
    private List<xmflInfo> empCategory;
    private List<xmflInfo> politicsTypes;
    private List<xmflInfo> contractPeriodTypes;
    private List<xmflInfo> culture;
    /**
     * haiYanCulture sits beside culture with the same element type; the two are kept separately,
     * and neither setter touches the other.
     */
    private List<xmflInfo> haiYanCulture;
    private List<xmflInfo> health;
    private List<xmflInfo> occupation;

    public List<xmflInfo> getCulture() {
        return culture;
    }

    public void setCulture(List<xmflInfo> culture) {
        this.culture = culture;
    }

    public List<xmflInfo> getHaiYanCulture() {
        return haiYanCulture;
    }

    public void setHaiYanCulture(List<xmflInfo> haiYanCulture) {
        this.haiYanCulture = haiYanCulture;
    }

    public List<xmflInfo> getHealth() {
        return health;
    }

    public void setHealth(List<xmflInfo> health) {
        this.health = health;
    }

    public List<xmflInfo> getOccupation() {
        return occupation;
    }

    public void setOccupation(List<xmflInfo> occupation) {
        this.occupation = occupation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<xmflInfo> getEmpCategory() {
        return empCategory;
    }

    public void setEmpCategory(List<xmflInfo> empCategory) {
        this.empCategory = empCategory;
    }

    public List<xmflInfo> getPoliticsTypes() {
        return politicsTypes;
    }

    public void setPoliticsTypes(List<xmflInfo> politicsTypes) {
        this.politicsTypes = politicsTypes;
    }

    public List<xmflInfo> getContractPeriodTypes() {
        return contractPeriodTypes;
    }

    public void setContractPeriodTypes(List<xmflInfo> contractPeriodTypes) {
        this.contractPeriodTypes = contractPeriodTypes;
    }
}
