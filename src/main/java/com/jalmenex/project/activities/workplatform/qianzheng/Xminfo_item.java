/*
 * Serializable record for one visa data row: an id, the visa code, its data and rule, and several
 * status values, with a getter and setter for each.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;

public class Xminfo_item implements Serializable {
    /**
     * Every field, the status and flag values included, is a String with no default, so each
     * getter returns null until its setter is called.
     */
    private String  id,visaCode,visaData,dataRegular,isHasProjData,isFinishUpload,submitStatus,delateFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisaCode() {
        return visaCode;
    }

    public void setVisaCode(String visaCode) {
        this.visaCode = visaCode;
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

    public String getIsHasProjData() {
        return isHasProjData;
    }

    public void setIsHasProjData(String isHasProjData) {
        this.isHasProjData = isHasProjData;
    }

    public String getIsFinishUpload() {
        return isFinishUpload;
    }

    public void setIsFinishUpload(String isFinishUpload) {
        this.isFinishUpload = isFinishUpload;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getDelateFlag() {
        return delateFlag;
    }

    public void setDelateFlag(String delateFlag) {
        this.delateFlag = delateFlag;
    }
}
