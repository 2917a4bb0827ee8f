/*
 * Wraps one String id, set by the constructor or the setter, and null until then.
 */
package com.valnelin.labor.bean;

/**
 * A scanned QR code's id.
 */
public class ValidateBean {
    public ValidateBean() {
    }

    public ValidateBean(String id) {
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
