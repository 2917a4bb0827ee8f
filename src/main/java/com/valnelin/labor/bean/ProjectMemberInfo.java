/*
 * Holds one entry of a contact list: display fields, an id, a user id and two sort-letter strings,
 * each behind a plain getter and setter.
 */
package com.valnelin.labor.bean;

/**
 * A phone-book entry: a contact of the phone, matched to a user where one has its number.
 */
public class ProjectMemberInfo {
    /**
     * The id is a String while userId is an int; the two are separate values, and this class
     * derives neither from the other.
     */
    private String id;
    /**
     * Reads as 0 until set, and the class itself does not tell that apart from a real id of 0.
     */
    private int userId;
    private String name;
    private String mobile;
    private String headImage;
    /**
     * sortLetter and sortLetters are separate fields with separate accessors, so setting one
     * leaves the other unchanged.
     */
    private String sortLetter;
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
