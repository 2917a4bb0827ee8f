/*
 * Holds one worker's record as flat members, each with a getter and a setter and no other logic.
 * Gson maps each member to the JSON key of the same name. Most values are kept as text, including
 * dates, amounts and yes/no flags, so any parsing happens in the caller. A nested entry/exit
 * object and a list of ItemBean are the only structured members. Boolean and Integer members stay
 * null when their key is absent, while the two int members fall back to 0. The class is
 * Serializable but declares no serialVersionUID, so the stream identity is computed from the class
 * shape and changes whenever a field is added or removed.
 */
package com.jalmenex.project.params;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class AddLabourWorks implements Serializable {
    /**
     * The id is kept as text even though groupId and projId are numbers, so it is written as a
     * quoted JSON string.
     */
    private String id;
    /**
     * Because this is a boxed Boolean, it can be true, false, or null when the key is missing.
     * Unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean personCardVerify;
    /**
     * This is Integer rather than int, so an absent key leaves null instead of 0. Gson also skips
     * null members when writing unless serializeNulls is on.
     */
    private Integer groupId;
    private Integer projId;
    /**
     * Gson builds this nested object through its own field mapping. It stays null when the reply
     * has no such key.
     */
    private LabourInOrOuTInfo kqWorkerInfoEntryexitFile;
    /**
     * This list is null, not empty, when the key is missing, so loops over it need a null check
     * first. Gson creates the elements as ItemBean from the declared generic type.
     */
    private List<ItemBean> projQualifications;
    /**
     * Under Gson's default naming policy, each JSON key is the Java field name. Renaming any
     * member here, spelling included, changes the key that is read and sent.
     */
    private String adress;
    private String auditType;
    /**
     * Like every String member, this holds the text exactly as received or set. Nothing here
     * checks its form.
     */
    private String bankCardImg;
    private String bankCardName;
    private String bankCardNo;
    private String bankCode;
    private String certificateNum;
    private String commerceInsuranceName;
    private String commerceInsurancePath;
    private String commitmentImg;
    private String contract;
    /**
     * Dates such as this, contractExpire, dateBirth, validityStart and validityEnd are plain
     * strings. Comparing or ordering them is a text comparison unless the caller parses them
     * first.
     */
    private String contractDate;
    private String contractExpire;
    private String contractName;
    private String contractNo;
    private String contractPeriodType;
    private String culture;
    private String dataSource;
    private String dateBirth;
    private String educationFileName;
    private String educationFilePath;
    private String emergencyContact;
    private String emergencyContactPhone;
    private String empCategory;
    private String endowmentInsurance;
    /**
     * Flags like this one, isInsurance and isReal are text, not boolean. A JSON true arrives as
     * the string "true", so any check must compare strings.
     */
    private String hasAccidentInsurance;
    private String hasWorkerInjuryInsurance;
    private String headImage;
    private String idCardAddr;
    private String idCardBackImg;
    private String idCardFrontImg;
    private String idCardNo;
    private String isInsurance;
    private String isReal;
    private String issuingAuthority;
    private String job;
    private String major;
    private String miurInsurance;
    private String mobile;
    private String name;
    private String nation;
    private String personnelType;
    private String politicsType;
    private String projectWorkerType;
    /**
     * No arithmetic is done on this value here. Gson's String handling reads a JSON number 3500 as
     * "3500" and 3500.0 as "3500.0".
     */
    private String salary;
    private String sex;
    private String title;
    private String uifUserId;
    private String validityEnd;
    private String validityStart;
    private String verifyFace;
    /**
     * Hours are also text, so a fractional value keeps whatever digits the server sent.
     */
    private String workHour;
    /**
     * Because this is a primitive int, a missing key leaves 0, and a JSON null does not replace
     * that 0. A stored 0 therefore cannot be told apart from an absent value.
     */
    private int automaticFlag;
    /**
     * This behaves like automaticFlag: it is always present in written JSON and is 0 when never
     * set.
     */
    private int health;

    /**
     * A missing key leaves null here, because Gson calls no adapter for absent keys. Only an
     * explicit JSON null can be turned into "" by a String adapter such as StringNullAdapter.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getPersonCardVerify() {
        return personCardVerify;
    }

    public void setPersonCardVerify(Boolean personCardVerify) {
        this.personCardVerify = personCardVerify;
    }

    /**
     * Callers that assign this to an int must handle null first.
     */
    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getProjId() {
        return projId;
    }

    public void setProjId(Integer projId) {
        this.projId = projId;
    }

    /**
     * This returns the stored object itself, so edits through it change this bean.
     */
    public LabourInOrOuTInfo getKqWorkerInfoEntryexitFile() {
        return kqWorkerInfoEntryexitFile;
    }

    public void setKqWorkerInfoEntryexitFile(LabourInOrOuTInfo kqWorkerInfoEntryexitFile) {
        this.kqWorkerInfoEntryexitFile = kqWorkerInfoEntryexitFile;
    }

    /**
     * This returns the stored list itself, so adding or removing items through it alters this
     * bean.
     */
    public List<ItemBean> getProjQualifications() {
        return projQualifications;
    }

    /**
     * The caller's list is kept by reference. Later edits to that list show up here and in any
     * JSON written afterwards.
     */
    public void setProjQualifications(List<ItemBean> projQualifications) {
        this.projQualifications = projQualifications;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getBankCardImg() {
        return bankCardImg;
    }

    public void setBankCardImg(String bankCardImg) {
        this.bankCardImg = bankCardImg;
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

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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

    public String getCommerceInsurancePath() {
        return commerceInsurancePath;
    }

    public void setCommerceInsurancePath(String commerceInsurancePath) {
        this.commerceInsurancePath = commerceInsurancePath;
    }

    public String getCommitmentImg() {
        return commitmentImg;
    }

    public void setCommitmentImg(String commitmentImg) {
        this.commitmentImg = commitmentImg;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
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

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getEducationFileName() {
        return educationFileName;
    }

    public void setEducationFileName(String educationFileName) {
        this.educationFileName = educationFileName;
    }

    public String getEducationFilePath() {
        return educationFilePath;
    }

    public void setEducationFilePath(String educationFilePath) {
        this.educationFilePath = educationFilePath;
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

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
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

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUifUserId() {
        return uifUserId;
    }

    public void setUifUserId(String uifUserId) {
        this.uifUserId = uifUserId;
    }

    public String getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(String validityEnd) {
        this.validityEnd = validityEnd;
    }

    public String getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(String validityStart) {
        this.validityStart = validityStart;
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

    public int getAutomaticFlag() {
        return automaticFlag;
    }

    /**
     * Setting 0 produces the same JSON as never calling this setter.
     */
    public void setAutomaticFlag(int automaticFlag) {
        this.automaticFlag = automaticFlag;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }
}
