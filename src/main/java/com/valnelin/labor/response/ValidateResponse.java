/*
 * Wraps a nested info result on top of BaseResponse that holds a project's id, name and image as
 * text, each with a plain getter and setter.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A scanned project QR code, validated.
 */
public class ValidateResponse extends BaseResponse {
    private ValidateResponseInfo result;

    public ValidateResponseInfo getResult() {
        return result;
    }

    public void setResult(ValidateResponseInfo result) {
        this.result = result;
    }

    /**
     * Has the same three fields as the project part of SaveBaseResponse's info but is a separate
     * class, so a change to one does not reach the other.
     */
    public static class ValidateResponseInfo {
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
