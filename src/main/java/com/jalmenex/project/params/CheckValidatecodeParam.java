package com.jalmenex.project.params;

/**
 * Body of a code check: the mobile, the code received and what it was sent for.
 */
public class CheckValidatecodeParam {

    private String mobile;
    private String code;
    private int codeType;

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

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
