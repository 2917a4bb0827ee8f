/*
 * Wraps one phone string, stored as given with no format check; the no-arg constructor leaves it
 * null.
 */
package com.valnelin.labor.bean;

/**
 * A user looked up by phone.
 */
public class UserPhoneBean {
    public UserPhoneBean() {
    }

    public UserPhoneBean(String phone) {
        this.phone = phone;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
