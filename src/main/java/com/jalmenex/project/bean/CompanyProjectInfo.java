/*
 * Holds a company's project-facing details as plain strings: organization, account type,
 * registration date and status, project manager and phone, registered address, legal
 * representative, labour contact, bank name and economic type. Nothing is parsed or validated, so
 * dates and numbers come back exactly as set, and anything never set comes back null.
 */
package com.jalmenex.project.bean;

public class CompanyProjectInfo {
    private String organization;//劳务机构
    private String enterpriseType;//账户类型
    /**
     * The date is kept as a string, so no format is enforced here.
     */
    private String registerDate;//注册日期
    private String supervisionStatus;//监管状态
    private String projManager;//项目经理
    /**
     * Stored as text, so leading zeros or a plus sign survive unchanged.
     */
    private String projManagerMobile;

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getSupervisionStatus() {
        return supervisionStatus;
    }

    public void setSupervisionStatus(String supervisionStatus) {
        this.supervisionStatus = supervisionStatus;
    }

    public String getProjManager() {
        return projManager;
    }

    public void setProjManager(String projManager) {
        this.projManager = projManager;
    }

    public String getProjManagerMobile() {
        return projManagerMobile;
    }

    public void setProjManagerMobile(String projManagerMobile) {
        this.projManagerMobile = projManagerMobile;
    }

    /**
     * This is the second field group. Declaring fields after methods is legal in Java and does not
     * change how the accessors work.
     */
    private String registerAddress;//公司注册地
    private String legalName;//法人
    /**
     * Identity numbers are stored as given; no format or checksum is checked.
     */
    private String legalIdcard;//法人身份
    private String legalMobile;//法人电话
    private String employerLabourName;//用工
    private String employerLabourIdcard;//用工身份
    private String employerLabourMobile;//用工电话
    /**
     * Holds the bank name only; no account number is kept in this class.
     */
    private String bankOfName;//银行名称
    private String economicType;//经济类型

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalIdcard() {
        return legalIdcard;
    }

    public void setLegalIdcard(String legalIdcard) {
        this.legalIdcard = legalIdcard;
    }

    public String getLegalMobile() {
        return legalMobile;
    }

    public void setLegalMobile(String legalMobile) {
        this.legalMobile = legalMobile;
    }

    public String getEmployerLabourName() {
        return employerLabourName;
    }

    public void setEmployerLabourName(String employerLabourName) {
        this.employerLabourName = employerLabourName;
    }

    public String getEmployerLabourIdcard() {
        return employerLabourIdcard;
    }

    public void setEmployerLabourIdcard(String employerLabourIdcard) {
        this.employerLabourIdcard = employerLabourIdcard;
    }

    public String getEmployerLabourMobile() {
        return employerLabourMobile;
    }

    public void setEmployerLabourMobile(String employerLabourMobile) {
        this.employerLabourMobile = employerLabourMobile;
    }

    public String getBankOfName() {
        return bankOfName;
    }

    public void setBankOfName(String bankOfName) {
        this.bankOfName = bankOfName;
    }

    public String getEconomicType() {
        return economicType;
    }

    public void setEconomicType(String economicType) {
        this.economicType = economicType;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
