package com.jalmenex.project.bean;

/**
 * The result of the sign-key request: the key that signs every later request.
 */
public class SignKeyInfoBean {

    private String signKey;

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}
