/*
 * Gathers a login body: the mobile, a code, a password, a user type and a PushDevice, each stored
 * by its setter with nothing checked here.
 */
package com.jalmenex.project.params;

import com.jalmenex.project.bean.PushDevice;

/**
 * Body of user/login: the mobile with either an SMS code or a password, the user type and the push device.
 */
public class LoginParams {

    private String mobile;
    /**
     * Code and password are separate fields, and this class does not require that exactly one of
     * them is filled; the caller decides which to set.
     */
    private String code;
    private String password;
    private String userType;
    /**
     * Held by reference; the object passed to the setter is the one kept.
     */
    private PushDevice pushDevice;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public PushDevice getPushDevice() {
        return pushDevice;
    }

    public void setPushDevice(PushDevice pushDevice) {
        this.pushDevice = pushDevice;
    }
}
