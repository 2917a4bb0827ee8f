package com.jalmenex.project.bean;

/**
 * The device the push service knows, sent with a login.
 */
public class PushDevice {

    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
