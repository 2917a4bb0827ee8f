/*
 * Pairs retCode and message with a FileListResult. It declares those two fields itself rather than
 * extending CommonResultBean, so it cannot be used where a CommonResultBean is expected.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a file list request.
 */
public class FileListResultBean implements Serializable {
    private String retCode;
    private String message;
    private FileListResult result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FileListResult getResult() {
        return result;
    }

    public void setResult(FileListResult result) {
        this.result = result;
    }
}
