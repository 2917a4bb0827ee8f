/*
 * Plain record for one visa data entry. It links a visa project (visaId) to a data item by id and
 * code, along with flags for project data, upload state and submit status. Every field, the flags
 * included, is a String, so callers compare values as text, not as booleans or numbers.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class VisaDataMapList {
    private String id;
    private String visaId;//签证项目表关联字段
    private String visaDataId;//签证资料信息ID
    private String visaDataCode;//签证资料编码
    /**
     * No check here limits which values this flag or the two after it may hold.
     */
    private String isHasProjData;//是否有项目资料
    private String isFinishUpload;//是否已经上传
    private String submitStatus;//提交状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisaId() {
        return visaId;
    }

    public void setVisaId(String visaId) {
        this.visaId = visaId;
    }

    public String getVisaDataId() {
        return visaDataId;
    }

    public void setVisaDataId(String visaDataId) {
        this.visaDataId = visaDataId;
    }

    public String getVisaDataCode() {
        return visaDataCode;
    }

    public void setVisaDataCode(String visaDataCode) {
        this.visaDataCode = visaDataCode;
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
}
