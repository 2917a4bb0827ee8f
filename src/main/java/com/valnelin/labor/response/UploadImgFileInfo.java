/*
 * Holds a list of text addresses that is null until set; the setter keeps the given list itself.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * The addresses of the files uploaded.
 */
public class UploadImgFileInfo {
    private List<String> fileUrls;

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }
}
