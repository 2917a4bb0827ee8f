package com.jalmenex.project.params;

/**
 * Body of validatecode/send: the mobile and what the code is for.
 */
public class SendValidatecodeParam {

    private String mobile;
    private int codeType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
