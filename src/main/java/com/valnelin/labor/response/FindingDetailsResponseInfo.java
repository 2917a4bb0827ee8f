/*
 * Holds one job post's full record as plain fields: the post itself, its publisher, the project
 * behind it and the collected flag, each with a getter and a setter and no logic. It repeats most
 * fields of LookingLiveListResponseInfo.LookingLiveListInfo but does not extend it. It adds
 * description, job, collect and the five proj fields for project address, company and contact, and
 * it has no visits field.
 */
package com.valnelin.labor.response;

/**
 * A job post's details; collect tells whether the worker collected it.
 */
public class FindingDetailsResponseInfo {
    private int id;
    private String title;
    private String address;
    /**
     * The attestation value is a String rather than a flag, and this class never checks what it
     * holds.
     */
    private String attestation;
    private String description;
    private String highlights;
    private String job;
    /**
     * jobCount and workerNum are ints that stay 0 when never set, so a real count of 0 can't be
     * told apart from a missing one.
     */
    private int jobCount;
    private String projAddress;
    private String projCompanyName;
    /**
     * The contact mobile is kept as a String, which keeps any leading zero or plus sign that a
     * number type would drop.
     */
    private String projContactMobile;
    private String projContactName;
    private String projName;
    /**
     * The publish date is raw text, and nothing here parses it or checks its format.
     */
    private String publishDate;
    private String releaseName;
    private String releasePhoto;
    /**
     * Salary is text rather than a number, so any range or unit in it is kept as given and can't
     * be compared numerically without parsing.
     */
    private String salary;
    private String type;
    private int workerNum;
    /**
     * Starts false, and setCollect is the only way it changes after construction, so the object
     * goes out of date unless the new state is written back through it.
     */
    private boolean collect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttestation() {
        return attestation;
    }

    public void setAttestation(String attestation) {
        this.attestation = attestation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getProjAddress() {
        return projAddress;
    }

    public void setProjAddress(String projAddress) {
        this.projAddress = projAddress;
    }

    public String getProjCompanyName() {
        return projCompanyName;
    }

    public void setProjCompanyName(String projCompanyName) {
        this.projCompanyName = projCompanyName;
    }

    public String getProjContactMobile() {
        return projContactMobile;
    }

    public void setProjContactMobile(String projContactMobile) {
        this.projContactMobile = projContactMobile;
    }

    public String getProjContactName() {
        return projContactName;
    }

    public void setProjContactName(String projContactName) {
        this.projContactName = projContactName;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleasePhoto() {
        return releasePhoto;
    }

    public void setReleasePhoto(String releasePhoto) {
        this.releasePhoto = releasePhoto;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(int workerNum) {
        this.workerNum = workerNum;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
