/*
 * Gathers nine profile fields of a worker, all Strings except userId, each read and written
 * through a getter and setter that check nothing.
 */
package com.valnelin.labor.bean;

/**
 * The worker's basic information or self introduction.
 */
public class UpdateMyDataBean {
    /**
     * Dates are strings, and no format is enforced here.
     */
    private String dateBirth;
    /**
     * A caller that fills only some fields leaves the rest null and userId at 0; this class has no
     * notion of which fields belong to which update.
     */
    private String introduction;
    private String job;
    private String locationCity;
    private String name;
    private String sex;
    /**
     * The only int field, so it reads as 0 until set.
     */
    private int userId;
    private String workAddress;
    /**
     * Work years are a String, so both "5" and non-numeric text are accepted; nothing converts or
     * checks them.
     */
    private String workYear;

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }
}
