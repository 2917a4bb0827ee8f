/*
 * Carries fourteen string fields with a getter and setter for each, plus a toString that prints
 * them all; nothing here parses or checks a value, so the dates, the rate and the salary total
 * stay in whatever text form the caller set.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
 * structure; adding, removing or retyping a field changes it, and bytes written with the earlier
 * shape then fail to deserialize with InvalidClassException.
 */
public class SignatureInfo implements Serializable {
    private String  workerId; //工人的id值，
    private String  projId ;//项目Id
    private String  groupId;//组id

    private String  idCardNo; //身份证号
    private String  createDate;//    报表时间
    private String  companyName;//用工单位
    private String  projName;//项目名称
    private String  job;//工种
    /**
     * Kept as a String, like totalSalary, so any arithmetic on it needs parsing by the caller;
     * this class accepts any text, including an empty string.
     */
    private String  paidRate;//代发率
    private String  departureDate;//预计离场时间

    /**
     * Like createDate and departureDate, stored as a raw String with no format enforced, so
     * ordering two of these by compareTo is only correct if every writer uses the same zero-padded
     * layout.
     */
    private String  commitmentDate;// 承诺发薪时间
    private String  workerName;//工人姓名
    private String  groupName;//班组长姓名
    private String  totalSalary;//工资总额
    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPaidRate() {
        return paidRate;
    }

    public void setPaidRate(String paidRate) {
        this.paidRate = paidRate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getCommitmentDate() {
        return commitmentDate;
    }

    public void setCommitmentDate(String commitmentDate) {
        this.commitmentDate = commitmentDate;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, each wrapped in single quotes; a null
        // field appears as the text null inside the quotes, e.g. workerId='null', because string
        // concatenation renders null that way.
        return "SignatureInfo{" +
                "workerId='" + workerId + '\'' +
                ", projId='" + projId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", createDate='" + createDate + '\'' +
                ", companyName='" + companyName + '\'' +
                ", projName='" + projName + '\'' +
                ", job='" + job + '\'' +
                ", paidRate='" + paidRate + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", commitmentDate='" + commitmentDate + '\'' +
                ", workerName='" + workerName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", totalSalary='" + totalSalary + '\'' +
                '}';
    }
}
