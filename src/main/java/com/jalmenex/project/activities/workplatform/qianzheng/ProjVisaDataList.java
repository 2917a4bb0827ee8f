/*
 * Describes one visa data entry of a project: its codes, name, rule, mapping id and status
 * strings, plus its appendix list and a checked flag. It implements Serializable, so for
 * serialization to succeed, every VisaDataAppendixList element placed in the list must also be
 * serializable.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjVisaDataList implements Serializable {

    /**
     * delateFlag and id start as empty strings, while the other String fields stay null until set,
     * so code reading this class has to expect both an empty value and a null.
     */
    private String delateFlag = "";//是否删除

    private String id = "";

    private String projId;//项目id

    private String visaCode;//签证类型

    private String visaDataCode;//资料代码

    private String visaData;//签证资料名称

    private String dataRegular;//资料规则

    private String visaMapId;//项目签证资料映射关系主表ID

    /**
     * The list starts empty rather than null, so InfoFujianAdapter can count it at once;
     * setVisaDataAppendixList can still store null, and that adapter's getCount treats null as
     * zero rows.
     */
    private List<VisaDataAppendixList> visaDataAppendixList = new ArrayList<VisaDataAppendixList>();// 签证资料附件集合

    /**
     * A boxed Boolean that starts at false; GridViewAdapter reads it to set each cell's checked
     * state.
     */
    private Boolean ischickd=false;
    
    /**
     * isFinishUpload, submitStatus and isHasProjData are kept as strings rather than booleans and
     * stay null until set.
     */
    private String isFinishUpload;

    private String submitStatus;//提交状态
    
    private String isHasProjData;

    public Boolean getIschickd() {
        return ischickd;
    }

    public void setIschickd(Boolean ischickd) {
        this.ischickd = ischickd;
    }

    public String getVisaMapId() {
        return visaMapId;
    }

    public void setVisaMapId(String visaMapId) {
        this.visaMapId = visaMapId;
    }

    public String getVisaDataCode() {
        return visaDataCode;
    }

    public void setVisaDataCode(String visaDataCode) {
        this.visaDataCode = visaDataCode;
    }

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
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

    public List<VisaDataAppendixList> getVisaDataAppendixList() {
        return visaDataAppendixList;
    }

    /**
     * Stores the given reference as it is, so a later change to the caller's list also shows
     * through getVisaDataAppendixList.
     */
    public void setVisaDataAppendixList(
            List<VisaDataAppendixList> visaDataAppendixList) {
        this.visaDataAppendixList = visaDataAppendixList;
    }

}
