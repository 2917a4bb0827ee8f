/*
 * Holds three String form values (user id, file type and business type), set through a
 * three-argument constructor or the setters.
 */
package com.valnelin.labor.bean;

/**
 * The form part of an upload: who uploads, the file type and the business it belongs to.
 */
public class UploadImgFileBean {
    public UploadImgFileBean() {
    }

    /**
     * The parameters are userId, fileType and businessType in that order; all three are Strings,
     * so the compiler does not catch a swap.
     */
    public UploadImgFileBean(String userId, String fileType, String businessType) {
        this.userId = userId;
        this.fileType = fileType;
        this.businessType = businessType;
    }

    /**
     * userId is a String here, unlike the int user ids of other beans in this package, so an int
     * id must be converted, e.g. String.valueOf(42) gives "42".
     */
    private String userId;
    private String fileType;
    private String businessType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
