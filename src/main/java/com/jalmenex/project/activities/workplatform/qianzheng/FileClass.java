/*
 * Holds one attached file's name, path and size as text; it is Serializable so it can be passed
 * between screens, and VisaDataAppendixList extends it.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;

/**
 * An attached file.
 */
public class FileClass implements Serializable {
    private String fileName;
    private String filePath;
    /**
     * The size is text, with no unit fixed here.
     */
    private String fileSize;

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
