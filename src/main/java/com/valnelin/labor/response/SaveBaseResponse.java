/*
 * Wraps a nested info object as its result on top of BaseResponse. The info holds a message and a
 * project's id, name and image, all as text with plain accessors.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A request to join a project, saved.
 */
public class SaveBaseResponse extends BaseResponse {
    private SaveBaseResponseInfo result;

    public SaveBaseResponseInfo getResult() {
        return result;
    }

    public void setResult(SaveBaseResponseInfo result) {
        this.result = result;
    }

    /**
     * Static and not Serializable. result is null until set, so reaching getMessage through
     * getResult needs a null check.
     */
    public static class SaveBaseResponseInfo {
        /** What the server says about the request to join (shown to the worker). */
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * projId is text here, not a number.
         */
        private String projId;
        private String name;
        private String headImg;

        public String getProjId() {
            return projId;
        }

        public void setProjId(String projId) {
            this.projId = projId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
