package com.jalmenex.project.activities.safetyInspection.data;

import java.util.List;

/**
 * The result of a video, voice or safety hat file upload: one entry per file, in upload order,
 * with the stored path (fileNamedirs, empty when that file failed) and a message.
 */
public class PostVoiceFileResponse {
    private List<FileUploadToolVoListBean> fileUploadToolVoList;

    public List<FileUploadToolVoListBean> getFileUploadToolVoList() {
        return fileUploadToolVoList;
    }

    public void setFileUploadToolVoList(List<FileUploadToolVoListBean> fileUploadToolVoList) {
        this.fileUploadToolVoList = fileUploadToolVoList;
    }

    public static class FileUploadToolVoListBean {
        private String fileNamedirs;
        private String message;

        public String getFileNamedirs() {
            return fileNamedirs;
        }

        public void setFileNamedirs(String fileNamedirs) {
            this.fileNamedirs = fileNamedirs;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
