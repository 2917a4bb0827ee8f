/*
 * Holds the reply of a file upload: retCode, message and a result wrapping the one address under
 * which the file was stored.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

/**
 * Reply of a file upload: the stored file's address.
 */
public class UpdloadResult {
    private String retCode;
    private String message;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Holds one address only, unlike TouXiangResult, whose reply carries a list of them.
         */
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

    }

}
