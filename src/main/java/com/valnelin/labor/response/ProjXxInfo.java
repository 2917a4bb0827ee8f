/*
 * Holds a worker's standing in one project as plain fields with getters and setters and no logic.
 */
package com.valnelin.labor.response;

/**
 * The worker in a project.
 */
public class ProjXxInfo {
    private String projName;
    private String groupName;
    private String verifyFace;
    /**
     * salary is a boxed Double, unlike the other numbers, so it can be null when unset; unboxing
     * it into a double without a null check throws NullPointerException.
     */
    private Double salary;
    private String job;
    /**
     * Kept as text and not parsed here.
     */
    private String kqWorkDate;
    /**
     * workerId is a primitive int that reads 0 until set, and workerNo is a separate text field;
     * nothing here ties the two together.
     */
    private int workerId;
    private String workerNo;
    /**
     * status is free text; no set of allowed values is enforced.
     */
    private String status;

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVerifyFace() {
        return verifyFace;
    }

    public void setVerifyFace(String verifyFace) {
        this.verifyFace = verifyFace;
    }

    public Double getSalary() {
        return salary;
    }

    public void setSalary(Double salary) {
        this.salary = salary;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getKqWorkDate() {
        return kqWorkDate;
    }

    public void setKqWorkDate(String kqWorkDate) {
        this.kqWorkDate = kqWorkDate;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
