/*
 * Mutable parameter holder for a contract number, an office id and a project code, all kept as
 * strings. Setters store values as given with no checks, and any field never set reads back as
 * null.
 */
package com.jalmenex.project.bean;

public class AddProjTenantParams {
    private String contractNumber;
    private String officeId;
    private String projCode;

    public String getProjCode() {
        return projCode;
    }

    public void setProjCode(String projCode) {
        this.projCode = projCode;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
}
