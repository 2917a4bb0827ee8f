/*
 * Request wrapper whose CustomVisaData is created in the constructor, so callers can fill it
 * through the getter without a null check.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class QianzhengName {
    private CustomVisaData customVisaData;

    public QianzhengName() {
        customVisaData = new CustomVisaData();
    }

    public CustomVisaData getCustomVisaData() {
        return customVisaData;
    }

    public void setCustomVisaData(CustomVisaData customVisaData) {
        this.customVisaData = customVisaData;
    }
}
