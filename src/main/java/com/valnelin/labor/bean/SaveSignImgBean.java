/*
 * Links a file path to a record id with a validity flag, all as Strings passed through plain
 * accessors.
 */
package com.valnelin.labor.bean;

/**
 * The photo of an offline clock-in record.
 */
public class SaveSignImgBean {
    private String filePath;
    private String id;
    /**
     * A String flag, so this class does not limit it to two values.
     */
    private String isValid;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }
}
