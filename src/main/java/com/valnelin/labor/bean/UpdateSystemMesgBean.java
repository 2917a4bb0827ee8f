package com.valnelin.labor.bean;

/**
 * Marks a system message (by id) read.
 */
public class UpdateSystemMesgBean {
    public UpdateSystemMesgBean() {
    }

    public UpdateSystemMesgBean(String id) {
        this.id = id;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
