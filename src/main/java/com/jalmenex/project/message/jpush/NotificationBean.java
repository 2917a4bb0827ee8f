/*
 * Gson target for the push extras. The JSON keys notification_type and projId fill the fields of
 * the same names, and absent keys leave them null.
 */
package com.jalmenex.project.message.jpush;

public class NotificationBean {
    private String notification_type;//1-项目 2-怎管家 3-健康消息 4-安全共享 6-数据上报

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    private String projId;

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }
}
