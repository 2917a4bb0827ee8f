/*
 * Wraps a WikiFolderResult with the reply's return code and message. Reading a folder takes
 * getResult().getList(), and either step may be null when the reply lacks that part.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of a knowledge-base folder list request.
 */
public class WikiFolderResultBean implements Serializable {
    private String retCode;
    private String message;
    private WikiFolderResult result;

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

    public WikiFolderResult getResult() {
        return result;
    }

    public void setResult(WikiFolderResult result) {
        this.result = result;
    }
}
