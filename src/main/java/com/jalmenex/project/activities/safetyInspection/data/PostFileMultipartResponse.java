package com.jalmenex.project.activities.safetyInspection.data;

import java.util.List;

/**
 * The result of upload/files: the stored address of each uploaded picture, in upload order.
 */
public class PostFileMultipartResponse {
    private List<String> fileUrls;

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

}
