/*
 * Holds only a wechat id, which is given at construction and can be replaced later by the setter.
 */
package com.valnelin.labor.bean;

public class WechatLoginBean {
    private String wechatId;

    public WechatLoginBean(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
