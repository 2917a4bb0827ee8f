/*
 * Maps one row of the ORMLite "message" table, one column per field, all stored as text. msg_id is
 * the primary key, so no two rows can share an id. It has only getters and setters, and ORMLite
 * builds it through the implicit no-argument constructor.
 */
package com.jalmenex.project.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One pushed message kept on the device: its id, kind (通知, 任务, 安全, ...), project, the user it
 * was received for, the record it is about, its text and time.
 */
@DatabaseTable(tableName = "message")
public class MessageBean implements Serializable {

    /**
     * Primary key: look-ups, updates and deletes by id go through this column.
     */
    @DatabaseField(id = true, columnName = "msg_id")
    private String msg_id;
    /**
     * The kind is kept as free text, with no check on its value.
     */
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "proj_id")
    private String proj_id;
    /**
     * The user the message was received for, so one device can keep messages for several users
     * apart.
     */
    @DatabaseField(columnName = "user_id")
    private String user_id;
    /**
     * Id of the record the message is about.
     */
    @DatabaseField(columnName = "task_id")
    private String task_id;
    @DatabaseField(columnName = "msg_content")
    private String msg_content;
    /**
     * Stored as a string, so sorting by this column is done as text, not as time.
     */
    @DatabaseField(columnName = "msg_date")
    private String msg_date;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProj_id() {
        return proj_id;
    }

    public void setProj_id(String proj_id) {
        this.proj_id = proj_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_date() {
        return msg_date;
    }

    public void setMsg_date(String msg_date) {
        this.msg_date = msg_date;
    }
}
