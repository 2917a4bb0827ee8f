/*
 * Holds a message id, its text and a java.util.Date end time, with plain getters and setters.
 */
package com.valnelin.labor.response;

import java.util.Date;

/**
 * A system message shown on the home tab until pushEndDate.
 */
public class SystemMesgInfo {
    private String id;
    private String content;
    /**
     * The Date object is stored and returned as given, not copied, so changing it from outside
     * alters this message.
     */
    private Date pushEndDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getPushEndDate() {
        return pushEndDate;
    }

    public void setPushEndDate(Date pushEndDate) {
        this.pushEndDate = pushEndDate;
    }
}
