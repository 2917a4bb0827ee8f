/*
 * Groups five lists of companyTypeInfo under separate fields, each with a getter and setter; every
 * list is null until its setter runs, and each setter stores the caller's list reference rather
 * than a copy.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class UnitTypeInfo {

    /**
     * enterpriseType and companyType share their element type with the three commented fields, so
     * nothing in the types stops one list from being assigned to the wrong field.
     */
    private List<companyTypeInfo> enterpriseType;
    private List<companyTypeInfo> companyType;
    private List<companyTypeInfo> economicType;/*	经济类型*/
    private List<companyTypeInfo> organization;/*	组织机构*/
    private List<companyTypeInfo> gzCorpType;/*用工单位类型*/

    public List<companyTypeInfo> getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(List<companyTypeInfo> enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public List<companyTypeInfo> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(List<companyTypeInfo> companyType) {
        this.companyType = companyType;
    }

    public List<companyTypeInfo> getEconomicType() {
        return economicType;
    }

    public void setEconomicType(List<companyTypeInfo> economicType) {
        this.economicType = economicType;
    }

    public List<companyTypeInfo> getOrganization() {
        return organization;
    }

    public void setOrganization(List<companyTypeInfo> organization) {
        this.organization = organization;
    }

    public List<companyTypeInfo> getGzCorpType() {
        return gzCorpType;
    }

    public void setGzCorpType(List<companyTypeInfo> gzCorpType) {
        this.gzCorpType = gzCorpType;
    }
}
