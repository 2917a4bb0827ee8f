/*
 * Carries the message switch as an id and a string flag. Test isOpen with "1".equals(isOpen) so
 * that a null flag reads as off.
 */
package com.jalmenex.project.activities.epidemic.bean;

/**
 * The data report message setting (zjjMessageSet/getZjjMessageSet): isOpen "1" on, "0" off.
 */
public class DataReportSettingBean {
    private long id;
    private String isOpen;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

}
