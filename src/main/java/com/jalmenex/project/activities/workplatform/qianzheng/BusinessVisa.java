/*
 * Carries one visa's fields as plain text, with getters and setters and no logic. Being
 * Serializable, a whole visa can travel in an Intent extra or a Bundle between screens.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;

/**
 * The visa itself: project, code (prefix-number), pattern (1 零星签证, 2 设计变更, 3 补充协议, other 其他), trade type, area and content, status, the amount approved last and the closing attachment.
 */
public class BusinessVisa implements Serializable {
    /**
     * The visa id is kept as text, like every field here, so codes and amounts are compared as
     * strings and parsed by the caller.
     */
    private String id;
    private String projId;
    private String projName;
    private String visaCode;
    /**
     * Pattern codes are strings, so a check takes the form "1".equals(getVisaPattern()).
     */
    private String visaPattern;
    private String visaType;
    private String visaArea;
    private String visaContent;
    private String status;
    /**
     * The last approved amount is text with no number format checked here, so a caller doing
     * arithmetic must parse it and handle empty or malformed values.
     */
    private String lastApproveAmount;
    /**
     * The finish date is stored as given, without a format check.
     */
    private String finishDate;
    /**
     * The closing attachment's name, path and size mirror FileClass's three fields but are held
     * directly on the visa.
     */
    private String fileName;
    private String filePath;
    private String fileSize;

    public String getId() {
        return id;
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

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getVisaCode() {
        return visaCode;
    }

    public void setVisaCode(String visaCode) {
        this.visaCode = visaCode;
    }

    public String getVisaPattern() {
        return visaPattern;
    }

    public void setVisaPattern(String visaPattern) {
        this.visaPattern = visaPattern;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public String getVisaArea() {
        return visaArea;
    }

    public void setVisaArea(String visaArea) {
        this.visaArea = visaArea;
    }

    public String getVisaContent() {
        return visaContent;
    }

    public void setVisaContent(String visaContent) {
        this.visaContent = visaContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastApproveAmount() {
        return lastApproveAmount;
    }

    public void setLastApproveAmount(String lastApproveAmount) {
        this.lastApproveAmount = lastApproveAmount;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

}
