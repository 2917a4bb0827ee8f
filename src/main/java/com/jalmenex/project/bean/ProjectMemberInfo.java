/*
 * Holds one person's data for member screens: identifiers, contact details, role and join codes,
 * and two boolean flags. Every String reads null until set, and both booleans start false. The
 * boolean getters use the is prefix (isCheck and isExit), while every other getter uses get.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * A project member or a contact picked to become one. userType "1" is an administrator and "9" a
 * group leader; joinStatus "1" is waiting for approval, "2"/"3" joined, "4" refused.
 */
public class ProjectMemberInfo implements Serializable {
    /**
     * id and userId are separate fields, and setting one leaves the other unchanged.
     */
    private String id;
    private String userId;
    private String name;
    private String mobile;
    private String position;
    /**
     * headImg and headImage are two distinct fields, so a value set in one is not seen through the
     * other's getter.
     */
    private String headImg;
    private String headImage;
    /**
     * userType and joinStatus hold their codes as strings, so compare them with equals.
     */
    private String userType;
    private String joinStatus;
    private String workerGroupId;
    private String verifyFace;
    /**
     * Kept as a string that nothing here derives from name; it holds whatever the caller sets.
     */
    private String sortLetter;
    /**
     * check and exit are plain flags with no link to joinStatus, so changing one does not change
     * the others.
     */
    private boolean check;
    private boolean exit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getWorkerGroupId() {
        return workerGroupId;
    }

    public void setWorkerGroupId(String workerGroupId) {
        this.workerGroupId = workerGroupId;
    }

    public String getVerifyFace() {
        return verifyFace;
    }

    public void setVerifyFace(String verifyFace) {
        this.verifyFace = verifyFace;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }
}
