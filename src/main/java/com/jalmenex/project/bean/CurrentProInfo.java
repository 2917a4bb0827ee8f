package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * One work message of the current project: its type label ("通知", "任务", "安全" ...), content and
 * creation time.
 */
public class CurrentProInfo implements Serializable {
    private String type;
    private String content;
    private String createDate;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
