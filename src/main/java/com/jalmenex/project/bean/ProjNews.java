package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The newest message of one project message template, as the project message list shows it:
 * template, title, text, creation time in milliseconds and the unread count.
 */
public class ProjNews implements Serializable {
    private String msgTemplet;
    private String title;
    private String massage;
    private String createDates;
    private String msgNum;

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

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }
}
