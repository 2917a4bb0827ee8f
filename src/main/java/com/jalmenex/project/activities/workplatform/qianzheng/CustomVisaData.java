/*
 * Plain data holder with three string fields, id, visaData and dataRegular. Each has a getter and
 * a setter, with no checks or conversion.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class CustomVisaData {
    private String id;

    private String visaData;

    private String dataRegular;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisaData() {
        return visaData;
    }

    public void setVisaData(String visaData) {
        this.visaData = visaData;
    }

    public String getDataRegular() {
        return dataRegular;
    }

    public void setDataRegular(String dataRegular) {
        this.dataRegular = dataRegular;
    }
}
