/*
 * Pairs a file id with a handle type string for a folder operation.
 */
package com.jalmenex.project.params;

public class WikiFolderHandleParams {
    /**
     * The file id is a long, so it holds values beyond the int range used for ids in the other
     * beans.
     */
    private long fileId;
    private String handleType;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }
}
