/*
 * Login request holder for a login name, an auto code and a wechat id.
 */
package com.valnelin.labor.bean;

public class LoginPostBean {
    private String loginName;
    private String autoCode;
    private String wechatId;

    /**
     * With this two-argument form wechatId stays null unless setWechatId is called later.
     */
    public LoginPostBean(String loginName, String autoCode) {
        this.loginName = loginName;
        this.autoCode = autoCode;
    }

    /**
     * Sets all three fields at once; there is no no-argument constructor, so either this or the
     * two-argument form must be used.
     */
    public LoginPostBean(String loginName, String autoCode, String wechatId) {
        this.loginName = loginName;
        this.autoCode = autoCode;
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }
}
