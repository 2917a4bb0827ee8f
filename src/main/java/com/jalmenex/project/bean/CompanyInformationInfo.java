/*
 * Holds one company's registration details (status, identity codes, contact, founding time and
 * capital) as independent strings, read through the result of CompanyInformationBean. Nothing here
 * parses or checks them, so their formats are whatever the filler supplied.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class CompanyInformationInfo implements Serializable {
    /**
     * regStatus is free text rather than an enum, so comparing it needs the exact string the data
     * uses.
     */
    private String regStatus;
    private String name;
    private String address;
    private String certificateAgencies;
    private String companyOrgType;
    private String contactName;
    /**
     * creditCode and taxIdentificationNum are strings, so letters and leading zeros are kept
     * exactly. Treating them as numbers would lose both.
     */
    private String creditCode;
    /**
     * estiblishTime is kept as text under this exact spelling. Renaming the field would change the
     * name by which it is read and written.
     */
    private String estiblishTime;
    /**
     * registeredCapital is text, so any arithmetic or comparison must parse it first and handle a
     * null or non-numeric value there.
     */
    private String registeredCapital;
    private String taxIdentificationNum;

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCertificateAgencies() {
        return certificateAgencies;
    }

    public void setCertificateAgencies(String certificateAgencies) {
        this.certificateAgencies = certificateAgencies;
    }

    public String getCompanyOrgType() {
        return companyOrgType;
    }

    public void setCompanyOrgType(String companyOrgType) {
        this.companyOrgType = companyOrgType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getEstiblishTime() {
        return estiblishTime;
    }

    public void setEstiblishTime(String estiblishTime) {
        this.estiblishTime = estiblishTime;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getTaxIdentificationNum() {
        return taxIdentificationNum;
    }

    public void setTaxIdentificationNum(String taxIdentificationNum) {
        this.taxIdentificationNum = taxIdentificationNum;
    }
}
