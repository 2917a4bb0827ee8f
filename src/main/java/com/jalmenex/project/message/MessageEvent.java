/*
 * Event object carrying two nullable Boolean values, flag and isMobileShow; each constructor sets
 * at most one of them and leaves the other null.
 */
package com.jalmenex.project.message;

public class MessageEvent {
    private Boolean flag;
    private Boolean isMobileShow;

    public MessageEvent() {
    }

    public MessageEvent(Boolean flag) {
        this.flag = flag;
    }

    public MessageEvent(String oldMobileNum, Boolean isMobileShow) {
        this.isMobileShow = isMobileShow;
    }

    public Boolean getMobileShow() {
        return isMobileShow;
    }

    public void setMobileShow(Boolean mobileShow) {
        isMobileShow = mobileShow;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
