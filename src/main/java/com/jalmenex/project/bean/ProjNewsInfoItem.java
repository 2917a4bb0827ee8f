/*
 * Holds one project message as plain fields, each read and written through a getter and setter
 * pair that stores and returns the value unchanged, with no checks or conversions. Only id is a
 * primitive long, so an item never given an id reads 0, while every String field reads null until
 * set. The codes in msgTemplet and isOperate are kept as strings, so compare them with equals
 * against "1", "2" and so on, not as numbers.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One project message: a project-add request (templates 1, 2), a manager change (5, 6) or a plain
 * notice, with whether it was agreed ("1"), refused ("2") or not yet answered ("0").
 */
public class ProjNewsInfoItem implements Serializable {
    /**
     * Numeric key of the message; 0 means no value was set, since a long cannot be null.
     */
    private long id;
    private String msgTemplet;
    private String title;
    private String massage;
    private String createDates;
    /**
     * Answer state as a code string; a null here matches none of the three codes, so test for it
     * before comparing.
     */
    private String isOperate;
    private String projName;
    private String createName;
    private String toName;
    private String reProjCode;
    private String companyName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgTemplet() {
        return msgTemplet;
    }

    public void setMsgTemplet(String msgTemplet) {
        this.msgTemplet = msgTemplet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public String getCreateDates() {
        return createDates;
    }

    public void setCreateDates(String createDates) {
        this.createDates = createDates;
    }

    public String getIsOperate() {
        return isOperate;
    }

    public void setIsOperate(String isOperate) {
        this.isOperate = isOperate;
    }

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getReProjCode() {
        return reProjCode;
    }

    public void setReProjCode(String reProjCode) {
        this.reProjCode = reProjCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
