/*
 * Is filled by the caller through its setters and then sent as the request body. The top level
 * carries the hazard id and the two statuses. The written note sits one level down in
 * DangerPostscriptBean, so a caller must create and set that object for any text to be sent.
 * dangerFileList holds one DangerFilePost per attached file.
 */
package com.jalmenex.project.activities.safetyInspection.data;

import java.util.List;

/**
 * The body of safety/safetyDanger/passSave: the hazard id, its new status and audit status, the
 * rectification or review note, and the files uploaded with it.
 */
public class PostRectifyRequestBean {
    private int id;
    /**
     * status is an int while auditStatus is a String. They are set separately, and nothing here
     * keeps them consistent.
     */
    private int status;
    private String auditStatus;
    /**
     * Stays null unless a DangerPostscriptBean is set. Setting rectificationResult alone is
     * impossible without first creating this object.
     */
    private DangerPostscriptBean dangerPostscript;
    /**
     * Stays null until set. A null list and an empty list are different states of the body.
     */
    private List<DangerFilePost> dangerFileList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public DangerPostscriptBean getDangerPostscript() {
        return dangerPostscript;
    }

    public void setDangerPostscript(DangerPostscriptBean dangerPostscript) {
        this.dangerPostscript = dangerPostscript;
    }

    public List<DangerFilePost> getDangerFileList() {
        return dangerFileList;
    }

    public void setDangerFileList(List<DangerFilePost> dangerFileList) {
        this.dangerFileList = dangerFileList;
    }

    /**
     * Holds only the note text. The same field carries either a rectification or a review note,
     * with nothing here marking which.
     */
    public static class DangerPostscriptBean {
        private String rectificationResult;

        public String getRectificationResult() {
            return rectificationResult;
        }

        public void setRectificationResult(String rectificationResult) {
            this.rectificationResult = rectificationResult;
        }

    }

    /**
     * One attached file, described by its path, name and type, all as strings.
     */
    public static class DangerFilePost {
        private String filePath;
        private String fileName;
        private String fileType;

        /**
         * Lets an instance be created empty and filled through the setters.
         */
        public DangerFilePost() {
        }

        /**
         * Sets all three fields at once. The values are stored exactly as given, with no check for
         * null or empty.
         */
        public DangerFilePost(String filePath, String fileName, String fileType) {
            this.filePath = filePath;
            this.fileName = fileName;
            this.fileType = fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

    }
}
