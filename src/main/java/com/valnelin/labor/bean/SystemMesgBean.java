/*
 * Wraps one type string, set by the constructor or the setter; the no-arg constructor leaves it
 * null.
 */
package com.valnelin.labor.bean;

/**
 * The system messages of one type.
 */
public class SystemMesgBean {
    public SystemMesgBean() {
    }

    public SystemMesgBean(String type) {
        this.type = type;
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
