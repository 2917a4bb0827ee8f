/*
 * Carries one worker's full record: identity card data and images, bank card, contract, insurance,
 * group, job and pay fields, plus two nested lists. Every accessor only reads or writes its field,
 * so no value is validated, defaulted or derived here. Most values, numeric-looking ones such as
 * salary and workHour included, are kept as text; only automaticFlag, health and status are ints.
 * When Gson fills an instance, keys missing from the reply leave strings and lists null and ints
 * at 0.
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
public class LabourDetailResult implements Serializable {
    /**
     * With Gson's default naming each field name is the JSON key it is read from, so renaming a
     * field here stops that value from being filled. No serialVersionUID is declared, so Java
     * derives one from the class shape; adding or removing fields changes it, and an instance
     * serialized under the old shape will not deserialize.
     */
    private String address;
    /**
     * An int field cannot tell an absent key from a sent 0; both read back as 0.
     */
    private int automaticFlag;
    /**
     * backCardShuiYin and frontCardShuiYin are separate text fields from idCardBackImg and
     * idCardFrontImg; nothing here links or copies one to the other, so each must be set on its
     * own.
     */
    private String backCardShuiYin;
    private String bankCardName;
    /**
     * The bank card number is text, which keeps any leading zeros and any length of digits beyond
     * the range of a long.
     */
    private String bankCardNo;
    private String bankName;
    private String certificateNum;
    private String commerceInsuranceName;
    /**
     * contractDate and contractExpire are stored as text, not as dates, so no format or order
     * between them is enforced; a caller comparing them must parse both first.
     */
    private String contractDate;
    private String contractExpire;
    private String contractName;
    private String contractNo;
    private String contractPeriodType;
    private String culture;
    private String educationFileName;
    private String emergencyContact;
    private String emergencyContactPhone;
    private String empCategory;
    private String endowmentInsurance;
    /**
     * The list getter hands back the held list itself, so changes a caller makes to it are seen by
     * every other holder of this object, and it is null, not empty, when the reply has no such
     * key. Java serialization of this object also writes each element, which works because
     * LabourInOrOuTInfo is Serializable.
     */
    private List<LabourInOrOuTInfo> entryexitFileList;
    private String frontCardShuiYin;
    private String groupId;
    private String groupName;
    /**
     * hasAccidentInsurance, hasWorkerInjuryInsurance, isInsurance and isReal are strings, not
     * booleans, so a check must compare text; calling equals on a null one throws, so compare with
     * the literal on the left.
     */
    private String hasAccidentInsurance;
    private String hasWorkerInjuryInsurance;
    /**
     * health is one of only three int fields; a reply value that is not a whole number makes Gson
     * fail the whole parse rather than this field alone.
     */
    private int health;
    /**
     * id is text here, while LabourResultInfo keeps its id as an int, so moving an id between the
     * two needs a conversion.
     */
    private String id;
    private String idCardAddr;
    private String idCardBackImg;
    private String idCardFrontImg;
    /**
     * idCardNo is text, so the value is kept exactly as sent, with no numeric rounding or loss of
     * leading zeros.
     */
    private String idCardNo;
    private String isInsurance;
    private String isReal;
    private String job;
    private String major;
    /**
     * mandatoryParam is a list of strings with no rule here on its content; like the other lists
     * it is handed out and replaced by reference.
     */
    private List<String> mandatoryParam;
    private String miurInsurance;
    private String mobile;
    private String name;
    private String personnelType;
    private String politicsType;
    /**
     * Serializing this object also serializes each ItemBean entry, so writing fails with
     * NotSerializableException if ItemBean is not serializable.
     */
    private List<ItemBean> projQualifications;
    private String projectWorkerType;
    /**
     * salary and workHour are text, so any sum or average over workers needs each parsed, with
     * null and blank values handled.
     */
    private String salary;
    private String sex;
    /**
     * status is an int, unlike the String status of LaborWagesParams, so a filter value taken from
     * there must be parsed before comparing.
     */
    private int status;
    private String titleName;
    private String verifyFace;
    private String workHour;
    private String workerNo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAutomaticFlag() {
        return automaticFlag;
    }

    public void setAutomaticFlag(int automaticFlag) {
        this.automaticFlag = automaticFlag;
    }

    public String getBackCardShuiYin() {
        return backCardShuiYin;
    }

    public void setBackCardShuiYin(String backCardShuiYin) {
        this.backCardShuiYin = backCardShuiYin;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getCommerceInsuranceName() {
        return commerceInsuranceName;
    }

    public void setCommerceInsuranceName(String commerceInsuranceName) {
        this.commerceInsuranceName = commerceInsuranceName;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getContractExpire() {
        return contractExpire;
    }

    public void setContractExpire(String contractExpire) {
        this.contractExpire = contractExpire;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractPeriodType() {
        return contractPeriodType;
    }

    public void setContractPeriodType(String contractPeriodType) {
        this.contractPeriodType = contractPeriodType;
    }

    public String getCulture() {
        return culture;
    }

    public void setCulture(String culture) {
        this.culture = culture;
    }

    public String getEducationFileName() {
        return educationFileName;
    }

    public void setEducationFileName(String educationFileName) {
        this.educationFileName = educationFileName;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public String getEmpCategory() {
        return empCategory;
    }

    public void setEmpCategory(String empCategory) {
        this.empCategory = empCategory;
    }

    public String getEndowmentInsurance() {
        return endowmentInsurance;
    }

    public void setEndowmentInsurance(String endowmentInsurance) {
        this.endowmentInsurance = endowmentInsurance;
    }

    public List<LabourInOrOuTInfo> getEntryexitFileList() {
        return entryexitFileList;
    }

    public void setEntryexitFileList(List<LabourInOrOuTInfo> entryexitFileList) {
        this.entryexitFileList = entryexitFileList;
    }

    public String getFrontCardShuiYin() {
        return frontCardShuiYin;
    }

    public void setFrontCardShuiYin(String frontCardShuiYin) {
        this.frontCardShuiYin = frontCardShuiYin;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHasAccidentInsurance() {
        return hasAccidentInsurance;
    }

    public void setHasAccidentInsurance(String hasAccidentInsurance) {
        this.hasAccidentInsurance = hasAccidentInsurance;
    }

    public String getHasWorkerInjuryInsurance() {
        return hasWorkerInjuryInsurance;
    }

    public void setHasWorkerInjuryInsurance(String hasWorkerInjuryInsurance) {
        this.hasWorkerInjuryInsurance = hasWorkerInjuryInsurance;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCardAddr() {
        return idCardAddr;
    }

    public void setIdCardAddr(String idCardAddr) {
        this.idCardAddr = idCardAddr;
    }

    public String getIdCardBackImg() {
        return idCardBackImg;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }

    public String getIdCardFrontImg() {
        return idCardFrontImg;
    }

    public void setIdCardFrontImg(String idCardFrontImg) {
        this.idCardFrontImg = idCardFrontImg;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIsInsurance() {
        return isInsurance;
    }

    public void setIsInsurance(String isInsurance) {
        this.isInsurance = isInsurance;
    }

    public String getIsReal() {
        return isReal;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public List<String> getMandatoryParam() {
        return mandatoryParam;
    }

    public void setMandatoryParam(List<String> mandatoryParam) {
        this.mandatoryParam = mandatoryParam;
    }

    public String getMiurInsurance() {
        return miurInsurance;
    }

    public void setMiurInsurance(String miurInsurance) {
        this.miurInsurance = miurInsurance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonnelType() {
        return personnelType;
    }

    public void setPersonnelType(String personnelType) {
        this.personnelType = personnelType;
    }

    public String getPoliticsType() {
        return politicsType;
    }

    public void setPoliticsType(String politicsType) {
        this.politicsType = politicsType;
    }

    public List<ItemBean> getProjQualifications() {
        return projQualifications;
    }

    public void setProjQualifications(List<ItemBean> projQualifications) {
        this.projQualifications = projQualifications;
    }

    public String getProjectWorkerType() {
        return projectWorkerType;
    }

    public void setProjectWorkerType(String projectWorkerType) {
        this.projectWorkerType = projectWorkerType;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getVerifyFace() {
        return verifyFace;
    }

    public void setVerifyFace(String verifyFace) {
        this.verifyFace = verifyFace;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }
}
